// Stand-in for the sign-in library's internal sign-in service interface (zzt), only as far as the project's
// signin/internal/zzh, zzj and zzl need it to compile; nothing runs it here.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

interface zzt {
    void zzc(zzk callback, GoogleSignInOptions options);

    void zzd(zzm callback, GoogleSignInOptions options);

    void zze(zzo callback, GoogleSignInOptions options);
}
