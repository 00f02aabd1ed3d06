// Stands in for the support library's DialogFragment: the framework's DialogFragment, whose dialog
// comes from onCreateDialog().
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public abstract class DialogFragment extends android.app.DialogFragment {
    /** The dialog that onCreateDialog() made. */
    public Dialog dialog;
    /** Whether the dialog shown can be cancelled. */
    public boolean cancelable = true;

    /** Makes the dialog. */
    public abstract Dialog onCreateDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(cancelable);
        // Unlike the support class, savedInstanceState never reaches the subclass.
        dialog = onCreateDialog();
        return dialog;
    }
}
