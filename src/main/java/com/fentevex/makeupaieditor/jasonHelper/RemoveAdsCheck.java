/*
 * Gson model for a remove-ads status check: an envelope with msg and status, an isRemoveAds
 * number, and a list of purchase records with product code, purchase and expiry times, device
 * details and status text.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoveAdsCheck {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * A boxed Integer, so it is null when the key is missing, and unboxing it into an int without
     * a check throws NullPointerException.
     */
    @SerializedName("is_remove_ads")
    @Expose
    public Integer isRemoveAds;
    /**
     * Null when the response has no data array.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("mahadev_ads_remove_device_id")
        @Expose
        public String mahadevAdsRemoveDeviceId;
        @SerializedName("product_code")
        @Expose
        public String productCode;
        @SerializedName("buy_remove_ads_time")
        @Expose
        public String buyRemoveAdsTime;
        /**
         * Times are kept as the server's text, so any expiry check needs the caller to parse them
         * first.
         */
        @SerializedName("remove_ads_exipre_time")
        @Expose
        public String removeAdsExipreTime;
        @SerializedName("device_unique_no")
        @Expose
        public String deviceUniqueNo;
        @SerializedName("device_type")
        @Expose
        public String deviceType;
        @SerializedName("remove_buy_ads_status")
        @Expose
        public String removeBuyAdsStatus;
        @SerializedName("create_date")
        @Expose
        public String createDate;
        @SerializedName("modify_time")
        @Expose
        public Object modifyTime;
        @SerializedName("remote_ip")
        @Expose
        public String remoteIp;
        @SerializedName("status")
        @Expose
        public String status;


    }

}
