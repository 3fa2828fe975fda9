/*
 * Stands in for the site's command service (Amc/Command/Command.svc, read by Commands/* through
 * com.cyveria.MEClient.odata in the verbose {"d": ...} JSON form) and its configuration service
 * (Amc/Configuration/Configuration.svc: GetObjectConfigurationParameters and
 * SetConfigurationParameter, used by Preferences/DownloadConfigCommand and CoreAPI/Protocol).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Call;
import standin.StandInServer.Command;
import standin.StandInServer.Device;
import standin.StandInServer.User;

final class AmcServices {

    private static final Pattern COMMAND = Pattern.compile("Commands\\((\\d+)\\)(/CommandParameters)?");
    private static final Pattern CLAUSE = Pattern.compile("\\s*(\\w+)\\s+eq\\s+('(?:[^']|'')*'|-?\\d+)\\s*");

    private final StandInServer server;

    AmcServices(StandInServer server) {
        this.server = server;
    }

    void handle(Call call) throws IOException {
        if (call.bearer() != null && server.authorized(call) == null) {
            call.status(401);
            return;
        }
        if (call.path.startsWith(StandInServer.CONFIGURATION)) {
            String operation = call.path.substring(StandInServer.CONFIGURATION.length());
            if (operation.equals("GetObjectConfigurationParameters") && server.configurationDown) {
                call.status(503);
            } else if (operation.equals("GetObjectConfigurationParameters")) {
                getConfiguration(call);
            } else if (operation.equals("SetConfigurationParameter")) {
                setConfiguration(call);
            } else {
                call.status(404);
            }
            return;
        }
        String rest = call.path.substring(StandInServer.COMMANDS.length());
        if (rest.equals("Commands()") || rest.equals("Commands")) {
            JsonArray list = new JsonArray();
            boolean expand = "CommandParameters".equals(call.query.get("$expand"));
            for (Command command : server.commands.values()) {
                if (matches(command, call.query.get("$filter"))) {
                    list.add(toJson(call, command, expand));
                }
            }
            d(call, list);
            return;
        }
        Matcher m = COMMAND.matcher(rest);
        Command command = m.matches() ? server.commands.get(Long.parseLong(m.group(1))) : null;
        if (command == null) {
            call.status(404);
        } else if ("PUT".equals(call.method) && m.group(2) == null) {
            JsonObject entity = call.json().getAsJsonObject();
            if (entity.has("StatusId")) {
                command.statusId = entity.get("StatusId").getAsInt();
            }
            call.status(204);
        } else if (m.group(2) != null) {
            d(call, parameters(call, command));
        } else {
            d(call, toJson(call, command, false));
        }
    }

    /** The client's filters: clauses "Name eq value" joined by "and". */
    private static boolean matches(Command command, String filter) {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        // Only clauses of the form "Name eq value" joined by "and" are understood here, and any
        // other operator or property makes the command not match, while OData's $filter also
        // defines operators such as ne, gt and or.
        for (String clause : filter.split("\\s+and\\s+")) {
            Matcher m = CLAUSE.matcher(clause);
            if (!m.matches()) {
                return false;
            }
            String value = m.group(2).startsWith("'")
                    ? m.group(2).substring(1, m.group(2).length() - 1).replace("''", "'") : m.group(2);
            String actual;
            switch (m.group(1)) {
                case "Id": actual = String.valueOf(command.id); break;
                case "ObjectId": actual = command.objectId; break;
                case "StatusId": actual = String.valueOf(command.statusId); break;
                case "CommandTypeId": actual = String.valueOf(command.typeId); break;
                default: return false;
            }
            if (!value.equals(actual)) {
                return false;
            }
        }
        return true;
    }

    /** Entity URIs use the host and port the request came to. */
    private static String root(Call call) {
        return "http://" + call.header("Host") + StandInServer.COMMANDS;
    }

    private JsonObject toJson(Call call, Command command, boolean expand) {
        String uri = root(call) + "Commands(" + command.id + ")";
        JsonObject json = new JsonObject();
        json.add("__metadata", metadata(uri, "Amc.Command"));
        json.addProperty("Id", command.id);
        json.addProperty("ObjectId", command.objectId);
        json.addProperty("CommandTypeId", command.typeId);
        json.addProperty("StatusId", command.statusId);
        json.addProperty("Created", StandInServer.jsonDate(command.created));
        if (expand) {
            json.add("CommandParameters", parameters(call, command));
        } else {
            JsonObject deferred = new JsonObject();
            deferred.addProperty("uri", uri + "/CommandParameters");
            JsonObject link = new JsonObject();
            link.add("__deferred", deferred);
            json.add("CommandParameters", link);
        }
        return json;
    }

    private JsonArray parameters(Call call, Command command) {
        JsonArray list = new JsonArray();
        int index = 0;
        for (Map.Entry<String, String> e : command.parameters.entrySet()) {
            JsonObject p = new JsonObject();
            p.add("__metadata", metadata(root(call) + "CommandParameters(" + (command.id * 100 + index++) + ")",
                    "Amc.CommandParameter"));
            p.addProperty("CommandId", command.id);
            p.addProperty("Name", e.getKey());
            p.addProperty("Value", e.getValue());
            list.add(p);
        }
        return list;
    }

    private static JsonObject metadata(String uri, String type) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("uri", uri);
        metadata.addProperty("type", type);
        return metadata;
    }

    private static void d(Call call, JsonElement content) throws IOException {
        JsonObject json = new JsonObject();
        json.add("d", content);
        call.json(200, json);
    }

    private User deviceUser(Call call, String idParameter) {
        Device device = server.deviceByVendorId(call.param(idParameter));
        return device != null && "Device".equals(call.param("objectType")) && server.siteId.equals(call.param("siteId"))
                ? device.user : null;
    }

    /**
     * The device's parameters as a JSON array in a string: the site's service URLs (with this
     * server's port, so later calls keep it), on-premise push settings while the broker runs,
     * and the Device.* values set for the user.
     */
    private void getConfiguration(Call call) throws IOException {
        User user = deviceUser(call, "objectId");
        if (user == null) {
            call.status(404);
            return;
        }
        Map<String, String[]> values = new LinkedHashMap<>();
        values.put("cyveria.core.url", new String[] {server.url(StandInServer.CORE_43), "System.String"});
        values.put("cyveria.auth.url", new String[] {server.url(StandInServer.OAUTH_43), "System.String"});
        values.put("assets.service.url", new String[] {server.url(StandInServer.CORE_43), "System.String"});
        values.put("contact.service.api.url", new String[] {server.url(StandInServer.CONTACTS), "System.String"});
        // These two get "/<operation>" appended, so they end without a slash.
        values.put("command.service.url", new String[] {server.url(StandInServer.COMMANDS.substring(0,
                StandInServer.COMMANDS.length() - 1)), "System.String"});
        values.put("config.service.url", new String[] {server.url(StandInServer.CONFIGURATION.substring(0,
                StandInServer.CONFIGURATION.length() - 1)), "System.String"});
        if (server.mqtt != null) {
            values.put("OnPremise.Mqtt.Uri", new String[] {server.mqtt.uri(), "System.String"});
            values.put("OnPremise.Mqtt.Username", new String[] {server.mqtt.username, "System.String"});
            values.put("OnPremise.Mqtt.Password", new String[] {server.mqtt.password, "System.String"});
            values.put("OnPremise.Notifications.Enabled", new String[] {"true", "System.Boolean"});
        }
        values.putAll(user.configuration);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> e : values.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("Name", e.getKey());
            p.addProperty("Value", e.getValue()[0]);
            p.addProperty("SystemType", e.getValue()[1]);
            p.addProperty("IsDefault", false);
            list.add(p);
        }
        JsonObject result = new JsonObject();
        result.addProperty("GetObjectConfigurationParameters", list.toString());
        d(call, result);
    }

    /** A setting changed on the device. */
    private void setConfiguration(Call call) throws IOException {
        User user = deviceUser(call, "objectID");
        String name = call.param("configParamName");
        if (user == null || name == null) {
            call.status(user == null ? 404 : 400);
            return;
        }
        user.configuration.put(name, new String[] {call.param("value"), call.param("systemType")});
        JsonObject result = new JsonObject();
        result.addProperty("SetConfigurationParameter", true);
        d(call, result);
    }
}
