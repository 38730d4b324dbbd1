/*
 * Gson model for a list of sticker entries inside a msg/status envelope; each entry holds an id, a
 * color code, image and path text, and timestamps.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerResponse {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Null unless the JSON has a data array; an empty array yields an empty list.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("sticker_id")
        @Expose
        public String stickerId;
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
         * Declared as Object, so Gson stores whatever JSON type arrives here.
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
