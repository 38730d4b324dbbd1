// Stand-in for the sign-in library's internal callback (zzm), only as far as the project's
// signin/internal/zzh, zzj and zzl need it to compile; nothing runs it here.
package com.google.android.gms.auth.api.signin.internal;

final class zzm {
    zzm(zzj call) {}
}
