// Stand-in for the Cloud Firestore SDK, written for this project from its calls (no network).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A collection, read from {@code <firestore.dir>/<name>.json} (see FirebaseFirestore). */
public class CollectionReference {
    private final String name;

    CollectionReference(String name) {
        this.name = name;
    }

    /** Reads the collection's file now; listeners on the returned task run on the main thread. */
    public Task<QuerySnapshot> get() {
        try {
            String dir = System.getProperty(FirebaseFirestore.DIR_PROPERTY);
            if (dir == null) {
                throw new IllegalStateException(
                        "System property " + FirebaseFirestore.DIR_PROPERTY + " is not set");
            }
            JSONObject root = new JSONObject(readFile(new File(dir, name + ".json")));
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (Iterator<String> ids = root.keys(); ids.hasNext(); ) {
                String id = ids.next();
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) toJava(root.getJSONObject(id));
                documents.add(new QueryDocumentSnapshot(id, data));
            }
            return Task.forResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    private static String readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /** JSON objects become Maps, arrays Lists, JSON null null; other values stay as they are. */
    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
