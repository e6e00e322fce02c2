/*
 * Pairs a userId with an int count, plus a boxed Long id that may be null. The empty constructor
 * leaves id and userId null and count 0, while the full constructor sets all three.
 */
package com.calnovex.paotuan.bean;

public class MessageCount {
    private Long id;
    private String userId;
    private int count;

    public MessageCount(Long id, String userId, int count) {
        this.id = id;
        this.userId = userId;
        this.count = count;
    }

    public MessageCount() {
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
