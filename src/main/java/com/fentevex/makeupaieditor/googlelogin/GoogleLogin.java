/*
 * Wraps the Google sign-in client. The client is built once with email requested and connected by
 * start. Each sign-in then stores the listener and launches the sign-in screen, and the result is
 * matched by request code and turned into a SocialLoginData.
 */
package com.fentevex.makeupaieditor.googlelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google sign-in: loginByActivity starts the sign-in intent; the activity forwards its result to
 * getOnResultSet(), and a signed-in account reaches the LoginResponse as SocialLoginData. A
 * cancelled or empty result calls nothing.
 */
public class GoogleLogin {
    /**
     * Request code that ties the returned activity result to this sign-in; results with other
     * codes are ignored.
     */
    private static final int RC_SIGN_IN = 9001;
    private final GoogleApiClient googleApiClient;
    private LoginResponse loginResponse;

    public interface OnResultSet {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public GoogleLogin(Context context, Activity activity) {
        // DEFAULT_SIGN_IN supplies the account id and basic profile, and requestEmail adds the
        // email, which SocialLoginData carries.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        googleApiClient = new GoogleApiClient.Builder(context).addApi(Auth.GOOGLE_SIGN_IN_API, options).build();
    }

    public void start() {
        googleApiClient.connect();
    }

    public void loginByActivity(Activity activity, LoginResponse loginResponse) {
        // The listener is stored before launching, since the result arrives later through the
        // OnResultSet callback.
        this.loginResponse = loginResponse;
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_SIGN_IN);
    }

    public OnResultSet getOnResultSet() {
        return (requestCode, resultCode, data) -> {
            if (requestCode != RC_SIGN_IN) return;
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // getSignInResultFromIntent reports a cancelled or failed sign-in here as not
            // successful.
            if (!result.isSuccess()) {
                Log.e("DEBUG Code", "Google sign-in: no account");
                return;
            }
            GoogleSignInAccount account = result.getSignInAccount();
            loginResponse.result(new SocialLoginData(account.getId(), account.getDisplayName(), account.getEmail()));
        };
    }
}
