package com.fentevex.makeupaieditor.googlelogin;

/**
 * The signed-in account as the app uses it: acId is the Google account id.
 */
public class SocialLoginData {
    public String acId;
    public String fname;
    public String email;

    public SocialLoginData(String acId, String fname, String email) {
        this.acId = acId;
        this.fname = fname;
        this.email = email;
    }
}
