// Stand-in for the Cloud Firestore SDK, written for this project from its calls (no network).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

/** A collection, read from {@code <firestore.dir>/<name>.json} (see FirebaseFirestore). */
public class CollectionReference {
    private final String name;

    CollectionReference(String name) {
        this.name = name;
    }

    /** Reads the collection's file now; listeners on the returned task run on the main thread. */
    public Task<QuerySnapshot> get() {
        String dir = System.getProperty(FirebaseFirestore.DIR_PROPERTY);
        if (dir == null) {
            return Task.forException(new IllegalStateException("System property " + FirebaseFirestore.DIR_PROPERTY + " is not set"));
        }
        try (Scanner in = new Scanner(new File(dir, name + ".json"), "UTF-8")) {
            JSONObject root = new JSONObject(in.useDelimiter("\\A").next());
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (Iterator<String> ids = root.keys(); ids.hasNext(); ) {
                documents.add(new QueryDocumentSnapshot(root.getJSONObject(ids.next())));
            }
            return Task.forResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            return Task.forException(e);
        }
    }
}
