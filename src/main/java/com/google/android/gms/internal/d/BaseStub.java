/*
 * Binder base that accepts a transaction only after framework handling or an interface-token
 * check, then offers it to an overridable dispatchTransaction(), which by default declines every
 * code.
 */
package com.google.android.gms.internal.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder whose transactions are checked against the descriptor given to the constructor before
 * subclasses see them through dispatchTransaction().
 */
public class BaseStub extends Binder implements IInterface {
    private static d a_4;

    /**
     * attachInterface() records this object with the descriptor, and getInterfaceDescriptor() in
     * onTransact() returns that same descriptor for the token check.
     */
    protected BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    /**
     * Subclasses override this to handle their codes; returning false means the code was not
     * handled.
     */
    public boolean dispatchTransaction(int msg, Parcel in, Parcel out) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int msg, Parcel in, Parcel out, int flags) throws RemoteException {
        boolean result = false;
        // Codes above the user range are handled by the framework
        if (msg > IBinder.LAST_CALL_TRANSACTION) {
            // If super handles the code, as it does for INTERFACE_TRANSACTION by writing the
            // descriptor, the short-circuit below skips dispatchTransaction(). No interface token
            // is read for codes in this range.
            result = super.onTransact(msg, in, out, flags);
        } else {
            // Throws if the caller wrote a different interface token, so dispatchTransaction() only
            // sees matching callers.
            in.enforceInterface(getInterfaceDescriptor());
        }
        // Reached even when super declined, so dispatchTransaction() still gets the call.
        return result || dispatchTransaction(msg, in, out);
    }
}
