/*
 * Stores the same userId, username and portraitUri trio as ImVo, plus a boxed Long id that may
 * stay null. The four-argument constructor sets every field at once, while the empty one leaves
 * all four null for the setters to fill one by one.
 */
package com.calnovex.paotuan.bean;

public class UserContacts {
    private Long id;
    private String userId;
    private String username;
    private String portraitUri;

    public UserContacts(Long id, String userId, String username, String portraitUri) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.portraitUri = portraitUri;
    }

    public UserContacts() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
