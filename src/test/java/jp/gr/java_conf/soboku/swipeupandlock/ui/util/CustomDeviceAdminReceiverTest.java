/*
 * Checks under Robolectric that CustomDeviceAdminReceiver answers the device-admin enabled and
 * disabled intents with a toast whose text is admin_receiver_status formatted with the matching
 * status string.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;

import jp.gr.java_conf.soboku.swipeupandlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomDeviceAdminReceiverTest {
    @Test
    public void enablingAndDisablingShowStatusToast() {
        Application app = RuntimeEnvironment.getApplication();
        CustomDeviceAdminReceiver receiver = new CustomDeviceAdminReceiver();
        // onReceive is called directly with a bare intent, without the system's broadcast
        // delivery.
        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertEquals(app.getString(R.string.admin_receiver_status, app.getString(R.string.admin_receiver_status_enabled)),
                ShadowToast.getTextOfLatestToast());
        // ShadowToast reports only the latest toast, so this check passes only if the second
        // intent shows a new one.
        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        assertEquals(app.getString(R.string.admin_receiver_status, app.getString(R.string.admin_receiver_status_disabled)),
                ShadowToast.getTextOfLatestToast());
    }
}
