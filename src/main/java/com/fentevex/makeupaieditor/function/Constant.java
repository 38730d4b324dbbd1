package com.fentevex.makeupaieditor.function;

public class Constant {

    /** Values of MainActivity's "ON" extra; ON[2] makes it start the remove-ads purchase. */
    public static final String[] ON = {"home", "signUp", "removeAds"};

    /** The developer's page in the app store ("more apps"). */
    public static final String ACCOUNT_URL = "https://play.google.com/store/apps/developer?id=Fentevex";
}
