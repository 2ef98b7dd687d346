// Stand-in for the app's API server (the real one can't be had), used by the README's start
// command and by the tests. It keeps its state in memory and prints each PIN it issues to
// System.out in place of sending an SMS.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renratec.kamilasmar.utils.Encryptor;
import com.renratec.kamilasmar.utils.Methods;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers five named endpoints under /api/ on the loopback address. For each request, serve strips
 * double quotes from the body and decrypts it with the shared key into JSON. It then has answer
 * build a reply from the users map and the catalogue, and sends that reply encrypted and wrapped
 * in double quotes; it returns 404, 400 or 500 plain text when the name, the decryption or the
 * encryption fails. Registration hands out the idUser, numbered from 1, that every other endpoint
 * looks up. serve and pinOf are synchronized on the instance, and start must run before stop
 * because only start sets server.
 */
public class StubApiServer {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d/M/yyyy");

    private static class User {
        String mobileNumber, pin, isPushEnabled = "1";
        String subscribedPackageId;
        LocalDate expiry;
    }

    private final String key;
    private final JsonObject catalogue;
    private final Map<String, User> users = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private int port;

    public StubApiServer(String key, File catalogue) throws IOException {
        this.key = key;
        this.catalogue = JsonParser.parseString(
                new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String pinOf(String idUser) {
        User u = users.get(idUser);
        return u == null ? null : u.pin;
    }

    public JsonObject catalogue() {
        return catalogue;
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        if (!name.matches("Registration|verifyPinCode|CheckFirst|SetPayment|SetSettings")) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        String body = Methods.removeDoubleQuotes(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim());
        JsonObject req;
        try {
            req = JsonParser.parseString(Encryptor.decrypt(key, body)).getAsJsonObject();
        } catch (Exception e) {
            send(ex, 400, "text/plain", "Cannot decrypt or parse the request");
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        JsonObject reply = answer(name, req, "http://" + (host != null ? host : "127.0.0.1:" + port) + "/");
        try {
            send(ex, 200, "application/json", "\"" + Encryptor.encrypt(key, reply.toString()) + "\"");
        } catch (Exception e) {
            send(ex, 500, "text/plain", "Cannot encrypt the reply");
        }
    }

    private JsonObject answer(String name, JsonObject req, String base) {
        if (name.equals("Registration")) {
            String mobile = str(req, "mobileNumber");
            if (mobile == null || mobile.trim().isEmpty()) return status(new JsonObject(), "1", "Mobile number is required");
            String id = null;
            for (Map.Entry<String, User> e : users.entrySet())
                if (e.getValue().mobileNumber.equals(mobile)) id = e.getKey();
            if (id == null) {
                id = String.valueOf(users.size() + 1);
                User u = new User();
                u.mobileNumber = mobile;
                users.put(id, u);
            }
            User u = users.get(id);
            u.pin = String.format("%04d", random.nextInt(10000));
            System.out.println("PIN for " + mobile + " (user " + id + "): " + u.pin);
            JsonObject r = new JsonObject();
            r.addProperty("idUser", id);
            r.addProperty("nextStep", "already_have_pin");
            return status(r, "0", "");
        }
        User u = users.get(str(req, "idUser"));
        if (u == null) return status(new JsonObject(), "2", "Unknown user");
        JsonObject r = new JsonObject();
        if (name.equals("verifyPinCode")) {
            r.addProperty("isCorrect", u.pin != null && u.pin.equals(str(req, "pinCode")) ? "1" : "0");
            r.addProperty("messageToDisplay", "");
            return status(r, "0", "");
        }
        if (name.equals("CheckFirst")) {
            for (String s : new String[] {"categories", "videos", "covers", "links", "packages", "settings", "versionUpdate"})
                if (catalogue.has(s)) r.add(s, catalogue.get(s).deepCopy());
            boolean active = u.expiry != null && !u.expiry.isBefore(LocalDate.now());
            if (r.has("packages"))
                for (JsonElement p : r.getAsJsonArray("packages")) {
                    JsonObject o = p.getAsJsonObject();
                    o.addProperty("isSubscribed", active && u.subscribedPackageId.equals(str(o, "idPackage")) ? "1" : "0");
                }
            if (r.has("settings")) r.getAsJsonObject("settings").addProperty("isPushEnabled", u.isPushEnabled);
            JsonObject profile = new JsonObject();
            profile.addProperty("subscribedPackageId", u.subscribedPackageId == null ? "" : u.subscribedPackageId);
            profile.addProperty("expiryDate", u.expiry == null ? "" : DATE.format(u.expiry));
            r.add("profile", profile);
            absolute(r.get("videos"), base, "thumb", "link");
            absolute(r.get("covers"), base, "Image");
            absolute(r.get("links"), base, "terms", "privacy");
            return status(r, "0", "");
        }
        if (name.equals("SetPayment")) {
            String idPackage = str(req, "idPackage");
            if (idPackage == null) {
                if (u.subscribedPackageId == null) return status(r, "3", "No package given");
                return subscription(u);
            }
            JsonObject pkg = null;
            for (JsonElement p : catalogue.getAsJsonArray("packages"))
                if (idPackage.equals(str(p.getAsJsonObject(), "idPackage"))) pkg = p.getAsJsonObject();
            if (pkg == null) return status(r, "4", "Unknown package");
            u.subscribedPackageId = idPackage;
            u.expiry = LocalDate.now().plusDays(pkg.get("packagePeriod").getAsInt());
            return subscription(u);
        }
        // SetSettings
        String push = str(req, "isPushEnabled");
        if (!"0".equals(push) && !"1".equals(push)) return status(r, "5", "Invalid setting");
        u.isPushEnabled = push;
        return status(r, "0", "");
    }

    private static JsonObject subscription(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("subscribedPackageId", u.subscribedPackageId);
        r.addProperty("expiryDate", DATE.format(u.expiry));
        return status(r, "0", "");
    }

    /** Makes the named fields that are relative paths absolute, in an object or each object of an array. */
    private static void absolute(JsonElement e, String base, String... fields) {
        if (e == null) return;
        JsonArray items = new JsonArray();
        if (e.isJsonArray()) items = e.getAsJsonArray();
        else items.add(e);
        for (JsonElement item : items)
            for (String f : fields) {
                String v = str(item.getAsJsonObject(), f);
                if (v != null && !v.isEmpty() && !v.startsWith("http")) item.getAsJsonObject().addProperty(f, base + v);
            }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject status(JsonObject r, String code, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("messageToDisplay", message);
        r.add("statusCode", s);
        return r;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        String config = new String(Files.readAllBytes(new File("src/main/res/values/config.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"key_enc_dec\"[^>]*>(.*?)</string>", Pattern.DOTALL).matcher(config);
        if (!m.find()) throw new IllegalStateException("key_enc_dec not found in src/main/res/values/config.xml");
        StubApiServer stub = new StubApiServer(m.group(1), new File("stubs/server/catalogue.json"));
        System.out.println("Stub API server on http://127.0.0.1:" + stub.start(port) + "/api/");
    }
}
