// Stands in for the support library's AppCompatActivity, rebuilt on the framework's Activity and
// fragments.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;

public class AppCompatActivity extends Activity {
    public SupportFragmentManager getSupportFragmentManager() {
        return new SupportFragmentManager();
    }

    public final class SupportFragmentManager {
        public Transaction beginTransaction() {
            return new Transaction(getFragmentManager().beginTransaction());
        }
    }

    public static final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds the fragment into the content's list container. */
        public Transaction add(Fragment fragment) {
            // The container is fixed, where the support transaction takes a container id or tag
            // from the caller.
            transaction.add(android.R.id.list_container, fragment);
            return this;
        }

        public int commit() {
            return transaction.commit();
        }
    }
}
