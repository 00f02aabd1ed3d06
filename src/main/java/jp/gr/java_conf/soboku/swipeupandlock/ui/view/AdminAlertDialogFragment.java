/*
 * Builds a dialog that explains device-admin use and reports the user's choice back to a target
 * fragment through that fragment's onActivityResult. OK reports RESULT_OK. When the "do not show
 * again" box is ticked, OK first stores a true flag in the default shared preferences. The other
 * button reports RESULT_CANCELED.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import jp.gr.java_conf.soboku.swipeupandlock.R;

public final class AdminAlertDialogFragment extends DialogFragment {
    public CheckBox notShowAgainCheckBox;

    public static AdminAlertDialogFragment newInstance(Fragment targetFragment) {
        AdminAlertDialogFragment frag = new AdminAlertDialogFragment();
        // Request code 1 is what the target later receives as getTargetRequestCode() from both
        // button handlers.
        frag.setTargetFragment(targetFragment, 1);
        return frag;
    }

    @Override
    public final Dialog onCreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_alert_admin, null);
        // The check box is kept in a field so the OK handler can read its state when the button is
        // pressed.
        notShowAgainCheckBox = (CheckBox) content.findViewById(R.id.check_not_show_again);
        // The title and message resources are parsed as HTML so their markup is rendered.
        // setCancelable(false) stops back presses and outside touches from closing the dialog
        // without a button, which would leave the target with no result.
        builder.setView(content).setTitle(Html.fromHtml(getResources().getString(R.string.dialog_admin_alert_title)))
                .setMessage(Html.fromHtml(getResources().getString(R.string.dialog_admin_alert_message))).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (notShowAgainCheckBox.isChecked()) {
                            // The flag is written only when the box is checked, and apply() saves
                            // it in the background.
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                            editor.putBoolean("alert_dialog_admin_not_show_again", true);
                            editor.apply();
                        }
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());
                    }
                });
        return builder.create();
    }
}
