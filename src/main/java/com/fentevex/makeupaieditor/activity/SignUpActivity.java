/*
 * Handles Google sign-in and then account setup with a backend. A tap on the login card runs the
 * GoogleLogin helper, whose result stores the account name, email and id and then triggers
 * loginWithGoogleCall. When that call returns a "true" status, it saves the customer data in
 * AppPref and chains into checkRemoveAds, which stores the remove-ads flag and opens MainActivity.
 * The helper needs onStart to call its start method and onActivityResult to forward sign-in
 * results. Each network call shows a wait dialog that both of its callbacks dismiss.
 */
package com.fentevex.makeupaieditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.admobads.AdmobAds;
import com.fentevex.makeupaieditor.admobads.TemplateView;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.Constant;
import com.fentevex.makeupaieditor.function.PublicMethod;
import com.fentevex.makeupaieditor.googlelogin.GoogleLogin;
import com.fentevex.makeupaieditor.googlelogin.LoginResponse;
import com.fentevex.makeupaieditor.googlelogin.SocialLoginData;
import com.fentevex.makeupaieditor.jasonHelper.LoginWithGoogleResponse;
import com.fentevex.makeupaieditor.jasonHelper.RemoveAdsCheck;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {

    public AppPref appPref;
    public String userName;
    public String userEmail;
    public MaterialCardView googleLoginButton;
    public GoogleLogin googleLoginHelper;
    public TextView privacyText, termsText;
    public AdmobAds admobAds;
    public TemplateView adView;

    /**
     * Runs only after a successful login, so the login id it sends is the customer id saved by
     * loginWithGoogleCall, not the Google account id. It moves on to MainActivity for any
     * successful response with a body, even when status is not "true" and the flag is left
     * unchanged. On failure the user stays on this screen.
     */
    private void checkRemoveAds() {
        PublicMethod.PleaseWaitShow(this);
        String loginId = appPref.getLoginId();
        Log.e("DEBUG Code", "device_id : " + loginId);
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("acc-key", appPref.getSession());
        hashMap.put("device_type", "Android");
        hashMap.put("device_unique_no", loginId);
        hashMap.put("app_id", "7");
        // The Callback is raw, so the body has to be cast to RemoveAdsCheck by hand.
        ApiClient.getClient().create(ApiInterface.class).REMOVE_ADS_CHECK_CALL(hashMap).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                PublicMethod.dismissDialog();
                Log.i("CALL", "onFailure: " + throwable.getLocalizedMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                PublicMethod.dismissDialog();
                if (response.isSuccessful() && response.body() != null) {
                    RemoveAdsCheck removeAdsCheck = (RemoveAdsCheck) response.body();
                    if (removeAdsCheck.status.equals("true")) {
                        // Any positive isRemoveAds, for example 1, stores true; zero or a negative
                        // value stores false.
                        appPref.setRemoveAdsStatus(removeAdsCheck.isRemoveAds > 0);
                    }
                    Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                    intent.putExtra("ON", Constant.ON[2]);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void googleLogin() {
        // The result callback fills userName and userEmail before calling loginWithGoogleCall,
        // which reads them when building the request.
        this.googleLoginHelper.loginByActivity(this, new LoginResponse() {
            @Override
            public void result(SocialLoginData socialLoginData) {
                SignUpActivity.this.userName = socialLoginData.displayName;
                SignUpActivity.this.userEmail = socialLoginData.email;
                // This account id is overwritten with the customer id after a successful backend
                // login.
                SignUpActivity.this.appPref.setLoginId(socialLoginData.accountId);
                SignUpActivity.this.loginWithGoogleCall();
            }
        });
    }

    private void initView() {
        googleLoginButton = findViewById(R.id.googleLogin_btn);
        privacyText = findViewById(R.id.privacyPolicy);
        termsText = findViewById(R.id.termsConditions);
        adView = findViewById(R.id.ad_view);

    }

    /**
     * Both page handlers open WabViewActivity with the link's own text as the title, using page id
     * "1" here for privacy and "2" for terms.
     */
    void onPrivacyClick(View view) {
        Intent intent = new Intent(this, WabViewActivity.class);
        intent.putExtra("pageTitle", privacyText.getText().toString());
        intent.putExtra("pageID", "1");
        startActivity(intent);
    }

    void onTermsClick(View view) {
        Intent intent = new Intent(this, WabViewActivity.class);
        intent.putExtra("pageTitle", termsText.getText().toString());
        intent.putExtra("pageID", "2");
        startActivity(intent);
    }

    private void loginWithGoogleCall() {
        PublicMethod.PleaseWaitShow(this);
        // Sends the account data as a form map, with the fixed app_id "7" and the stored session
        // key.
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("cus_name", userName);
        hashMap.put("cus_email", userEmail);
        hashMap.put("app_id", "7");
        hashMap.put("google_id", appPref.getLoginId());
        hashMap.put("acc-key", appPref.getSession());
        ApiClient.getClient().create(ApiInterface.class).LOGIN_WITH_GOOGLE_RESPONSE_CALL(hashMap).enqueue(new Callback<LoginWithGoogleResponse>() {
            @Override
            public void onFailure(Call<LoginWithGoogleResponse> call, Throwable throwable) {
                PublicMethod.dismissDialog();
                Log.e("Api Exception", "Login With Google Response Api Call Failed", throwable);
            }

            @Override
            public void onResponse(Call<LoginWithGoogleResponse> call, Response<LoginWithGoogleResponse> response) {

                PublicMethod.dismissDialog();
                if (response.isSuccessful() && response.body() != null) {
                    LoginWithGoogleResponse loginWithGoogleResponse = response.body();
                    if (loginWithGoogleResponse.status.equals("true")) {
                        // The whole response is serialised with Gson and stored under
                        // JsonUserData; customer id, name and email are also stored under their
                        // own keys.
                        String json = new Gson().toJson(loginWithGoogleResponse);
                        appPref.setLoginId(loginWithGoogleResponse.data.customerId);
                        appPref.setString("JsonUserData", json);
                        appPref.setString("CustomerId", loginWithGoogleResponse.data.customerId);
                        appPref.setString("CusName", loginWithGoogleResponse.data.cusName);
                        appPref.setString("CusEmail", loginWithGoogleResponse.data.cusEmail);
                        checkRemoveAds();
                    } else {
                        // A status other than "true" shows the server's msg and does not continue
                        // to checkRemoveAds.
                        Toast.makeText(SignUpActivity.this, loginWithGoogleResponse.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void nativeAds() {
        admobAds.nativeAdsLoadSingle(adView);
    }

    private void setOnClicks() {
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUpActivity.this.googleLogin();
            }
        });
        // The same dispatcher class serves both links; the two are told apart by the 0 or 1 it is
        // built with.
        privacyText.setOnClickListener(new SignUpWabViewClickDispatcher(this, 0));
        termsText.setOnClickListener(new SignUpWabViewClickDispatcher(this, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the helper, which needs it to finish the sign-in started by
        // loginByActivity.
        googleLoginHelper.getOnResultSet().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sign_up);
        // The helper is created here because onStart, which runs after onCreate, calls its start
        // method. appPref must exist before AdmobAds reads the remove-ads status from it.
        googleLoginHelper = new GoogleLogin(this, this);
        appPref = new AppPref(this);
        admobAds = new AdmobAds(this, appPref.getRemoveAdsStatus());
        initView();
        setOnClicks();
        nativeAds();
    }

    @Override
    public void onStart() {
        super.onStart();
        googleLoginHelper.start();
    }
}
