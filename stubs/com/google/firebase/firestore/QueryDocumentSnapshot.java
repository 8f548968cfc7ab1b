// Stand-in for the Cloud Firestore SDK, written for this project from its calls (no network).
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/** One document: its fields, as read from the collection's file. */
public class QueryDocumentSnapshot {
    private final JSONObject fields;

    QueryDocumentSnapshot(JSONObject fields) {
        this.fields = fields;
    }

    /**
     * Builds an instance with the class's no-argument constructor, then sets each field whose
     * name the document has. Other fields keep their defaults.
     */
    public <T> T toObject(Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !fields.has(field.getName())) {
                    continue;
                }
                Object value = fields.get(field.getName());
                field.setAccessible(true);
                if (value == JSONObject.NULL) {
                    field.set(object, null);
                } else if (value instanceof Number && field.getType() == int.class) {
                    field.setInt(object, ((Number) value).intValue());
                } else if (value instanceof Number && field.getType() == long.class) {
                    field.setLong(object, ((Number) value).longValue());
                } else if (value instanceof Number && field.getType() == double.class) {
                    field.setDouble(object, ((Number) value).doubleValue());
                } else {
                    field.set(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new RuntimeException("Could not build " + valueType.getName(), e);
        }
    }
}
