/*
 * Shows a short toast when the app's device-admin grant is turned on or off, filling the shared
 * status string with the matching enabled or disabled label.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui.util;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import jp.gr.java_conf.soboku.swipeupandlock.R;

public class CustomDeviceAdminReceiver extends DeviceAdminReceiver {
    private static void showStatus(Context context, String status) {
        // The label is passed as the format argument of the admin_receiver_status string resource.
        Toast.makeText(context, context.getString(R.string.admin_receiver_status, status), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        showStatus(context, context.getString(R.string.admin_receiver_status_disabled));
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        showStatus(context, context.getString(R.string.admin_receiver_status_enabled));
    }
}
