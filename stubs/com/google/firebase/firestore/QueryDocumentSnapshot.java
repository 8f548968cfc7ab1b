// Stand-in for the Cloud Firestore SDK, written for this project from its calls (no network).
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Map;

/** One document: its id and its fields. */
public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = Collections.unmodifiableMap(data);
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Builds an instance with the class's no-argument constructor, then sets each declared
     * (non-static) field whose name is a key of the data. Other fields keep their defaults.
     *
     * @throws RuntimeException if the class can't be built or a value doesn't fit its field
     */
    public <T> T toObject(Class<T> valueType) {
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !data.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, convert(data.get(field.getName()), field.getType(), field.getName()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not build " + valueType.getName() + " from " + id, e);
        }
    }

    private Object convert(Object value, Class<?> type, String fieldName) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == String.class) return String.valueOf(number);
        }
        if (value instanceof Boolean && type == String.class) {
            return String.valueOf(value);
        }
        if (value == null ? !type.isPrimitive() : wrap(type).isInstance(value)) {
            return value;
        }
        throw new RuntimeException("Field " + fieldName + " of document " + id
                + " can't hold " + (value == null ? "null" : value.getClass().getSimpleName()));
    }

    private static Class<?> wrap(Class<?> type) {
        return type == boolean.class ? Boolean.class : type;
    }
}
