/*
 * Stands in for the site's OAuth server (com.cyveria.oauth talks to it): GET with username,
 * password, client and scope returns an authorization code as a JSON string; POST with
 * grant_type authorization_code or refresh_token (form body) returns
 * {"access_token", "token_type", "expires_in", "refresh_token", "scope"}.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Device;
import standin.StandInServer.Token;
import standin.StandInServer.User;

final class OAuthService {

    static final long EXPIRES_IN_SECONDS = 3600;

    private final StandInServer server;

    OAuthService(StandInServer server) {
        this.server = server;
    }

    void handle(Call call) throws IOException {
        if ("GET".equals(call.method)) {
            authorizationCode(call);
            return;
        }
        Map<String, String> form = form(call.text());
        String grantType = form.get("grant_type");
        Device device = server.devices.get(form.get("client_id"));
        if (device == null || !device.clientSecret.equals(form.get("client_secret"))) {
            error(call, "invalid_client");
            return;
        }
        String refreshToken;
        if ("refresh_token".equals(grantType)) {
            refreshToken = form.get("refresh_token");
            if (server.refreshTokens.get(refreshToken) != device) {
                error(call, "invalid_grant");
                return;
            }
        } else if ("authorization_code".equals(grantType)) {
            String code = form.get("code");
            if (code == null || server.authCodes.get(code) != device) {
                error(call, "invalid_grant");
                return;
            }
            refreshToken = StandInServer.newToken();
            server.refreshTokens.put(refreshToken, device);
        } else {
            error(call, "unsupported_grant_type");
            return;
        }
        String accessToken = StandInServer.newToken();
        server.accessTokens.put(accessToken, new Token(device, System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000));
        JsonObject json = new JsonObject();
        json.addProperty("access_token", accessToken);
        json.addProperty("token_type", "bearer");
        json.addProperty("expires_in", EXPIRES_IN_SECONDS);
        json.addProperty("refresh_token", refreshToken);
        json.addProperty("scope", form.get("scope") == null ? "" : form.get("scope"));
        call.json(200, json);
    }

    /**
     * Username and password for the code of the user's device named by the client parameter (the
     * client sends it empty: then the device the user registered last). The code is the one the
     * registration hands out, so it stays valid for later token requests.
     */
    private void authorizationCode(Call call) throws IOException {
        User user = server.user(call.param("username"));
        if (user == null || user.password == null || !user.password.equals(call.param("password"))
                || user.devices.isEmpty()) {
            error(call, "access_denied");
            return;
        }
        Device device = user.devices.get(user.devices.size() - 1);
        for (Device d : user.devices) {
            if (d.clientId.equals(call.param("client"))) {
                device = d;
            }
        }
        call.json(200, new JsonPrimitive(device.authCode));
    }

    private static void error(Call call, String code) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("error", code);
        call.json(400, json);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }
}
