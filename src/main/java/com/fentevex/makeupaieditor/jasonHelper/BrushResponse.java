/*
 * Gson model for a list of brush entries inside a msg/status envelope; each entry carries an id, a
 * color code, image and path text, and record timestamps.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrushResponse {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Null unless the response includes a data array; an empty array yields an empty list instead.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("brush_id")
        @Expose
        public String brushId;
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
         * Declared as Object, so Gson stores whatever JSON type arrives, and callers must check
         * the type.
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
