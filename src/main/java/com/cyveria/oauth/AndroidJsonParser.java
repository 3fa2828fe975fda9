/*
 * Gson-based JsonParser used on Android to turn server replies into AndroidOAuthCredentials or
 * into an unquoted string value.
 */
package com.cyveria.oauth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

class AndroidJsonParser implements JsonParser
{
    @Override
    public OAuthCredentials parseCredentialsResponse(String response)
    {
        // A null or empty reply yields null rather than an exception, so callers must handle a
        // null result.
        if (TextUtils.isEmpty(response))
        {
            return null;
        }

        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, response, AndroidOAuthCredentials.class);
    }

    @Override
    public String parseJsonString(String response)
    {
        Gson gson = new Gson();
        // Wrap the raw JSON value in an object so Gson can unquote it
        String jsonString = "{\"a\":" + response + "}";

        // For example a reply of "abc" with its quotes becomes {"a":"abc"}, and Helper.a then
        // holds abc without quotes.
        Helper h = GsonInstrumentation.fromJson(gson, jsonString, Helper.class);

        return h.a;
    }

    private class Helper
    {
        String a;
    }
}
