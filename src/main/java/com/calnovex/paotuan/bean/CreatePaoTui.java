/*
 * A mutable bean of fourteen String fields, each with a plain getter and setter and no checks.
 * Every field starts null, and any value, including amounts and locations, is kept as text exactly
 * as set.
 */
package com.calnovex.paotuan.bean;

/**
 * 创建跑腿订单的请求体
 */
public class CreatePaoTui {
    private String content;
    /**
     * images is one String, so any list of images has to be encoded into it by the caller.
     */
    private String images;
    private String note;
    /**
     * The buy fields and the receiving fields form two parallel groups of address, location,
     * mobile and name.
     */
    private String buyAddress;
    private String buyLocation;
    private String buyMobile;
    private String buyName;
    private String receivingAddress;
    private String receivingLocation;
    private String receivingMobile;
    private String receivingName;
    /**
     * totalFee is a String, so the caller formats the amount; nothing here parses or rounds it.
     */
    private String totalFee;
    /**
     * user_id keeps the underscore form in both the field and its accessors getUser_id and
     * setUser_id.
     */
    private String user_id;
    /**
     * type is free text; no set of allowed values is enforced here.
     */
    private String type;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImages() { return images; }
    public void setImages(String images) { this.images = images; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getBuyAddress() { return buyAddress; }
    public void setBuyAddress(String buyAddress) { this.buyAddress = buyAddress; }
    public String getBuyLocation() { return buyLocation; }
    public void setBuyLocation(String buyLocation) { this.buyLocation = buyLocation; }
    public String getBuyMobile() { return buyMobile; }
    public void setBuyMobile(String buyMobile) { this.buyMobile = buyMobile; }
    public String getBuyName() { return buyName; }
    public void setBuyName(String buyName) { this.buyName = buyName; }
    public String getReceivingAddress() { return receivingAddress; }
    public void setReceivingAddress(String receivingAddress) { this.receivingAddress = receivingAddress; }
    public String getReceivingLocation() { return receivingLocation; }
    public void setReceivingLocation(String receivingLocation) { this.receivingLocation = receivingLocation; }
    public String getReceivingMobile() { return receivingMobile; }
    public void setReceivingMobile(String receivingMobile) { this.receivingMobile = receivingMobile; }
    public String getReceivingName() { return receivingName; }
    public void setReceivingName(String receivingName) { this.receivingName = receivingName; }
    public String getTotalFee() { return totalFee; }
    public void setTotalFee(String totalFee) { this.totalFee = totalFee; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
