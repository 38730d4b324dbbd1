/*
 * Gson model of the session reply: SplashActivity stores the key in data when status reads "true",
 * and toasts msg otherwise.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetSessionResponse {

    @SerializedName("msg")
    @Expose
    public String msg;
    /**
     * The status is kept as text, so callers compare it with the string "true".
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        /** The session key every later call sends as "acc-key". */
        @SerializedName("session_key")
        @Expose
        public String sessionKey;

    }

}
