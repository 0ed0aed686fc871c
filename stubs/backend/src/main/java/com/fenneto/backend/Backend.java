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
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Closetly's backend on a loopback port, over an in-memory store seeded from seed.json. Legacy REST and swagger
 * services answer here, GraphQL in {@link Graph}. Tests: {@code Backend.start(0)}, {@link #baseUrl()}, {@link #stop()},
 * and {@link #store()} / {@link #user(String)} to read what the app wrote.
 */
public class Backend {
    // Collections are written element by element (GraphQL answers hold JDK-internal lists that Gson cannot reflect on)
    static final Gson GSON = new GsonBuilder().serializeNulls().registerTypeHierarchyAdapter(java.util.Collection.class,
            (com.google.gson.JsonSerializer<java.util.Collection<?>>) (src, type, ctx) -> {
                com.google.gson.JsonArray array = new com.google.gson.JsonArray();
                src.forEach(x -> array.add(ctx.serialize(x)));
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
    // Calls are answered in the order they arrive, as a network delivers them: those that came while the store was held too
    private final AtomicLong arrived = new AtomicLong();
    private long answered;

    private Backend(int port) throws IOException {
        db = new HashMap<>();
        reset();
        graph = new Graph(this);
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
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
        long ticket = arrived.getAndIncrement();
        try {
            Call c = new Call(ex);
            synchronized (this) {
                while (answered != ticket) wait();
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
        } finally {
            synchronized (this) { answered++; notifyAll(); }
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
        c.me = find("users", u -> list(u, "tokens").contains(pair[1])); // the token alone: the app keeps sending a changed username's old one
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

    static long cents(Object euros) { return euros instanceof Number ? Math.round(((Number) euros).doubleValue() * 100) : 0; }

    static boolean flag(Map<String, Object> m, String key) { return Boolean.TRUE.equals(m.get(key)); }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String key) {
        return (List<Object>) m.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Newest first: by timestamp (whole seconds), then by id (a row stored later has the higher id) */
    static final java.util.Comparator<Map<String, Object>> NEWEST_FIRST = java.util.Comparator.comparing((Map<String, Object> m) -> str(m, "timestamp"))
            .thenComparing(m -> Long.parseLong(str(m, "id"))).reversed();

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

    /** An order that the user bought or sold */
    Map<String, Object> order(Map<String, Object> u, Object id) {
        Map<String, Object> o = byId("orders", id);
        return o != null && (u.get("id").equals(o.get("buyer")) || u.get("id").equals(o.get("seller"))) ? o : null;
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
                "gender", u.get("gender"), "country", u.get("country"), "language", u.get("language"), "size", u.get("size") == null ? "" : u.get("size"),
                "shoe_size", u.get("shoe_size") == null ? "" : u.get("shoe_size"), "profile", u.get("profile") == null ? "" : u.get("profile"), "cover", u.get("cover"),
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

    static final int INVITE_CREDIT = 5; // euros, as the invite terms (tscs) say

    /** A new account, stored; a Facebook one comes activated (Facebook vouches for the email) */
    Map<String, Object> newUser(Call c, String email, String password, String first, String last, String gender, boolean activated) {
        Map<String, Object> u = map("id", newId(), "username", email, "email", email, "password", password,
                "first_name", first, "last_name", last, "gender", gender,
                "country", c.get("country") == null ? "NL" : c.get("country").toUpperCase(),
                "language", c.get("language") == null ? "nl" : c.get("language").toLowerCase(),
                "activated", activated, "activation_key", activated ? null : UUID.randomUUID().toString(), "banned", false, "trade", true,
                "holiday", false, "viewed_closet", false, "credit", 0, "kyc_status", "BASIC_INFO_REQUIRED",
                "default_department", "2".equals(gender) ? "1" : "2", "inviter_id", c.get("inviter_id"), "created", now(),
                "tokens", new ArrayList<>(), "following", new ArrayList<>(), "allocations", new ArrayList<>());
        table("users").add(u);
        // Signed up through an invite link: the inviter gets the credit the invite terms promise, with its event in the credit history
        Map<String, Object> inviter = byId("users", c.get("inviter_id"));
        if (inviter != null) {
            inviter.put("credit", (cents(inviter.get("credit")) + INVITE_CREDIT * 100) / 100.0);
            table("credit_events").add(map("id", newId(), "user_id", inviter.get("id"), "from", u.get("id"), "icon", u.get("profile"),
                    "label", first + " signed up with your invite: €" + INVITE_CREDIT + " credit", "timestamp", now()));
        }
        return u;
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
            if (u != null) return loggedIn(u, issueToken(u), false);
            // Facebook's side: the profile (public_profile, email) that the token grants; its email joins or registers
            Map<String, Object> fb = find("facebook_profiles", p -> token.equals(p.get("token")));
            if (fb == null) return fail(c, "api_fb_unknown");
            u = user(str(fb, "email"));
            boolean registered = u == null;
            if (registered) u = newUser(c, str(fb, "email"), UUID.randomUUID().toString(), str(fb, "first_name"), str(fb, "last_name"), "2", true);
            u.put("facebook_token", token);
            return loggedIn(u, issueToken(u), registered);
        });
        routes.put("/api/register", c -> {
            String email = require(c, "email"), password = require(c, "password");
            if (!email.matches(EMAIL)) return fail(c, "api_register_email_invalid");
            if (user(email) != null) return fail(c, "api_register_email_taken");
            if (password.length() < 6) return fail(c, "api_register_password_short");
            String gender = "MAN".equals(c.get("gender")) ? "1" : "WOMAN".equals(c.get("gender")) ? "2" : c.get("gender");
            Map<String, Object> u = newUser(c, email, password, require(c, "first_name"), c.get("last_name"), gender, false);
            return ok("token", issueToken(u), "user_id", u.get("id"), "auto_login", true, "user", legacyUser(u, u));
        });
        routes.put("/api/account/activate", c -> {
            Map<String, Object> u = byId("users", require(c, "user_id"));
            if (u == null) return fail(c, "api_unknown_user");
            if (flag(u, "activated")) return map("success", false, "title", text(c, "api_activation_title"), "msg", text(c, "api_activation_already"));
            if (!require(c, "key").equals(u.get("activation_key"))) return fail(c, "api_activation_invalid");
            u.put("activated", true);
            u.remove("activation_key");
            // The activated user's own app gets a fresh token with the activated account
            return ok("title", text(c, "api_activation_title"), "msg", text(c, "api_activation_done"), "email", u.get("email"),
                    "token", c.me == u ? issueToken(u) : null);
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
        routes.put("/api/credit/get", c -> ok("credit", cents(me(c).get("credit")), "expiration_date", c.me.get("credit_expiration")));
        routes.put("/emailValidationService/v1/emailValidation", c -> {
            String email = c.get("email") == null ? "" : c.get("email").trim();
            return map("result", email.matches(EMAIL) ? "VALID" : "INVALID");
        });
        // ---- product: comments, related and seller's products, favourites, boards, bids
        routes.put("/api/product/get", c -> {
            Map<String, Object> p = byId("products", require(c, "product_id"));
            return p == null ? fail(c, "api_unknown_product") : legacyProduct(p, c.me);
        });
        routes.put("/api/product/comments", c -> table("comments").stream().filter(m -> require(c, "product_id").equals(m.get("product_id")))
                .map(m -> { Map<String, Object> u = byId("users", m.get("user_id")); return map("id", m.get("id"), "product_id", m.get("product_id"),
                        "user_id", Integer.valueOf(str(u, "id")), "from_user", Integer.valueOf(str(u, "id")), "name", u.get("first_name"), "profile", u.get("profile") == null ? "" : u.get("profile"),
                        "message", m.get("message"), "timestamp", m.get("timestamp"), "tags", mentions(str(m, "message"))); }).collect(Collectors.toList()));
        routes.put("/api/messages/add_comment", c -> {
            Map<String, Object> u = me(c), p = byId("products", require(c, "product_id"));
            if (p == null) return fail(c, "api_unknown_product");
            if (!flag(u, "activated")) return fail(c, "api_not_activated");
            table("comments").add(map("id", newId(), "product_id", p.get("id"), "user_id", u.get("id"), "message", require(c, "comment"), "timestamp", now()));
            return ok();
        });
        routes.put("/api/user/tagquery", c -> {
            String q = c.get("query") == null ? "" : c.get("query").toLowerCase();
            return ok("users", table("users").stream().filter(u -> !flag(u, "banned") && (str(u, "username") + " " + str(u, "first_name")).toLowerCase().contains(q))
                    .limit(c.get("limit") == null ? 8 : Integer.parseInt(c.get("limit"))).map(u -> legacyUser(u, c.me)).collect(Collectors.toList()));
        });
        routes.put("/api/products/related", c -> {
            Map<String, Object> p = byId("products", require(c, "product_id"));
            if (p == null) return fail(c, "api_unknown_product");
            return ok("products", table("products").stream().filter(o -> o != p && "ACTIVE".equals(o.get("state")) && p.get("department").equals(o.get("department")))
                    .map(o -> legacyProduct(o, c.me)).collect(Collectors.toList()));
        });
        routes.put("/api/products", c -> {
            // The feed call (getFeed) sends its offset, limit and order as a JSON body, the others as form fields
            if (c.body.startsWith("{")) GSON.<Map<String, Object>>fromJson(c.body, new TypeToken<Map<String, Object>>() {}.getType()).forEach((k, v) -> {
                if (v instanceof Number || v instanceof String) c.form.put(k, v instanceof Number ? String.valueOf(((Number) v).intValue()) : (String) v);
            });
            // Products for sale only: asked for as buyable ("1", "true"), or as the feed shows them
            boolean buyable = List.of("1", "true").contains(String.valueOf(c.get("filters[buyable]"))) || "feed".equals(c.get("order_by"));
            java.util.Comparator<Map<String, Object>> order = "views".equals(c.get("order_by")) ? java.util.Comparator.comparing(o -> num(o, "views")) : (a, z) -> 0;
            return ok("products", page(c, table("products").stream()
                    .filter(o -> c.get("filters[user_id]") == null || c.get("filters[user_id]").equals(o.get("seller")))
                    .filter(o -> !buyable || "ACTIVE".equals(o.get("state")))
                    .sorted("desc".equals(c.get("order_direction")) ? order.reversed() : order)));
        });
        routes.put("/api/favorite", c -> {
            Map<String, Object> u = me(c), p = byId("products", require(c, "product_id"));
            if (p == null) return fail(c, "api_unknown_product");
            if (favorites(f -> u.get("id").equals(f.get("user_id")) && p.get("id").equals(f.get("product_id"))).isEmpty())
                table("favorites").add(map("id", newId(), "user_id", u.get("id"), "product_id", p.get("id"), "timestamp", now()));
            return ok();
        });
        routes.put("/api/favorite/defav", c -> {
            Object u = me(c).get("id"), id = require(c, "product_id");
            table("favorites").removeIf(f -> u.equals(f.get("user_id")) && id.equals(f.get("product_id")));
            table("boards").forEach(bd -> { if (u.equals(bd.get("user_id"))) list(bd, "products").remove(id); });
            return ok();
        });
        routes.put("/api/boards", c -> {
            String id = c.get("user_id") == null ? str(me(c), "id") : c.get("user_id");
            List<Object> favs = favorites(f -> id.equals(f.get("user_id"))).stream().map(f -> f.get("product_id")).collect(Collectors.toList());
            List<Map<String, Object>> boards = new ArrayList<>();
            boards.add(board("0", "Favorites", favs, true));
            table("boards").stream().filter(bd -> id.equals(bd.get("user_id"))).forEach(bd -> boards.add(board(str(bd, "id"), str(bd, "title"), list(bd, "products"), false)));
            return ok("boards", boards);
        });
        routes.put("/api/boards/add", c -> {
            Map<String, Object> bd = map("id", newId(), "user_id", me(c).get("id"), "title", require(c, "title"), "products", new ArrayList<>());
            table("boards").add(bd);
            return ok("board_id", bd.get("id"));
        });
        routes.put("/api/boards/favorite", c -> {
            Map<String, Object> bd = byId("boards", require(c, "board_id"));
            if (bd == null || !bd.get("user_id").equals(me(c).get("id"))) return fail(c, "api_unknown_board");
            if (!list(bd, "products").contains(require(c, "product_id"))) list(bd, "products").add(c.get("product_id"));
            return ok();
        });
        routes.put("/api/bid/place", c -> {
            if (c.get("bid_id") != null || c.get("bundle_id") != null) return rebid(c);
            if (c.get("product_ids") != null) return bundleBid(c, me(c));
            Map<String, Object> u = me(c), p = byId("products", require(c, "product_id"));
            if (p == null || !"ACTIVE".equals(p.get("state")) || !flag(p, "bidding")) return fail(c, "api_unknown_product");
            if (u.get("id").equals(p.get("seller"))) return fail(c, "product_own_product_bid_err");
            int amount = Integer.parseInt(require(c, "bid_amount"));
            if (amount < Math.max(cents(p.get("minimum_bid")), cents(p.get("highest_bid")))) return fail(c, "api_bid_too_low");
            table("bids").add(map("id", newId(), "product_id", p.get("id"), "user_id", u.get("id"), "seller", p.get("seller"), "amount", amount, "status", "OPEN", "timestamp", now()));
            p.put("highest_bid", amount / 100.0);
            return ok();
        });
        routes.put("/api/ratings/index", c -> {
            String id = require(c, "user_id");
            return ok("ratings", table("orders").stream().filter(o -> id.equals(o.get("seller")) && o.get("rating") != null)
                    .sorted((a, z) -> str(z, "rated_on").compareTo(str(a, "rated_on"))).map(o -> {
                        Map<String, Object> buyer = byId("users", o.get("buyer"));
                        return map("rating", o.get("rating"), "profile", buyer.get("profile"), "first_name", buyer.get("first_name"),
                                "followers", followers(buyer).size(), "rated_on", o.get("rated_on"), "rating_text", o.get("review"), "user_id", buyer.get("id"));
                    }).collect(Collectors.toList()));
        });
        routes.put("/api/ratings/post", c -> {
            Map<String, Object> order = byId("orders", require(c, "order_id"));
            if (order == null || !me(c).get("id").equals(order.get("buyer"))) return fail(c, "api_unknown_order");
            int rating = Integer.parseInt(require(c, "rating"));
            if (rating < 1 || rating > 5) return fail(c, "api_rating_invalid");
            Map<String, Object> seller = byId("users", order.get("seller"));
            double sum = (seller.get("rating") == null ? 0 : ((Number) seller.get("rating")).doubleValue()) * num(seller, "ratings");
            int count = num(seller, "ratings") + (order.get("rating") == null ? 1 : 0);
            if (order.get("rating") != null) sum -= num(order, "rating");
            seller.put("rating", (sum + rating) / count);
            seller.put("ratings", count);
            order.put("rating", rating);
            order.put("review", c.get("text") == null ? "" : c.get("text"));
            order.put("rated_on", now());
            return ok();
        });
        // The payment provider's page (outside the app): paying or rejecting settles the payment, then sends the browser back to the app
        routes.put("/payment", c -> {
            Map<String, Object> payment = byId("payments", require(c, "id"));
            if (payment == null || !"PENDING".equals(payment.get("state"))) return fail(c, "api_payment_unknown");
            boolean paid = "success".equals(require(c, "result"));
            payment.put("state", paid ? "PAID" : "REJECTED");
            if (paid) {
                Map<String, Object> buyer = byId("users", payment.get("user_id"));
                List<Object> items = new ArrayList<>();
                for (Object o : list(payment, "groups")) {
                    @SuppressWarnings("unchecked") Map<String, Object> g = (Map<String, Object>) o;
                    List<Object> products = list(buyer, "cart").stream().map(id -> byId("products", id))
                            .filter(p -> g.get("seller").equals(p.get("seller")) && "ACTIVE".equals(p.get("state"))).map(p -> p.get("id")).collect(Collectors.toList());
                    double amount = amount(buyer, products.stream().map(x -> byId("products", x)).collect(Collectors.toList())); // while they are in the cart
                    for (Object id : products) {
                        Map<String, Object> p = byId("products", id);
                        p.put("state", "SOLD");
                        items.add(map("sku", id, "category", p.get("category"), "name", p.get("brand"), "price", p.get("price"), "quantity", 1, "currency_code", "EUR"));
                    }
                    list(buyer, "cart").removeAll(products);
                    table("cart_groups").removeIf(x -> g.get("id").equals(x.get("id")));
                    // The order as the order view reads it: its items, amount, parcel type and where it goes (name and address)
                    Map<String, Object> pt = table("parcel_types").stream().filter(t -> list(t, "parcels").stream().anyMatch(x -> ((Map<?, ?>) x).get("id").equals(g.get("parcel")))).findFirst().orElse(null);
                    Map<String, Object> a = byId("addresses", g.get("destination")), asp = byId("account_service_points", g.get("destination"));
                    Map<String, Object> sp = asp == null ? null : byId("service_points", asp.get("service_point"));
                    Object id = newId();
                    table("orders").add(map("id", id, "reference", "CL-000" + id, "buyer", buyer.get("id"), "seller", g.get("seller"), "items", products, "delivery_type", g.get("delivery_type"),
                            "amount", amount + (pt == null ? 0 : list(pt, "parcels").stream().map(x -> (Map<String, Object>) x)
                                    .filter(x -> x.get("id").equals(g.get("parcel"))).mapToDouble(x -> ((Number) x.get("price")).doubleValue()).sum()),
                            "parcel_type", pt == null ? null : pt.get("id"), "parcel", g.get("parcel"), "payment", payment.get("id"), "state", "NOT_SHIPPED", "created_on", now(),
                            "destination", a != null ? map("name", a.get("name"), "address", a.get("street_name") + " " + a.get("house_number") + ", " + a.get("postal_code") + " " + a.get("city"))
                                    : sp == null ? null : map("name", asp.get("user_full_name"), "address", sp.get("name") + ", " + sp.get("street") + ", " + sp.get("postal_code") + " " + sp.get("city"))));
                }
                buyer.put("tracked_cart", map("affiliation", "app", "id", payment.get("id"), "revenue", payment.get("amount"), "tax", 0,
                        "currency_code", "EUR", "method", payment.get("method"), "items", items));
            }
            return ok("redirect", "fenneto://fenneto.com/checkout?result=" + (paid ? "success" : "reject"));
        });
        routes.put("/api/credit/events", c -> {
            Object me = me(c).get("id");
            int offset = Math.max(0, Integer.parseInt(c.get("offset") == null ? "0" : c.get("offset")));
            int limit = c.get("limit") == null ? 20 : Integer.parseInt(c.get("limit"));
            return ok("events", table("credit_events").stream().filter(e -> me.equals(e.get("user_id"))).sorted(NEWEST_FIRST)
                    .skip(offset).limit(limit).map(e -> map("icon", e.get("icon"), "label", e.get("label"), "timestamp", e.get("timestamp"),
                            "user_id", e.get("from") == null ? null : Integer.valueOf(str(e, "from")))).collect(Collectors.toList()));
        });
        routes.put("/api/tscs/invite", c -> ok("entries", ((Map<?, ?>) db.get("tscs")).get("invite")));
        routes.put("/api/order/sent", c -> {
            Map<String, Object> o = order(me(c), require(c, "order_id"));
            if (o == null || !c.me.get("id").equals(o.get("seller")) || !"NOT_SHIPPED".equals(o.get("state"))) return fail(c, "api_order_not_allowed");
            o.put("state", "SHIPPED");
            o.put("shipped_on", java.time.Instant.now().toString());
            if (!empty(c.get("tracking_code"))) o.put("tracking_code", c.get("tracking_code").trim());
            else if (o.get("label") != null) o.put("tracking_code", ((Map<?, ?>) o.get("label")).get("barcode")); // the label's bar code is its track & trace code
            return ok();
        });
        routes.put("/api/order/received", c -> {
            Map<String, Object> o = order(me(c), require(c, "order_id"));
            if (o == null || !c.me.get("id").equals(o.get("buyer")) || !List.of("SHIPPED", "RECEIVED").contains(o.get("state"))) return fail(c, "api_order_not_allowed");
            // received, or kept at once: a fast payout releases the money to the seller
            o.put("state", "1".equals(c.get("fast_payout")) ? "KEPT" : "RECEIVED");
            return ok();
        });
            // ---- sell: uploads, delete, expired products, reactivate, reduce prices
        routes.put("/upload/mobile_product", c -> {
            String name = upload(c, "file");
            return name == null ? fail(c, "api_missing_field") : ok("filename", name);
        });
        routes.put("/api/product/delete", c -> {
            Map<String, Object> p = ownProduct(c, require(c, "product_id"));
            table("products").remove(p);
            return ok();
        });
        routes.put("/api/product/report_abuse", c -> { // kept for the moderators: who reported which product, and why
            if (byId("products", require(c, "product_id")) == null) return fail(c, "api_product_unknown");
            table("reports").add(map("product_id", c.get("product_id"), "reason", require(c, "reason"), "user", me(c).get("id")));
            return ok();
        });
        routes.put("/api/products/expired", c -> {
            Object me = me(c).get("id");
            List<Map<String, Object>> expired = table("products").stream()
                    .filter(p -> me.equals(p.get("seller")) && "EXPIRED".equals(p.get("state"))).collect(Collectors.toList());
            int from = Math.min(expired.size(), c.get("offset") == null ? 0 : Integer.parseInt(c.get("offset")));
            int to = Math.min(expired.size(), from + (c.get("limit") == null ? expired.size() : Integer.parseInt(c.get("limit"))));
            return ok("products", expired.subList(from, to).stream().map(p -> legacyProduct(p, c.me)).collect(Collectors.toList()));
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
            double reduction = Double.parseDouble(require(c, "reduction")); // a fraction: 0.1, 0.25
            if (reduction < 0 || reduction >= 1) return fail(c, "api_missing_field");
            for (String id : require(c, "product_ids").split(",")) {
                Map<String, Object> p = ownProduct(c, id.trim());
                p.put("price", Math.round(cents(p.get("price")) * (1 - reduction)) / 100.0);
            }
            return ok();
        });
        // The help centre's site (an outside service): one page per locale; the app hands the page the user's orders
        for (String locale : List.of("nl", "fr", "en-us")) routes.put("/hc/" + locale, c -> ok("locale", locale, "title", text(c, "help_center")));
        // ---- settings: profile fields, locale, sizes, holiday and trade; phone verification by SMS code
        routes.put("/api/user/update", c -> {
            Map<String, Object> u = me(c), changes = new LinkedHashMap<>();
            for (Map.Entry<String, String> f : c.form.entrySet())
                if (f.getKey().startsWith("data[")) changes.put(f.getKey().substring(5, f.getKey().length() - 1), f.getValue().trim());
            for (String key : new String[]{"first_name", "last_name", "username", "email"})
                if (changes.containsKey(key) && empty((String) changes.get(key))) return fail(c, "api_missing_field");
            Object name = changes.get("username");
            if (name != null && find("users", x -> x != u && name.toString().equalsIgnoreCase(str(x, "username"))) != null) return fail(c, "api_username_taken");
            if (changes.containsKey("email") && !changes.get("email").toString().matches(EMAIL)) return fail(c, "api_validation_email_invalid");
            if (changes.containsKey("email") && user((String) changes.get("email")) != null && user((String) changes.get("email")) != u) return fail(c, "api_register_email_taken");
            boolean newEmail = changes.containsKey("email") && !changes.get("email").equals(u.get("email"));
            if (newEmail) u.put("activated", false); // a new address is not verified yet
            for (String key : new String[]{"holiday", "trade"}) if (changes.containsKey(key)) changes.put(key, "1".equals(changes.get(key)));
            if (changes.containsKey("country")) changes.put("country", changes.get("country").toString().toUpperCase());
            if (changes.containsKey("bank_account")) { // the user's bank account (IBAN), where refunds and payouts go
                String iban = changes.get("bank_account").toString().replace(" ", "").toUpperCase();
                if (!iban.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}") || new java.math.BigInteger((iban.substring(4) + iban.substring(0, 4)).chars()
                        .mapToObj(ch -> String.valueOf(Character.digit(ch, 36))).collect(Collectors.joining())).mod(java.math.BigInteger.valueOf(97)).intValue() != 1)
                    return fail(c, "api_iban_invalid");
                changes.put("bank_account", iban);
            }
            u.putAll(changes);
            return ok("alert", newEmail ? text(c, "settings_email_changed") : null);
        });
        routes.put("/api/phone/verify", c -> {
            Map<String, Object> u = me(c);
            u.put("pending_phone", require(c, "phone"));
            u.put("sms_code", String.format("%06d", new java.util.Random().nextInt(1000000)));
            return ok();
        });
        routes.put("/api/phone/confirm", c -> {
            Map<String, Object> u = me(c);
            if (u.get("sms_code") == null || !u.get("sms_code").equals(c.get("sms_token"))) return fail(c, "api_phone_wrong_code");
            u.put("phone", u.remove("pending_phone"));
            u.put("phone_verified", true);
            u.remove("sms_code");
            return ok();
        });
        // ---- closet favourites: a user's favourite products, newest first
        routes.put("/api/user/favorites", c -> {
            String id = c.get("user_id") == null ? str(me(c), "id") : c.get("user_id");
            return ok("favorites", page(c, favorites(f -> id.equals(f.get("user_id"))).stream().sorted((a, z) -> str(z, "timestamp").compareTo(str(a, "timestamp")))
                    .map(f -> byId("products", f.get("product_id")))));
        });
        // ---- to-do: the to-do progress (the sizes task saves through /api/user/update above)
        routes.put("/api/tutorial/set_todo_progress", c -> {
            Map<String, Object> u = me(c);
            ((Map<String, Object>) u.computeIfAbsent("todo", k -> map())).put(require(c, "field"), c.get("value"));
            if ("true".equals(c.get("todo_finished"))) u.put("todo_finished", true);
            return ok();
        });
        routes.put("/api/tutorial/recommended_followers2", c -> {
            Map<String, Object> u = me(c);
            return ok("users", table("users").stream().filter(o -> o != u && !flag(o, "banned") && !follows(u, o))
                    .sorted((a, z) -> followers(z).size() - followers(a).size()).map(o -> legacyUser(o, u)).collect(Collectors.toList()));
        });
        // ---- messages: conversations, chat messages and pictures, notifications, preferences
        routes.put("/api/conversations", c -> {
            Object me = me(c).get("id");
            Map<Object, Map<String, Object>> last = new LinkedHashMap<>();
            table("messages").stream().filter(m -> me.equals(m.get("from")) || me.equals(m.get("to")))
                    .sorted(NEWEST_FIRST).forEach(m -> last.putIfAbsent(me.equals(m.get("from")) ? m.get("to") : m.get("from"), m));
            return ok("conversations", last.entrySet().stream().map(e -> {
                Map<String, Object> m = e.getValue(), other = byId("users", e.getKey());
                List<Map<String, Object>> thread = thread(me, e.getKey());
                return map("id", other.get("id"), "user_id", other.get("id"), "from_user", m.get("from"), "to_user", m.get("to"), "name", other.get("first_name"),
                        "message", m.get("message"), "media_id", m.get("media_id"), "is_read", flag(m, "read"), "image", other.get("profile"),
                        "total_unread", thread.stream().filter(x -> me.equals(x.get("to")) && !flag(x, "read")).count(), "total_messages", thread.size(),
                        "timestamp", m.get("timestamp"), "other_user_read", flag(m, "read"), "is_read_only", false);
            }).collect(Collectors.toList()));
        });
        routes.put("/api/conversation", c -> {
            Object me = me(c).get("id");
            List<Map<String, Object>> thread = thread(me, require(c, "other_user"));
            List<Map<String, Object>> out = thread.stream().map(m -> chatMessage(m)).collect(Collectors.toList());
            thread.forEach(m -> { if (me.equals(m.get("to"))) m.put("read", true); });
            return ok("messages", out, "timestamp", now());
        });
        routes.put("/api/conversation/post", c -> {
            Map<String, Object> u = me(c), other = byId("users", require(c, "other_user"));
            if (other == null || other == u) return fail(c, "api_unknown_user");
            if (!flag(u, "activated")) return fail(c, "api_not_activated");
            Map<String, Object> media = byId("media", c.get("media_id"));
            if (media == null && empty(c.get("message"))) return fail(c, "api_missing_field");
            table("messages").add(map("id", newId(), "from", u.get("id"), "to", other.get("id"), "message", media == null ? c.get("message").trim() : null,
                    "media_id", media == null ? null : media.get("id"), "timestamp", now(), "read", false));
            return ok("messages", thread(u.get("id"), other.get("id")).stream().map(m -> chatMessage(m)).collect(Collectors.toList()), "timestamp", now());
        });
        // The media service: an upload is asked for, its bytes PUT to the URL it hands out, then it is finished
        routes.put("/mediaService/v1/media", c -> {
            Object me = me(c).get("id");
            List<Map<String, Object>> items = GSON.fromJson(c.body, new TypeToken<List<Map<String, Object>>>() {}.getType());
            if ("PUT".equals(c.ex.getRequestMethod())) {
                for (Map<String, Object> item : items) {
                    Map<String, Object> media = byId("media", item.get("mediaId"));
                    if (media != null && me.equals(media.get("user_id")) && num(media, "bytes") > 0) media.put("finished", true);
                }
                return ok();
            }
            return items.stream().map(item -> {
                Map<String, Object> media = map("id", newId(), "user_id", me, "type", item.get("objectType"), "extension", item.get("extension"), "bytes", 0, "finished", false);
                table("media").add(media);
                return map("mediaId", media.get("id"), "uploadURL", baseUrl() + "/mediaService/v1/upload?media_id=" + media.get("id"));
            }).collect(Collectors.toList());
        });
        routes.put("/mediaService/v1/upload", c -> {
            Map<String, Object> media = byId("media", c.get("media_id"));
            if (media == null || c.raw.length == 0) return fail(c, "api_missing_field");
            media.put("bytes", c.raw.length);
            return ok();
        });
        routes.put("/api/notifications/get", c -> {
            Object me = me(c).get("id");
            int offset = c.get("offset") == null ? 0 : Integer.parseInt(c.get("offset")), limit = c.get("limit") == null ? 30 : Integer.parseInt(c.get("limit"));
            return ok("notifications", table("notifications").stream().filter(n -> me.equals(n.get("user_id")))
                    .sorted((a, z) -> str(z, "timestamp").compareTo(str(a, "timestamp"))).skip(offset).limit(limit)
                    .map(n -> map("id", Long.parseLong(str(n, "id")), "type", n.get("type"), "user_id", Long.parseLong(str(n, "user_id")),
                            "from_user", n.get("from_user") == null ? 0 : Long.parseLong(str(n, "from_user")), "message", n.get("message"), "picture", n.get("picture"),
                            "ios_url", n.get("ios_url"), "is_clicked", flag(n, "clicked") ? 1 : 0, "timestamp", n.get("timestamp"))).collect(Collectors.toList()));
        });
        routes.put("/api/notification/clicked", c -> {
            Map<String, Object> n = byId("notifications", require(c, "notification_id"));
            if (n == null || !me(c).get("id").equals(n.get("user_id"))) return fail(c, "api_unknown_notification");
            n.put("clicked", true);
            return ok();
        });
        // Preferences: the options of a type (1 e-mail, 2 push); a user keeps the ids of the options switched off
        routes.put("/api/user/get_preferences", c -> {
            Map<String, Object> u = me(c);
            int type = Integer.parseInt(require(c, "type"));
            return ok("preferences", table("preference_options").stream().filter(o -> num(o, "type") == type)
                    .map(o -> map("item_id", num(o, "item_id"), "type", type, "name", o.get("name"), "enabled", !list(u, "preferences_off").contains(String.valueOf(num(o, "item_id")))))
                    .collect(Collectors.toList()));
        });
        routes.put("/api/user/set_preferences", c -> {
            Map<String, Object> u = me(c);
            List<Map<String, Object>> items = GSON.fromJson(require(c, "preferences"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> item : items) {
                String id = String.valueOf(num(item, "item_id"));
                if (find("preference_options", o -> id.equals(String.valueOf(num(o, "item_id"))) && num(o, "type") == num(item, "type")) == null) return fail(c, "api_unknown_preference");
                list(u, "preferences_off").remove(id);
                if (!flag(item, "activate") && !"1".equals(item.get("activate"))) list(u, "preferences_off").add(id); // the app's Gson writes booleans as "1" / "0"
            }
            return ok();
        });
        // ---- Stripe (outside Closetly, played here for KYC): file uploads to a one-time URL, the hosted account-link page
        routes.put("/stripe/files", c -> {
            Map<String, Object> url = find("stripe_upload_urls", x -> x.get("id").equals(c.get("upload")));
            String type = c.header("Content-Type");
            // This refusal goes out with HTTP status 200, because routes set only the body,
            // whereas Stripe's API sends its error object with a 4xx status.
            if (url == null || type == null || !type.contains("boundary=") || !c.body.contains("name=\"file\"")) return map("error", map("message", "invalid upload"));
            table("stripe_upload_urls").remove(url);
            Map<String, Object> file = map("id", "file_" + newId(), "user_id", url.get("user_id"), "purpose", url.get("purpose"), "bytes", c.raw.length);
            table("stripe_files").add(file);
            // Only the id and purpose come back here, whereas a Stripe file object also carries
            // fields such as its size and creation time.
            return map("id", file.get("id"), "purpose", url.get("purpose"));
        });
        routes.put("/stripe/account_link", c -> {
            Map<String, Object> link = find("stripe_account_links", x -> x.get("id").equals(c.get("id")));
            if (link == null) return map("error", map("message", "link expired"));
            table("stripe_account_links").remove(link);
            byId("users", link.get("user_id")).put("kyc_status", "PENDING");
            return map("redirect", link.get("return_url"));
        });
        // ---- orders: the legacy order, repost, return requests
        routes.put("/api/order/get", c -> {
            Map<String, Object> o = order(me(c), require(c, "order_id"));
            if (o == null) return fail(c, "api_unknown_order");
            return ok("order", map("id", o.get("id"), "buyer_id", o.get("buyer"), "seller_id", o.get("seller"), "status", o.get("state"),
                    "tracking_code", o.get("tracking_code"), "has_return_request", o.get("return_request") != null,
                    "products", list(o, "items").stream().map(id -> legacyProduct(byId("products", id), c.me)).collect(Collectors.toList())));
        });
        // The buyer keeps a received item and offers it again in their own closet
        routes.put("/api/order/repost", c -> {
            Map<String, Object> o = order(me(c), require(c, "order_id"));
            if (o == null || !c.me.get("id").equals(o.get("buyer")) || !List.of("RECEIVED", "PICKED_UP").contains(o.get("state"))) return fail(c, "api_order_not_allowed");
            for (Object id : list(o, "items")) {
                Map<String, Object> copy = new HashMap<>(byId("products", id));
                copy.putAll(map("id", newId(), "seller", c.me.get("id"), "state", "ACTIVE", "views", 0, "outlet", null, "reposted_from", id));
                table("products").add(copy);
            }
            o.put("state", "KEPT");
            return ok();
        });
        routes.put("/api/order/returnreceived", c -> {
            Map<String, Object> o = order(me(c), require(c, "order_id"));
            if (o == null || !c.me.get("id").equals(o.get("seller")) || !"RETURN_SHIPPED".equals(o.get("state"))) return fail(c, "api_order_not_allowed");
            o.put("state", "RETURN_RECEIVED");
            return ok();
        });
        routes.put("/api/return_request/submit", c -> {
            Map<String, Object> o = order(me(c), require(c, "order_id"));
            if (o == null || !c.me.get("id").equals(o.get("buyer")) || !List.of("RECEIVED", "PICKED_UP").contains(o.get("state"))) return fail(c, "api_order_not_allowed");
            o.put("return_request", map("status", "1", "submitted_on", now(), "buyer_comments", require(c, "comments"), "images", attachments(c, "1")));
            o.put("state", "RETURN_REQUESTED");
            return ok();
        });
        routes.put("/api/return_request/get", c -> {
            Map<String, Object> o = order(me(c), require(c, "order_id"));
            Map<String, Object> r = o == null ? null : returnRequest(o);
            if (r == null) return fail(c, "api_order_not_allowed");
            Map<String, Object> request = new HashMap<>(r);
            request.remove("images");
            request.put("order_id", o.get("id"));
            return ok("request", request, "attachments", list(r, "images"), "buyer", legacyUser(byId("users", o.get("buyer")), c.me),
                    "seller", legacyUser(byId("users", o.get("seller")), c.me), "cancelable", c.me.get("id").equals(o.get("buyer")) && "1".equals(r.get("status")));
        });
        // The buyer cancels, the seller approves or disputes a submitted request
        for (String step : new String[]{"cancel", "approve", "dispute"}) routes.put("/api/return_request/" + step, c -> {
            Map<String, Object> o = order(me(c), require(c, "order_id"));
            Map<String, Object> r = o == null ? null : returnRequest(o);
            if (r == null || !"1".equals(r.get("status")) || !c.me.get("id").equals(o.get(step.equals("cancel") ? "buyer" : "seller"))) return fail(c, "api_order_not_allowed");
            if (step.equals("dispute")) {
                r.putAll(map("seller_comments", require(c, "comments"), "disputed_on", now()));
                list(r, "images").addAll(attachments(c, "2"));
            }
            r.put("status", step.equals("cancel") ? "7" : step.equals("approve") ? "3" : "2");
            if (!step.equals("dispute")) r.put(step.equals("cancel") ? "cancelled_on" : "finished_on", now());
            if (step.equals("cancel")) o.put("state", "RECEIVED");
            return ok();
        });
        // ---- product: board products (a user's favourites: /api/user/favorites above), edit and delete a board; bids placed and received, their steps
        routes.put("/api/boards/products", c -> {
            Map<String, Object> bd = byId("boards", require(c, "board_id"));
            return bd == null ? fail(c, "api_unknown_board") : ok("products", page(c, list(bd, "products").stream().map(id -> byId("products", id))));
        });
        routes.put("/api/boards/edit", c -> {
            ownBoard(c).put("title", require(c, "title"));
            return ok();
        });
        routes.put("/api/boards/delete", c -> {
            table("boards").remove(ownBoard(c));
            return ok();
        });
        routes.put("/api/bids/placed", c -> bidGroups(c, bid -> me(c).get("id").equals(bid.get("user_id"))
                && ("1".equals(c.get("include_finished")) || List.of("OPEN", "COUNTERED", "ACCEPTED").contains(bid.get("status")))));
        routes.put("/api/bids/received", c -> bidGroups(c, bid -> me(c).get("id").equals(bid.get("seller"))));
        routes.put("/api/bid/get", c -> ok("bid", legacyBid(bidOf(c, require(c, "bid_group_id")), c)));
        routes.put("/api/bid/accept", c -> bidStep(c, "ACCEPTED", "accept", "accept_counterbid"));
        routes.put("/api/bid/withdraw", c -> bidStep(c, "WITHDRAWN", "withdraw"));
        routes.put("/api/bid/disband", c -> bidStep(c, "DISBANDED", "disband"));
        // ---- to-do: the profile and cover pictures; the user's picture becomes the uploaded file
        for (String[] picture : new String[][]{{"/upload/mobile_profile_new", "profile"}, {"/upload/mobile_cover", "cover"}}) routes.put(picture[0], c -> {
            String name = upload(c, "file");
            if (name == null) return fail(c, "api_missing_field");
            me(c).put(picture[1], name);
            return ok("filename", name);
        });
        // A return request's picture (the buyer's or the seller's); the request names it in its images_list
        routes.put("/api/return_request/upload_image", c -> {
            String name = upload(c, "image");
            return name == null ? fail(c, "api_missing_field") : ok("filename", name);
        });
    }

    /** Stores the user's uploaded file (the multipart [part]) under a new name; null when the request holds none */
    String upload(Call c, String part) {
        Map<String, Object> u = me(c);
        String type = c.header("Content-Type");
        if (type == null || !type.contains("boundary=") || !c.body.contains("name=\"" + part + "\"")) return null;
        String name = newId() + ".jpg";
        table("uploads").add(map("filename", name, "user_id", u.get("id"), "bytes", c.raw.length));
        return name;
    }

    /** The messages between two users, oldest first */
    List<Map<String, Object>> thread(Object me, Object other) {
        return table("messages").stream().filter(m -> me.equals(m.get("from")) && other.equals(m.get("to")) || other.equals(m.get("from")) && me.equals(m.get("to")))
                .sorted((a, z) -> str(a, "timestamp").compareTo(str(z, "timestamp"))).collect(Collectors.toList());
    }

    /** The legacy chat message JSON (ConversationMessage); a picture shows once its upload is finished */
    Map<String, Object> chatMessage(Map<String, Object> m) {
        Map<String, Object> from = byId("users", m.get("from")), media = byId("media", m.get("media_id"));
        String picture = media != null && flag(media, "finished") ? baseUrl() + "/media/" + media.get("id") + "." + String.valueOf(media.get("extension")).toLowerCase() : null;
        return map("id", m.get("id"), "user_id", Integer.valueOf(str(m, "from")), "from_user", Integer.valueOf(str(m, "from")), "to_user", m.get("to"),
                "name", from.get("first_name"), "profile", from.get("profile") == null ? "" : from.get("profile"), "message", m.get("message"),
                "media_id", m.get("media_id"), "thumbnail", picture, "original", picture, "is_read", flag(m, "read"), "other_user_read", flag(m, "read"),
                "timestamp", m.get("timestamp"), "can_translate", false);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> returnRequest(Map<String, Object> o) { return (Map<String, Object>) o.get("return_request"); }

    /** The images_list of a return request call (uploaded file names), as attachments of the given type */
    List<Object> attachments(Call c, String type) {
        List<Object> out = new ArrayList<>();
        if (!empty(c.get("images_list"))) for (String f : c.get("images_list").split(","))
            out.add(map("type", type, "location", f.trim(), "order_id", c.get("order_id"), "id", newId()));
        return out;
    }

    /** The products of a list's page (offset, limit), as legacy JSON */
    List<Map<String, Object>> page(Call c, java.util.stream.Stream<Map<String, Object>> products) {
        return products.filter(p -> p != null).skip(c.get("offset") == null ? 0 : Integer.parseInt(c.get("offset")))
                .limit(c.get("limit") == null ? Long.MAX_VALUE : Integer.parseInt(c.get("limit"))).map(p -> legacyProduct(p, c.me)).collect(Collectors.toList());
    }

    Map<String, Object> ownBoard(Call c) {
        Map<String, Object> bd = byId("boards", require(c, "board_id"));
        if (bd == null || !bd.get("user_id").equals(me(c).get("id"))) throw new Refusal(fail(c, "api_unknown_board"));
        return bd;
    }

    /** A bid's products: its one product, or its bundle's */
    List<Map<String, Object>> bidProducts(Map<String, Object> bid) {
        return (bid.get("product_id") != null ? List.of(bid.get("product_id")) : list(bid, "product_ids")).stream().map(id -> byId("products", id)).filter(p -> p != null).collect(Collectors.toList());
    }

    /** The buyer's accepted bids whose products are all for sale and in the cart */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> acceptedBids(Map<String, Object> buyer) {
        return ((List<Map<String, Object>>) db.getOrDefault("bids", List.of())).stream().filter(bid -> buyer.get("id").equals(bid.get("user_id")) && "ACCEPTED".equals(bid.get("status"))
                && bidProducts(bid).stream().allMatch(p -> "ACTIVE".equals(p.get("state")) && list(buyer, "cart").contains(p.get("id")))).collect(Collectors.toList());
    }

    /** What the buyer pays for the products, in euros: an accepted bid's products its accepted amount (the counteroffer, if any), the others their price */
    double amount(Map<String, Object> buyer, List<Map<String, Object>> products) {
        List<Map<String, Object>> rest = new ArrayList<>(products);
        double sum = 0;
        for (Map<String, Object> bid : acceptedBids(buyer)) if (rest.containsAll(bidProducts(bid))) {
            rest.removeAll(bidProducts(bid));
            sum += num(bid, bid.get("counter") != null ? "counter" : "amount") / 100.0;
        }
        return sum + rest.stream().mapToDouble(p -> ((Number) p.get("price")).doubleValue()).sum();
    }

    /** A bid (its group: the offer and the seller's counteroffer) that the user placed or received, else a refusal */
    Map<String, Object> bidOf(Call c, String id) {
        Map<String, Object> bid = byId("bids", id);
        if (bid == null || !me(c).get("id").equals(bid.get("user_id")) && !c.me.get("id").equals(bid.get("seller"))) throw new Refusal(fail(c, "api_unknown_bid"));
        return bid;
    }

    /** What the user may do next with the bid: the primary action, then the secondary one */
    List<String> bidActions(Map<String, Object> bid, Map<String, Object> u) {
        boolean buyer = u.get("id").equals(bid.get("user_id")), open = bidProducts(bid).stream().allMatch(p -> "ACTIVE".equals(p.get("state")));
        switch (open ? str(bid, "status") : "") {
            case "OPEN": return buyer ? bid.get("product_id") == null ? List.of("raise_bundlebid", "withdraw") : List.of("withdraw") : List.of("accept", "new_counterbid");
            case "COUNTERED": return buyer ? List.of("accept_counterbid", "withdraw") : List.of();
            case "ACCEPTED": return List.of(buyer ? "pay" : "disband");
            default: return List.of();
        }
    }

    /** The legacy Bid JSON (models/legacyapi/Bid): amounts in cents, the other party as its user, the next steps as buttons */
    Map<String, Object> legacyBid(Map<String, Object> bid, Call c) {
        List<Map<String, Object>> ps = bidProducts(bid);
        List<String> actions = bidActions(bid, c.me);
        boolean countered = bid.get("counter") != null, one = ps.size() == 1;
        return map("id", bid.get("id"), "bid_group_id", bid.get("id"), "user_id", bid.get("user_id"), "amount", num(bid, countered ? "counter" : "amount"),
                "min_price", one ? cents(ps.get(0).get("minimum_bid")) : 0, "highest_bid", one ? cents(ps.get(0).get("highest_bid")) : 0,
                "product_id", bid.get("product_id"), "bundle_id", one ? null : bid.get("id"), "timestamp", bid.get("timestamp"), "current_date", now(),
                "products", ps.stream().map(p -> legacyProduct(p, c.me)).collect(Collectors.toList()), "show_counter", false,
                "user", legacyUser(byId("users", bid.get(c.me.get("id").equals(bid.get("user_id")) ? "seller" : "user_id")), c.me),
                "title", one ? ps.get(0).get("brand") : text(c, "bids_bundlebid") + " (" + ps.size() + ")",
                "price_label", text(c, countered ? "bids_counterbid" : "bids_bid"), "status_text", text(c, "bids_status_" + str(bid, "status").toLowerCase()),
                "counterbid_id", countered ? bid.get("id") : null, "original_bid", countered ? map("amount", num(bid, "amount")) : null,
                "accepted", "ACCEPTED".equals(bid.get("status")), "active", !actions.isEmpty(),
                "primary_action", actions.isEmpty() ? null : actions.get(0), "primary_button", actions.isEmpty() ? null : text(c, "bids_action_" + actions.get(0)),
                "secondary_action", actions.size() < 2 ? null : actions.get(1), "secondary_button", actions.size() < 2 ? null : text(c, "bids_action_" + actions.get(1)));
    }

    /** The bids list (models/legacyapi/BidGroup), newest first */
    Map<String, Object> bidGroups(Call c, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> bid : table("bids")) if (test.test(bid)) {
            Object image = list(bidProducts(bid).get(0), "images").stream().findFirst().orElse(null);
            groups.add(0, map("id", bid.get("id"), "product_image", bid.get("product_id") == null ? null : image, "bundle_image", image,
                    "overview_label", text(c, "bids_status_" + str(bid, "status").toLowerCase()), "amount", num(bid, bid.get("counter") != null ? "counter" : "amount")));
        }
        return ok("bids", groups);
    }

    /** Accept, withdraw or disband, when the bid offers it to the user; an accepted bid puts its products in the buyer's cart */
    Map<String, Object> bidStep(Call c, String status, String... actions) {
        Map<String, Object> bid = bidOf(c, require(c, "bid_id"));
        if (java.util.Collections.disjoint(bidActions(bid, c.me), List.of(actions))) return fail(c, "api_bid_not_allowed");
        bid.put("status", status);
        List<Object> cart = list(byId("users", bid.get("user_id")), "cart");
        for (Map<String, Object> p : bidProducts(bid)) {
            cart.remove(p.get("id"));
            if ("ACCEPTED".equals(status)) cart.add(p.get("id"));
        }
        return ok();
    }

    /** The seller's counteroffer (bid_id) between the offer and the price, or the buyer's higher offer on a bundle (bundle_id) */
    Map<String, Object> rebid(Call c) {
        boolean counter = c.get("bid_id") != null;
        Map<String, Object> bid = bidOf(c, require(c, counter ? "bid_id" : "bundle_id"));
        if (!bidActions(bid, c.me).contains(counter ? "new_counterbid" : "raise_bundlebid")) return fail(c, "api_bid_not_allowed");
        int amount = Integer.parseInt(require(c, "bid_amount")), price = (int) bidProducts(bid).stream().mapToLong(p -> cents(p.get("price"))).sum();
        if (amount <= num(bid, "amount") || counter && amount > price) return fail(c, counter ? "api_counterbid_invalid" : "api_bid_too_low");
        bid.put(counter ? "counter" : "amount", amount);
        bid.put("status", counter ? "COUNTERED" : "OPEN");
        return ok();
    }

    /** One offer on several products of one seller: at least 40% of their prices together */
    Map<String, Object> bundleBid(Call c, Map<String, Object> u) {
        List<Map<String, Object>> ps = new ArrayList<>();
        for (String id : require(c, "product_ids").split(",")) ps.add(byId("products", id.trim()));
        if (ps.size() < 2 || ps.stream().anyMatch(p -> p == null || !"ACTIVE".equals(p.get("state")) || !p.get("seller").equals(ps.get(0).get("seller"))))
            return fail(c, "api_unknown_product");
        if (u.get("id").equals(ps.get(0).get("seller"))) return fail(c, "product_own_product_bid_err");
        int amount = Integer.parseInt(require(c, "bid_amount"));
        if (amount < Math.round(ps.stream().mapToLong(p -> cents(p.get("price"))).sum() * 0.4f)) return fail(c, "api_bid_too_low");
        table("bids").add(map("id", newId(), "product_ids", ps.stream().map(p -> p.get("id")).collect(Collectors.toList()), "user_id", u.get("id"),
                "seller", ps.get(0).get("seller"), "amount", amount, "status", "OPEN", "timestamp", now()));
        return ok();
    }

    /** The users a comment mentions as @[id], by id: their names */
    Map<String, Object> mentions(String message) {
        Map<String, Object> tags = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("@\\[(\\d+)]").matcher(message);
        while (m.find()) { Map<String, Object> u = byId("users", m.group(1)); if (u != null) tags.put(m.group(1), u.get("first_name")); }
        return tags;
    }

    Map<String, Object> board(String id, String title, List<Object> products, boolean isDefault) {
        List<Object> thumbs = products.stream().map(pid -> byId("products", pid)).filter(p -> p != null && !list(p, "images").isEmpty())
                .limit(4).map(p -> list(p, "images").get(0)).collect(Collectors.toList());
        return map("id", id, "title", title, "n", products.size(), "is_default", isDefault, "thumbnails", thumbs);
    }

    /** The legacy Product JSON (models/legacyapi/Product): prices in cents, as the adapters format them */
    @SuppressWarnings("unchecked")
    Map<String, Object> legacyProduct(Map<String, Object> p, Map<String, Object> me) {
        List<Object> images = list(p, "images");
        String size = table("size_types").stream().flatMap(t -> list(t, "options").stream()).map(o -> (Map<String, Object>) o)
                .filter(o -> list(p, "sizes").contains(o.get("id"))).map(o -> str(o, "title")).findFirst().orElse("");
        boolean letters = size.matches("[A-Z]+");
        return ok("id", p.get("id"), "user_id", p.get("seller"), "size", letters ? size : "", "shoe_size", letters ? null : size, "expired", "EXPIRED".equals(p.get("state")), "brand", p.get("brand"), "price", cents(p.get("price")), "original_price", cents(p.get("original_price")),
                "bid", flag(p, "bidding"), "highest_bid", cents(p.get("highest_bid")), "image", images.isEmpty() ? null : images.get(0), "images", String.join(",", images.stream().map(String::valueOf).collect(Collectors.toList())),
                "views", num(p, "views"), "favorites", favorites(f -> p.get("id").equals(f.get("product_id"))).size(), "tags", list(p, "tags"),
                "active", "ACTIVE".equals(p.get("state")), "sold", "SOLD".equals(p.get("state")), "deleted", "DELETED".equals(p.get("state")),
                "state", "NEW".equals(p.get("condition")) ? "1" : "USED".equals(p.get("condition")) ? "3" : "2",
                "parcel_type_id", p.get("parcel_type") == null ? null : Integer.valueOf(str(p, "parcel_type")),
                "user", legacyUser(byId("users", p.get("seller")), me));
    }

    /** The signed-in user's product by id, else a refusal */
    Map<String, Object> ownProduct(Call c, String id) {
        Map<String, Object> p = byId("products", id);
        if (p == null || !me(c).get("id").equals(p.get("seller"))) throw new Refusal(fail(c, "api_product_unknown"));
        return p;
    }
}
