/*
 * Fetches one page's HTML parts from the server and shows them in a WebView under the title passed
 * by the caller. A wait dialog covers the screen from the request until its reply or failure. Only
 * a successful reply with status "true" fills the page; anything else leaves the WebView empty.
 */
package com.fentevex.makeupaieditor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.PublicMethod;
import com.fentevex.makeupaieditor.jasonHelper.WebpageResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one server page: extra "pageTitle" is the title, extra "pageID" selects the page whose
 * head and body tags fill the WebView.
 */
public class WabViewActivity extends AppCompatActivity {

    public AppPref appPref;
    public TextView titleText;
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wab_view);
        appPref = new AppPref(this);
        titleText = findViewById(R.id.txt_title);
        webView = findViewById(R.id.webView);
        findViewById(R.id.backBtn).setOnClickListener(new SignUpWabViewClickDispatcher(this, 2));
        titleText.setText(getIntent().getStringExtra("pageTitle"));
        pageApiCall(getIntent().getStringExtra("pageID"));
    }

    /**
     * Closes the given activity; because it is static, the activity has to be passed in rather
     * than used as an instance.
     */
    public static void handleBackClick(WabViewActivity activity, View view) {
        activity.finish();
    }

    private void pageApiCall(String pageId) {
        PublicMethod.PleaseWaitShow(this);
        HashMap<String, String> hashMap = new HashMap<>();
        // The session key stored at startup goes with the request; it is "" if none was stored.
        hashMap.put("acc-key", appPref.getSession());
        hashMap.put("pages_id", pageId);
        ApiClient.getClient().create(ApiInterface.class).WEBPAGE_RESPONSE_CALL(hashMap).enqueue(new Callback<WebpageResponse>() {
            @Override
            public void onResponse(Call<WebpageResponse> call, Response<WebpageResponse> response) {
                // Both callbacks dismiss the dialog first, so the non-cancelable wait dialog never
                // outlives the request.
                PublicMethod.dismissDialog();
                if (response.isSuccessful() && response.body() != null) {
                    WebpageResponse webpageResponse = response.body();
                    if (webpageResponse.status.equals("true")) {
                        // headTag and bodyTag are inserted as they are between the skeleton tags,
                        // because loadDataWithBaseURL takes a single document string.
                        String html = "<html><head>" + webpageResponse.data.headTag + "</head><body>" + webpageResponse.data.bodyTag + "</body></html>";
                        // A null base URL gives the page no address to resolve relative links
                        // against, so its resources need absolute addresses.
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    } else {
                        Toast.makeText(WabViewActivity.this, webpageResponse.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WebpageResponse> call, Throwable t) {
                PublicMethod.dismissDialog();
                Toast.makeText(WabViewActivity.this, "WebpageResponse Failed Api call", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
