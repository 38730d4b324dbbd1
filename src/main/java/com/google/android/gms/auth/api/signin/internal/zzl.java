/*
 * Pending call that, when run, hands the client's service a zzo built over itself plus the
 * client's zzo() value.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zzl extends zzn {

    public zzl(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status is itself a Result, so a failure is reported as the bare status.
        return status;
    }

    @Override
    public final void c(Api.AnyClient anyClient) throws RemoteException {
        zzf signInClient = (zzf) anyClient;
        ((zzt) signInClient.getService()).zze(new zzo(this), signInClient.zzo());
    }
}
