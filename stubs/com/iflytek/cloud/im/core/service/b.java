/*
 * Stand-in for the iFlytek IM SDK's session holder: the user this client is logged in as.
 */
package com.iflytek.cloud.im.core.service;

public class b {
    private static String currentUser = null;

    public static String a() {
        return currentUser;
    }

    static void a(String uid) {
        currentUser = uid;
    }
}
