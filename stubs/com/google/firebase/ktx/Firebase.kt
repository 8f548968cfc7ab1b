// Stand-in for the Firebase KTX SDK, written for this project from its calls (no network).
package com.google.firebase.ktx

/** Receiver for the Firebase extension properties, such as Firebase.firestore. */
object Firebase
