/*
 * Pending call that, when run on a connected client, sends the GoogleSignInOptions c to the
 * client's service together with a zzk built over itself.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zzh extends zzn {
    public final Context b;
    public final GoogleSignInOptions c;

    public zzh(GoogleApiClient googleApiClient, Context context, GoogleSignInOptions googleSignInOptions) {
        super(googleApiClient);
        this.b = context;
        this.c = googleSignInOptions;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // On failure the result carries no account, only the status.
        return new GoogleSignInResult(null, status);
    }

    /**
     * Casts the client to zzf and its service to zzt; a client or service of any other type throws
     * ClassCastException.
     */
    @Override
    public final void c(Api.AnyClient anyClient) throws RemoteException {
        ((zzt) ((zzf) anyClient).getService()).zzc(new zzk(this), this.c);
    }
}
