/*
 * Builds the backend's data from the seed JSON and answers each request by reading and changing
 * in-memory maps under the instance lock. The constructor splits each seeded shop into the shops,
 * menus and foods maps, all keyed by id strings, and putFood fills in sku ids and sold-out flags
 * on each spec. Ids handed out later come from one counter that starts at 1001. A food order runs
 * through issueCode, login, checkout (which keeps a priced cart), createOrder (which takes stock
 * and removes the cart), pay and then markPaid; after that a rider claims it with takeOrder, and
 * updateOrderStatus moves it along the NEXT table. Errands use the same codes under orderStatus,
 * and failures are thrown as Refusal, whose code and message go back to the app.
 */
package com.calnovex.paotuan.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The backend stand-in's state, in memory: accounts and SMS codes, shops with their menus and ratings, carts,
 * orders and errands with their status codes, addresses, second-hand goods, rider positions and real-name data,
 * STS tokens and uploaded objects. It starts from the seed file and every answer is computed from it.
 * Status codes (as the app uses them): 0 unpaid, 10 paid (errand: waiting for a rider), 11 accepted by the shop,
 * 21 taken by a rider, 22 at the shop, 23 picked up, 24 delivered, 30 cancelling, 31 cancelled, 33 refunded,
 * 40 completed. Nothing here pays: only {@link #markPaid} (called by a test) moves an order from 0 to 10.
 */
public class State {
    /** A refusal: errorCode and errorMsg go back to the app. */
    public static class Refusal extends RuntimeException {
        public final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] SIDES = {"user", "rider", "merchant"};

    final JsonObject seed;
    private final Random random = new Random();
    private long nextId = 1000;
    final Map<String, String> codes = new HashMap<>();                 // phone -> last code issued
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();    // side:phone -> user
    final Map<String, JsonObject> users = new LinkedHashMap<>();       // user_id -> user
    final Map<String, JsonObject> shops = new LinkedHashMap<>();
    final Map<String, JsonObject> menus = new LinkedHashMap<>();       // shop food categories
    final Map<String, JsonObject> foods = new LinkedHashMap<>();
    final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    final Map<String, JsonObject> carts = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> errands = new LinkedHashMap<>();
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final Map<String, JsonObject> riderAuth = new LinkedHashMap<>();
    final Map<String, String> positions = new HashMap<>();             // rider id -> "lat,lng"
    final Map<String, JsonObject> payments = new LinkedHashMap<>();    // prepay id -> unpaid payment
    final Map<String, String> imTokens = new HashMap<>();
    final Map<String, JsonObject> stsTokens = new HashMap<>();         // accessKeyId -> token
    final Map<String, byte[]> objects = new LinkedHashMap<>();         // bucket/key -> bytes
    final List<JsonObject> withdrawals = new ArrayList<>();

    public State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : arr(seed, "shops")) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            JsonArray menu = shop.remove("menu").getAsJsonArray();
            shops.put(str(shop, "id"), shop);
            for (JsonElement m : menu) {
                JsonObject category = m.getAsJsonObject();
                JsonArray list = category.remove("foods").getAsJsonArray();
                category.addProperty("restaurant_id", shop.get("id").getAsLong());
                menus.put(str(category, "id"), category);
                for (JsonElement f : list) {
                    JsonObject food = f.getAsJsonObject();
                    putFood(food, shop.get("id").getAsLong(), category.get("id").getAsLong());
                }
            }
        }
        for (JsonElement e : arr(seed, "goods")) goods.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "users")) { // the sellers of the seed's goods, user side accounts
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(str(user, "user_id"), user);
            accounts.put("user:" + str(user, "mobile"), user);
        }
    }

    public static State fromSeed() {
        String file = System.getProperty("paotuan.backend.seed", "/paotuan-seed.json");
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        }
        catch (Exception e) {
            throw new IllegalStateException("seed file " + file + " can't be read", e);
        }
    }

    // ------------------------------------------------------------------ helpers

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) return def;
        try {
            return (int) Math.round(Double.parseDouble(s));
        }
        catch (NumberFormatException e) {
            throw new Refusal(400, key + " 不是数字");
        }
    }

    static double dbl(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        }
        catch (NumberFormatException e) {
            throw new Refusal(400, s + " 不是数字");
        }
    }

    static Refusal refuse(String msg) {
        return new Refusal(1, msg);
    }

    static String need(JsonObject body, String key, String name) {
        String v = str(body, key);
        if (v == null || v.trim().isEmpty()) throw refuse(name + "不能为空");
        return v;
    }

    static <T> T found(T t, String what) {
        if (t == null) throw new Refusal(404, what + "不存在");
        return t;
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Distance in metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    /** "lat,lng" as {lat, lng}, or null. */
    static double[] latLng(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        return p.length == 2 ? new double[]{dbl(p[0].trim()), dbl(p[1].trim())} : null;
    }

    static JsonArray lngLat(double[] p) {
        JsonArray a = new JsonArray();
        a.add(p[1]);
        a.add(p[0]);
        return a;
    }

    /** A page of records: page is 1-based, else offset counts pages from 0 (as the callers send them). */
    static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int limit = q.containsKey("limit") ? (int) dbl(q.get("limit")) : q.containsKey("size") ? (int) dbl(q.get("size")) : 10;
        if (limit <= 0) limit = 10;
        int index = q.containsKey("page") ? Math.max((int) dbl(q.get("page")), 1) - 1 : Math.max((int) dbl(q.get("offset")), 0);
        JsonArray records = new JsonArray();
        all.stream().skip((long) index * limit).limit(limit).forEach(records::add);
        JsonObject page = new JsonObject();
        page.addProperty("current", index + 1);
        page.addProperty("size", limit);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + limit - 1) / limit);
        page.add("records", records);
        return page;
    }

    static JsonArray list(List<JsonObject> all, Map<String, String> q) {
        return page(all, q).getAsJsonArray("records");
    }

    static JsonArray toArray(List<JsonObject> all) {
        JsonArray a = new JsonArray();
        all.forEach(a::add);
        return a;
    }

    List<JsonObject> seedList(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(seed, key)) list.add(e.getAsJsonObject().deepCopy());
        return list;
    }

    // ------------------------------------------------------------------ accounts

    public synchronized String issueCode(JsonObject body) {
        String phone = need(body, "mobile", "手机号");
        if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** Login by phone and the last code sent to it; type "1" is the rider side, "2" the merchant, none the user. */
    public synchronized JsonObject login(JsonObject body) {
        String phone = need(body, "mobile", "手机号"), code = need(body, "vcode", "验证码");
        if (!code.equals(codes.get(phone))) throw new Refusal(401, "验证码错误");
        codes.remove(phone);
        String type = str(body, "type");
        String side = "1".equals(type) ? "rider" : "2".equals(type) ? "merchant" : "user";
        JsonObject user = accounts.get(side + ":" + phone);
        if (user == null) {
            String id = newId();
            user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("user_id", id);
            user.addProperty("mobile", phone);
            user.addProperty("password", "");
            user.addProperty("username", phone.substring(0, 3) + "****" + phone.substring(7));
            user.addProperty("nickName", "");
            user.addProperty("introduction", "");
            user.addProperty("avatar", "");
            user.addProperty("city", str(seed, "city"));
            user.addProperty("registe_time", now());
            for (String k : new String[]{"point", "is_active", "gift_amount", "delivery_card_expire_days",
                    "current_invoice_id", "current_address_id", "balance", "brand_member_new"})
                user.addProperty(k, "is_active".equals(k) ? 1 : 0);
            user.addProperty("is_mobile_valid", true);
            user.addProperty("is_email_valid", false);
            user.addProperty("side", side);
            accounts.put(side + ":" + phone, user);
            users.put(id, user);
        }
        return user;
    }

    JsonObject user(String id) {
        return found(users.get(id), "用户");
    }

    public synchronized JsonObject userInfo(String id) {
        return user(id);
    }

    public synchronized void updateUser(JsonObject body) {
        JsonObject user = user(need(body, "user_id", "用户id"));
        for (String k : new String[]{"avatar", "nickName", "introduction"}) {
            if (str(body, k) != null && !str(body, k).isEmpty()) user.addProperty(k, str(body, k));
        }
        if (str(body, "nickName") != null && !str(body, "nickName").isEmpty()) user.addProperty("username", str(body, "nickName"));
    }

    public synchronized String imToken(JsonObject body) {
        user(need(body, "userId", "用户id"));
        return imTokens.computeIfAbsent(str(body, "userId"), k -> "im-" + k + "-" + Long.toHexString(random.nextLong()));
    }

    // ------------------------------------------------------------------ addresses, schools

    public synchronized String addAddress(String userId, JsonObject body) {
        user(userId);
        need(body, "name", "联系人");
        need(body, "phone", "手机号");
        need(body, "address", "地址");
        String id = str(body, "id") != null && addresses.containsKey(str(body, "id")) ? str(body, "id") : newId();
        JsonObject a = body.deepCopy();
        a.addProperty("id", id);
        a.addProperty("_id", id);
        a.addProperty("user_id", userId);
        a.addProperty("mobile", str(body, "phone"));
        a.addProperty("created_at", now());
        a.addProperty("is_valid", "1");
        a.addProperty("isIs_deliverable", true);
        for (String k : new String[]{"sex", "poi_type", "tag_type", "agent_fee", "city_id", "deliver_amount"})
            a.addProperty(k, num(body, k, 0));
        addresses.put(id, a);
        return id;
    }

    public synchronized void deleteAddress(String userId, String id) {
        JsonObject a = found(addresses.get(id), "地址");
        if (!userId.equals(str(a, "user_id"))) throw refuse("不能删除别人的地址");
        addresses.remove(id);
    }

    public synchronized JsonArray addressList(String userId) {
        user(userId);
        return toArray(addresses.values().stream().filter(a -> userId.equals(str(a, "user_id"))).collect(Collectors.toList()));
    }

    public synchronized JsonObject address(String id) {
        return found(addresses.get(id), "地址");
    }

    public synchronized JsonObject schools(Map<String, String> q) {
        double lat = dbl(q.get("latitude")), lng = dbl(q.get("longitude"));
        List<JsonObject> all = seedList("schools");
        all.sort(Comparator.comparingDouble(s -> distance(lat, lng,
                s.getAsJsonArray("location").get(1).getAsDouble(), s.getAsJsonArray("location").get(0).getAsDouble())));
        return page(all, q);
    }

    // ------------------------------------------------------------------ shops, menus, ratings

    JsonObject shop(String id) {
        return found(shops.get(id), "商家");
    }

    JsonObject shopView(JsonObject shop, double lat, double lng) {
        JsonObject s = shop.deepCopy();
        s.remove("ratings");
        s.remove("ownerMobile");
        double d = distance(lat, lng, shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble());
        s.addProperty("distance", lat == 0 && lng == 0 ? 0 : Math.round(d));
        JsonArray location = new JsonArray();
        location.add(shop.get("longitude"));
        location.add(shop.get("latitude"));
        s.add("location", location);
        JsonArray ratings = arr(shop, "ratings");
        s.addProperty("rating_count", ratings.size());
        s.addProperty("rating", ratings.size() == 0 ? 0 : Math.round(average(ratings, "rating_star") * 10) / 10.0);
        s.addProperty("recent_order_num", orders.values().stream().filter(o -> str(shop, "id").equals(str(o, "restaurant_id"))
                && o.get("status_code").getAsInt() >= 10).count());
        return s;
    }

    static double average(JsonArray list, String key) {
        double sum = 0;
        for (JsonElement e : list) sum += e.getAsJsonObject().get(key).getAsDouble();
        return list.size() == 0 ? 0 : sum / list.size();
    }

    /** Shops near a point (open ones only), nearest first, optionally of one business category. */
    public synchronized JsonObject nearbyShops(Map<String, String> q) {
        double lat = dbl(q.get("latitude")), lng = dbl(q.get("longitude"));
        String category = q.getOrDefault("restaurant_category_ids[]", "");
        String name = category.isEmpty() ? null : categoryName(category);
        List<JsonObject> all = shops.values().stream()
                .filter(s -> name == null || String.valueOf(str(s, "category")).contains(name))
                .map(s -> shopView(s, lat, lng))
                .sorted(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()))
                .collect(Collectors.toList());
        return page(all, q);
    }

    String categoryName(String id) {
        for (JsonObject c : seedList("categories")) {
            if (id.equals(str(c, "id"))) return str(c, "name");
            for (JsonElement sub : arr(c, "sub_categories"))
                if (id.equals(str(sub.getAsJsonObject(), "id"))) return str(sub.getAsJsonObject(), "name");
        }
        throw new Refusal(404, "分类不存在");
    }

    public synchronized JsonArray searchShops(Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").trim();
        double[] at = latLng(q.get("geohash"));
        double lat = at == null ? 0 : at[0], lng = at == null ? 0 : at[1];
        return toArray(shops.values().stream()
                .filter(s -> keyword.isEmpty() || str(s, "name").contains(keyword) || foods.values().stream()
                        .anyMatch(f -> str(s, "id").equals(str(f, "restaurant_id")) && str(f, "name").contains(keyword)))
                .map(s -> shopView(s, lat, lng))
                .sorted(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()))
                .collect(Collectors.toList()));
    }

    public synchronized JsonObject shopDetail(String id) {
        return shopView(shop(id), 0, 0);
    }

    public synchronized JsonArray menu(String shopId) {
        shop(shopId);
        JsonArray list = new JsonArray();
        for (JsonObject m : menus.values()) {
            if (!shopId.equals(str(m, "restaurant_id"))) continue;
            JsonObject c = m.deepCopy();
            c.add("foods", toArray(foods.values().stream().filter(f -> str(m, "id").equals(str(f, "category_id")))
                    .collect(Collectors.toList())));
            list.add(c);
        }
        return list;
    }

    public synchronized JsonObject scores(String shopId) {
        JsonObject shop = shop(shopId);
        JsonArray ratings = arr(shop, "ratings");
        JsonObject s = new JsonObject();
        double overall = average(ratings, "rating_star");
        s.addProperty("overall_score", overall);
        s.addProperty("food_score", ratings.size() == 0 ? 0 : average(ratings, "food_star"));
        s.addProperty("service_score", ratings.size() == 0 ? 0 : average(ratings, "service_star"));
        s.addProperty("order_rating_amount", ratings.size());
        s.addProperty("deliver_time", num(shop, "deliver_minutes", 30));
        long lower = shops.values().stream().filter(o -> average(arr(o, "ratings"), "rating_star") < overall).count();
        s.addProperty("compare_rating", shops.size() <= 1 ? 1 : (double) lower / (shops.size() - 1));
        return s;
    }

    public synchronized JsonArray ratingTags(String shopId) {
        Map<String, List<Integer>> stars = new TreeMap<>();
        for (JsonElement r : arr(shop(shopId), "ratings"))
            for (JsonElement t : arr(r.getAsJsonObject(), "tags"))
                stars.computeIfAbsent(t.getAsString(), k -> new ArrayList<>()).add(r.getAsJsonObject().get("rating_star").getAsInt());
        JsonArray list = new JsonArray();
        stars.forEach((name, s) -> {
            JsonObject t = new JsonObject();
            t.addProperty("name", name);
            t.addProperty("count", s.size());
            t.addProperty("isUnsatisfied", s.stream().mapToInt(Integer::intValue).average().orElse(5) < 3);
            list.add(t);
        });
        return list;
    }

    public synchronized JsonArray ratings(String shopId, Map<String, String> q) {
        String tag = q.getOrDefault("tag_name", "");
        boolean content = "true".equals(q.get("has_content"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(shop(shopId), "ratings")) {
            JsonObject r = e.getAsJsonObject();
            if (content && String.valueOf(str(r, "rating_text")).isEmpty()) continue;
            if (!tag.isEmpty() && !arr(r, "tags").contains(new com.google.gson.JsonPrimitive(tag))) continue;
            JsonObject v = r.deepCopy();
            for (String k : new String[]{"item_ratings", "highlights", "tags"}) if (!v.has(k)) v.add(k, new JsonArray());
            all.add(v);
        }
        Map<String, String> p = new HashMap<>(q);
        p.put("offset", String.valueOf((int) dbl(q.getOrDefault("offset", "0")) / Math.max((int) dbl(q.getOrDefault("limit", "10")), 1)));
        return list(all, p);
    }

    public synchronized JsonArray businessCategories() {
        return toArray(seedList("categories"));
    }

    // ------------------------------------------------------------------ merchant: shop, categories, foods

    /** The shop of a merchant account (or a seeded shop whose owner phone is that account's), or null. */
    public synchronized JsonObject shopOfUser(String userId) {
        JsonObject user = users.get(userId);
        for (JsonObject s : shops.values()) {
            if (userId.equals(str(s, "user_id")) || user != null && "merchant".equals(str(user, "side"))
                    && str(user, "mobile").equals(str(s, "ownerMobile"))) {
                JsonObject v = shopView(s, 0, 0);
                v.addProperty("id", str(s, "id"));
                return v;
            }
        }
        return null;
    }

    public synchronized String addShop(JsonObject body) {
        String userId = need(body, "user_id", "用户id");
        JsonObject user = user(userId);
        if (!"merchant".equals(str(user, "side"))) throw refuse("不是商家账号");
        need(body, "name", "店铺名称");
        need(body, "phone", "联系电话");
        need(body, "address", "店铺地址");
        JsonObject old = shopOfUser(userId);
        String id = old != null ? str(old, "id") : newId();
        JsonObject s = old != null ? shops.get(id) : new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!"activitiesJson".equals(e.getKey()) && !"location".equals(e.getKey())) s.add(e.getKey(), e.getValue());
        }
        s.addProperty("id", Long.parseLong(id));
        s.addProperty("user_id", userId);
        s.addProperty("status", 1);
        s.addProperty("isIs_new", old == null);
        s.addProperty("isIs_premium", body.has("is_premium") && body.get("is_premium").getAsBoolean());
        s.addProperty("latitude", dbl(str(body, "latitude")));
        s.addProperty("longitude", dbl(str(body, "longitude")));
        s.addProperty("float_delivery_fee", dbl(str(body, "float_delivery_fee")));
        s.addProperty("float_minimum_order_amount", dbl(str(body, "float_minimum_order_amount")));
        if (!s.has("image_path")) s.addProperty("image_path", str(body, "shop_door_image"));
        JsonObject license = new JsonObject();
        license.addProperty("business_license_image", str(body, "business_license_image"));
        license.addProperty("catering_service_license_image", str(body, "catering_service_license_image"));
        s.add("license", license);
        s.add("activities", body.has("activitiesJson") ? body.get("activitiesJson") : new JsonArray());
        for (String k : new String[]{"supports", "opening_hours", "ratings"}) if (!s.has(k)) s.add(k, new JsonArray());
        if (!s.has("order_lead_time")) s.addProperty("order_lead_time", "30分钟");
        shops.put(id, s);
        return id;
    }

    public synchronized JsonArray shopCategories(String shopId) {
        shop(shopId);
        return toArray(menus.values().stream().filter(m -> shopId.equals(str(m, "restaurant_id"))).collect(Collectors.toList()));
    }

    public synchronized String addShopCategory(JsonObject body) {
        String shopId = need(body, "restaurant_id", "店铺id");
        shop(shopId);
        String name = need(body, "name", "分类名称");
        if (menus.values().stream().anyMatch(m -> shopId.equals(str(m, "restaurant_id")) && name.equals(str(m, "name"))))
            throw refuse("分类已存在");
        String id = newId();
        JsonObject c = new JsonObject();
        c.addProperty("id", Long.parseLong(id));
        c.addProperty("name", name);
        c.addProperty("description", String.valueOf(str(body, "description") == null ? "" : str(body, "description")));
        c.addProperty("restaurant_id", Long.parseLong(shopId));
        c.addProperty("type", 1);
        c.addProperty("icon_url", "");
        c.addProperty("isIs_selected", false);
        menus.put(id, c);
        return id;
    }

    void putFood(JsonObject food, long shopId, long categoryId) {
        String id = str(food, "item_id");
        food.addProperty("restaurant_id", shopId);
        food.addProperty("category_id", categoryId);
        int stock = 0;
        for (JsonElement e : arr(food, "specfoods")) {
            JsonObject spec = e.getAsJsonObject();
            if (!spec.has("sku_id")) spec.addProperty("sku_id", Long.parseLong(newId()));
            spec.addProperty("item_id", Long.parseLong(id));
            spec.addProperty("food_id", Long.parseLong(id));
            spec.addProperty("restaurant_id", shopId);
            if (!spec.has("name")) spec.addProperty("name", str(food, "name"));
            if (!spec.has("original_price")) spec.addProperty("original_price", spec.get("price").getAsInt());
            if (!spec.has("packing_fee")) spec.addProperty("packing_fee", 0);
            spec.addProperty("isSold_out", spec.get("stock").getAsInt() <= 0);
            spec.addProperty("sold_out", spec.get("stock").getAsInt() <= 0);
            spec.addProperty("checkout_mode", 1);
            stock += spec.get("stock").getAsInt();
        }
        food.addProperty("stock", stock);
        for (String k : new String[]{"month_sales", "rating_count", "satisfy_count", "satisfy_rate", "is_featured", "cart_nun"})
            if (!food.has(k)) food.addProperty(k, 0);
        for (String k : new String[]{"description", "image_path", "pinyin_name", "tips"})
            if (!food.has(k)) food.addProperty(k, "");
        if (!food.has("rating")) food.addProperty("rating", 0);
        if (!food.has("attributes")) food.add("attributes", new JsonArray());
        food.addProperty("server_utc", now());
        food.addProperty("isIs_essential", false);
        foods.put(id, food);
    }

    public synchronized JsonObject shopFoods(Map<String, String> q) {
        String shopId = q.getOrDefault("restaurant_id", "");
        shop(shopId);
        return page(foods.values().stream().filter(f -> shopId.equals(str(f, "restaurant_id"))).collect(Collectors.toList()), q);
    }

    /** Adds a food (POST shopping/food) or, when the body names an existing one, replaces it (shopping/v2/food). */
    public synchronized String saveFood(JsonObject body, boolean update) {
        String shopId = need(body, "idShop", "店铺id");
        shop(shopId);
        String categoryId = need(body, "category_id", "分类");
        JsonObject category = found(menus.get(categoryId), "分类");
        if (!shopId.equals(str(category, "restaurant_id"))) throw refuse("分类不属于该店铺");
        String id = update ? need(body, "id", "商品id") : newId();
        JsonObject old = update ? found(foods.get(id), "商品") : null;
        if (old != null && !shopId.equals(str(old, "restaurant_id"))) throw refuse("商品不属于该店铺");
        JsonArray specs = arr(body, "specsJson");
        if (specs.size() == 0) throw refuse("规格不能为空");
        int stock = num(body, "stock", 0);
        JsonObject food = new JsonObject();
        food.addProperty("item_id", Long.parseLong(id));
        food.addProperty("name", need(body, "name", "商品名称"));
        food.addProperty("description", str(body, "descript") == null ? "" : str(body, "descript"));
        food.addProperty("image_path", str(body, "image_path") == null ? "" : str(body, "image_path"));
        JsonArray attributes = new JsonArray(), specfoods = new JsonArray(), values = new JsonArray();
        for (JsonElement a : arr(body, "attributesJson")) {
            JsonObject attr = new JsonObject();
            attr.addProperty("icon_name", a.getAsString());
            attr.addProperty("icon_color", "f07373");
            attributes.add(attr);
        }
        for (JsonElement e : specs) {
            JsonObject in = e.getAsJsonObject(), spec = new JsonObject();
            String name = str(in, "specs") == null ? "默认" : str(in, "specs");
            spec.addProperty("specs_name", name);
            spec.addProperty("price", num(in, "price", 0));
            spec.addProperty("packing_fee", num(in, "packing_fee", 0));
            spec.addProperty("stock", stock);
            if (spec.get("price").getAsInt() <= 0) throw refuse("价格不正确");
            values.add(name);
            specfoods.add(spec);
        }
        JsonObject specification = new JsonObject();
        specification.addProperty("name", "规格");
        specification.add("values", values);
        JsonArray specifications = new JsonArray();
        specifications.add(specification);
        food.add("attributes", attributes);
        food.add("specfoods", specfoods);
        food.add("specifications", specifications);
        if (old != null) food.addProperty("month_sales", old.get("month_sales").getAsInt());
        putFood(food, Long.parseLong(shopId), Long.parseLong(categoryId));
        return id;
    }

    public synchronized void deleteFood(String id) {
        found(foods.remove(id), "商品");
    }

    // ------------------------------------------------------------------ cart and orders

    /** Checks a cart against the shop's menu and stock, pricing it from the menu, and keeps it for the order. */
    public synchronized JsonObject checkout(JsonObject body) {
        String shopId = need(body, "restaurant_id", "店铺");
        JsonObject shop = shop(shopId);
        JsonArray group = new JsonArray();
        int total = 0, count = 0;
        for (JsonElement g : arr(body, "entities")) {
            for (JsonElement e : g.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject food = found(foods.get(str(in, "id")), "商品");
                if (!shopId.equals(str(food, "restaurant_id"))) throw refuse(str(food, "name") + " 不是该店的商品");
                JsonObject spec = null;
                for (JsonElement s : arr(food, "specfoods"))
                    if (str(s.getAsJsonObject(), "sku_id").equals(str(in, "sku_id"))) spec = s.getAsJsonObject();
                if (spec == null) throw refuse(str(food, "name") + " 的规格不存在");
                int quantity = num(in, "quantity", 0);
                if (quantity <= 0) throw refuse("数量不正确");
                if (spec.get("stock").getAsInt() < quantity) throw refuse(str(food, "name") + " 库存不足");
                JsonObject item = new JsonObject();
                item.addProperty("id", str(food, "item_id"));
                item.addProperty("sku_id", spec.get("sku_id").getAsLong());
                item.addProperty("name", str(food, "name"));
                item.addProperty("specs", str(spec, "specs_name"));
                item.addProperty("price", spec.get("price").getAsInt());
                item.addProperty("packing_fee", spec.get("packing_fee").getAsInt());
                item.addProperty("quantity", quantity);
                item.addProperty("image_path", str(food, "image_path"));
                total += (spec.get("price").getAsInt() + spec.get("packing_fee").getAsInt()) * quantity;
                count += quantity;
                group.add(item);
            }
        }
        if (count == 0) throw refuse("购物车是空的");
        if (total < shop.get("float_minimum_order_amount").getAsDouble() * 100)
            throw refuse("未达到起送价 ¥" + str(shop, "float_minimum_order_amount"));
        String id = newId();
        JsonObject cart = new JsonObject(), check = new JsonObject(), info = shopView(shop, 0, 0);
        JsonArray groups = new JsonArray();
        groups.add(group);
        int deliver = (int) Math.round(shop.get("float_delivery_fee").getAsDouble() * 100);
        cart.addProperty("id", id);
        cart.addProperty("restaurant_id", shopId);
        cart.add("restaurant_info", info);
        cart.add("groups", groups);
        cart.addProperty("deliver_amount", deliver);
        cart.addProperty("original_total", String.valueOf(total + deliver));
        cart.addProperty("total", String.valueOf(total + deliver));
        cart.addProperty("restaurant_minimum_order_amount", str(shop, "float_minimum_order_amount"));
        cart.addProperty("phone", str(shop, "phone"));
        cart.add("extra", new JsonArray());
        check.addProperty("id", id);
        check.addProperty("sig", Long.toHexString(random.nextLong()));
        check.addProperty("delivery_reach_time", str(shop, "order_lead_time"));
        check.add("cart", cart);
        check.add("payments", GSON.toJsonTree(List.of(Map.of("id", "1", "name", "微信支付", "select_state", 1),
                Map.of("id", "2", "name", "支付宝", "select_state", 0))));
        carts.put(id, check);
        return check;
    }

    /** Creates an unpaid order from a checked cart, for an address of the user. */
    public synchronized String createOrder(String userId, String cartId, JsonObject body) {
        user(userId);
        JsonObject check = found(carts.get(cartId), "购物车"), cart = check.getAsJsonObject("cart");
        JsonObject address = found(addresses.get(need(body, "address_id", "地址")), "地址");
        if (!userId.equals(str(address, "user_id"))) throw refuse("地址不属于该用户");
        JsonObject shop = shop(str(cart, "restaurant_id"));
        JsonArray group = cart.getAsJsonArray("groups").get(0).getAsJsonArray();
        for (JsonElement e : group) {
            JsonObject item = e.getAsJsonObject(), food = found(foods.get(str(item, "id")), "商品");
            for (JsonElement s : arr(food, "specfoods")) {
                JsonObject spec = s.getAsJsonObject();
                if (!str(spec, "sku_id").equals(str(item, "sku_id"))) continue;
                int left = spec.get("stock").getAsInt() - item.get("quantity").getAsInt();
                if (left < 0) throw refuse(str(food, "name") + " 库存不足");
            }
        }
        int quantity = 0;
        for (JsonElement e : group) {
            JsonObject item = e.getAsJsonObject(), food = foods.get(str(item, "id"));
            for (JsonElement s : arr(food, "specfoods")) {
                JsonObject spec = s.getAsJsonObject();
                if (!str(spec, "sku_id").equals(str(item, "sku_id"))) continue;
                spec.addProperty("stock", spec.get("stock").getAsInt() - item.get("quantity").getAsInt());
                spec.addProperty("isSold_out", spec.get("stock").getAsInt() <= 0);
                spec.addProperty("sold_out", spec.get("stock").getAsInt() <= 0);
            }
            food.addProperty("stock", food.get("stock").getAsInt() - item.get("quantity").getAsInt());
            food.addProperty("month_sales", food.get("month_sales").getAsInt() + item.get("quantity").getAsInt());
            quantity += item.get("quantity").getAsInt();
        }
        carts.remove(cartId);
        String id = newId();
        JsonObject o = new JsonObject(), basket = new JsonObject(), deliver = new JsonObject(), packing = new JsonObject();
        JsonArray groups = new JsonArray();
        groups.add(group);
        deliver.addProperty("name", "配送费");
        deliver.addProperty("price", cart.get("deliver_amount").getAsInt());
        deliver.addProperty("quantity", 1);
        int packingFee = 0;
        for (JsonElement e : group) packingFee += e.getAsJsonObject().get("packing_fee").getAsInt() * e.getAsJsonObject().get("quantity").getAsInt();
        packing.addProperty("price", packingFee);
        basket.add("group", groups);
        basket.add("deliver_fee", deliver);
        basket.add("packing_fee", packing);
        for (String k : new String[]{"extra", "pindan_map", "abandoned_extra"}) basket.add(k, new JsonArray());
        o.addProperty("id", id);
        o.addProperty("_id", id);
        o.addProperty("unique_id", id);
        o.addProperty("user_id", userId);
        o.addProperty("restaurant_id", str(shop, "id"));
        o.addProperty("restaurant_name", str(shop, "name"));
        o.addProperty("restaurant_image_url", str(shop, "image_path"));
        o.add("location", lngLat(new double[]{shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble()}));
        o.addProperty("address_id", str(address, "id"));
        o.addProperty("address", str(address, "address") + " " + String.valueOf(str(address, "address_detail") == null ? "" : str(address, "address_detail")));
        o.addProperty("addressLocation", str(address, "st_geohash"));
        o.addProperty("description", str(body, "description"));
        o.add("basket", basket);
        o.addProperty("total_amount", Integer.parseInt(str(cart, "total")));
        o.addProperty("total_quantity", quantity);
        o.addProperty("formatted_create_at", now());
        o.addProperty("order_time", now());
        o.addProperty("status_code", 0);
        orders.put(id, withStatus(o, 0));
        return id;
    }

    static final Map<Integer, String> STATUS = Map.ofEntries(Map.entry(0, "待支付"), Map.entry(10, "已支付"),
            Map.entry(11, "商家接单"), Map.entry(21, "骑手接单"), Map.entry(22, "骑手已到店"), Map.entry(23, "骑手已取货"),
            Map.entry(24, "骑手已送达"), Map.entry(30, "取消中"), Map.entry(31, "取消成功"), Map.entry(32, "取消失败"),
            Map.entry(33, "已退款"), Map.entry(40, "已完成"));

    static JsonObject withStatus(JsonObject o, int status) {
        JsonObject bar = new JsonObject();
        bar.addProperty("title", STATUS.get(status));
        bar.addProperty("sub_title", "");
        bar.addProperty("color", "f60");
        bar.addProperty("image_type", "");
        o.addProperty(o.has("status_code") ? "status_code" : "orderStatus", status);
        if (o.has("status_code")) o.add("status_bar", bar);
        o.addProperty("update_time", now());
        return o;
    }

    JsonObject order(String id) {
        return found(orders.get(id), "订单");
    }

    /** An order as the sides read it, with its rider. */
    JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        String rider = str(o, "rider_id");
        if (rider != null) v.add("riderVo", riderInfo(rider));
        return v;
    }

    /** A status filter as the sides send it: none is all; the rider's "2" is every cancelled one. */
    static Predicate<JsonObject> status(String key, String filter) {
        if (filter == null || filter.isEmpty() || "-1".equals(filter)) return o -> true;
        int want = (int) dbl(filter);
        return o -> want == 2 ? o.get(key).getAsInt() >= 31 && o.get(key).getAsInt() <= 33 : o.get(key).getAsInt() == want;
    }

    List<JsonObject> newest(Map<String, JsonObject> all, Predicate<JsonObject> p) {
        List<JsonObject> list = all.values().stream().filter(p).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    public synchronized JsonObject userOrders(String userId, Map<String, String> q) {
        user(userId);
        return page(newest(orders, status("status_code", q.get("status")).and(o -> userId.equals(str(o, "user_id"))))
                .stream().map(this::orderView).collect(Collectors.toList()), q);
    }

    public synchronized JsonObject orderDetail(String id) {
        return orderView(order(id));
    }

    public synchronized JsonObject shopOrders(Map<String, String> q) {
        String shopId = q.getOrDefault("shopId", "");
        shop(shopId);
        return page(newest(orders, status("status_code", q.get("status")).and(o -> shopId.equals(str(o, "restaurant_id"))))
                .stream().map(this::orderView).collect(Collectors.toList()), q);
    }

    /** Orders riders can see near a point: the waiting filter (0 or 11) is shop-accepted orders without a rider. */
    public synchronized JsonObject riderHallOrders(Map<String, String> q) {
        double lat = dbl(q.get("latitude")), lng = dbl(q.get("longitude"));
        String s = q.get("status");
        Predicate<JsonObject> p = "0".equals(s) || "11".equals(s)
                ? o -> o.get("status_code").getAsInt() == 11 && !o.has("rider_id") : status("status_code", s);
        List<JsonObject> list = orders.values().stream().filter(p).map(this::orderView).sorted(Comparator.comparingDouble(o ->
                distance(lat, lng, o.getAsJsonArray("location").get(1).getAsDouble(), o.getAsJsonArray("location").get(0).getAsDouble())))
                .collect(Collectors.toList());
        return page(list, q);
    }

    public synchronized JsonObject riderOrders(String riderId, Map<String, String> q) {
        return page(newest(orders, status("status_code", q.get("status")).and(o -> riderId.equals(str(o, "rider_id"))))
                .stream().map(this::orderView).collect(Collectors.toList()), q);
    }

    /** Status changes that the shop and the rider send (POST bos/v2/orders/status). */
    static final Map<Integer, List<Integer>> NEXT = Map.of(10, List.of(11, 40), 11, List.of(40), 21, List.of(22, 23),
            22, List.of(23), 23, List.of(24), 24, List.of(40));

    public synchronized void updateOrderStatus(JsonObject body) {
        JsonObject o = order(need(body, "id", "订单id"));
        int from = o.get("status_code").getAsInt(), to = num(body, "status_code", -1);
        if (!NEXT.getOrDefault(from, List.of()).contains(to))
            throw refuse("订单状态不能从 " + STATUS.get(from) + " 变为 " + STATUS.getOrDefault(to, String.valueOf(to)));
        withStatus(o, to);
        if (to == 24) o.addProperty("deliver_time", now());
    }

    public synchronized void takeOrder(String riderId, String orderId) {
        rider(riderId);
        JsonObject o = order(orderId);
        if (o.get("status_code").getAsInt() != 11 || o.has("rider_id")) throw refuse("订单已被抢或还不能接");
        o.addProperty("rider_id", riderId);
        withStatus(o, 21);
    }

    /** The user cancels: unpaid orders are cancelled at once, paid ones wait for the shop to refund. */
    public synchronized void cancelOrder(JsonObject body) {
        JsonObject o = order(need(body, "orderId", "订单id"));
        int s = o.get("status_code").getAsInt();
        if (s == 0) withStatus(o, 31);
        else if (s >= 10 && s <= 22) withStatus(o, 30);
        else throw refuse("订单当前不能取消");
    }

    /** The shop agrees to a cancel request: the order is refunded. */
    public synchronized void confirmCancelOrder(JsonObject body) {
        JsonObject o = order(need(body, "orderId", "订单id"));
        if (o.get("status_code").getAsInt() != 30) throw refuse("订单没有申请取消");
        withStatus(o, 33);
    }

    // ------------------------------------------------------------------ errands

    JsonObject errand(String id) {
        return found(errands.get(id), "跑腿订单");
    }

    public synchronized JsonObject createErrand(JsonObject body) {
        String userId = need(body, "user_id", "用户id");
        user(userId);
        int type = num(body, "type", 0);
        if (type < 1 || type > 3) throw refuse("跑腿类型不正确");
        need(body, "content", "内容");
        need(body, "receivingAddress", "收货地址");
        if (type != 2) need(body, "buyAddress", type == 1 ? "购买地址" : "取件地址");
        double fee = dbl(need(body, "totalFee", "跑腿费"));
        if (fee <= 0) throw refuse("跑腿费不正确");
        String id = newId();
        JsonObject e = body.deepCopy();
        e.addProperty("orderId", id);
        e.addProperty("_id", id);
        e.addProperty("type", type);
        e.addProperty("createTime", now());
        e.addProperty("orderStatus", 0);
        double[] at = latLng(str(body, "buyLocation") != null ? str(body, "buyLocation") : str(body, "receivingLocation"));
        if (at != null) e.add("location", lngLat(at));
        errands.put(id, e);
        return e;
    }

    JsonObject errandView(JsonObject e) {
        JsonObject v = e.deepCopy();
        if (e.has("rider_id")) v.add("riderInfo", riderInfo(str(e, "rider_id")));
        return v;
    }

    public synchronized JsonObject errandDetail(String id) {
        return errandView(errand(id));
    }

    public synchronized JsonObject userErrands(String userId, Map<String, String> q) {
        user(userId);
        return page(newest(errands, status("orderStatus", q.get("status")).and(e -> userId.equals(str(e, "user_id")))), q);
    }

    public synchronized JsonObject riderHallErrands(Map<String, String> q) {
        double lat = dbl(q.get("latitude")), lng = dbl(q.get("longitude"));
        String s = q.get("status");
        Predicate<JsonObject> p = status("orderStatus", s).and(e -> !"10".equals(s) || !e.has("rider_id"));
        return page(errands.values().stream().filter(p).sorted(Comparator.comparingDouble(e -> !e.has("location") ? 0 :
                distance(lat, lng, e.getAsJsonArray("location").get(1).getAsDouble(), e.getAsJsonArray("location").get(0).getAsDouble())))
                .collect(Collectors.toList()), q);
    }

    public synchronized JsonObject riderErrands(String riderId, Map<String, String> q) {
        return page(newest(errands, status("orderStatus", q.get("status")).and(e -> riderId.equals(str(e, "rider_id")))), q);
    }

    public synchronized void takeErrand(String riderId, String id) {
        rider(riderId);
        JsonObject e = errand(id);
        if (e.get("orderStatus").getAsInt() != 10 || e.has("rider_id")) throw refuse("订单已被抢或还未支付");
        e.addProperty("rider_id", riderId);
        withStatus(e, 21);
    }

    public synchronized void updateErrandStatus(JsonObject body) {
        JsonObject e = errand(need(body, "orderId", "订单id"));
        int from = e.get("orderStatus").getAsInt(), to = num(body, "orderStatus", -1);
        if (from < 21 || !NEXT.getOrDefault(from, List.of()).contains(to))
            throw refuse("订单状态不能从 " + STATUS.get(from) + " 变为 " + STATUS.getOrDefault(to, String.valueOf(to)));
        withStatus(e, to);
        if (to == 24) e.addProperty("deliver_time", now());
    }

    /** The user cancels an errand: unpaid at once, paid but not taken refunded, taken waits for the rider. */
    public synchronized void cancelErrand(JsonObject body) {
        JsonObject e = errand(need(body, "orderId", "订单id"));
        int s = e.get("orderStatus").getAsInt();
        if (s == 0) withStatus(e, 31);
        else if (s == 10) withStatus(e, 33);
        else if (s == 21 || s == 22) withStatus(e, 30);
        else throw refuse("订单当前不能取消");
    }

    public synchronized void confirmCancelErrand(JsonObject body) {
        JsonObject e = errand(need(body, "orderId", "订单id"));
        if (e.get("orderStatus").getAsInt() != 30) throw refuse("订单没有申请取消");
        withStatus(e, 33);
    }

    // ------------------------------------------------------------------ paying (never completes here)

    /** What the app needs to call WeChat (payType 1) or Alipay (2) for an unpaid order; the order stays unpaid. */
    public synchronized JsonElement pay(JsonObject body, boolean errand) {
        String id = need(body, "orderId", "订单id");
        JsonObject o = errand ? errand(id) : order(id);
        if (o.get(errand ? "orderStatus" : "status_code").getAsInt() != 0) throw refuse("订单不是待支付状态");
        int type = num(body, "payType", 0);
        String amount = errand ? str(o, "totalFee") : String.format("%.2f", o.get("total_amount").getAsInt() / 100.0);
        String prepay = "wx" + newId() + Long.toHexString(random.nextLong());
        JsonObject p = new JsonObject();
        p.addProperty("orderId", id);
        p.addProperty("errand", errand);
        p.addProperty("amount", amount);
        p.addProperty("payType", type);
        p.addProperty("paid", false);
        payments.put(prepay, p);
        if (type == 1) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", str(seed, "wechatAppId"));
            wx.addProperty("partnerId", str(seed, "wechatPartnerId"));
            wx.addProperty("prepayId", prepay);
            wx.addProperty("nonceStr", Long.toHexString(random.nextLong()));
            wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("sign", Integer.toHexString((prepay + amount).hashCode()));
            return wx;
        }
        if (type == 2) {
            return new com.google.gson.JsonPrimitive("app_id=" + str(seed, "alipayAppId") + "&method=alipay.trade.app.pay"
                    + "&out_trade_no=" + prepay + "&total_amount=" + amount + "&subject=" + (errand ? "跑腿" : "外卖") + id);
        }
        throw refuse("支付方式不正确");
    }

    /** Marks an unpaid order or errand paid (the pay services can't answer here; a test calls this). */
    public synchronized void markPaid(String id) {
        JsonObject o = orders.containsKey(id) ? orders.get(id) : errand(id);
        String key = o.has("status_code") ? "status_code" : "orderStatus";
        if (o.get(key).getAsInt() != 0) throw refuse("订单不是待支付状态");
        withStatus(o, 10);
        o.addProperty("payTime", now());
        payments.values().stream().filter(p -> id.equals(str(p, "orderId"))).forEach(p -> p.addProperty("paid", true));
    }

    // ------------------------------------------------------------------ riders

    JsonObject rider(String id) {
        JsonObject u = user(id);
        if (!"rider".equals(str(u, "side"))) throw refuse("不是骑手账号");
        return u;
    }

    JsonObject riderInfo(String riderId) {
        JsonObject a = riderAuth.containsKey(riderId) ? riderAuth.get(riderId).deepCopy() : new JsonObject();
        JsonObject u = users.get(riderId);
        a.addProperty("id", riderId);
        if (u != null) a.addProperty("mobile", str(u, "mobile"));
        if (!a.has("auth")) a.addProperty("auth", 1);
        return a;
    }

    public synchronized JsonObject auth(String riderId) {
        rider(riderId);
        return riderInfo(riderId);
    }

    /** Real-name data of a rider: complete submissions (name, ID number, three ID photos) are accepted (auth 0). */
    public synchronized JsonObject submitAuth(JsonObject body) {
        String id = need(body, "id", "骑手id");
        rider(id);
        JsonObject a = riderAuth.containsKey(id) ? riderAuth.get(id) : new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) if (!e.getValue().isJsonNull()) a.add(e.getKey(), e.getValue());
        need(a, "rider_name", "姓名");
        if (!need(a, "idcard", "身份证号").matches("\\d{17}[\\dXx]")) throw refuse("身份证号不正确");
        need(a, "idcard_front_url", "身份证正面照");
        need(a, "idcard_back_url", "身份证反面照");
        need(a, "idcard_holding_url", "手持身份证照");
        a.addProperty("auth", 0);
        if (!a.has("createTime")) a.addProperty("createTime", now());
        riderAuth.put(id, a);
        return riderInfo(id);
    }

    public synchronized void position(JsonObject body) {
        String id = need(body, "riderId", "骑手id");
        rider(id);
        if (latLng(need(body, "position", "位置")) == null) throw refuse("位置格式不正确");
        positions.put(id, str(body, "position"));
    }

    public synchronized String position(String riderId) {
        return found(positions.get(riderId), "骑手位置");
    }

    /** A rider's income by day: the delivery fee of each delivered order and the fee of each delivered errand. */
    public synchronized JsonArray riderStatistics(String riderId) {
        TreeMap<String, Integer> byDay = income(riderId);
        JsonArray list = new JsonArray();
        byDay.descendingMap().forEach((day, cents) -> {
            JsonObject s = new JsonObject();
            s.addProperty("date", day);
            s.addProperty("totalAmount", String.valueOf(cents / 100));
            list.add(s);
        });
        return list;
    }

    TreeMap<String, Integer> income(String riderId) {
        rider(riderId);
        TreeMap<String, Integer> byDay = new TreeMap<>();
        for (JsonObject o : orders.values())
            if (riderId.equals(str(o, "rider_id")) && (o.get("status_code").getAsInt() == 24 || o.get("status_code").getAsInt() == 40))
                byDay.merge(day(o), o.getAsJsonObject("basket").getAsJsonObject("deliver_fee").get("price").getAsInt(), Integer::sum);
        for (JsonObject e : errands.values())
            if (riderId.equals(str(e, "rider_id")) && (e.get("orderStatus").getAsInt() == 24 || e.get("orderStatus").getAsInt() == 40))
                byDay.merge(day(e), (int) Math.round(dbl(str(e, "totalFee")) * 100), Integer::sum);
        return byDay;
    }

    static String day(JsonObject o) {
        String t = str(o, "deliver_time") != null ? str(o, "deliver_time") : str(o, "update_time");
        return t.substring(0, 10);
    }

    /** A cash-out request to Alipay: kept as pending (no transfer happens here), within the rider's balance. */
    public synchronized String withdraw(JsonObject body) {
        String id = need(body, "userId", "骑手id");
        need(body, "aliName", "姓名");
        need(body, "aliAccount", "支付宝账号");
        int cents = (int) Math.round(dbl(need(body, "withdrawalPrice", "金额")) * 100);
        int balance = income(id).values().stream().mapToInt(Integer::intValue).sum() - withdrawals.stream()
                .filter(w -> id.equals(str(w, "userId"))).mapToInt(w -> w.get("cents").getAsInt()).sum();
        if (cents <= 0 || cents > balance) throw refuse("提现金额超过可提现余额");
        JsonObject w = body.deepCopy();
        w.addProperty("cents", cents);
        w.addProperty("status", "pending");
        w.addProperty("createTime", now());
        withdrawals.add(w);
        return "pending";
    }

    // ------------------------------------------------------------------ merchant statistics

    /** A shop's paid orders by day: count and amount in yuan (refunded and unpaid ones left out). */
    public synchronized JsonArray shopStatistics(String shopId) {
        shop(shopId);
        TreeMap<String, int[]> byDay = new TreeMap<>();
        for (JsonObject o : orders.values()) {
            int s = o.get("status_code").getAsInt();
            if (!shopId.equals(str(o, "restaurant_id")) || s < 10 || s >= 30 && s <= 33) continue;
            int[] d = byDay.computeIfAbsent(str(o, "order_time").substring(0, 10), k -> new int[2]);
            d[0]++;
            d[1] += o.get("total_amount").getAsInt();
        }
        JsonArray list = new JsonArray();
        byDay.descendingMap().forEach((day, d) -> {
            JsonObject s = new JsonObject();
            s.addProperty("date", day);
            s.addProperty("orderCount", String.valueOf(d[0]));
            s.addProperty("totalAmount", String.valueOf(d[1] / 100));
            list.add(s);
        });
        return list;
    }

    // ------------------------------------------------------------------ second-hand market

    public synchronized JsonObject goods(Map<String, String> q, String userId) {
        String category = q.getOrDefault("category", "");
        return page(newest(goods, g -> (category.isEmpty() || category.equals(str(g, "category")))
                && (userId == null || userId.equals(str(g, "user_id")))), q);
    }

    public synchronized String publishGood(JsonObject body) {
        JsonObject user = user(need(body, "user_id", "用户id"));
        need(body, "content", "描述");
        need(body, "category", "分类");
        if (dbl(need(body, "price", "价格")) < 0) throw refuse("价格不正确");
        if (seedList("marketCategories").stream().noneMatch(c -> str(c, "id").equals(str(body, "category"))))
            throw new Refusal(404, "分类不存在");
        String id = newId();
        JsonObject g = body.deepCopy();
        g.addProperty("id", id);
        g.addProperty("createTime", now());
        if (str(g, "user_name") == null) g.addProperty("user_name", str(user, "username"));
        goods.put(id, g);
        return id;
    }

    public synchronized void deleteGood(String id) {
        found(goods.remove(id), "商品");
    }

    // ------------------------------------------------------------------ courses

    public synchronized JsonArray courses(Map<String, String> q) {
        String category = q.getOrDefault("categoryID", ""), lecturer = q.getOrDefault("lecturerID", ""), title = q.getOrDefault("title", "");
        Map<String, JsonObject> lecturers = seedList("lecturers").stream().collect(Collectors.toMap(l -> str(l, "id"), l -> l));
        List<JsonObject> all = seedList("courses").stream()
                .filter(c -> category.isEmpty() || category.equals(str(c, "categoryID")))
                .filter(c -> lecturer.isEmpty() || lecturer.equals(str(c, "lecturerID")))
                .filter(c -> title.isEmpty() || str(c, "title").contains(title))
                .map(c -> {
                    JsonObject v = c.deepCopy();
                    v.add("lecturer", lecturers.get(str(c, "lecturerID")));
                    JsonArray catalog = new JsonArray();
                    for (JsonElement e : arr(c, "catalog")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", str(e.getAsJsonObject(), "id"));
                        item.addProperty("title", str(e.getAsJsonObject(), "title"));
                        catalog.add(item);
                    }
                    v.add("catalog", catalog);
                    return v;
                }).collect(Collectors.toList());
        return list(all, q);
    }

    public synchronized JsonObject video(String id) {
        for (JsonObject c : seedList("courses"))
            for (JsonElement e : arr(c, "catalog"))
                if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Refusal(404, "视频不存在");
    }

    // ------------------------------------------------------------------ STS and objects

    public synchronized JsonObject stsToken(String sign) {
        if (sign == null || !sign.equals(str(seed, "stsSign"))) throw new Refusal(403, "stsSign 不正确");
        JsonObject t = new JsonObject();
        String key = "STS." + Long.toHexString(random.nextLong());
        t.addProperty("accessKeyId", key);
        t.addProperty("accessKeySecret", Long.toHexString(random.nextLong()));
        t.addProperty("securityToken", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        t.addProperty("expiration", LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z");
        t.addProperty("statusCode", 200);
        stsTokens.put(key, t);
        return t;
    }

    /** Stores an object put with a token this stand-in issued (the OSS "Authorization: OSS keyId:sign" header). */
    public synchronized void putObject(String path, String authorization, String token, byte[] bytes) {
        String key = authorization == null ? "" : authorization.replaceFirst("^OSS\\s+", "").split(":")[0];
        JsonObject t = stsTokens.get(key);
        if (t == null || !str(t, "securityToken").equals(token)) throw new Refusal(403, "InvalidAccessKeyId");
        objects.put(path, bytes);
    }

    /** An uploaded object, or null. */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    /** Stored objects by "bucket/key" (for tests). */
    public synchronized Map<String, byte[]> objects() {
        return new LinkedHashMap<>(objects);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized JsonObject orderOrErrand(String id) {
        return orders.containsKey(id) ? orders.get(id).deepCopy() : errand(id).deepCopy();
    }
}
