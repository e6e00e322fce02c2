/*
 * Holds the state of one cart entry: restaurant, item, SKU and food identifiers, a quantity-like
 * count, display text and two integer amounts. Both constructors and all setters store values as
 * given, with no checks, so the class does no validation or derived math of its own. toString
 * gives a one-line dump of every field.
 */
package com.calnovex.paotuan.bean;

public class CartBean {
    /**
     * Boxed Long rather than long, so this is the only numeric field that can be null; the no-arg
     * constructor leaves it null.
     */
    private Long id;
    private int restaurant_id;
    private String restaurant_name;
    private int item_id;
    private String name;
    /**
     * Stored exactly as passed to the constructor or setter, so zero or negative counts are kept
     * unchanged.
     */
    private int cart_nun;
    private String image_path;
    private int sku_id;
    private int food_id;
    /**
     * Plain int with no unit conversion here; any total built from price, packing_fee and cart_nun
     * is computed outside this class.
     */
    private int price;/*原价*/
    private int packing_fee;/*包装费*/
    private String specsName;
    private String activitiesInfo;

    /**
     * Arguments map to fields strictly by position, and most neighbours share a type: swapping
     * item_id, sku_id and food_id, or price and packing_fee, still compiles but stores the wrong
     * values.
     */
    public CartBean(Long id, int restaurant_id, String restaurant_name, int item_id, String name, int cart_nun, String image_path, int sku_id, int food_id, int price, int packing_fee, String specsName, String activitiesInfo) {
        this.id = id;
        this.restaurant_id = restaurant_id;
        this.restaurant_name = restaurant_name;
        this.item_id = item_id;
        this.name = name;
        this.cart_nun = cart_nun;
        this.image_path = image_path;
        this.sku_id = sku_id;
        this.food_id = food_id;
        this.price = price;
        this.packing_fee = packing_fee;
        this.specsName = specsName;
        this.activitiesInfo = activitiesInfo;
    }

    /**
     * Leaves id and every String null and every int 0 until setters fill them.
     */
    public CartBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCart_nun() {
        return cart_nun;
    }

    public void setCart_nun(int cart_nun) {
        this.cart_nun = cart_nun;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getFood_id() {
        return food_id;
    }

    public void setFood_id(int food_id) {
        this.food_id = food_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPacking_fee() {
        return packing_fee;
    }

    public void setPacking_fee(int packing_fee) {
        this.packing_fee = packing_fee;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public String getActivitiesInfo() {
        return activitiesInfo;
    }

    public void setActivitiesInfo(String activitiesInfo) {
        this.activitiesInfo = activitiesInfo;
    }

    @Override
    public String toString() {
        // Null Strings print as the text null inside the quotes, for example name='null', so a
        // missing name and the literal word look the same.
        return "CartBean{" +
                "id=" + id +
                ", restaurant_id=" + restaurant_id +
                ", restaurant_name='" + restaurant_name + '\'' +
                ", item_id=" + item_id +
                ", name='" + name + '\'' +
                ", cart_nun=" + cart_nun +
                ", image_path='" + image_path + '\'' +
                ", sku_id=" + sku_id +
                ", food_id=" + food_id +
                ", price=" + price +
                ", packing_fee=" + packing_fee +
                ", specsName='" + specsName + '\'' +
                ", activitiesInfo='" + activitiesInfo + '\'' +
                '}';
    }
}
