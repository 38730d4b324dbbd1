/*
 * Declares the app's server endpoints for Retrofit. Each method maps to a form-encoded POST under
 * PRE_FIX, sends the caller's map as form fields, and returns a Call that parses the reply into
 * the named response type. Callers must execute or enqueue that Call themselves.
 */
package com.fentevex.makeupaieditor.RetrofitConnection;

import com.fentevex.makeupaieditor.jasonHelper.AppVersion;
import com.fentevex.makeupaieditor.jasonHelper.BrushResponse;
import com.fentevex.makeupaieditor.jasonHelper.EyesResponse;
import com.fentevex.makeupaieditor.jasonHelper.FoundationResponse;
import com.fentevex.makeupaieditor.jasonHelper.LipsResponse;
import com.fentevex.makeupaieditor.jasonHelper.LoginWithGoogleResponse;
import com.fentevex.makeupaieditor.jasonHelper.RemoveAdsCheck;
import com.fentevex.makeupaieditor.jasonHelper.SetSessionResponse;
import com.fentevex.makeupaieditor.jasonHelper.StatusMessageResponse;
import com.fentevex.makeupaieditor.jasonHelper.StickerResponse;
import com.fentevex.makeupaieditor.jasonHelper.WebpageResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Annotation values must be compile-time constants, which is why each path is built by joining
 * PRE_FIX with a string literal.
 */
public interface ApiInterface {
    //the prefix is common for all api --
    String PRE_FIX = "/process/";
    String OFFLINE_FOLDER = "/";

    /*
      All api starts with the prefix which is a final String --
      It be appended here on every new api call
      */
    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "sticker/selectList")
    Call<StickerResponse> STICKER_RESPONSE_CALL(@FieldMap Map<String, String> fields);

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root. With a base URL
     * whose path is /api/, this request goes to /process/lips/selectList on the same host, not
     * /api/process/lips/selectList.
     */
    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "lips/selectList")
    Call<LipsResponse> LIPS_RESPONSE_CALL(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "eyes/selectList")
    Call<EyesResponse> EYES_RESPONSE_CALL(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "foundation/selectList")
    Call<FoundationResponse> FOUNDATION_RESPONSE_CALL(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "brush/selectList")
    Call<BrushResponse> BRUSH_RESPONSE_CALL(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "app/selectLine")
    Call<AppVersion> APP_VERSION_CALL(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "pages/selectLine")
    Call<WebpageResponse> WEBPAGE_RESPONSE_CALL(@FieldMap Map<String, String> fields);

    /**
     * The map becomes the request body as URL-encoded name=value pairs joined by &, and an empty
     * map sends an empty body. A null map, or a null value in it, makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "session/setSession")
    Call<SetSessionResponse> SET_SESSION_CALL(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "download-count/add")
    Call<StatusMessageResponse> DOWNLOAD_COUNTER(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "customer/loginGoogle")
    Call<LoginWithGoogleResponse> LOGIN_WITH_GOOGLE_RESPONSE_CALL(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "removeAds/add")
    Call<StatusMessageResponse> REMOVE_ADS_API_CALL(@FieldMap Map<String, String> fields);

    /**
     * This returns a RemoveAdsCheck, unlike the add call above, which shares StatusMessageResponse
     * with the download counter.
     */
    @FormUrlEncoded
    @POST(ApiInterface.PRE_FIX + "removeAds/check")
    Call<RemoveAdsCheck> REMOVE_ADS_CHECK_CALL(@FieldMap Map<String, String> fields);

}
