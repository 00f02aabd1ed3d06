// Stands in for the support library's LocalBroadcastManager: it keeps the registrations that
// SmartSleepActivity makes and removes itself.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastManager {
    private static final Object lock = new Object();
    private static LocalBroadcastManager instance;
    /** Each receiver's records. */
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    /** Each action's records. */
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();

    /** The one instance of the application. */
    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new LocalBroadcastManager();
            }
            return instance;
        }
    }

    /** Registers the receiver for the filter's actions. */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Only records the registration: with no sendBroadcast or unregisterReceiver here, a
        // receiver never gets an intent through this manager, unlike the support class, which
        // delivers matching local broadcasts.
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            receivers.computeIfAbsent(receiver, key -> new ArrayList<>(1)).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                actions.computeIfAbsent(filter.getAction(i), key -> new ArrayList<>(1)).add(record);
            }
        }
    }

    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        /** Set once unregistered. */
        public boolean dead;

        ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }
}
