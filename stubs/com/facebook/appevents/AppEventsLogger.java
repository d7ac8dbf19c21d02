/*
 * Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents). It sends nothing:
 * each logged event name is only recorded, in order.
 */
package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private final List<String> events = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        synchronized (events) {
            events.add(eventName);
        }
    }
}
