/*
 * Runs two startup requests one after the other, then leaves for the next screen. setSessionCall
 * asks the server for a session key and stores it in AppPref. appSettingsCall runs only once that
 * reply or failure has arrived, so it sends the freshly stored key, and it feeds the returned ad
 * unit ids and switches into AdmobAds. openNextScreen follows either way, so startup never stalls
 * on the network.
 */
package com.fentevex.makeupaieditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.admobads.AdmobAds;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.jasonHelper.AppVersion;
import com.fentevex.makeupaieditor.jasonHelper.SetSessionResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. Flow: setSessionCall, then appSettingsCall, then MainActivity when logged in, else
 * SignUpActivity. A failed call shows a toast and the flow still moves on.
 */
public class SplashActivity extends AppCompatActivity {

    public AppPref appPref;
    public AdmobAds admobAds;

    private void setSessionCall() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("app_id", "7");
        hashMap.put("device_type", "Android");
        // The request is asynchronous, and both callbacks run on the main thread through
        // ApiClient's executor. Each callback ends by starting appSettingsCall, so the chain goes
        // on whatever the outcome.
        ApiClient.getClient().create(ApiInterface.class).SET_SESSION_CALL(hashMap).enqueue(new Callback<SetSessionResponse>() {
            @Override
            public void onResponse(Call<SetSessionResponse> call, Response<SetSessionResponse> response) {
                // An HTTP error or a reply without a body skips both the storing and the toast,
                // then just moves on.
                if (response.isSuccessful() && response.body() != null) {
                    SetSessionResponse setSessionResponse = response.body();
                    if (setSessionResponse.status.equals("true")) {
                        // Every later call sends this key as "acc-key".
                        appPref.setSession(setSessionResponse.data.sessionKey);
                    } else {
                        Toast.makeText(SplashActivity.this, setSessionResponse.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                appSettingsCall();
            }

            @Override
            public void onFailure(Call<SetSessionResponse> call, Throwable t) {
                Toast.makeText(SplashActivity.this, "SetSession Failed Api call", Toast.LENGTH_SHORT).show();
                appSettingsCall();
            }
        });
    }

    private void appSettingsCall() {
        HashMap<String, String> hashMap = new HashMap<>();
        // This is "" when the session call stored nothing, since AppPref returns "" for a missing
        // key.
        hashMap.put("acc-key", appPref.getSession());
        hashMap.put("app_id", "7");
        ApiClient.getClient().create(ApiInterface.class).APP_VERSION_CALL(hashMap).enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
                if (response.isSuccessful() && response.body() != null) {
                    AppVersion appVersion = response.body();
                    if (appVersion.status.equals("true")) {
                        AppVersion.Data data = appVersion.data;
                        // Ad settings change only on a status of "true"; otherwise no AdmobAds
                        // setter is called.
                        admobAds.setUnitIds(data.bannerId, data.nativeId, data.interstitialId, data.rewardId, data.openId);
                        admobAds.setAdsSwitch(data.adsSwitch);
                        admobAds.setAdsLoadType(data.loadType);
                        admobAds.setAdsType(data.adsType);
                    } else {
                        Toast.makeText(SplashActivity.this, appVersion.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                openNextScreen();
            }

            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {
                Toast.makeText(SplashActivity.this, "AppVersion Failed Api call", Toast.LENGTH_SHORT).show();
                openNextScreen();
            }
        });
    }

    private void openNextScreen() {
        // Logged in means AppPref holds a non-empty login id; finishing the splash keeps it off
        // the back stack.
        startActivity(new Intent(this, appPref.isLogin() ? MainActivity.class : SignUpActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // appPref has to exist before AdmobAds, which takes the stored remove-ads flag, and both
        // must exist before setSessionCall, whose callbacks use them.
        appPref = new AppPref(this);
        admobAds = new AdmobAds(this, appPref.getRemoveAdsStatus());
        setSessionCall();
    }
}
