/*
 * An immutable row: the constructor sets all six fields once and only getters follow.
 */
package com.calnovex.paotuan.bean;

/**
 * One row of a shop's menu list: a category title, or one food under the category named titleName.
 */
public class BusinessGoodRightResponse {
    private String name;
    private String titleName;
    private String tag;
    private boolean isTitle;
    private ShopMenuBean.FoodsBean currentFood;
    private String image_path;

    /**
     * Arguments are taken in field order; name, titleName and tag are all Strings, as is
     * image_path, so swapping two compiles without error.
     */
    public BusinessGoodRightResponse(String name, String titleName, String tag, boolean isTitle,
                                     ShopMenuBean.FoodsBean currentFood, String image_path) {
        this.name = name;
        this.titleName = titleName;
        this.tag = tag;
        this.isTitle = isTitle;
        this.currentFood = currentFood;
        this.image_path = image_path;
    }

    public String getName() {
        return name;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Returns the same object passed to the constructor, not a copy, so changes made to it show in
     * this row too.
     */
    public ShopMenuBean.FoodsBean getCurrentFood() {
        return currentFood;
    }

    public String getImage_path() {
        return image_path;
    }
}
