/*
 * Stand-in for the core services REST API and for each product's own REST service, which cannot be
 * had here. It is not part of the library: it runs in the tests and beside the README example.
 * It is a small socket server that writes its own status lines, so that the reason phrase the
 * client reads is the one it chose. Its state lives in memory, seeded from core-service-data.json
 * beside it, and every answer is computed from that state and from what earlier requests changed.
 * JSON is read and written as Jackson trees under the names the core services use.
 *
 * Every request must carry "Authorization: ICSToken <claims>:<expiry>:<signature>", signed with
 * HMAC-SHA256 over "claims:expiry" with the signing key of the data file and not expired; any other
 * request gets 403.
 *
 * Paths under CoreServicesPath are the core services; paths under a product's RestURL are that
 * product's service (Instances, InstanceCounts); any other path keeps what is PUT or POSTed to it.
 *
 * Instance counts of a product service, from each instance's InstanceState (InstanceStatusIdentifier
 * codes): Discovered (0) counts as Discovered; Ignored (3) and Archived (4) as Removed; Managed (1)
 * and Unmanaged (2) as Registered, and of those, one that is not IsEnabled as Disabled, an enabled
 * one that IsMonitored as Up and an enabled one that is not monitored as Down. Unsupported (5)
 * counts nowhere.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CoreServiceStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern EXPIRY = Pattern.compile("Date\\((-?\\d+)");

    private final ObjectNode state;
    private final String hostUrl;
    private final ServerSocket server;
    private int lastId;

    /**
     * Seeds the state from the data file and listens on the port, on this machine only.
     */
    public CoreServiceStandIn(int port) throws IOException {
        try (InputStream in = CoreServiceStandIn.class.getResourceAsStream("/core-service-data.json")) {
            state = (ObjectNode) MAPPER.readTree(in);
        }
        for (JsonNode id : state.findValues("Id")) {
            lastId = Math.max(lastId, id.asInt());
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        hostUrl = "http://localhost:" + port;
    }

    public static void main(String[] args) throws IOException {
        CoreServiceStandIn standIn = new CoreServiceStandIn(Integer.parseInt(args[0]));
        System.out.println("Core service stand-in listening on " + standIn.hostUrl);
        standIn.serve();
    }

    /**
     * Serves in a background thread, for tests in the same process.
     */
    public CoreServiceStandIn start() {
        Thread thread = new Thread(this::serve, "core-service-stand-in");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> handle(socket)).start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    public void stop() throws IOException {
        server.close();
    }

    /**
     * The live state, for a test to look at what a call changed.
     */
    public ObjectNode state() {
        return state;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP
    // ---------------------------------------------------------------------------------------------

    private static class Request {
        String method;
        String path;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        String body;
    }

    private static class Response {
        final int code;
        final String reason;
        final String contentType;
        final String body;

        Response(int code, String reason, String contentType, String body) {
            this.code = code;
            this.reason = reason;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Ends a route with the answer it carries. */
    private static class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient Response response;

        Fault(Response response) {
            this.response = response;
        }
    }

    private void handle(Socket socket) {
        // Each connection carries one request and is closed after its answer, whereas an HTTP/1.1
        // server keeps the connection open for more requests unless told to close.
        try (Socket s = socket) {
            s.setSoTimeout(10000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Request request = new Request();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                // A repeated header keeps only its last value here, where HTTP reads repeats as
                // one comma-joined list.
                request.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            // Only a Content-Length body is read; a chunked body, which HTTP/1.1 servers accept,
            // is left unread and taken as empty.
            int length = Integer.parseInt(request.headers.getOrDefault("content-length", "0"));
            request.body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            request.method = requestLine[0];
            URI uri = URI.create(requestLine[1]);
            request.path = uri.getPath();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            Response response;
            synchronized (this) {
                try {
                    response = authorized(request) ? route(request) : text(403, "Forbidden", "Missing, forged or expired token");
                } catch (Fault f) {
                    response = f.response;
                } catch (RuntimeException e) {
                    response = fault(500, "Internal Server Error", e.toString()).response;
                }
            }
            byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + response.code + " " + response.reason + "\r\nContent-Type: "
                    + response.contentType + "; charset=utf-8\r\nContent-Length: " + body.length + "\r\n\r\n";
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            whole.write(head.getBytes(StandardCharsets.US_ASCII));
            whole.write(body);
            OutputStream out = s.getOutputStream();
            out.write(whole.toByteArray());
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the connection is dropped
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private boolean authorized(Request request) {
        String header = request.headers.get("authorization");
        if (header == null || !header.startsWith("ICSToken ")) {
            return false;
        }
        String[] parts = header.substring("ICSToken ".length()).split(":");
        if (parts.length != 3) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(state.get("SigningKey").asText().getBytes(StandardCharsets.US_ASCII), "HmacSHA256"));
            byte[] expected = mac.doFinal((parts[0] + ":" + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!MessageDigest.isEqual(expected, Base64.getDecoder().decode(parts[2]))) {
                return false;
            }
            Matcher expiry = EXPIRY.matcher(new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.US_ASCII));
            return expiry.find() && Long.parseLong(expiry.group(1)) > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    private static Response json(JsonNode node) {
        return new Response(200, "OK", "application/json", node == null ? "" : node.toString());
    }

    private static Response empty() {
        return json(null);
    }

    private static Response text(int code, String reason, String text) {
        return new Response(code, reason, "text/plain", text);
    }

    /** An answer with a fault body, as the core services give it. */
    private static Fault fault(int code, String reason, String message) {
        ObjectNode fault = MAPPER.createObjectNode();
        fault.put("Message", message);
        fault.put("Source", "CoreServiceStandIn");
        fault.put("StackTrace", "at " + Thread.currentThread().getStackTrace()[2]);
        return new Fault(new Response(code, reason, "application/json", fault.toString()));
    }

    private static Fault notFound() {
        return new Fault(text(404, "Not Found", "No such resource"));
    }

    // ---------------------------------------------------------------------------------------------
    // Routing
    // ---------------------------------------------------------------------------------------------

    private Response route(Request request) {
        String corePath = state.get("CoreServicesPath").asText();
        if (request.path.startsWith(corePath + "/")) {
            return core(request, request.path.substring(corePath.length() + 1).split("/"));
        }
        for (JsonNode product : list("Products")) {
            String restPath = product.get("RestURL").asText();
            if (request.path.startsWith(restPath + "/")) {
                String rest = request.path.substring(restPath.length());
                ArrayNode instances = state.withObject("/ProductInstances").withArray(product.get("Id").asText());
                switch (request.method + " " + rest) {
                    case "GET /Instances":
                        return json(instances);
                    case "GET /InstanceCounts":
                        return json(counts(instances));
                    case "POST /Instances":
                        return json(syncInstances(instances, body(request, ArrayNode.class)));
                    default:
                        return kept(request);
                }
            }
        }
        return kept(request);
    }

    private Response core(Request request, String[] s) {
        if (s.length > 3) {
            throw notFound();
        }
        String route = request.method + " /" + s[0] + (s.length > 1 ? "/{}" : "") + (s.length > 2 ? "/" + s[2] : "");
        switch (route) {
            case "GET /Version":
                return json(state.get("Version"));
            case "GET /Status":
                return json(status());
            case "GET /Products":
                return json(products(p -> !"true".equals(request.params.get("loadable")) || p.get("IsLoadable").asBoolean()));
            case "GET /Products/{}":
                return json(products(p -> p.get("Name").asText().equals(s[1])
                        && matches(p, "Version", request.params.get("version"))
                        && matches(p, "InstanceName", request.params.get("instancename"))));
            case "PUT /Products/{}":
                return updateProduct(find("Products", s[1]), body(request, ObjectNode.class));
            case "DELETE /Products/{}":
                list("Products").remove(indexOf("Products", s[1]));
                return empty();
            case "GET /Instances":
                return json(instances(i -> !request.params.containsKey("managed")
                        || linked(i, null, true) == Boolean.parseBoolean(request.params.get("managed"))));
            case "DELETE /Instances/{}":
                list("Instances").remove(indexOf("Instances", s[1]));
                removeWhere(list("ApplicationInstances"), link -> link.get("InstanceId").asText().equals(s[1]));
                return empty();
            case "PUT /Instances/{}/Tags":
                return json(tagInstance(find("Instances", s[1]), body(request, ArrayNode.class), request.params.get("action")));
            case "GET /Tags":
                return json(list("Tags"));
            case "POST /Tags":
                return json(addTags(body(request, ArrayNode.class)));
            case "GET /Applications":
                return json(list("Applications"));
            case "GET /Applications/{}/Instances":
                find("Applications", s[1]);
                boolean wanted = Boolean.parseBoolean(request.params.get("ismanaged"));
                return json(instances(i -> linked(i, s[1], wanted)));
            case "POST /Applications/{}/Users":
                return json(addApplicationUser(find("Applications", s[1]), body(request, ObjectNode.class)));
            case "GET /Users":
                return json(list("Users"));
            case "GET /Users/{}":
                return json(find("Users", s[1]));
            case "POST /Users":
                return createUser(body(request, ObjectNode.class));
            case "PUT /Users/{}":
                return json(updateUser(find("Users", s[1]), request.params));
            case "PUT /Users":
                if (!"delete".equals(request.params.get("method"))) {
                    throw notFound();
                }
                ArrayNode ids = body(request, ArrayNode.class);
                removeWhere(list("Users"), user -> contains(ids, user.get("Id")));
                return empty();
            case "POST /Users/{}/Permissions":
                return setPermissions(s[1], body(request, ObjectNode.class));
            case "POST /Permissions":
                return json(addPermission(body(request, ObjectNode.class)));
            case "DELETE /Permissions/{}":
                return deletePermission(s[1]);
            case "GET /Roles":
                return json(list("Roles"));
            case "POST /Inviteuser":
                list("Invitations").add(body(request, ObjectNode.class));
                return empty();
            default:
                throw notFound();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------------------------

    private ArrayNode list(String name) {
        return state.withArray(name);
    }

    private int indexOf(String listName, String id) {
        ArrayNode items = list(listName);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get("Id").asText().equals(id)) {
                return i;
            }
        }
        throw fault(404, "Not Found", "No item " + id + " in " + listName);
    }

    private ObjectNode find(String listName, String id) {
        return (ObjectNode) list(listName).get(indexOf(listName, id));
    }

    private int newId() {
        return ++lastId;
    }

    private static boolean contains(ArrayNode items, JsonNode value) {
        for (JsonNode item : items) {
            if (item.asText().equals(value.asText())) {
                return true;
            }
        }
        return false;
    }

    private static void removeWhere(ArrayNode items, Predicate<JsonNode> condition) {
        for (Iterator<JsonNode> it = items.iterator(); it.hasNext(); ) {
            if (condition.test(it.next())) {
                it.remove();
            }
        }
    }

    /** The request body as the JSON type the route expects, else a 500 fault. */
    private static <T extends JsonNode> T body(Request request, Class<T> type) {
        try {
            JsonNode node = MAPPER.readTree(request.body);
            if (type.isInstance(node)) {
                return type.cast(node);
            }
        } catch (IOException e) {
            // answered below
        }
        throw fault(500, "Internal Server Error", "The request body is not a " + type.getSimpleName());
    }

    private static boolean matches(JsonNode node, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || node.get(field).asText().equals(wanted);
    }

    /** A product as the client sees it: its RestURL on this host. */
    private ObjectNode product(JsonNode stored) {
        ObjectNode product = stored.deepCopy();
        product.put("RestURL", hostUrl + stored.get("RestURL").asText());
        return product;
    }

    private ArrayNode products(Predicate<JsonNode> condition) {
        ArrayNode result = MAPPER.createArrayNode();
        for (JsonNode product : list("Products")) {
            if (condition.test(product)) {
                result.add(product(product));
            }
        }
        return result;
    }

    private ObjectNode status() {
        ObjectNode status = MAPPER.createObjectNode();
        ArrayNode services = status.putArray("ServiceStatuses");
        boolean canRun = false;
        for (JsonNode product : list("Products")) {
            boolean up = product.get("IsLoadable").asBoolean();
            canRun |= up;
            services.addObject()
                    .put("State", up ? 1 : 2)
                    .put("Url", hostUrl + product.get("RestURL").asText())
                    .put("Message", product.get("Name").asText() + (up ? " is loadable" : " is not loadable"));
        }
        status.put("CanRun", canRun);
        status.set("Version", state.get("Version"));
        return status;
    }

    private Response updateProduct(ObjectNode product, ObjectNode update) {
        String instanceName = update.path("InstanceName").asText();
        for (JsonNode other : list("Products")) {
            if (other != product && other.get("Name").equals(product.get("Name"))
                    && other.get("InstanceName").asText().equals(instanceName)) {
                return text(400, "Product Instance already Exists", "Product Instance already Exists");
            }
        }
        if (!update.path("ConnectionUser").asText().isEmpty() && update.path("ConnectionPassword").asText().isEmpty()) {
            return text(400, "Invalid connection credentials", "Invalid connection credentials");
        }
        for (String field : new String[] {"ConnectionUser", "ConnectionPassword", "Location", "ShortName", "InstanceName"}) {
            product.set(field, update.get(field));
        }
        return json(product(product));
    }

    /**
     * Whether an instance is linked, managed or not as given, to the given application, or to any
     * application when null.
     */
    private boolean linked(JsonNode instance, String applicationId, boolean managed) {
        for (JsonNode link : list("ApplicationInstances")) {
            if (link.get("InstanceId").equals(instance.get("Id")) && link.get("IsManaged").asBoolean() == managed
                    && (applicationId == null || link.get("ApplicationId").asText().equals(applicationId))) {
                return true;
            }
        }
        return false;
    }

    /** Instances as the client sees them: with their products in full. */
    private ArrayNode instances(Predicate<JsonNode> condition) {
        ArrayNode result = MAPPER.createArrayNode();
        for (JsonNode stored : list("Instances")) {
            if (condition.test(stored)) {
                ObjectNode instance = stored.deepCopy();
                ArrayNode products = MAPPER.createArrayNode();
                for (JsonNode id : (ArrayNode) instance.remove("ProductIds")) {
                    products.add(product(find("Products", id.asText())));
                }
                instance.set("Products", products);
                result.add(instance);
            }
        }
        return result;
    }

    private static ArrayNode tagInstance(ObjectNode instance, ArrayNode tags, String action) {
        ArrayNode current = instance.withArray("Tags");
        if (action == null) {
            current.removeAll();
        }
        for (JsonNode tag : tags) {
            removeWhere(current, t -> t.get("Id").equals(tag.get("Id")));
            if (!"DELETE".equalsIgnoreCase(action)) {
                current.add(tag);
            }
        }
        return current;
    }

    private ArrayNode addTags(ArrayNode tags) {
        for (JsonNode tag : tags) {
            ((ObjectNode) tag).put("Id", tag.path("Id").asInt() == 0 ? newId() : tag.get("Id").asInt());
            list("Tags").add(tag);
        }
        return list("Tags");
    }

    private ObjectNode addApplicationUser(ObjectNode application, ObjectNode applicationUser) {
        ObjectNode user = find("Users", applicationUser.path("UserId").asText());
        ObjectNode result = MAPPER.createObjectNode();
        result.set("ApplicationId", application.get("Id"));
        result.set("User", user);
        ArrayNode roles = result.putArray("Roles");
        for (JsonNode name : applicationUser.withArray("Roles")) {
            for (JsonNode role : list("Roles")) {
                if (role.get("RoleName").equals(name)) {
                    roles.add(role);
                }
            }
        }
        if (roles.size() != applicationUser.withArray("Roles").size()) {
            throw fault(400, "Bad Request", "Unknown role in " + applicationUser.get("Roles"));
        }
        list("ApplicationUsers").add(applicationUser.put("ApplicationId", application.get("Id").asInt()));
        return result;
    }

    private Response createUser(ObjectNode create) {
        String account = create.path("Account").asText();
        for (JsonNode user : list("Users")) {
            if (user.get("Account").asText().equalsIgnoreCase(account)) {
                throw fault(409, "Conflict", "There is already a user with account " + account);
            }
        }
        for (JsonNode entry : list("Directory")) {
            if (entry.get("Account").asText().equalsIgnoreCase(account)) {
                ObjectNode user = list("Users").addObject();
                user.put("Id", newId());
                user.set("Account", entry.get("Account"));
                user.set("SID", entry.get("SID"));
                user.set("UserType", create.get("UserType"));
                user.put("IsEnabled", true);
                user.set("DisplayName", entry.get("DisplayName"));
                user.set("Email", entry.get("Email"));
                user.putArray("Permissions");
                return json(user);
            }
        }
        return text(400, "Bad Request", "No account " + account + " in the directory");
    }

    private static ObjectNode updateUser(ObjectNode user, Map<String, String> params) {
        if (params.containsKey("email")) {
            user.put("Email", params.get("email"));
        }
        String active = params.getOrDefault("isactive", "");
        if (active.equalsIgnoreCase("true") || active.equalsIgnoreCase("false")) {
            user.put("IsEnabled", Boolean.parseBoolean(active));
        }
        return user;
    }

    private Response setPermissions(String userId, ObjectNode update) {
        ObjectNode user = null;
        for (JsonNode candidate : list("Users")) {
            if (candidate.get("Id").asText().equals(userId)) {
                user = (ObjectNode) candidate;
            }
        }
        if (user == null) {
            return text(400, "Bad Request", "No user " + userId);
        }
        ArrayNode permissions = update.withArray("Permissions");
        for (JsonNode permission : permissions) {
            ((ObjectNode) permission).put("Id", permission.path("Id").asInt() == 0 ? newId() : permission.get("Id").asInt());
            ((ObjectNode) permission).put("UserId", Integer.parseInt(userId));
        }
        user.set("Permissions", permissions);
        return json(user);
    }

    private IntNode addPermission(ObjectNode permission) {
        ObjectNode user = find("Users", permission.path("UserId").asText());
        permission.put("Id", newId());
        user.withArray("Permissions").add(permission);
        return IntNode.valueOf(permission.get("Id").asInt());
    }

    private Response deletePermission(String id) {
        for (JsonNode user : list("Users")) {
            ArrayNode permissions = (ArrayNode) user.get("Permissions");
            int before = permissions.size();
            removeWhere(permissions, p -> p.get("Id").asText().equals(id));
            if (permissions.size() != before) {
                return empty();
            }
        }
        throw fault(404, "Not Found", "No permission " + id);
    }

    private static ObjectNode counts(ArrayNode instances) {
        int[] counts = new int[6];
        for (JsonNode instance : instances) {
            int code = instance.get("InstanceState").asInt();
            boolean enabled = instance.path("IsEnabled").asBoolean();
            if (code == 0) {
                counts[1]++;
            } else if (code == 3 || code == 4) {
                counts[4]++;
            } else if (code == 1 || code == 2) {
                counts[3]++;
                counts[!enabled ? 0 : instance.path("IsMonitored").asBoolean() ? 5 : 2]++;
            }
        }
        ObjectNode result = MAPPER.createObjectNode();
        String[] names = {"Disabled", "Discovered", "Down", "Registered", "Removed", "Up"};
        for (int i = 0; i < names.length; i++) {
            result.put(names[i], counts[i]);
        }
        return result;
    }

    /**
     * The product's instances become the ones given: kept ones keep their state, new ones start
     * Discovered.
     */
    private static ArrayNode syncInstances(ArrayNode instances, ArrayNode wanted) {
        ArrayNode result = MAPPER.createArrayNode();
        for (JsonNode want : wanted) {
            JsonNode kept = null;
            for (JsonNode instance : instances) {
                if (instance.get("Id").equals(want.get("Id"))) {
                    kept = instance;
                }
            }
            if (kept == null) {
                kept = MAPPER.createObjectNode()
                        .put("Id", want.path("Id").asInt())
                        .put("SQLServerName", want.path("Name").asText())
                        .put("InstanceState", 0)
                        .put("IsEnabled", true)
                        .put("IsMonitored", false)
                        .put("FirstDiscovered", "/Date(" + System.currentTimeMillis() + ")/");
            }
            result.add(kept);
        }
        instances.removeAll();
        instances.addAll(result);
        return instances;
    }

    /** Any other path: keeps what is PUT or POSTed there and gives it back. */
    private Response kept(Request request) {
        ObjectNode kept = state.withObject("/Kept");
        switch (request.method) {
            case "PUT":
            case "POST":
                if (request.body.isEmpty()) {
                    kept.remove(request.path);
                    return empty();
                }
                kept.set(request.path, body(request, JsonNode.class));
                return json(kept.get(request.path));
            case "GET":
                if (!kept.has(request.path)) {
                    throw fault(404, "Not Found", "Nothing is kept under " + request.path);
                }
                return json(kept.get(request.path));
            case "DELETE":
                kept.remove(request.path);
                return empty();
            default:
                throw notFound();
        }
    }
}
