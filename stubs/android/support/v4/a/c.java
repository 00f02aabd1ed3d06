// Stands in for the support library's local broadcast manager (obfuscated as c): it keeps the
// registrations that SmartSleepActivity makes and removes itself.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class c {
    private static final Object lock = new Object();
    private static c instance;
    /** Each receiver's records. */
    public final HashMap<BroadcastReceiver, ArrayList<b>> a = new HashMap<>();
    /** Each action's records. */
    public final HashMap<String, ArrayList<b>> b = new HashMap<>();

    /** The one instance of the application. */
    public static c a(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new c();
            }
            return instance;
        }
    }

    /** Registers the receiver for the filter's actions. */
    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (a) {
            b record = new b(filter, receiver);
            a.computeIfAbsent(receiver, key -> new ArrayList<>(1)).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                b.computeIfAbsent(filter.getAction(i), key -> new ArrayList<>(1)).add(record);
            }
        }
    }

    public static final class b {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        /** Set once unregistered. */
        public boolean c;

        b(IntentFilter filter, BroadcastReceiver receiver) {
            a = filter;
            b = receiver;
        }
    }
}
