// Stands in for the support library's DialogFragment (obfuscated as g): the framework's
// DialogFragment, whose dialog comes from a().
package android.support.v4.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public abstract class g extends DialogFragment {
    /** The dialog that a() made. */
    public Dialog f;
    /** Whether the dialog shown can be cancelled. */
    public boolean c_3 = true;

    /** Makes the dialog. */
    public abstract Dialog a();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(c_3);
        f = a();
        return f;
    }

    /** Shows the dialog. */
    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
