// Stand-in for the Miko cloud, which cannot be had here: the parental sign-in service
// (com.valledor.loginflow.custom_interface.Service), the analytics service (both AnalyticsAPI, /logAnalyticsnew)
// and the game server (com.rendato.apis and com.boot.download under graphapi/game/WS/orientdb/, the speed_test files).
// JDK HttpServer + Gson on 127.0.0.1, one set of handlers on every port the code names (4545, 4546, 4549).
// Known users come from stubs/cloud/users.json; everything else is kept in memory and computed from the requests.
// A bot's modules are unpaid (not ACTIVE) until a test's own call subscribe(botId).
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MikoCloud {
    static final int[] PORTS = {4545, 4546, 4549};
    static final String USERS = "stubs/cloud/users.json";
    // app versions this server publishes (get_app_version)
    static final Map<String, String> APPS = Map.of("com.rendato.blockly", "1.0");

    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final JsonArray users;
    private final Map<String, String> otps = new HashMap<>();                // user's mobile -> last OTP issued
    private final Map<String, JsonObject> tokens = new HashMap<>();          // token -> user
    private final Set<String> subscribed = new HashSet<>();
    private final Map<String, JsonObject> parentDetails = new HashMap<>();   // mobile/bot -> level_data, activity_data
    private final Map<String, List<JsonObject>> received = new HashMap<>();  // path -> request bodies
    private final Map<String, Map<String, JsonObject>> games = new HashMap<>(); // robot -> iGameId -> game_status row
    private final Map<String, List<JsonObject>> stats = new HashMap<>();     // robot -> bootloaderstats rows
    private final Map<String, Integer> tutorials = new HashMap<>();          // e-mail -> tutorial puts

    private MikoCloud() throws IOException {
        users = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(USERS)), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    public static MikoCloud start() throws IOException {
        MikoCloud cloud = new MikoCloud();
        for (int port : PORTS) {
            HttpServer server = null;
            for (int tries = 0; server == null; tries++) { // another run on this machine may still hold the port
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                } catch (BindException e) {
                    if (tries == 60) throw e;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException i) {
                        throw e;
                    }
                }
            }
            server.createContext("/", cloud::handle);
            server.setExecutor(cloud.pool);
            server.start();
            cloud.servers.add(server);
        }
        return cloud;
    }

    public void stop() {
        for (HttpServer server : servers) server.stop(0);
        pool.shutdownNow();
    }

    public synchronized String otpFor(String mobileOrEmail) {
        JsonObject u = user(mobileOrEmail, "");
        if (u == null) u = user("", mobileOrEmail);
        return u == null ? null : otps.get(s(u, "mobileNumber"));
    }

    public synchronized void subscribe(String botId) {
        subscribed.add(botId);
    }

    public synchronized List<JsonObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("MikoCloud listening on 127.0.0.1 ports 4545, 4546, 4549");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/(app/|graphapi/game/WS/orientdb/)?", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject in = new JsonObject();
        if (path.startsWith("speed_test/")) in.addProperty("bytes", body.length);
        else if (body.length > 0 && body[0] == '{') in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        else fields(in, body.length > 0 ? new String(body, StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery());
        Object out;
        synchronized (this) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(in);
            out = answer(path, in, ex);
        }
        if (out == null) out = error(404, "No such endpoint: " + path);
        int code = out instanceof Failure ? ((Failure) out).code : 200;
        if (out instanceof Failure) out = ((Failure) out).body;
        byte[] bytes = out instanceof byte[] ? (byte[]) out : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        if (!ex.getResponseHeaders().containsKey("Content-Type")) ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        } catch (IOException e) {
            // the speed test closes downloads without reading them
        }
    }

    private Object answer(String path, JsonObject in, HttpExchange ex) {
        JsonObject user = tokens.get(s(in, "token"));
        String robot = s(in, "vRobotId");
        Map<String, JsonObject> robotGames = games.computeIfAbsent(robot, k -> new LinkedHashMap<>());
        List<JsonObject> robotStats = stats.computeIfAbsent(robot, k -> new ArrayList<>());
        switch (path) {
            case "login": {
                JsonObject u = user(s(in, "mobileNumber"), s(in, "email"));
                if (u == null)
                    return error(401, (s(in, "mobileNumber").isEmpty() ? s(in, "email") : s(in, "mobileNumber")) + " is not registered");
                otps.put(s(u, "mobileNumber"), String.format("%04d", random.nextInt(10000)));
                String to = s(in, "mobileNumber").isEmpty() ? s(u, "email") : "+" + s(u, "country") + " " + s(u, "mobileNumber");
                return success(status("success", "OTP sent to " + to), true);
            }
            case "authenticate": {
                JsonObject u = user(s(in, "mobileNumber"), s(in, "email"));
                String otp = u == null ? null : otps.get(s(u, "mobileNumber"));
                if (otp == null || !otp.equals(s(in, "oneTimePassword"))) return success(status("error", "Invalid OTP"), false);
                otps.remove(s(u, "mobileNumber"));
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                JsonObject data = new JsonObject(), profile = new JsonObject();
                for (String key : new String[]{"mobileNumber", "name", "email", "country"}) profile.add(key, u.get(key));
                data.addProperty("token", token);
                data.add("user", profile);
                JsonObject r = success(status("success", "Welcome " + s(u, "name")), true);
                r.add("data", data);
                return r;
            }
            case "getAppConfiguration": {
                if (user == null) return error(401, "Invalid or expired token");
                JsonObject data = new JsonObject();
                data.addProperty("PARENTAL_BASE_URL", "http://api-server.example:4545/");
                data.addProperty("App_Strore", "http://api-server.example:4549/app/");
                data.addProperty("Analytics_url", "http://analytics.example:4546/");
                data.addProperty("CLOUD_CONFIG_BASE_URL", "http://api-server.example:4545/");
                data.addProperty("Privacy_Policy", "http://api-server.example:4545/privacy_policy.html");
                JsonObject r = status("success", "Configuration for " + s(user, "mobileNumber"));
                r.add("data", data);
                return r;
            }
            case "getConnectedBots": {
                if (user == null) return error(401, "Invalid or expired token");
                JsonObject data = status("success", null);
                data.addProperty("flag", user.getAsJsonArray("bots").size() > 0 ? "Associated" : "Proceed");
                data.add("bots", user.get("bots"));
                JsonObject r = status("success", user.getAsJsonArray("bots").size() + " bots linked");
                r.add("data", data);
                return r;
            }
            case "v3/parental/getAPPModulesAPI": {
                if (user == null) return error(401, "Invalid or expired token");
                JsonObject r = new JsonObject();
                JsonArray modules = new JsonArray();
                boolean linked = user.getAsJsonArray("bots").contains(in.get("bot_id"));
                r.addProperty("code", linked ? "0" : "1");
                if (linked) {
                    for (JsonElement id : JsonParser.parseString(s(in, "module_ids")).getAsJsonArray()) {
                        JsonObject m = new JsonObject(), sub = new JsonObject();
                        sub.addProperty("status", subscribed.contains(s(in, "bot_id")) ? "ACTIVE" : "INACTIVE");
                        m.add("module_id", id);
                        m.add("module_name", id);
                        m.add("module_subscription", sub);
                        modules.add(m);
                    }
                }
                r.add("modules", modules);
                return r;
            }
            case "SetParentDetails":
            case "GetParentDetails": {
                if (user == null) return error(401, "Invalid or expired token");
                JsonObject data = parentDetails.computeIfAbsent(s(user, "mobileNumber") + "/" + s(in, "bot_id"), k -> new JsonObject());
                if (path.startsWith("Get")) {
                    JsonObject r = status("success", "Details of bot " + s(in, "bot_id"));
                    r.add("data", data);
                    return r;
                }
                for (String key : new String[]{"level_data", "activity_data"}) if (in.has(key)) data.add(key, in.get(key));
                return status("success", "Details of bot " + s(in, "bot_id") + " saved");
            }
            case "ip.php": {
                JsonObject r = new JsonObject();
                r.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
                r.addProperty("country", "NA"); // a loopback address has no country
                return r;
            }
            case "privacy_policy.html":
                ex.getResponseHeaders().set("Content-Type", "text/html");
                return "<html><body><h1>Privacy Policy</h1><p>Miko Code Master keeps your account details and game progress only to run the game.</p></body></html>".getBytes(StandardCharsets.UTF_8);
            case "logAnalyticsnew":
                return status("success", "Logged " + s(in, "event_name"));
            case "analytics/insert":
                return new JsonPrimitive("Inserted " + s(in, "type") + " for " + s(in, "user"));
            case "user_properties/select": {
                JsonArray records = new JsonArray();
                for (JsonObject g : robotGames.values()) {
                    JsonObject rec = new JsonObject();
                    rec.add("ID", g.get("iGameId"));
                    rec.add("vName", g.get("Info"));
                    rec.add("description", g.get("GameVersion"));
                    rec.add("mod_flag", g.get("vStatus"));
                    rec.addProperty("parent_mod_flag", tutorials.containsKey(s(in, "vEmailId")) ? "1" : "0");
                    rec.addProperty("executed_before", g.has("updated") ? "1" : "0");
                    records.add(rec);
                }
                JsonObject r = status(records.size() > 0 ? "true" : "false", records.size() + " records");
                r.add("records", records);
                return r;
            }
            case "bootloader": {
                JsonObject g = robotGames.get(s(in, "game_id"));
                if (g == null) return status("false", "No game " + s(in, "game_id") + " for robot " + robot);
                JsonObject r = status("true", "Game " + s(in, "game_id"));
                r.add("iGameId", g.get("iGameId"));
                r.add("vName", g.get("Info"));
                r.add("Version", g.get("GameVersion"));
                r.add("iVersion", g.get("iVersion"));
                r.addProperty("GameRangeMin", Integer.parseInt(s(g, "GameRangeMin")));
                r.addProperty("response", s(g, "GameVersion").equals(s(in, "version")) ? "latest" : "update");
                return r;
            }
            case "game_status/add":
                robotGames.put(s(in, "iGameId"), in);
                return status("true", "Game " + s(in, "iGameId") + " added for robot " + robot);
            case "game_status/update": {
                JsonObject g = robotGames.get(s(in, "where_iGameId"));
                if (g == null) return status("false", "No game " + s(in, "where_iGameId") + " for robot " + robot);
                for (String key : new String[]{"GameVersion", "iVersion", "vStatus", "GameRangeMin", "No_Images"}) g.add(key, in.get(key));
                g.addProperty("updated", true);
                return status("true", "Game " + s(in, "where_iGameId") + " updated for robot " + robot);
            }
            case "game_status/select": {
                JsonArray list = new JsonArray();
                for (JsonObject g : robotGames.values()) {
                    JsonObject game = new JsonObject(), st = new JsonObject();
                    for (String key : new String[]{"iGameId", "GameVersion", "iVersion", "No_Images"}) st.add(key, g.get(key));
                    st.addProperty("GameRangeMin", Integer.parseInt(s(g, "GameRangeMin")));
                    st.addProperty("GameRangeMax", Integer.parseInt(s(g, "GameRangeMax")));
                    game.add("gameName", g.get("Info"));
                    game.add("GameVersion", g.get("GameVersion"));
                    game.add("id", g.get("iGameId"));
                    game.add("iVersion", g.get("iVersion"));
                    game.add("flag", g.get("vStatus"));
                    game.add("status", st);
                    list.add(game);
                }
                JsonObject r = status(list.size() > 0 ? "true" : "false", list.size() + " games");
                r.addProperty("botName", robot);
                r.add("game", list);
                return r;
            }
            case "bootloaderstats/add":
                robotStats.add(in);
                return status("true", "Stats added for robot " + robot);
            case "bootloaderstats/select": {
                if (robotStats.isEmpty()) return status("false", "No stats for robot " + robot);
                JsonObject rec = robotStats.get(robotStats.size() - 1).deepCopy();
                rec.remove("vRobotId");
                rec.addProperty("total", String.valueOf(robotStats.size()));
                JsonObject r = status("true", "Stats of robot " + robot);
                r.add("records", rec);
                return r;
            }
            case "tutorial/put":
                tutorials.merge(s(in, "vEmail"), 1, Integer::sum);
                return status("true", "Tutorial saved for " + s(in, "vEmail"));
            case "tutorial/get": {
                Integer count = tutorials.get(s(in, "vEmail"));
                if (count == null) return status("false", "No tutorial for " + s(in, "vEmail"));
                JsonObject rec = new JsonObject(), r = status("true", "Tutorial of " + s(in, "vEmail"));
                rec.addProperty("vEmail", s(in, "vEmail"));
                rec.addProperty("iCount", String.valueOf(count));
                r.add("records", rec);
                return r;
            }
            case "get_app_version": {
                String version = APPS.get(s(in, "package_name"));
                if (version == null) return status("false", "No version of " + s(in, "package_name"));
                JsonObject rec = new JsonObject(), r = status("true", "Version of " + s(in, "package_name"));
                rec.addProperty("package_name", s(in, "package_name"));
                rec.addProperty("version", version);
                r.add("records", rec);
                return r;
            }
            case "speed_test/upload.php":
                return status("true", s(in, "bytes") + " bytes received");
            default:
                Matcher m = Pattern.compile("speed_test/download/\\D*(\\d+)x(\\d+)\\.\\w+").matcher(path);
                if (!m.matches()) return null;
                byte[] bytes = new byte[Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2))];
                random.nextBytes(bytes);
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                return bytes;
        }
    }

    private JsonObject user(String mobile, String email) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (!mobile.isEmpty() ? mobile.equals(s(u, "mobileNumber")) : !email.isEmpty() && email.equalsIgnoreCase(s(u, "email")))
                return u;
        }
        return null;
    }

    private static void fields(JsonObject in, String form) {
        if (form == null) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) in.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject status(String status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        if (message != null) r.addProperty("message", message);
        return r;
    }

    private static JsonObject success(JsonObject r, boolean success) {
        r.addProperty("success", success);
        return r;
    }

    private static Failure error(int code, String message) {
        return new Failure(code, status("error", message));
    }

    private static class Failure { // an answer with an HTTP error code
        final int code;
        final JsonObject body;

        Failure(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }
}
