package com.calnovex.paotuan.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in for Paotuan: a small HTTP server (JDK httpserver + Gson) that answers every Retrofit endpoint
 * of the user, merchant and rider sides, the STS token and OSS uploads, from the in-memory {@link State}
 * seeded by paotuan-seed.json. One server stands for every base URL of the app: point the system property
 * `paotuan.api.url` (read by baselibs' RetrofitFactory) at the URL {@link #start} returns, and
 * `paotuan.oss.endpoint` (read by OssHelper) at the same URL without its last slash.
 * It listens on 127.0.0.1, on the port of `paotuan.backend.port` (0, the default, picks a free one).
 * Enveloped answers are {"data":..,"errorCode":0,"errorMsg":""} (a refusal has errorCode != 0); endpoints
 * that return a bare object (login, STS) refuse with HTTP 4xx and {"errorCode":..,"errorMsg":".."}.
 */
public final class Backend {
    public static final String PORT_PROPERTY = "paotuan.backend.port";

    private static HttpServer server;
    private static java.util.concurrent.ExecutorService threads;
    private static State state;

    private interface Handler extends Function<Req, JsonElement> {
    }

    private static final class Req {
        Matcher path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        HttpExchange exchange;

        String p(int i) {
            return path.group(i);
        }
    }

    /** bare: the answer is the object itself (no envelope), refused with an HTTP 4xx. */
    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean bare;
        final Handler handler;

        Route(String method, String regex, boolean bare, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.bare = bare;
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();

    private static void on(String method, String regex, Handler h) {
        ROUTES.add(new Route(method, regex, false, h));
    }

    private static void bare(String method, String regex, Handler h) {
        ROUTES.add(new Route(method, regex, true, h));
    }

    private static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    private static State s() {
        return state;
    }

    static {
        // user side (api.example; storage.example for STS), shared by the merchant and rider where the paths agree
        on("POST", "v1/users/vcode", r -> text(s().issueCode(r.body)));
        bare("POST", "v1/users/v2/login", r -> s().login(r.body));
        on("POST", "v1/users", r -> { s().updateUser(r.body); return text(State.str(r.body, "user_id")); });
        on("GET", "v1/users", r -> s().userInfo(r.query.getOrDefault("user_id", "")));
        on("POST", "v2/imtoken", r -> text(s().imToken(r.body)));
        on("GET", "v2/im/enable", r -> s().seed.get("imEnable"));
        on("POST", "v1/users/(\\d+)/addresses", r -> text(s().addAddress(r.p(1), r.body)));
        on("DELETE", "v1/users/(\\d+)/addresses/(\\d+)", r -> { s().deleteAddress(r.p(1), r.p(2)); return text(r.p(2)); });
        on("GET", "v1/users/(\\d+)/addresses", r -> s().addressList(r.p(1)));
        on("GET", "address/(\\d+)", r -> s().address(r.p(1)));
        on("GET", "api/school", r -> s().schools(r.query));
        on("GET", "api/banner", r -> State.toArray(s().seedList("banners")));
        on("GET", "admin/school/notice", r -> State.list(s().seedList("notices"), r.query));
        on("GET", "admin/job", r -> State.list(s().seedList("jobs"), r.query));
        on("GET", "admin/course", r -> s().courses(r.query));
        on("GET", "admin/course/category", r -> State.list(s().seedList("courseCategories"), r.query));
        on("GET", "admin/lecturer", r -> State.list(s().seedList("lecturers"), r.query));
        on("GET", "admin/video/(\\w+)", r -> s().video(r.p(1)));
        on("GET", "shopping/v2/restaurant/category", r -> s().businessCategories());
        on("GET", "shopping/restaurants", r -> s().nearbyShops(r.query));
        on("GET", "v4/restaurants", r -> s().searchShops(r.query));
        on("GET", "shopping/restaurant/(\\d+)", r -> s().shopDetail(r.p(1)));
        on("GET", "shopping/v2/menu", r -> s().menu(r.query.getOrDefault("restaurant_id", "")));
        bare("GET", "ugc/v2/restaurants/(\\d+)/ratings/scores", r -> ok(s().scores(r.p(1))));
        on("GET", "ugc/v2/restaurants/(\\d+)/ratings/tags", r -> s().ratingTags(r.p(1)));
        on("GET", "ugc/v2/restaurants/(\\d+)/ratings", r -> s().ratings(r.p(1), r.query));
        on("POST", "v1/carts/checkout", r -> s().checkout(r.body));
        on("POST", "v1/users/(\\d+)/carts/(\\d+)/orders", r -> text(s().createOrder(r.p(1), r.p(2), r.body)));
        on("POST", "bos/order/pay", r -> s().pay(r.body, false));
        on("GET", "bos/v2/users/(\\d+)/orders", r -> s().userOrders(r.p(1), r.query));
        on("GET", "bos/v2/users/(\\d+)/orders/(\\d+)", r -> s().orderDetail(r.p(2)));
        on("POST", "bos/v2/order/cancel", r -> { s().cancelOrder(r.body); return text("30"); });
        on("POST", "api/paotui", r -> s().createErrand(r.body));
        on("POST", "api/paotui/pay", r -> s().pay(r.body, true));
        on("GET", "api/paotui/(\\d+)", r -> s().errandDetail(r.p(1)));
        on("GET", "api/paotui/users/(\\d+)", r -> s().userErrands(r.p(1), r.query));
        on("POST", "api/paotui/cancel", r -> { s().cancelErrand(r.body); return text(State.str(r.body, "orderId")); });
        on("GET", "api/rider/position/(\\d+)", r -> text(s().position(r.p(1))));
        on("GET", "api/usedMarket", r -> s().goods(r.query, null));
        on("GET", "api/usedMarket/user/(\\d+)", r -> s().goods(r.query, r.p(1)));
        on("GET", "api/usedMarket/category", r -> State.toArray(s().seedList("marketCategories")));
        on("POST", "api/usedMarket", r -> text(s().publishGood(r.body)));
        on("DELETE", "api/usedMarket/(\\d+)", r -> { s().deleteGood(r.p(1)); return text(r.p(1)); });
        bare("GET", "sts", r -> s().stsToken(r.exchange.getRequestHeaders().getFirst("stsSign")));
        // merchant side (api-server.example, sts-server.example)
        on("GET", "shopping/user/(\\d+)", r -> { JsonObject shop = s().shopOfUser(r.p(1)); return shop == null ? JsonNull.INSTANCE : shop; });
        on("GET", "shopping/v2/foods", r -> s().shopFoods(r.query));
        on("GET", "shopping/getcategory/(\\d+)", r -> s().shopCategories(r.p(1)));
        on("POST", "shopping/shop", r -> text(s().addShop(r.body)));
        on("GET", "shopping/shop/order/statistics", r -> s().shopStatistics(r.query.getOrDefault("shopId", "")));
        on("GET", "shopping/shop/order", r -> s().shopOrders(r.query));
        on("DELETE", "shopping/v2/food/(\\d+)", r -> { s().deleteFood(r.p(1)); return text(r.p(1)); });
        on("POST", "shopping/v2/food", r -> text(s().saveFood(r.body, true)));
        on("POST", "shopping/food", r -> text(s().saveFood(r.body, false)));
        on("POST", "shopping/category", r -> text(s().addShopCategory(r.body)));
        on("POST", "bos/v2/order/cancel/confirm", r -> { s().confirmCancelOrder(r.body); return text("33"); });
        on("POST", "bos/v2/orders/status", r -> { s().updateOrderStatus(r.body); return text(State.str(r.body, "status_code")); });
        // rider side (the rider http package)
        on("GET", "bos/v2/orders", r -> s().riderHallOrders(r.query));
        on("POST", "bos/v2/orders/(\\d+)/riders/(\\d+)", r -> { s().takeOrder(r.p(2), r.p(1)); return text("21"); });
        on("GET", "bos/v2/riders/(\\d+)/orders", r -> s().riderOrders(r.p(1), r.query));
        on("GET", "api/paotui", r -> s().riderHallErrands(r.query));
        on("POST", "api/paotui/(\\d+)/riders/(\\d+)", r -> { s().takeErrand(r.p(2), r.p(1)); return text("21"); });
        on("GET", "api/paotui/riders/(\\d+)", r -> s().riderErrands(r.p(1), r.query));
        on("POST", "api/paotui/status", r -> { s().updateErrandStatus(r.body); return text(State.str(r.body, "orderStatus")); });
        on("POST", "api/paotui/cancel/confirm", r -> { s().confirmCancelErrand(r.body); return text("33"); });
        on("POST", "api/rider/position", r -> { s().position(r.body); return text(State.str(r.body, "position")); });
        on("GET", "api/rider/auth/(\\d+)", r -> s().auth(r.p(1)));
        on("POST", "api/rider/auth", r -> s().submitAuth(r.body));
        on("GET", "api/rider/statistics", r -> s().riderStatistics(r.query.getOrDefault("riderId", "")));
        on("POST", "api/rider/withdrawal/ali", r -> text(s().withdraw(r.body)));
    }

    private static JsonObject ok(JsonObject o) {
        o.addProperty("errorCode", 0);
        o.addProperty("errorMsg", "");
        return o;
    }

    private Backend() {
    }

    /** Starts a fresh stand-in (state from the seed file) on 127.0.0.1:port (0 = a free port); returns its URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        state = State.fromSeed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        threads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "paotuan-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(threads);
        server.start();
        return url();
    }

    /** Starts on the port of the setting paotuan.backend.port (default 0). */
    public static String start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, 0));
    }

    public static synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            threads.shutdown();
        }
        server = null;
    }

    /** The running stand-in's state (a test reads it, or marks an order paid with it). */
    public static synchronized State state() {
        return state;
    }

    /** The start command: java ... com.calnovex.paotuan.backend.Backend [port]. */
    public static void main(String[] args) throws Exception {
        String url = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("Paotuan backend stand-in at " + url + " (set -Dpaotuan.api.url=" + url + ")");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement answer;
        byte[] raw = null;
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("PUT".equals(method)) {                                  // OSS PutObject (path style)
                s().putObject(path, ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRequestHeaders().getFirst("x-oss-security-token"), body);
                // This ETag is the hex of Java's array hash of the body; OSS answers a PutObject
                // with the upper-case hex MD5 of the content, so the two values differ.
                ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)).toUpperCase() + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", s().newId());
                ex.sendResponseHeaders(200, -1);
                ex.close();
                return;
            }
            Route route = null;
            Req req = new Req();
            for (Route r : ROUTES) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(method) && m.matches()) {
                    route = r;
                    req.path = m;
                    break;
                }
            }
            if (route == null && "GET".equals(method)) raw = s().object(path);      // an uploaded object
            if (route == null && raw == null) throw new State.Refusal(404, "没有这个接口: " + method + " " + path);
            if (raw == null) {
                req.exchange = ex;
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        String[] kv = pair.split("=", 2);
                        req.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                                kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                    }
                }
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) req.body = JsonParser.parseString(text).getAsJsonObject();
                try {
                    JsonElement data = route.handler.apply(req);
                    if (route.bare) {
                        answer = data;
                    }
                    else {
                        JsonObject envelope = new JsonObject();
                        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
                        answer = ok(envelope);
                    }
                }
                catch (State.Refusal e) {
                    if (route.bare) throw e;
                    JsonObject envelope = new JsonObject();
                    envelope.addProperty("errorCode", e.code);
                    envelope.addProperty("errorMsg", e.getMessage());
                    answer = envelope;
                }
            }
            else {
                answer = null;
            }
        }
        catch (State.Refusal e) {
            status = e.code >= 400 && e.code < 600 ? e.code : 400;
            answer = error(e.code, e.getMessage());
        }
        catch (RuntimeException e) {
            status = 400;
            answer = error(400, "请求不正确: " + e);
        }
        byte[] out = raw != null ? raw : State.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        // A stored object always comes back as application/octet-stream here; OSS answers a
        // GetObject with the Content-Type the object was uploaded with.
        ex.getResponseHeaders().add("Content-Type", raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        return o;
    }
}
