/*
 * Stand-in for Huawei Push Kit's topic client (com.huawei.hms:push; see HmsMessageService). The
 * real one registers topics with Huawei's servers; this one records the topics subscribed to, one
 * record per application, where a test can read them. Only the members the app calls.
 */
package com.huawei.hms.push;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class HmsMessaging {

    private static HmsMessaging instance;

    private final Context application;
    private final Set<String> topics = new LinkedHashSet<>();

    private HmsMessaging(Context application) {
        this.application = application;
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new HmsMessaging(application);
        }
        return instance;
    }

    public synchronized void subscribe(String topic) {
        topics.add(topic);
    }

    /** The topics subscribed to so far (for tests). */
    public synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }
}
