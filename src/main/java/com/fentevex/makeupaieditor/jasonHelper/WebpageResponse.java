/*
 * Gson model for a page response: a msg/status envelope and one Data object with an id, a title,
 * head and body markup text, a status and timestamps.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebpageResponse {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("pages_id")
        @Expose
        public String pagesId;
        @SerializedName("title")
        @Expose
        public String title;
        /**
         * Head and body content arrive as plain Strings; nothing here parses or escapes them.
         */
        @SerializedName("head_tag")
        @Expose
        public String headTag;
        @SerializedName("body_tag")
        @Expose
        public String bodyTag;
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Object, so Gson may store null, a String or a number here.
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
