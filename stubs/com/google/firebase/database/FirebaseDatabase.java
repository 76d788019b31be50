// Stand-in for Firebase Realtime Database, which no registry serves: an in-memory tree that starts from
// stubs/veriler.json. A listener is told its node at once and after each change at, under or above it.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try {
                // Every run starts from the bundled veriler.json instead of server data.
                instance.root = tree(new JSONObject(new Scanner(FirebaseDatabase.class.getResourceAsStream("/veriler.json"), "UTF-8").useDelimiter("\\A").next()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        tell(path, listener);
    }

    void set(String path, Object value) {
        // Writes and notifies matching listeners before returning; Firebase's setValue returns a
        // Task and notifies listeners asynchronously.
        root = with(root, path.split("/"), 0, tree(value));
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            if ((path + "/").startsWith(entry.getValue() + "/") || (entry.getValue() + "/").startsWith(path + "/")) {
                tell(entry.getValue(), entry.getKey());
            }
        }
    }

    void tell(String path, ValueEventListener listener) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node));
    }

    // Copies the nodes on the path, so that snapshots handed out keep their values.
    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = with(copy.remove(keys[i]), keys, i + 1, value);
        if (child != null) {
            copy.put(keys[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static Object tree(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, ((JSONObject) value).opt(key));
            }
            value = map;
        }
        if (!(value instanceof Map)) {
            return value;
        }
        // Children iterate in plain string order, whereas Firebase orders keys that parse as
        // integers numerically, ahead of other keys.
        Map<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = tree(entry.getValue());
            if (child != null) {
                node.put(entry.getKey().toString(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }
}
