// Stand-in for the Google sign-in entry points (Play services' Auth): there is no Play services
// service here; GoogleSignInApi says what sign-in does instead.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api GOOGLE_SIGN_IN_API = new Api();
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
