/*
 * Receives the signed-in account once Google sign-in succeeds.
 */
package com.fentevex.makeupaieditor.googlelogin;

public interface LoginResponse {
    void result(SocialLoginData socialLoginData);
}
