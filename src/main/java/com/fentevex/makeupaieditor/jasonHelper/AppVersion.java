/*
 * Gson model for an app-configuration response: an envelope with msg and status text, plus one
 * nested Data object that holds the app's settings. Every field is public and marked with @Expose,
 * so it is filled whether or not the Gson instance filters on that annotation, and callers read
 * the fields directly.
 */
package com.fentevex.makeupaieditor.jasonHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Stays null when the JSON has no data key, so check it before reading any setting.
     */
    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * A non-static inner class, so creating one with new outside Gson needs an enclosing
     * AppVersion instance.
     */
    public class Data {

        @SerializedName("app_id")
        @Expose
        public String appId;
        @SerializedName("app_name")
        @Expose
        public String appName;
        @SerializedName("sort_desc")
        @Expose
        public String sortDesc;
        @SerializedName("full_desc")
        @Expose
        public String fullDesc;
        @SerializedName("open_id")
        @Expose
        public String openId;
        @SerializedName("reward_id")
        @Expose
        public String rewardId;
        @SerializedName("interstitial_id")
        @Expose
        public String interstitialId;
        @SerializedName("banner_id")
        @Expose
        public String bannerId;
        @SerializedName("ads_type")
        @Expose
        public String adsType;
        /**
         * Switch values are kept as the raw text sent; nothing in this class turns them into
         * booleans.
         */
        @SerializedName("ads_switch")
        @Expose
        public String adsSwitch;
        @SerializedName("load_type")
        @Expose
        public String loadType;
        @SerializedName("credential_details")
        @Expose
        public String credentialDetails;
        @SerializedName("app_link")
        @Expose
        public String appLink;
        @SerializedName("app_package_name")
        @Expose
        public String appPackageName;
        @SerializedName("modify_time")
        @Expose
        public String modifyTime;
        @SerializedName("create_date")
        @Expose
        public String createDate;
        @SerializedName("remote_ip")
        @Expose
        public String remoteIp;
        @SerializedName("switch_blocker")
        @Expose
        public String switchBlocker;
        /**
         * Every setting, version codes included, is held as a String, so a numeric comparison
         * means the caller must parse it and handle a null or non-numeric value.
         */
        @SerializedName("current_version_code")
        @Expose
        public String currentVersionCode;
        @SerializedName("current_version_name")
        @Expose
        public String currentVersionName;
        @SerializedName("design_extra_zip")
        @Expose
        public String designExtraZip;
        @SerializedName("switch_app_list")
        @Expose
        public String switchAppList;
        @SerializedName("native_id")
        @Expose
        public String nativeId;
        @SerializedName("secondary_link")
        @Expose
        public String secondaryLink;
        @SerializedName("secondary_link_desc")
        @Expose
        public String secondaryLinkDesc;

    }

}
