package com.fentevex.makeupaieditor.googlelogin;

/**
 * The signed-in account as the app uses it: accountId is the Google account id.
 */
public class SocialLoginData {
    public String accountId;
    public String displayName;
    public String email;

    public SocialLoginData(String accountId, String displayName, String email) {
        this.accountId = accountId;
        this.displayName = displayName;
        this.email = email;
    }
}
