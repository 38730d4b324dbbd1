// Stand-in for the sign-in library's internal base call (zzn), only as far as the project's
// signin/internal/zzh, zzj and zzl need it to compile; nothing runs it here.
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class zzn {
    zzn(GoogleApiClient googleApiClient) {}

    public abstract Result createFailedResult(Status status);

    public abstract void c(Api.AnyClient anyClient) throws RemoteException;
}
