/*
 * Stand-in for the Gson that the CloudVoice SDK repackages: hands on to com.google.gson.Gson.
 */
package com.third.google.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
