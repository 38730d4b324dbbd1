/*
 * Client-side binder helper: a() obtains a parcel headed by the interface token, the caller writes
 * its arguments into it, and b or c sends it through the stored IBinder with the given transaction
 * code. Both send methods recycle the parcel afterwards.
 */
package com.google.android.gms.internal.gcm;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzd implements IInterface {
    private final IBinder remote;
    private final String interfaceDescriptor;

    public zzd(IBinder binder, String interfaceDescriptor) {
        this.remote = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * The parcel must go to b or c, which recycle it, so it must not be touched after sending.
     */
    public final Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.interfaceDescriptor);
        return data;
    }

    // Two-way call; the reply is only checked for a remote exception.
    public final void b(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    // One-way call without a reply.
    public final void c(int code, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the remote
            // side.
            this.remote.transact(code, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
