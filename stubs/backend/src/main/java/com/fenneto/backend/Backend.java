// Stands in for Closetly's backend (the legacy REST API, swagger APIs and GraphQL): one small in-memory HTTP server
package com.fenneto.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Closetly's backend on a loopback port, over an in-memory store seeded from seed.json. Legacy REST and swagger
 * services answer here, GraphQL in {@link Graph}. Tests: {@code Backend.start(0)}, {@link #baseUrl()}, {@link #stop()},
 * and {@link #store()} / {@link #user(String)} to read what the app wrote.
 */
public class Backend {
    // Any collection as a JSON array (GraphQL answers hold JDK-internal empty lists that Gson can't reflect on)
    static final Gson GSON = new GsonBuilder().serializeNulls().registerTypeHierarchyAdapter(java.util.Collection.class,
            (com.google.gson.JsonSerializer<java.util.Collection<?>>) (src, type, ctx) -> {
                com.google.gson.JsonArray array = new com.google.gson.JsonArray();
                for (Object o : src) array.add(ctx.serialize(o));
                return array;
            }).create();
    static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$";

    interface Route { Object answer(Call c) throws Exception; }

    /** One request: its form and query fields, headers, and the user its Basic header authenticates */
    static class Call {
        final HttpExchange ex;
        final Map<String, String> form = new HashMap<>();
        final String body;
        byte[] raw;
        Map<String, Object> me;
        boolean authSent;
        String lang = "en";

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            try (InputStream in = ex.getRequestBody()) { raw = in.readAllBytes(); body = new String(raw, StandardCharsets.UTF_8); }
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String get(String key) { return form.get(key); }
        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
    }

    /** A refusal, sent as the body that the caller parses */
    static class Refusal extends RuntimeException {
        final Map<String, Object> body;
        Refusal(Map<String, Object> body) { super(String.valueOf(body.get("msg"))); this.body = body; }
    }

    final Map<String, Object> db;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final Graph graph;

    private Backend(int port) throws IOException {
        db = new HashMap<>();
        reset();
        graph = new Graph(this);
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port) */
    public static Backend start(int port) throws IOException { return new Backend(port); }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Back to the seed: drops all that was written since */
    public synchronized void reset() throws IOException {
        try (InputStreamReader in = new InputStreamReader(resource("seed.json"), StandardCharsets.UTF_8)) {
            db.clear();
            db.putAll(GSON.fromJson(in, new TypeToken<Map<String, Object>>() {}.getType()));
        }
    }

    /** The whole store: tables (lists of maps) by name, as the seed file lays them out */
    public Map<String, Object> store() { return db; }

    /** A user by id, username or email, or null */
    public synchronized Map<String, Object> user(String key) {
        return find("users", u -> key.equals(u.get("id")) || key.equalsIgnoreCase(str(u, "username")) || key.equalsIgnoreCase(str(u, "email")));
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
    }

    static InputStream resource(String name) {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IllegalStateException(name + " is not on the classpath");
        return in;
    }

    // ---- HTTP

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Call c = new Call(ex);
            synchronized (this) {
                authenticate(c);
                String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
                Route route = routes.get(path);
                if (path.equals("/graphql")) out = graph.execute(c);
                else if (route != null) out = route.answer(c);
                else { status = 404; out = fail(c, "api_unknown_route"); }
                // A token that is no longer valid logs the app out, whatever the call
                if (c.authSent && c.me == null && out instanceof Map && !path.equals("/graphql")) ((Map<String, Object>) out).put("force_logout", true);
            }
        } catch (Refusal r) {
            out = r.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Map.of("success", false, "msg", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("X-Minimum-Version", String.valueOf(db.get("minimum_version")));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Basic base64(username:token), checked against the tokens this server issued */
    private void authenticate(Call c) {
        String locale = c.header("X-Locale");
        if (locale != null && translations().containsKey(locale.split("_")[0])) c.lang = locale.split("_")[0];
        String auth = c.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return;
        c.authSent = true;
        String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        if (pair.length < 2) return;
        c.me = find("users", u -> pair[0].equals(u.get("username")) && list(u, "tokens").contains(pair[1]));
        if (c.me != null && locale == null && translations().containsKey(str(c.me, "language"))) c.lang = str(c.me, "language");
    }

    // ---- store helpers

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    Map<String, Object> find(String table, Predicate<Map<String, Object>> test) {
        return table(table).stream().filter(test).findFirst().orElse(null);
    }

    Map<String, Object> byId(String table, Object id) {
        return id == null ? null : find(table, m -> id.toString().equals(m.get("id")));
    }

    String newId() {
        int id = ((Number) db.get("next_id")).intValue();
        db.put("next_id", id + 1);
        return String.valueOf(id);
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? null : v.toString();
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    static boolean flag(Map<String, Object> m, String key) { return Boolean.TRUE.equals(m.get(key)); }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String key) {
        return (List<Object>) m.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    @SuppressWarnings("unchecked")
    Map<String, Map<String, String>> translations() { return (Map<String, Map<String, String>>) db.get("translations"); }

    String text(Call c, String key) {
        Map<String, String> texts = translations().getOrDefault(c.lang, translations().get("en"));
        return texts.getOrDefault(key, translations().get("en").getOrDefault(key, key));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map(kv);
        m.put("success", true);
        return m;
    }

    /** The legacy error body: success false, a message in the caller's language, force_logout for a rejected token */
    Map<String, Object> fail(Call c, String key) {
        Map<String, Object> m = map("success", false, "msg", text(c, key));
        if (c.authSent && c.me == null) m.put("force_logout", true);
        return m;
    }

    Map<String, Object> me(Call c) {
        if (c.me == null) throw new Refusal(fail(c, "api_not_logged_in"));
        return c.me;
    }

    String require(Call c, String field) {
        String v = c.get(field);
        if (empty(v)) throw new Refusal(fail(c, "api_missing_field"));
        return v.trim();
    }

    String issueToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        list(user, "tokens").add(token);
        return token;
    }

    boolean follows(Map<String, Object> who, Map<String, Object> whom) {
        return who != null && list(who, "following").contains(whom.get("id"));
    }

    List<Map<String, Object>> followers(Map<String, Object> u) {
        return table("users").stream().filter(f -> follows(f, u)).collect(Collectors.toList());
    }

    List<Map<String, Object>> favorites(Predicate<Map<String, Object>> test) {
        return table("favorites").stream().filter(test).collect(Collectors.toList());
    }

    /** The legacy User JSON (models/legacyapi/User); the own user also gets the private fields */
    Map<String, Object> legacyUser(Map<String, Object> u, Map<String, Object> me) {
        Map<String, Object> m = map("id", u.get("id"), "user_id", u.get("id"), "username", u.get("username"),
                "first_name", u.get("first_name"), "last_name", u.get("last_name"),
                "name", (str(u, "first_name") + " " + (empty(str(u, "last_name")) ? "" : str(u, "last_name"))).trim(),
                "gender", u.get("gender"), "country", u.get("country"), "language", u.get("language"), "size", u.get("size"),
                "shoe_size", u.get("shoe_size"), "profile", u.get("profile"), "cover", u.get("cover"),
                "activated", flag(u, "activated"), "banned", flag(u, "banned"), "trade", flag(u, "trade"), "holiday", flag(u, "holiday"),
                "is_verified_user", flag(u, "is_verified_user"), "viewed_closet", flag(u, "viewed_closet"),
                "rating", u.get("rating"), "ratings", num(u, "ratings"), "followers", followers(u).size(), "is_follower", follows(me, u));
        if (u == me) {
            m.put("email", u.get("email"));
            m.put("phone", u.get("phone"));
            m.put("birthday", u.get("birthday"));
            m.put("bank_account", u.get("bank_account") == null ? "" : u.get("bank_account"));
        }
        return m;
    }

    Map<String, Object> loggedIn(Map<String, Object> u, String token, boolean registeredNow) {
        return ok("user", legacyUser(u, u), "token", token, "already_registered", !registeredNow);
    }

    // ---- legacy REST (UWEndPoint) and swagger routes

    private void routes() {
        routes.put("/api/translations/get", c -> {
            String locale = c.get("locale") == null ? "en_GB" : c.get("locale");
            @SuppressWarnings("unchecked") List<String> supported = (List<String>) db.get("supported_locales");
            if (!supported.contains(locale)) {
                String lang = locale.split("_")[0];
                String best = supported.stream().filter(l -> l.startsWith(lang + "_")).findFirst().orElse(supported.get(0));
                return map("success", false, "msg", text(c, "api_unknown_locale"), "supported_locale", best);
            }
            String updated = (String) db.get("translations_updated");
            boolean upToDate = updated.equals(c.get("latest_update"));
            return ok("supported_locale", locale, "latest_update", updated, "up_to_date", upToDate,
                    "translations", upToDate ? null : translations().get(locale.split("_")[0]));
        });
        routes.put("/api/track/heartbeat", c -> {
            Map<String, Object> session = byId("sessions", c.get("session_id"));
            if (session == null) {
                session = map("id", UUID.randomUUID().toString(), "started", now(), "utm_source", c.get("utm_source"),
                        "utm_medium", c.get("utm_medium"), "utm_campaign", c.get("utm_campaign"));
                table("sessions").add(session);
            }
            session.put("user_id", c.me == null ? null : c.me.get("id"));
            session.put("last_seen", now());
            Object me = session.get("user_id");
            long notifications = table("notifications").stream().filter(n -> me != null && me.equals(n.get("user_id")) && !flag(n, "clicked")).count();
            long messages = table("messages").stream().filter(n -> me != null && me.equals(n.get("to")) && !flag(n, "read")).count();
            return ok("session_id", session.get("id"), "notifications", notifications, "messages", messages);
        });
        routes.put("/api/track/short_url", c -> {
            @SuppressWarnings("unchecked") Map<String, String> urls = (Map<String, String>) db.get("short_urls");
            String url = urls.get(require(c, "key"));
            return url == null ? fail(c, "api_short_url_unknown") : ok("url", url);
        });
        routes.put("/api/track/cart", c -> {
            Object tracking = me(c).remove("tracked_cart");
            return tracking == null ? map("success", false) : ok("tracking_data", tracking);
        });
        routes.put("/api/login", c -> {
            String name = require(c, "username");
            Map<String, Object> u = user(name);
            if (u == null || !require(c, "password").equals(u.get("password"))) return fail(c, "api_login_failed");
            return loggedIn(u, issueToken(u), false);
        });
        routes.put("/api/register/fb", c -> {
            String token = require(c, "token");
            Map<String, Object> u = find("users", x -> token.equals(x.get("facebook_token")));
            return u == null ? fail(c, "api_fb_unknown") : loggedIn(u, issueToken(u), false);
        });
        routes.put("/api/register", c -> {
            String email = require(c, "email"), password = require(c, "password");
            if (!email.matches(EMAIL)) return fail(c, "api_register_email_invalid");
            if (user(email) != null) return fail(c, "api_register_email_taken");
            if (password.length() < 6) return fail(c, "api_register_password_short");
            String gender = "MAN".equals(c.get("gender")) ? "1" : "WOMAN".equals(c.get("gender")) ? "2" : c.get("gender");
            Map<String, Object> u = map("id", newId(), "username", email, "email", email, "password", password,
                    "first_name", require(c, "first_name"), "last_name", c.get("last_name"), "gender", gender,
                    "country", c.get("country") == null ? "NL" : c.get("country").toUpperCase(),
                    "language", c.get("language") == null ? "nl" : c.get("language").toLowerCase(),
                    "activated", false, "activation_key", UUID.randomUUID().toString(), "banned", false, "trade", true,
                    "holiday", false, "viewed_closet", false, "credit", 0, "kyc_status", "BASIC_INFO_REQUIRED",
                    "default_department", "2".equals(gender) ? "1" : "2", "inviter_id", c.get("inviter_id"), "created", now(),
                    "tokens", new ArrayList<>(), "following", new ArrayList<>(), "allocations", new ArrayList<>());
            table("users").add(u);
            return ok("token", issueToken(u), "user_id", u.get("id"), "auto_login", true, "user", legacyUser(u, u));
        });
        routes.put("/api/account/activate", c -> {
            Map<String, Object> u = byId("users", require(c, "user_id"));
            if (u == null) return fail(c, "api_unknown_user");
            if (flag(u, "activated")) return map("success", false, "title", text(c, "api_activation_title"), "msg", text(c, "api_activation_already"));
            if (!require(c, "key").equals(u.get("activation_key"))) return fail(c, "api_activation_invalid");
            u.put("activated", true);
            u.remove("activation_key");
            return ok("title", text(c, "api_activation_title"), "msg", text(c, "api_activation_done"), "email", u.get("email"));
        });
        routes.put("/api/account/resend", c -> {
            String email = require(c, "email");
            if (!email.matches(EMAIL)) return fail(c, "api_register_email_invalid");
            Map<String, Object> u = c.me != null ? c.me : user(email);
            if (u == null) return fail(c, "api_unknown_user");
            Map<String, Object> other = user(email);
            if (other != null && other != u) return fail(c, "api_register_email_taken");
            u.put("email", email);
            if (!flag(u, "activated")) u.put("activation_key", UUID.randomUUID().toString());
            return ok("msg", text(c, "api_resend_done"));
        });
        routes.put("/api/login/forgot_password", c -> {
            Map<String, Object> u = user(require(c, "forgot_input"));
            if (u == null) return fail(c, "api_unknown_user");
            u.put("reset_key", UUID.randomUUID().toString());
            return ok();
        });
        routes.put("/api/password/reset", c -> {
            Map<String, Object> u = byId("users", require(c, "user_id"));
            if (u == null || u.get("reset_key") == null || !u.get("reset_key").equals(c.get("new_pass_key"))) return fail(c, "api_reset_invalid");
            if (require(c, "password").length() < 6) return fail(c, "api_register_password_short");
            u.put("password", c.get("password"));
            u.remove("reset_key");
            return ok();
        });
        routes.put("/api/account/get_user", c -> ok("user", legacyUser(me(c), c.me)));
        routes.put("/api/user/public_get", c -> {
            Map<String, Object> u = byId("users", require(c, "user_id"));
            return u == null ? fail(c, "api_unknown_user") : ok("user", legacyUser(u, c.me));
        });
        routes.put("/api/user/raw_favorites", c -> {
            String id = c.get("user_id") == null ? str(me(c), "id") : c.get("user_id");
            return ok("favorites", favorites(f -> id.equals(f.get("user_id"))));
        });
        routes.put("/api/devices/add", c -> {
            String token = require(c, "device_token");
            table("devices").removeIf(d -> token.equals(d.get("device_token")));
            table("devices").add(map("user_id", me(c).get("id"), "device_token", token, "description", c.get("description")));
            return ok();
        });
        routes.put("/api/tutorial/finished", c -> {
            me(c).put("viewed_closet", true);
            return ok();
        });
        routes.put("/api/tutorial/get_todo_progress", c -> {
            Map<String, Object> u = me(c);
            return ok("progress", map("profile", map("profile", !empty(str(u, "profile")), "cover", !empty(str(u, "cover"))),
                    "follow", list(u, "following").size(), "favorite", favorites(f -> u.get("id").equals(f.get("user_id"))).size(),
                    "size", map("size", !empty(str(u, "size")), "shoe_size", !empty(str(u, "shoe_size"))),
                    "has_chat", table("messages").stream().anyMatch(m -> u.get("id").equals(m.get("from")) || u.get("id").equals(m.get("to")))));
        });
        routes.put("/api/credit/get", c -> ok("credit", num(me(c), "credit"), "expiration_date", c.me.get("credit_expiration")));
        routes.put("/emailValidationService/v1/emailValidation", c -> {
            String email = c.get("email") == null ? "" : c.get("email").trim();
            return map("result", email.matches(EMAIL) ? "VALID" : "INVALID");
        });
            // ---- sell: uploads, delete, expired products, reactivate, reduce prices
        routes.put("/upload/mobile_product", c -> {
            Map<String, Object> u = me(c);
            String type = c.header("Content-Type");
            int files = type == null || !type.contains("boundary=") ? 0 : c.body.split("name=\"file\"", -1).length - 1;
            if (files == 0) return map("success", false, "msg", text(c, "api_missing_field"));
            String name = newId() + ".jpg";
            table("uploads").add(map("filename", name, "user_id", u.get("id"), "bytes", c.raw.length));
            return ok("filename", name);
        });
        routes.put("/api/product/delete", c -> {
            Map<String, Object> p = ownProduct(c, require(c, "product_id"));
            table("products").remove(p);
            return ok();
        });
        routes.put("/api/products/expired", c -> {
            Object me = me(c).get("id");
            List<Map<String, Object>> expired = table("products").stream()
                    .filter(p -> me.equals(p.get("seller")) && "EXPIRED".equals(p.get("state"))).collect(Collectors.toList());
            int from = Math.min(expired.size(), c.get("offset") == null ? 0 : Integer.parseInt(c.get("offset")));
            int to = Math.min(expired.size(), from + (c.get("limit") == null ? expired.size() : Integer.parseInt(c.get("limit"))));
            return ok("products", expired.subList(from, to).stream().map(this::legacyProduct).collect(Collectors.toList()));
        });
        routes.put("/api/product/reactivate", c -> {
            List<String> ids = new ArrayList<>();
            for (String pair : c.body.split("&"))
                if (pair.startsWith("product_ids%5B%5D=") || pair.startsWith("product_ids[]="))
                    ids.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
            if (ids.isEmpty()) return fail(c, "api_missing_field");
            for (String id : ids) ownProduct(c, id).put("state", "ACTIVE");
            return ok("n_products", ids.size(), "product_ids", String.join(",", ids));
        });
        routes.put("/api/products/reduce_prices", c -> {
            int reduction = Integer.parseInt(require(c, "reduction"));
            if (reduction < 0 || reduction >= 100) return fail(c, "api_missing_field");
            for (String id : require(c, "product_ids").split(",")) {
                Map<String, Object> p = ownProduct(c, id.trim());
                p.put("price", Math.round(num(p, "price") * (100 - reduction) / 100f));
            }
            return ok();
        });
    }

    /** The signed-in user's product by id, else a refusal */
    Map<String, Object> ownProduct(Call c, String id) {
        Map<String, Object> p = byId("products", id);
        if (p == null || !me(c).get("id").equals(p.get("seller"))) throw new Refusal(fail(c, "api_product_unknown"));
        return p;
    }

    /** The legacy Product JSON (models/legacyapi/Product) */
    Map<String, Object> legacyProduct(Map<String, Object> p) {
        List<Object> images = list(p, "images");
        String condition = "NEW".equals(p.get("condition")) ? "1" : "USED".equals(p.get("condition")) ? "3" : "2";
        return map("id", p.get("id"), "user_id", p.get("seller"), "brand", p.get("brand"), "price", num(p, "price"),
                "original_price", p.get("original_price"), "state", condition, "tags", list(p, "tags"), "views", num(p, "views"),
                "image", images.isEmpty() ? null : images.get(0), "images", images.stream().map(String::valueOf).collect(Collectors.joining(",")),
                "active", "ACTIVE".equals(p.get("state")), "expired", "EXPIRED".equals(p.get("state")), "sold", "SOLD".equals(p.get("state")),
                "deleted", false, "bid", flag(p, "bidding"), "parcel_type_id", p.get("parcel_type") == null ? null : Integer.valueOf(str(p, "parcel_type")));
    }
}
