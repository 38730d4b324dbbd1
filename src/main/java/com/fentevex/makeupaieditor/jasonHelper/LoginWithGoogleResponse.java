/*
 * Gson model for a sign-in response: an envelope with msg and status, plus one Data object
 * describing the customer record the server returns.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginWithGoogleResponse {


        @SerializedName("msg")
        @Expose
        public String msg;
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Null when the response carries no data key, so check it before reading any customer
         * field.
         */
        @SerializedName("data")
        @Expose
        public Data data;


    public class Data {

        @SerializedName("customer_id")
        @Expose
        public String customerId;
        @SerializedName("app_id")
        @Expose
        public String appId;
        @SerializedName("cus_name")
        @Expose
        public String cusName;
        @SerializedName("cus_email")
        @Expose
        public String cusEmail;
        @SerializedName("google_id")
        @Expose
        public String googleId;
        @SerializedName("pathimg")
        @Expose
        public String pathimg;
        @SerializedName("txt_pass")
        @Expose
        public String txtPass;
        /**
         * Read from the nested object's own status key, which is separate from the envelope's
         * status field above.
         */
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Object type left to Gson, so the value may be null or any JSON type.
         */
        @SerializedName("modify_time")
        @Expose
        public Object modifyTime;
        @SerializedName("create_date")
        @Expose
        public String createDate;
        @SerializedName("remote_ip")
        @Expose
        public String remoteIp;

    }

}
