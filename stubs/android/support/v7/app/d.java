// Stands in for the support library's activity base (obfuscated as d), rebuilt on the framework's
// Activity and fragments.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.support.v4.app.h;

public class d extends Activity {
    public SupportFragmentManager getSupportFragmentManager() {
        return new SupportFragmentManager();
    }

    public final class SupportFragmentManager {
        /** Begins a transaction. */
        public Transaction a() {
            return new Transaction(getFragmentManager().beginTransaction());
        }
    }

    public static final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds the fragment into the content's list container. */
        public Transaction a(h fragment) {
            transaction.add(android.R.id.list_container, fragment);
            return this;
        }

        /** Commits. */
        public int b() {
            return transaction.commit();
        }
    }
}
