/*
 * Gson model for a list of eye entries inside a msg/status envelope; each entry holds an id, a
 * color code, image and path text, and timestamps.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EyesResponse {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Left null when the JSON has no data array, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("eyes_id")
        @Expose
        public String eyesId;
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
         * Object type, so the value may be null, a String or a number depending on the JSON.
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
