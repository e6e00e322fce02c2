package com.calnovex.paotuan.bean;

/**
 * 修改用户信息的请求体: 没有设置的字段不提交
 */
public class UpdateUser {
    private long user_id;
    private String avatar;
    private String nickName;
    private String introduction;

    public long getUser_id() { return user_id; }
    public void setUser_id(long user_id) { this.user_id = user_id; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
}
