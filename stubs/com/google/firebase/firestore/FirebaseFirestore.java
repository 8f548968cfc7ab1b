// Stand-in for the Cloud Firestore SDK, written for this project from its calls (no network).
package com.google.firebase.firestore;

/**
 * A local, read-only document store. Documents come from the folder named by the system
 * property {@code firestore.dir}: collection {@code name} is the file
 * {@code <firestore.dir>/<name>.json}, a JSON object mapping each document id to a JSON object
 * of that document's fields, e.g. {@code {"g1": {"title": "...", "content": "...", "image": "..."}}}.
 * The property is read each time a collection is fetched. If it is unset, or the file is missing
 * or not such JSON, the fetch task fails.
 */
public final class FirebaseFirestore {
    static final String DIR_PROPERTY = "firestore.dir";

    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
