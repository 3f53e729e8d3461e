/*
 * Stand-in for the QuickSDK channel SDK's Extend. The channel type is 0: no real channel is
 * behind this stand-in.
 */
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }
}
