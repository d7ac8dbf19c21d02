/*
 * Stand-in for Firebase's FirebaseAnalytics (com.google.firebase.analytics). It sends nothing:
 * each logged event is only recorded, in order, in a list kept by the one instance.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Logged events: name and a copy of the parameters. */
    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new AbstractMap.SimpleImmutableEntry<>(name, params == null ? null : new Bundle(params)));
        }
    }
}
