/* Stand-in for Firebase Cloud Messaging's FirebaseMessaging (a real token needs Google's servers): the token is made on the device, once per process. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** A completed task holding this process's token; listeners run on the main thread. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
