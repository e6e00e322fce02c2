/*
 * A mutable record of twenty-two fields with a full constructor, an empty one, and a getter and
 * setter for each. The full constructor copies its arguments into the fields in declaration order;
 * the empty one leaves references null, numbers 0 and booleans false, to be filled through
 * setters.
 */
package com.calnovex.paotuan.bean;

public class FootPrintBean {
    /**
     * id is a boxed Long, so it can be null, while restaurantId is a primitive int that reads 0
     * when unset.
     */
    private Long id;
    private int restaurantId;
    private String name;
    private String address;
    private String category;
    private double latitude;
    private double longitude;
    private String phone;
    /**
     * status is a bare int; no set of allowed values is checked here.
     */
    private int status;
    /**
     * recent_order_num and rating_count are ints with no bound checks; negatives are stored as
     * given.
     */
    private int recent_order_num;
    private int rating_count;
    /**
     * rating is a float, which holds about seven significant digits.
     */
    private float rating;
    private String promotion_info;
    private boolean isIs_new;
    private boolean isIs_premium;
    /**
     * image_path and shop_door_image are plain Strings; nothing here checks that they hold a path
     * or address.
     */
    private String image_path;
    private String shop_door_image;
    /**
     * The two fee fields are floats, so a value such as 0.1 is stored only approximately, and sums
     * of many of them can drift in the last digits.
     */
    private float float_minimum_order_amount;
    private float float_delivery_fee;
    /**
     * distance and order_lead_time are Strings, kept as text with no unit or parsing here.
     */
    private String distance;
    private String order_lead_time;
    private String description;

    /**
     * Parameters follow field order one for one; several neighbours share a type, such as name,
     * address and category (all String) or latitude and longitude (both double), so a swapped pair
     * compiles and is stored as given.
     */
    public FootPrintBean(Long id, int restaurantId, String name, String address, String category, double latitude, double longitude, String phone, int status, int recent_order_num, int rating_count, float rating, String promotion_info, boolean isIs_new, boolean isIs_premium, String image_path, String shop_door_image, float float_minimum_order_amount, float float_delivery_fee, String distance, String order_lead_time, String description) {
        this.id = id;
        this.restaurantId = restaurantId;
        this.name = name;
        this.address = address;
        this.category = category;
        this.latitude = latitude;
        this.longitude = longitude;
        this.phone = phone;
        this.status = status;
        this.recent_order_num = recent_order_num;
        this.rating_count = rating_count;
        this.rating = rating;
        this.promotion_info = promotion_info;
        this.isIs_new = isIs_new;
        this.isIs_premium = isIs_premium;
        this.image_path = image_path;
        this.shop_door_image = shop_door_image;
        this.float_minimum_order_amount = float_minimum_order_amount;
        this.float_delivery_fee = float_delivery_fee;
        this.distance = distance;
        this.order_lead_time = order_lead_time;
        this.description = description;
    }

    /**
     * Leaves every field at its default so values can be set one by one through the setters.
     */
    public FootPrintBean() {
    }

    /**
     * Returns the boxed id; unboxing it into a long throws NullPointerException when it is null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * No range check: any double is stored, even one outside -90 to 90.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRecent_order_num() {
        return recent_order_num;
    }

    public void setRecent_order_num(int recent_order_num) {
        this.recent_order_num = recent_order_num;
    }

    public int getRating_count() {
        return rating_count;
    }

    public void setRating_count(int rating_count) {
        this.rating_count = rating_count;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getPromotion_info() {
        return promotion_info;
    }

    public void setPromotion_info(String promotion_info) {
        this.promotion_info = promotion_info;
    }

    /**
     * The boolean getter uses get and the field name, so it reads getIsIs_new rather than
     * isIsIs_new; getIsIs_premium follows the same pattern.
     */
    public boolean getIsIs_new() {
        return isIs_new;
    }

    public void setIsIs_new(boolean isIs_new) {
        this.isIs_new = isIs_new;
    }

    public boolean getIsIs_premium() {
        return isIs_premium;
    }

    public void setIsIs_premium(boolean isIs_premium) {
        this.isIs_premium = isIs_premium;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getShop_door_image() {
        return shop_door_image;
    }

    public void setShop_door_image(String shop_door_image) {
        this.shop_door_image = shop_door_image;
    }

    /**
     * Returns the float as stored; widening it to double for arithmetic keeps its rounding error,
     * e.g. 0.1f becomes about 0.10000000149.
     */
    public float getFloat_minimum_order_amount() {
        return float_minimum_order_amount;
    }

    public void setFloat_minimum_order_amount(float float_minimum_order_amount) {
        this.float_minimum_order_amount = float_minimum_order_amount;
    }

    public float getFloat_delivery_fee() {
        return float_delivery_fee;
    }

    public void setFloat_delivery_fee(float float_delivery_fee) {
        this.float_delivery_fee = float_delivery_fee;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOrder_lead_time() {
        return order_lead_time;
    }

    public void setOrder_lead_time(String order_lead_time) {
        this.order_lead_time = order_lead_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
