/*
 * Stand-in for the iFlytek IM SDK's user.
 */
package com.iflytek.cloud.im.entity;

public class User {
    private final String uid;
    private final String name;
    private final String props;
    private final String icon;

    public User(String uid, String name, String props, String icon) {
        this.uid = uid;
        this.name = name;
        this.props = props;
        this.icon = icon;
    }

    public String getUid() {
        return uid;
    }
}
