/*
 * Plain user record holding an id, a list of device strings and a note, each with a getter and a
 * setter.
 */
package com.obmebex.ws.auth.data.v1;

import java.util.List;

public class User {

    String userId;
    /**
     * Left null by both constructors until setDevices stores the given list.
     */
    List<String> devices;
    String note;


    public User() {
    }

    public User(String userId) {
        this.userId = userId;
    }

    public List<String> getDevices() {
        return devices;
    }

    public String getNote() {
        return note;
    }

    public String getUserId() {
        return userId;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
