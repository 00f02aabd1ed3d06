// Stands in for the support preference library's PreferenceDialogFragmentCompat (obfuscated as c): a
// dialog for the target fragment's preference named by the argument "key".
package android.support.v7.preference;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class c extends android.support.v4.app.g implements DialogInterface.OnClickListener {
    private Preference preference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = ((g) getTargetFragment()).a((CharSequence) getArguments().getString("key"));
    }

    /** The preference. */
    public Preference c() {
        return preference;
    }

    @Override
    public Dialog a() {
        android.support.v7.app.c.a builder = new android.support.v7.app.c.a(getActivity()).a(preference.title);
        a(builder);
        return builder.b();
    }

    /** Adds to the dialog; here a Cancel button that reports to onClick. */
    protected void a(android.support.v7.app.c.a builder) {
        builder.a(this);
    }
}
