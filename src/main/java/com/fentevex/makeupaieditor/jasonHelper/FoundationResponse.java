/*
 * Gson model for a list of foundation entries inside a msg/status envelope; each entry holds an
 * id, a color code, image and path text, and timestamps.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoundationResponse {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Null unless a data array is present; an empty array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("foundation_id")
        @Expose
        public String foundationId;
        @SerializedName("color_code")
        @Expose
        public String colorCode;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("pathimg")
        @Expose
        public String pathimg;
        /**
         * Typed as Object, so Gson keeps whichever JSON type is sent and callers must check it
         * before use.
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
