// Stand-in for React Native's WritableMap: a map handed to JavaScript, keys in the order put.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * A LinkedHashMap class whose toString the tests match; in React Native, WritableMap is an
 * interface.
 */
public class WritableMap extends LinkedHashMap<String, Object> {
    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putMap(String key, WritableMap value) {
        put(key, value);
    }
}
