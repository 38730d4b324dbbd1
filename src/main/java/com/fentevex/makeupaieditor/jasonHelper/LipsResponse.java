/*
 * Gson model for a list of lip entries inside a msg/status envelope; each entry holds an id, a
 * color code, image and path text, and timestamps.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LipsResponse {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Remains null when the response has no data array, so guard before looping.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("lips_id")
        @Expose
        public String lipsId;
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
         * Object field, so it may hold null, a String or a number, as the JSON dictates.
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
