/*
 * Stands in for the registration and core OData services, which can't be had here: an in-memory
 * OData service speaking the JSON wire format of the OData client stand-in (described in
 * com.msopentech.odatajclient.proxy.api.EntityContainerFactory). Its sets, keys and navigation
 * properties come from the annotations of a container interface, e.g.
 * new ODataService(RegistrationEntities.class) or new ODataService(CoreEntities.class).
 *
 * API:
 *   Response handle(method, pathAndQuery, body)  one request; pathAndQuery is relative to the
 *       service root, e.g. "/Registrations?$filter=Id%20eq%20guid'..'" (raw, URL-encoded query).
 *       Serves GET /Set[?$filter&$orderby&$expand], GET /Set/$count[?$filter],
 *       GET /Set(key)[?$expand], GET /Set(key)/Nav, POST /Set, PATCH|MERGE|PUT /Set(key),
 *       DELETE /Set(key); an unknown set gives 404 with an OData error.
 *   boolean serves(pathAndQuery)   whether the first segment names one of the service's sets.
 *   HttpHandler handler(prefix)    adapter for com.sun.net.httpserver: mount it with
 *       server.createContext(prefix, service.handler(prefix)); the prefix is the service root path.
 *   JsonObject put(set, entity)    seeds or replaces an entity (wire form: Guid as string, DateTime
 *       "yyyy-MM-ddTHH:mm:ss.SSS", Binary base64); returns the stored object.
 *   JsonObject get(set, key)       the stored entity (live object) or null; key as UUID, Number or String.
 *   List<JsonObject> list(set)     the stored entities of a set (live objects).
 *
 * Filters: eq ne gt ge lt le, and or not, parentheses; literals null, true, false, numbers,
 * 'text', guid'..', datetime'..'. Navigation follows the relationship names: for
 * "NS.FK_<Dependent>_<Role>" the dependent type holds the foreign key <Role>Id, on the source for
 * a single-valued property, on the target for a collection. Other relationships (many-to-many)
 * expand to nothing and can't be linked. A link ("Nav@odata.bind") sets that foreign key.
 */
package standin.odata;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.msopentech.odatajclient.proxy.api.AbstractEntityCollection;
import com.msopentech.odatajclient.proxy.api.AbstractEntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntitySet;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An in-memory OData service for tests, built by reflecting once over the container interface:
 * each entity-set getter gives a SetInfo with its key property, and each navigation property whose
 * relationship name yields a foreign key gets a Nav. Every set then keeps its entities as live
 * JsonObjects in a list. Requests and the seeding calls run synchronized on the service, so the
 * HTTP handler serves one exchange at a time.
 */
public final class ODataService {

    /** One response: status, content type and body (null for none). */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;

        Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A navigation property: the set it leads to and the foreign key that joins them. */
    private static final class Nav {
        String targetSet;
        String fk;
        boolean fkOnSource;
        boolean many;
    }

    private static final class SetInfo {
        String name;
        String keyName;
        boolean numericKey;
        final Map<String, Nav> navs = new HashMap<String, Nav>();
        final List<JsonObject> entities = new ArrayList<JsonObject>();
    }

    /** A request that can't be served: its status and message. */
    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, SetInfo> sets = new LinkedHashMap<String, SetInfo>();

    public ODataService(Class<?> container) {
        Map<Class<?>, SetInfo> byType = new HashMap<Class<?>, SetInfo>();
        for (Method m : container.getMethods()) {
            EntitySet set = m.getReturnType().getAnnotation(EntitySet.class);
            if (set != null && m.getParameterTypes().length == 0) {
                SetInfo info = new SetInfo();
                info.name = set.name();
                Class<?> type = typeArgument(m.getReturnType(), AbstractEntitySet.class);
                for (Method getter : type.getMethods()) {
                    if (getter.isAnnotationPresent(Key.class)) {
                        info.keyName = getter.getAnnotation(Property.class).name();
                        info.numericKey = Number.class.isAssignableFrom(getter.getReturnType());
                    }
                }
                sets.put(info.name, info);
                byType.put(type, info);
            }
        }
        for (Map.Entry<Class<?>, SetInfo> source : byType.entrySet()) {
            for (Method getter : source.getKey().getMethods()) {
                NavigationProperty np = getter.getAnnotation(NavigationProperty.class);
                if (np == null) {
                    continue;
                }
                Nav nav = new Nav();
                nav.many = AbstractEntityCollection.class.isAssignableFrom(getter.getReturnType());
                Class<?> target = nav.many ? typeArgument(getter.getReturnType(), AbstractEntityCollection.class) : getter.getReturnType();
                String relationship = np.relationship().substring(np.relationship().indexOf('.') + 1);
                if (byType.get(target) == null || !relationship.startsWith("FK_") || relationship.indexOf('_', 3) < 0) {
                    continue;
                }
                String dependent = relationship.substring(3, relationship.indexOf('_', 3));
                String role = relationship.substring(relationship.indexOf('_', 3) + 1);
                nav.fkOnSource = !nav.many && !(dependent.equals(typeName(target)) && !dependent.equals(typeName(source.getKey())));
                nav.fk = foreignKey(nav.fkOnSource ? source.getKey() : target, role,
                        nav.fkOnSource ? np.name() : inverse(target, np.relationship(), np.name()));
                nav.targetSet = byType.get(target).name;
                if (nav.fk != null) {
                    source.getValue().navs.put(np.name(), nav);
                }
            }
        }
    }

    /**
     * The foreign key property on the dependent type: <Role>Id, else <Nav>Id for the navigation
     * property on the dependent's side, else the one property ending in <Role>Id (any case).
     */
    private static String foreignKey(Class<?> dependent, String role, String nav) {
        String found = null;
        int endings = 0;
        for (Method getter : dependent.getMethods()) {
            Property p = getter.getAnnotation(Property.class);
            if (p == null) {
                continue;
            }
            if (p.name().equalsIgnoreCase(role + "Id") || (nav != null && p.name().equalsIgnoreCase(nav + "Id"))) {
                return p.name();
            }
            if (p.name().toLowerCase().endsWith((role + "Id").toLowerCase())) {
                found = p.name();
                endings++;
            }
        }
        return endings == 1 ? found : null;
    }

    /** The name of the navigation property on type that is the other end of relationship. */
    private static String inverse(Class<?> type, String relationship, String except) {
        for (Method getter : type.getMethods()) {
            NavigationProperty np = getter.getAnnotation(NavigationProperty.class);
            if (np != null && np.relationship().equals(relationship) && !np.name().equals(except)) {
                return np.name();
            }
        }
        return null;
    }

    private static String typeName(Class<?> type) {
        return type.getAnnotation(EntityType.class).name();
    }

    private static Class<?> typeArgument(Class<?> type, Class<?> generic) {
        for (Type t : type.getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == generic) {
                return (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        throw new IllegalArgumentException(type + " gives no type argument to " + generic);
    }

    // ---- seeding and reading ----

    public synchronized JsonObject put(String set, JsonObject entity) {
        SetInfo info = set(set);
        JsonObject old = find(info, entity.get(info.keyName));
        if (old != null) {
            info.entities.remove(old);
        }
        info.entities.add(entity);
        return entity;
    }

    public synchronized JsonObject get(String set, Object key) {
        return find(set(set), key instanceof Number ? new JsonPrimitive((Number) key) : new JsonPrimitive(String.valueOf(key)));
    }

    public synchronized List<JsonObject> list(String set) {
        return new ArrayList<JsonObject>(set(set).entities);
    }

    public boolean serves(String pathAndQuery) {
        String path = pathAndQuery.replaceFirst("^/+", "").split("[?/(]", 2)[0];
        return sets.containsKey(path);
    }

    // ---- requests ----

    private static final Pattern RESOURCE = Pattern.compile("/*([^/(]+)(?:\\((.*?)\\))?(?:/([^/]+))?/*");

    public synchronized Response handle(String method, String pathAndQuery, String body) {
        try {
            int q = pathAndQuery.indexOf('?');
            String path = decode(q < 0 ? pathAndQuery : pathAndQuery.substring(0, q), false);
            Map<String, String> options = new HashMap<String, String>();
            if (q >= 0) {
                for (String pair : pathAndQuery.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        options.put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
                    }
                }
            }
            Matcher m = RESOURCE.matcher(path);
            if (!m.matches() || !sets.containsKey(m.group(1))) {
                throw new Failure(404, "Resource not found: " + path);
            }
            SetInfo set = sets.get(m.group(1));
            JsonObject entity = null;
            if (m.group(2) != null) {
                entity = find(set, literal(m.group(2)));
                if (entity == null && !"POST".equals(method)) {
                    throw new Failure(404, set.name + "(" + m.group(2) + ") not found");
                }
            }
            String segment = m.group(3);
            if ("GET".equals(method)) {
                return get(set, entity, segment, options);
            }
            if ("POST".equals(method) && entity == null && segment == null && m.group(2) == null) {
                return new Response(201, "application/json;charset=utf-8", create(set, json(body)).toString());
            }
            // PUT is handled here like PATCH and MERGE: the body's properties are merged into the
            // stored entity and the ones it leaves out are kept. The OData protocol has PUT
            // replace the whole entity, so properties missing from the body would be reset there.
            if (("PATCH".equals(method) || "MERGE".equals(method) || "PUT".equals(method)) && entity != null && segment == null) {
                update(set, entity, json(body));
                return new Response(204, null, null);
            }
            if ("DELETE".equals(method) && entity != null && segment == null) {
                set.entities.remove(entity);
                return new Response(204, null, null);
            }
            throw new Failure(405, method + " is not allowed on " + path);
        } catch (Failure f) {
            return error(f.status, f.getMessage());
        } catch (RuntimeException e) {
            return error(400, String.valueOf(e.getMessage()));
        }
    }

    private Response get(SetInfo set, JsonObject entity, String segment, Map<String, String> options) {
        // Only $filter, $orderby and $expand are read here. Other OData system query options, such
        // as $top, $skip, $select and $inlinecount, are ignored without error, so a paged or
        // projected request gets every matching entity with all its properties instead of the
        // limited or projected result that OData defines for them.
        Map<String, Object> expand = expandTree(options.get("$expand"));
        if (entity == null) {
            List<JsonObject> result = new ArrayList<JsonObject>();
            Filter filter = options.containsKey("$filter") ? new Filter(options.get("$filter")) : null;
            for (JsonObject e : set.entities) {
                if (filter == null || filter.matches(e)) {
                    result.add(e);
                }
            }
            if ("$count".equals(segment)) {
                return new Response(200, "text/plain;charset=utf-8", String.valueOf(result.size()));
            }
            if (segment != null) {
                throw new Failure(404, "Resource not found: " + segment);
            }
            if (options.containsKey("$orderby")) {
                result.sort(orderBy(options.get("$orderby")));
            }
            return new Response(200, "application/json;charset=utf-8", value(set, result, expand).toString());
        }
        if (segment == null) {
            return new Response(200, "application/json;charset=utf-8", expanded(set, entity, expand).toString());
        }
        Nav nav = set.navs.get(segment);
        if (nav == null) {
            throw new Failure(404, "Navigation not served: " + set.name + "/" + segment);
        }
        List<JsonObject> targets = targets(set, entity, nav);
        if (nav.many) {
            return new Response(200, "application/json;charset=utf-8", value(sets.get(nav.targetSet), targets, expand).toString());
        }
        return targets.isEmpty() ? new Response(204, null, null)
                : new Response(200, "application/json;charset=utf-8", expanded(sets.get(nav.targetSet), targets.get(0), expand).toString());
    }

    private JsonObject create(SetInfo set, JsonObject body) {
        JsonObject entity = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().endsWith("@odata.bind")) {
                entity.add(e.getKey(), e.getValue());
            }
        }
        JsonElement key = entity.get(set.keyName);
        if (key == null || key.isJsonNull()) {
            long max = 0;
            for (JsonObject e : set.entities) {
                max = Math.max(max, set.numericKey ? e.get(set.keyName).getAsLong() : 0);
            }
            entity.add(set.keyName, set.numericKey ? new JsonPrimitive(max + 1) : new JsonPrimitive(UUID.randomUUID().toString()));
        } else if (find(set, key) != null) {
            throw new Failure(409, set.name + "(" + key + ") already exists");
        }
        set.entities.add(entity);
        link(set, entity, body);
        return entity.deepCopy();
    }

    /** Merges the properties of body into entity and applies its links. */
    private void update(SetInfo set, JsonObject entity, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().endsWith("@odata.bind")) {
                entity.add(e.getKey(), e.getValue());
            }
        }
        link(set, entity, body);
    }

    /** Applies the links ("Nav@odata.bind") of body: sets the foreign keys they stand for. */
    private void link(SetInfo set, JsonObject entity, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().endsWith("@odata.bind")) {
                continue;
            }
            String name = e.getKey().substring(0, e.getKey().length() - "@odata.bind".length());
            Nav nav = set.navs.get(name);
            if (nav == null) {
                throw new Failure(400, "Link not served: " + set.name + "/" + name);
            }
            JsonArray refs = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
            if (!e.getValue().isJsonArray()) {
                refs.add(e.getValue());
            }
            for (JsonElement ref : refs) {
                JsonObject target = null;
                if (!ref.isJsonNull()) {
                    Matcher m = RESOURCE.matcher(ref.getAsString());
                    target = m.matches() && nav.targetSet.equals(m.group(1)) && m.group(2) != null
                            ? find(sets.get(nav.targetSet), literal(m.group(2))) : null;
                    if (target == null) {
                        throw new Failure(400, "Link target not found: " + ref.getAsString());
                    }
                }
                if (nav.fkOnSource) {
                    entity.add(nav.fk, target == null ? JsonNull.INSTANCE : target.get(sets.get(nav.targetSet).keyName));
                } else if (target != null) {
                    target.add(nav.fk, entity.get(set.keyName));
                }
            }
        }
    }

    private List<JsonObject> targets(SetInfo set, JsonObject entity, Nav nav) {
        SetInfo target = sets.get(nav.targetSet);
        List<JsonObject> result = new ArrayList<JsonObject>();
        if (nav.fkOnSource) {
            JsonObject one = find(target, entity.get(nav.fk));
            if (one != null) {
                result.add(one);
            }
        } else {
            for (JsonObject e : target.entities) {
                if (compare(e.get(nav.fk), entity.get(set.keyName), false) == 0) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    /** "A/B,C" as {A: {B: {}}, C: {}}. */
    private static Map<String, Object> expandTree(String expand) {
        Map<String, Object> tree = new LinkedHashMap<String, Object>();
        if (expand != null) {
            for (String path : expand.split(",")) {
                Map<String, Object> node = tree;
                for (String name : path.trim().split("/")) {
                    if (!node.containsKey(name)) {
                        node.put(name, new LinkedHashMap<String, Object>());
                    }
                    node = sub(node, name);
                }
            }
        }
        return tree;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> node, String name) {
        return (Map<String, Object>) node.get(name);
    }

    private JsonObject value(SetInfo set, List<JsonObject> entities, Map<String, Object> expand) {
        JsonArray array = new JsonArray();
        for (JsonObject e : entities) {
            array.add(expanded(set, e, expand));
        }
        JsonObject json = new JsonObject();
        json.add("value", array);
        return json;
    }

    /** A copy of entity with the navigation properties of the expand tree inlined. */
    private JsonObject expanded(SetInfo set, JsonObject entity, Map<String, Object> expand) {
        JsonObject copy = entity.deepCopy();
        for (String name : expand.keySet()) {
            Nav nav = set.navs.get(name);
            if (nav == null) {
                throw new Failure(400, "Expansion not served: " + set.name + "/" + name);
            }
            List<JsonObject> targets = targets(set, entity, nav);
            SetInfo target = sets.get(nav.targetSet);
            if (nav.many) {
                copy.add(name, value(target, targets, sub(expand, name)).get("value"));
            } else {
                copy.add(name, targets.isEmpty() ? JsonNull.INSTANCE : expanded(target, targets.get(0), sub(expand, name)));
            }
        }
        return copy;
    }

    private Comparator<JsonObject> orderBy(String orderBy) {
        Comparator<JsonObject> order = null;
        for (String term : orderBy.split(",")) {
            final String[] parts = term.trim().split("\\s+");
            final int sign = parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? -1 : 1;
            Comparator<JsonObject> c = new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return sign * ODataService.compare(a.get(parts[0]), b.get(parts[0]), true);
                }
            };
            order = order == null ? c : order.thenComparing(c);
        }
        return order;
    }

    // ---- values ----

    private SetInfo set(String name) {
        SetInfo set = sets.get(name);
        if (set == null) {
            throw new IllegalArgumentException("No entity set " + name);
        }
        return set;
    }

    private static JsonObject find(SetInfo set, JsonElement key) {
        for (JsonObject e : set.entities) {
            if (compare(e.get(set.keyName), key, false) == 0) {
                return e;
            }
        }
        return null;
    }

    /**
     * Orders two JSON values: nulls first, numbers by value, Guids without regard to case, other
     * strings as text. Unless ordering, a null compares equal to null only.
     */
    private static int compare(JsonElement a, JsonElement b, boolean ordering) {
        boolean aNull = a == null || a.isJsonNull();
        boolean bNull = b == null || b.isJsonNull();
        if (aNull || bNull) {
            return aNull && bNull ? 0 : ordering ? (aNull ? -1 : 1) : 1;
        }
        JsonPrimitive x = a.getAsJsonPrimitive();
        JsonPrimitive y = b.getAsJsonPrimitive();
        if (x.isNumber() || y.isNumber()) {
            return new BigDecimal(x.getAsString()).compareTo(new BigDecimal(y.getAsString()));
        }
        if (x.isBoolean() || y.isBoolean()) {
            return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        }
        String s = x.getAsString();
        String t = y.getAsString();
        return isGuid(s) && isGuid(t) ? s.compareToIgnoreCase(t) : s.compareTo(t);
    }

    private static boolean isGuid(String s) {
        return s.matches("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");
    }

    /** A URI literal as a JSON value: guid'..' and datetime'..' give their text. */
    private static JsonElement literal(String text) {
        String t = text.trim();
        if (t.equals("null")) {
            return JsonNull.INSTANCE;
        }
        if (t.equals("true") || t.equals("false")) {
            return new JsonPrimitive(Boolean.parseBoolean(t));
        }
        int quote = t.indexOf('\'');
        if (quote >= 0 && t.endsWith("'")) {
            String value = t.substring(quote + 1, t.length() - 1).replace("''", "'");
            if (t.startsWith("guid'") && !isGuid(value)) {
                throw new Failure(400, "Unrecognized 'Edm.Guid' literal '" + t + "'");
            }
            return new JsonPrimitive(value);
        }
        return new JsonPrimitive(new BigDecimal(t.replaceFirst("[LlMmDdFf]$", "")));
    }

    private static JsonObject json(String body) {
        return body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static String decode(String text, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The error body the clients read: {"odata.error": {code, message: {lang, value}, innererror: {message}}}. */
    private static Response error(int status, String message) {
        JsonObject text = new JsonObject();
        text.addProperty("lang", "en-US");
        text.addProperty("value", message);
        JsonObject expanded = new JsonObject();
        expanded.addProperty("expanded", message);
        JsonObject messages = new JsonObject();
        messages.add("message", expanded);
        JsonObject exception = new JsonObject();
        exception.add("messages", messages);
        JsonObject wrapper = new JsonObject();
        wrapper.add("otherException", exception);
        JsonObject inner = new JsonObject();
        inner.addProperty("message", wrapper.toString());
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(status));
        error.add("message", text);
        error.add("innererror", inner);
        JsonObject json = new JsonObject();
        json.add("odata.error", error);
        return new Response(status, "application/json;charset=utf-8", json.toString());
    }

    /** A $filter expression, parsed once and matched against entities. */
    private static final class Filter {
        /**
         * Only literals, property paths, parentheses and the comparison and logical operators are
         * tokenized. OData's arithmetic operators (add, sub, mul and the like) and its built-in
         * functions (substringof, startswith, year and others) give 400 in this stub. An operator
         * such as add fails as an unknown operator, and a function call fails on its comma.
         */
        private static final Pattern TOKEN = Pattern.compile(
                "\\s*(\\(|\\)|[A-Za-z]+'(?:[^']|'')*'|'(?:[^']|'')*'|[A-Za-z_][A-Za-z0-9_/]*|-?[0-9.]+[A-Za-z]?)");
        private final List<String> tokens = new ArrayList<String>();
        private int pos;
        private JsonObject entity;

        Filter(String text) {
            Matcher m = TOKEN.matcher(text);
            int end = 0;
            while (m.find(end) && m.start() == end) {
                tokens.add(m.group(1));
                end = m.end();
            }
            if (text.substring(end).trim().length() > 0) {
                throw new Failure(400, "Bad $filter: " + text);
            }
            for (String token : tokens) {
                if (token.indexOf('\'') >= 0) {
                    literal(token);
                }
            }
        }

        boolean matches(JsonObject entity) {
            this.entity = entity;
            pos = 0;
            boolean result = or();
            if (pos != tokens.size()) {
                throw new Failure(400, "Bad $filter near " + tokens.get(pos));
            }
            return result;
        }

        private boolean or() {
            boolean result = and();
            while (next("or")) {
                result |= and();
            }
            return result;
        }

        private boolean and() {
            boolean result = unary();
            while (next("and")) {
                result &= unary();
            }
            return result;
        }

        private boolean unary() {
            if (next("not")) {
                return !unary();
            }
            if (next("(")) {
                boolean result = or();
                if (!next(")")) {
                    throw new Failure(400, "Missing ) in $filter");
                }
                return result;
            }
            JsonElement left = operand();
            String op = pos < tokens.size() ? tokens.get(pos++) : "";
            int c = compare(left, operand(), false);
            if ("eq".equals(op)) {
                return c == 0;
            }
            if ("ne".equals(op)) {
                return c != 0;
            }
            boolean nulls = left == null || left.isJsonNull();
            if ("gt".equals(op)) {
                return !nulls && c > 0;
            }
            if ("ge".equals(op)) {
                return !nulls && c >= 0;
            }
            if ("lt".equals(op)) {
                return !nulls && c < 0;
            }
            if ("le".equals(op)) {
                return !nulls && c <= 0;
            }
            throw new Failure(400, "Unknown operator in $filter: " + op);
        }

        private JsonElement operand() {
            if (pos >= tokens.size()) {
                throw new Failure(400, "Incomplete $filter");
            }
            String token = tokens.get(pos++);
            char first = token.charAt(0);
            if (token.equals("null") || token.equals("true") || token.equals("false") || token.indexOf('\'') >= 0
                    || Character.isDigit(first) || first == '-') {
                return literal(token);
            }
            JsonElement value = entity;
            for (String name : token.split("/")) {
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
            }
            return value;
        }

        private boolean next(String token) {
            if (pos < tokens.size() && tokens.get(pos).equals(token)) {
                pos++;
                return true;
            }
            return false;
        }
    }

    // ---- JDK HTTP server adapter ----

    /** Serves requests under prefix (the service root path, e.g. "/CoreService/Core/v2-1-0"). */
    public HttpHandler handler(final String prefix) {
        final String root = prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix;
        return exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            Response r = handle(exchange.getRequestMethod(), path.substring(Math.min(root.length(), path.length()))
                    + (query != null ? "?" + query : ""), body.toString("UTF-8"));
            byte[] data = r.body != null ? r.body.getBytes(StandardCharsets.UTF_8) : new byte[0];
            if (r.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", r.contentType);
            }
            exchange.sendResponseHeaders(r.status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        };
    }
}
