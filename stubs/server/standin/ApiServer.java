/*
 * Stand-in for the app's back end (the PHP API under Api/ that Utilt/Url.java names), which
 * cannot be had here: a small HTTP server on 127.0.0.1 that answers the app's Api/*.php requests
 * over data it keeps in memory, loaded from stubs/server/seed.json, and serves the placeholder
 * images in stubs/server/images. Every reply carries status, status_code ("1" success, "0"
 * failure), msg and message. start() points the app at it through the belravia.api.root property.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final File HOME = new File(System.getProperty("basedir", "."), "stubs/server");
    private static HttpServer server;
    private static String root;
    private static final Map<String, List<JSONObject>> tables = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Set<String> verified = new HashSet<>();
    private static final Map<String, String> faults = new HashMap<>();
    private static final Map<String, Long> delays = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextId;

    /** Starts the server once, loads the seed data and points the app at it; returns its root address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 0)), 0);
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            reset();
        }
        System.setProperty("belravia.api.root", root);
        return root;
    }

    /** Puts the seed data back, dropping every change. */
    public static synchronized void reset() throws IOException {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(HOME, "seed.json").toPath()), StandardCharsets.UTF_8));
            tables.clear();
            for (String name : new String[]{"categories", "sliders", "products", "users", "product_requrest", "complains", "contect", "notifications"}) {
                List<JSONObject> rows = new ArrayList<>();
                JSONArray array = seed.getJSONArray(name);
                for (int i = 0; i < array.length(); i++) {
                    rows.add(array.getJSONObject(i));
                }
                tables.put(name, rows);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        codes.clear();
        verified.clear();
        faults.clear();
        delays.clear();
        nextId = 100;
    }

    /**
     * For tests alone, until reset(): requests to that endpoint (such as "login.php") get body as
     * it is instead of their answer, or, for a null body, a connection closed with no reply.
     */
    public static synchronized void fault(String endpoint, String body) {
        faults.put(endpoint, body);
    }

    /** For tests alone, until reset(): replies to that endpoint leave after that many milliseconds. */
    public static synchronized void delay(String endpoint, long millis) {
        delays.put(endpoint, millis);
    }

    /** The rows of one table, as the server holds them now. */
    public static synchronized List<JSONObject> rows(String table) {
        return tables.get(table);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int code = 200;
        try {
            if (path.startsWith("/Api/")) {
                Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    form.putAll(parse(query));
                }
                String endpoint = path.substring(5);
                long delay;
                synchronized (ApiServer.class) {
                    if (faults.containsKey(endpoint) && faults.get(endpoint) == null) {
                        exchange.close();
                        return;
                    }
                    String fault = faults.get(endpoint);
                    body = (fault != null ? fault : answer(endpoint, form).toString()).getBytes(StandardCharsets.UTF_8);
                    delay = delays.getOrDefault(endpoint, 0L);
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                File image = new File(new File(HOME, "images"), new File(path).getName());
                if (image.isFile()) {
                    body = Files.readAllBytes(image.toPath());
                    type = "image/png";
                } else {
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                    code = 404;
                }
            }
        } catch (JSONException e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            code = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject reply(boolean ok, String text) throws JSONException {
        return new JSONObject().put("status", ok ? "true" : "false").put("status_code", ok ? "1" : "0")
                .put("msg", text).put("message", text);
    }

    private static JSONObject find(String table, String key, String value) {
        for (JSONObject row : tables.get(table)) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static List<JSONObject> all(String table, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : tables.get(table)) {
            if (row.optString(key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private static JSONObject list(String key, List<JSONObject> rows, String none) throws JSONException {
        if (rows.isEmpty()) {
            return reply(false, none);
        }
        return reply(true, "Data found").put(key, new JSONArray(rows));
    }

    /** The user's fields at the top level of a reply, as login and profile update give them. */
    private static JSONObject userReply(JSONObject user, String text) throws JSONException {
        JSONObject reply = reply(true, text).put("Token", "token-" + user.getString("unique_id"));
        for (String key : new String[]{"unique_id", "name", "mobile", "email", "address", "images", "type"}) {
            reply.put(key, user.getString(key));
        }
        return reply;
    }

    private static String image(String folder, String file) {
        return root + folder + file;
    }

    private static JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
        String uid = String.valueOf(form.get("unique_id"));
        switch (endpoint) {
            case "getcatogory.php": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : tables.get("categories")) {
                    rows.add(new JSONObject().put("id", c.getString("id")).put("title", c.getString("title"))
                            .put("image", image("images/", c.getString("image"))));
                }
                return list("category_list", rows, "No category found");
            }
            case "getslider.php": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject s : tables.get("sliders")) {
                    rows.add(new JSONObject().put("image", image("images/", s.getString("image"))));
                }
                return list("category_list", rows, "No slider found");
            }
            case "login.php": {
                for (JSONObject user : all("users", "mobile", String.valueOf(form.get("mobile")))) {
                    if (user.getString("type").equals(form.get("usertype")) && user.getString("password").equals(form.get("password"))) {
                        return userReply(user, "Login Successfully");
                    }
                }
                return reply(false, "Invalid mobile number or password");
            }
            case "user_register.php": {
                String usertype = form.get("usertype");
                if (usertype == null || String.valueOf(form.get("mobile")).isEmpty()) {
                    return reply(false, "Mobile number and user type are required");
                }
                for (JSONObject user : all("users", "mobile", form.get("mobile"))) {
                    if (user.getString("type").equals(usertype)) {
                        return reply(false, "This mobile number is already registered");
                    }
                }
                JSONObject user = new JSONObject().put("unique_id", (1663030000 + nextId++) + "@pow")
                        .put("name", form.get("name")).put("mobile", form.get("mobile"))
                        .put("email", String.valueOf(form.getOrDefault("email", ""))).put("address", String.valueOf(form.getOrDefault("address", "")))
                        .put("password", form.get("password")).put("type", usertype).put("images", "user.png")
                        .put("added_by", form.get("auth-user"));
                tables.get("users").add(user);
                return reply(true, "Registered Successfully").put("unique_id", user.getString("unique_id"));
            }
            case "forgotpasssword.php": {
                String mobile = String.valueOf(form.get("mobile"));
                if (find("users", "mobile", mobile) == null) {
                    return reply(false, "This mobile number is not registered");
                }
                String code = String.valueOf(1000 + RANDOM.nextInt(9000));
                codes.put(mobile, code);
                verified.remove(mobile);
                // The stand-in for the SMS gateway.
                System.out.println("SMS to " + mobile + ": your one-time code is " + code);
                return reply(true, "A one-time code has been sent to your mobile");
            }
            case "forgetotpverify.php": {
                String mobile = String.valueOf(form.get("mobile"));
                if (!codes.containsKey(mobile) || !codes.get(mobile).equals(form.get("otp"))) {
                    return reply(false, "Wrong one-time code");
                }
                codes.remove(mobile);
                verified.add(mobile);
                return reply(true, "Code verified");
            }
            case "updatepassword.php": {
                String mobile = String.valueOf(form.get("mobile"));
                if (!verified.remove(mobile)) {
                    return reply(false, "Verify the one-time code first");
                }
                for (JSONObject user : all("users", "mobile", mobile)) {
                    user.put("password", form.get("password"));
                }
                return reply(true, "Password updated");
            }
            case "change_password.php": {
                JSONObject user = find("users", "unique_id", uid);
                if (user == null || !user.getString("password").equals(form.get("old_password"))) {
                    return reply(false, "Old password is wrong");
                }
                user.put("password", form.get("new_password"));
                return reply(true, "Password changed");
            }
            case "profile_update.php": {
                JSONObject user = find("users", "unique_id", uid);
                if (user == null) {
                    return reply(false, "User not found");
                }
                for (String key : new String[]{"name", "email", "address"}) {
                    if (form.containsKey(key)) {
                        user.put(key, form.get(key));
                    }
                }
                return userReply(user, "Profile updated");
            }
            case "getproduct.php": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject p : all("products", "cat_id", String.valueOf(form.get("cat_id")))) {
                    rows.add(new JSONObject(p.toString()).put("images", image("images/", p.getJSONArray("images").getString(0))));
                }
                return list("shop_list", rows, "No product found");
            }
            case "getproductdetail.php": {
                JSONObject p = find("products", "id", String.valueOf(form.get("pro_id")));
                if (p == null) {
                    return reply(false, "No product found");
                }
                JSONArray images = new JSONArray();
                for (int i = 0; i < p.getJSONArray("images").length(); i++) {
                    images.put(new JSONObject().put("image", image("images/", p.getJSONArray("images").getString(i))));
                }
                JSONObject row = new JSONObject(p.toString());
                row.remove("images");
                return reply(true, "Data found").put("shop_list", new JSONArray().put(row)).put("images", images);
            }
            case "product_regurest.php": {
                if (find("users", "unique_id", uid) == null || find("products", "id", String.valueOf(form.get("product_id"))) == null) {
                    return reply(false, "Unknown user or product");
                }
                String id = String.valueOf(nextId++);
                String invoice = "INV" + (2000 + Integer.parseInt(id));
                tables.get("product_requrest").add(new JSONObject().put("id", id).put("unique_id", uid)
                        .put("product_id", form.get("product_id")).put("invoice", invoice).put("requrest_status", "Pending")
                        .put("addon", LocalDate.now().toString()).put("qty", "").put("fix_price", "").put("sub_prices", "")
                        .put("msg_from", "").put("accepted_req", "0")
                        .put("notifi_status", form.get("notifi_status")).put("due_payment", form.get("due_payment")));
                return reply(true, "Your request has been sent").put("invoice", invoice);
            }
            case "send_product_request.php": {
                JSONObject request = find("product_requrest", "id", String.valueOf(form.get("product_id")));
                if (request == null) {
                    return reply(false, "Request not found");
                }
                request.put("accepted_req", "1");
                return reply(true, "Thank you, your request has been accepted");
            }
            case "getproduct_requrest.php":
                return list("result", all("product_requrest", "unique_id", uid), "No request found");
            case "getcomplain.php":
                return list("result", all("complains", "unique_id", uid), "No complaint found");
            case "getcontectus.php":
                return list("result", all("contect", "unique_id", uid), "No message found");
            case "redelete.php": {
                List<JSONObject> table = tables.get(String.valueOf(form.get("tabal")));
                JSONObject row = table == null ? null : find(form.get("tabal"), "id", String.valueOf(form.get("reid")));
                if (row == null) {
                    return reply(false, "Nothing to delete");
                }
                table.remove(row);
                return reply(true, "Deleted");
            }
            case "complain.php": {
                if (find("users", "unique_id", uid) == null) {
                    return reply(false, "Unknown user");
                }
                tables.get("complains").add(new JSONObject().put("id", String.valueOf(nextId++)).put("unique_id", uid)
                        .put("product_id", form.get("product_id")).put("complain_type", form.get("complain_type"))
                        .put("msg", form.get("msg")).put("status", "Pending").put("handle_id", "")
                        .put("password", String.valueOf(1000 + RANDOM.nextInt(9000)))
                        .put("addon", LocalDate.now().toString()));
                return reply(true, "Your complaint has been filed");
            }
            case "getservicerpordier.php": {
                JSONObject user = find("users", "unique_id", uid);
                if (user == null) {
                    return reply(false, "User not found");
                }
                JSONObject row = new JSONObject();
                for (String key : new String[]{"unique_id", "mobile", "email", "address", "name"}) {
                    row.put(key, user.getString(key));
                }
                row.put("images", image("image/user/", user.getString("images")));
                return reply(true, "Profile found").put("result", new JSONArray().put(row));
            }
            case "get_serivce_pro_c.php": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : all("complains", "handle_id", uid)) {
                    JSONObject user = find("users", "unique_id", c.getString("unique_id"));
                    rows.add(new JSONObject().put("addon", c.getString("addon")).put("msg", c.getString("msg"))
                            .put("name", user == null ? "" : user.getString("name")).put("status", c.getString("status"))
                            .put("user_id", c.getString("unique_id")));
                }
                return list("result", rows, "No complaint found");
            }
            case "get_notification.php":
                return list("result", tables.get("notifications"), "No notification found");
            default:
                return reply(false, "Unknown endpoint " + endpoint);
        }
    }
}
