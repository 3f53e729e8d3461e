/*
 * Stand-in for iFlytek's usage statistics (FlowerCollector): the events are kept in memory and
 * logged, and sent nowhere.
 */
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowerCollector {
    private static final List<String> events = new ArrayList<String>();

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(eventId + " " + params);
        Log.d("FlowerCollector", eventId + " " + params);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(events);
    }
}
