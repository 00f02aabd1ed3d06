/*
 * Drives BaseStub.onTransact() directly with parcels to check three things: which codes get a
 * token check, which go to the framework first, and when the subclass hook runs.
 */
package com.google.android.gms.internal.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseStubTest {
    private final List<Integer> handled = new ArrayList<>();
    /**
     * Records each code it sees and claims it, so the handled list shows exactly which calls
     * reached dispatchTransaction().
     */
    private final BaseStub binder = new BaseStub("test.Service") {
        @Override
        public boolean dispatchTransaction(int msg, Parcel in, Parcel out) {
            handled.add(msg);
            return true;
        }
    };

    private boolean transact(int code, String token, Parcel reply) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        // Rewinds so that enforceInterface() reads the token from the start of the parcel.
        data.setDataPosition(0);
        return binder.onTransact(code, data, reply, 0);
    }

    @Test
    public void checksTokenInUserRangeAndLetsFrameworkGoFirstAbove() throws Exception {
        assertTrue(transact(IBinder.FIRST_CALL_TRANSACTION, "test.Service", null));
        assertEquals(List.of(IBinder.FIRST_CALL_TRANSACTION), handled);

        assertThrows(SecurityException.class, () -> transact(IBinder.LAST_CALL_TRANSACTION, "other.Service", null));
        assertEquals(1, handled.size());

        Parcel reply = Parcel.obtain();
        // An empty data parcel is enough, because the framework answers this code with the
        // descriptor without reading a token. Its true result keeps the hook from running.
        assertTrue(binder.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals("test.Service", reply.readString());
        assertEquals(1, handled.size());

        // Above the user range the wrong token goes unchecked: the framework declines and the hook
        // runs.
        assertTrue(transact(IBinder.LAST_CALL_TRANSACTION + 1, "other.Service", null));
        assertEquals(List.of(IBinder.FIRST_CALL_TRANSACTION, IBinder.LAST_CALL_TRANSACTION + 1), handled);
    }
}
