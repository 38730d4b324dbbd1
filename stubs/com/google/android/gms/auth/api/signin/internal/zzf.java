// Stand-in for the sign-in library's internal sign-in client (zzf), only as far as the project's
// signin/internal/zzh, zzj and zzl need it to compile; nothing runs it here.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

abstract class zzf implements Api.AnyClient {
    abstract Object getService();

    abstract GoogleSignInOptions zzo();
}
