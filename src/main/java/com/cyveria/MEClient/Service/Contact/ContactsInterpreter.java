/*
 * Turns a contact-status response stream into a list of recipients. The stream is read into a
 * string and logged, then Gson parses it as a JSON array of ContactBean. Failures are not thrown:
 * they are written to the owning GetContactStatusOperation as an error message, and null is
 * returned.
 */
package com.cyveria.MEClient.Service.Contact;

import com.cyveria.MEClient.v40.registration.chatstatusupdate.GetContactStatusOperation;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterInputStreamToString;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class ContactsInterpreter  implements Interpreter<InputStream, List<IRecipient>> {

    /**
     * Receives the error message when the body cannot be parsed or holds no contacts.
     */
    private GetContactStatusOperation operation;

    public ContactsInterpreter(GetContactStatusOperation operation) {
        this.operation = operation;
    }

    @Override
    public List<IRecipient> encode(InputStream inputStream) {
        InterpreterInputStreamToString interpreterInputStreamToString = new InterpreterInputStreamToString();
        String jsonResult = interpreterInputStreamToString.encode(inputStream);
        AmcLogger.d("Received response: " + jsonResult);
        List<IRecipient> contactResponse ;

        try {
            contactResponse = readJsonString(jsonResult);
        }catch (Exception e) {

            // Any parse failure, such as a body that is not JSON, is recorded together with the
            // raw body and gives a null result.
            operation.setErrorMessage("Received a non JSON data: " + jsonResult);
            return null;
        }
        // Gson returns null for an empty body, and that case gets its own message, separate from a
        // parse error.
        if(contactResponse == null) {
            operation.setErrorMessage("No Contacts downloaded.");
        } else {
            AmcLogger.d("Received data for " + contactResponse.size() + " contacts");
        }

        return contactResponse;
    }

    private List<IRecipient> readJsonString(String json){
        // serializeNulls affects only writing JSON, so parsing is unchanged by it; the TypeToken
        // keeps the element type ContactBean at runtime.
        Gson gson = new GsonBuilder().serializeNulls().create();
        Type type = new TypeToken<List<ContactBean>>(){}.getType();

        return gson.fromJson(json, type);
    }

    @Override
    public InputStream decode(List<IRecipient> contactResponse) {
        return null;
    }

}
