// Stand-in for the Google sign-in API. No sign-in service and no UI: the sign-in intent is only
// an intent. Whoever plays the account picker (a test, or a user in the Robolectric host) answers
// it with a result Intent carrying the chosen GoogleSignInAccount under EXTRA_ACCOUNT. A
// cancelled or empty result signs nobody in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        // 12501 is the sign-in library's "sign-in cancelled" status code.
        return new GoogleSignInResult(account, new Status(account == null ? 12501 : 0));
    }
}
