/*
 * Holds a rider's integer id paired with a position string, read and written through plain getters
 * and setters.
 */
package com.calnovex.paotuan.rider.bean;

public class RiderPositionBean {
    private int riderId;
    private String position;

    public int getRiderId() {
        return riderId;
    }

    public void setRiderId(int riderId) {
        this.riderId = riderId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
