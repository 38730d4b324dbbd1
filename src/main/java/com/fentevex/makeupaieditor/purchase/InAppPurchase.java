/*
 * Wraps a Play Billing client that sells one in-app product and reports the purchase to a backend.
 * A constructor builds the client with the shared purchases listener. startConnection then queries
 * product details once setup returns OK, stores them in skuDetailsList and passes them to the
 * Billing callback. The click listener sends a logged-in user into the billing flow for the first
 * loaded product and posts a "Pending" record. Purchase results come back through
 * purchasesUpdatedListener, which notifies HandlePurchase and consumes each purchase.
 * purchaseOKApi posts a status to the server, and a successful "COMPLETE" reply stores the
 * ad-removal flag and returns to the splash screen.
 */
package com.fentevex.makeupaieditor.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.activity.SignUpActivity;
import com.fentevex.makeupaieditor.activity.SplashActivity;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.DateUtils;
import com.fentevex.makeupaieditor.function.PublicMethod;
import com.fentevex.makeupaieditor.jasonHelper.StatusMessageResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InAppPurchase {



    /**
     * Receives the raw result and list of the product details query made in _LoadSku.
     */
    public interface Billing {
        void skuResponse(BillingResult billingResult, List<SkuDetails> list);
    }

    /**
     * Purchase outcome callbacks. purchaseDone fires for each purchase as soon as it arrives, and
     * purchaseOK fires only after that purchase is consumed with an OK code. purchaseCANCEL covers
     * USER_CANCELED, and purchaseERROR covers every other code, including OK with a null list.
     */
    public interface HandlePurchase {
        void purchaseCANCEL(@NonNull BillingResult billingResult,
                @Nullable List<Purchase> list);

        void purchaseDone(@NonNull BillingResult billingResult,
                @Nullable Purchase purchase);

        void purchaseERROR(@NonNull BillingResult billingResult,
                @Nullable List<Purchase> list);

        void purchaseOK(@NonNull BillingResult billingResult,
                @Nullable Purchase purchase);
    }

    /**
     * setClient registers this with the client, so every billing flow result lands here.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                @Nullable List<Purchase> purchases) {

            Log.e("In App Purchase", "Call onPurchasesUpdated & code " + billingResult.getResponseCode());

            // An OK code with a null purchase list fails this test and falls through to
            // purchaseERROR.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

                for (Purchase purchase : purchases) {

                    Log.e("In App Purchase", "Call purchase code " + purchase.getOrderId());

                    // With no handler set, purchases are neither reported nor consumed.
                    if (handlePurchase != null) {

                        handlePurchase.purchaseDone(billingResult, purchase);

                        // Consuming the purchase token is what lets the same in-app product be
                        // bought again.
                        ConsumeParams consumeParams = ConsumeParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult,
                                    String outToken) {
                                if (billingResult.getResponseCode()
                                        == BillingClient.BillingResponseCode.OK) {
                                    // The handlePurchase field is read again when consumption
                                    // finishes, so the handler set at that moment is the one
                                    // called.
                                    handlePurchase.purchaseOK(billingResult, purchase);
                                }
                            }
                        };
                        billingClient.consumeAsync(consumeParams, listener);
                    }
                }

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                if (handlePurchase != null) {
                    handlePurchase.purchaseCANCEL(billingResult, purchases);
                }
            } else {
                if (handlePurchase != null) {
                    handlePurchase.purchaseERROR(billingResult, purchases);
                }
            }
        }
    };

    /**
     * setSkuItemName sets this and also makes it the only entry of skuList.
     */
    private String skuItemName = "item";

    /**
     * Holds the product ids queried by _LoadSku. It stays empty until setSkuItemName or setSkuList
     * is called.
     */
    private List<String> skuList = new ArrayList<>();


    /**
     * Filled by the details query. The click handler buys only its first entry.
     */
    public List<SkuDetails> skuDetailsList;

    private BillingClient billingClient;

    private Activity activity;

    private Context context;

    /**
     * Only the AppCompatActivity constructor creates this. The click listener's login check and
     * purchaseOKApi both read it.
     */
    private AppPref appPref;

    public Billing billing;

    public HandlePurchase handlePurchase;


    public InAppPurchase(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

        setClient();
    }

    /**
     * Unlike the other constructor, this one also creates appPref.
     */
    public InAppPurchase(Context context, AppCompatActivity activity) {
        this.context = context;
        this.activity = activity;
        appPref = new AppPref(context);
        setClient();
    }

    /**
     * Queries INAPP details for every id in skuList. Call it only after setup has finished, which
     * startConnection arranges. If the client is not ready, it only shows a toast and logs.
     */
    private void _LoadSku() {

        if (billingClient.isReady()) {

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                List<SkuDetails> list) {

                            // Overwrites any earlier list with whatever this response carries,
                            // whatever its result code.
                            skuDetailsList = list;

                            if (billing != null) {
                                billing.skuResponse(billingResult, skuDetailsList);
                            }
                        }
                    });

        } else {
            Toast.makeText(context, "Billing Client is not ready", Toast.LENGTH_LONG).show();
            Log.d("In App Purchase", "Billing Client is not ready");
        }

    }

    /**
     * Builds the client on the activity, routes purchase updates to purchasesUpdatedListener and
     * enables pending purchases.
     */
    private void setClient() {

        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

    }

    public BillingClient getBillingClient() {
        return billingClient;
    }


    /**
     * An empty login id counts as logged out. The user is sent to SignUpActivity on a cleared
     * task, and this activity finishes before any billing starts.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (appPref.getLoginId().equals("")) {
                Toast.makeText(context, "After Login Try Again...", Toast.LENGTH_LONG).show();

                Intent i = new Intent(context, SignUpActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);

                activity.finish();
                return;
            }

            // If details have not loaded yet, no flow is launched and the call is only logged.
            if (skuDetailsList != null && skuDetailsList.size() > 0) {

                BillingFlowParams params = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .build();

                billingClient.launchBillingFlow(activity, params);

            } else {
                Log.e("In App Purchase", "Sku Details not set / get");
            }

            // The toast and the "Pending" report below run in both branches, including when no
            // billing flow was launched.
            Toast.makeText(context, "Billing Client -> Launch Billing Flow", Toast.LENGTH_LONG)
                    .show();

            purchaseOKApi("Pending", context, "");
        }

    };

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public PurchasesUpdatedListener getPurchasesUpdatedListener() {
        return purchasesUpdatedListener;
    }


    /**
     * Shows a wait dialog, then posts the purchase fields as a map to REMOVE_ADS_API_CALL. The
     * dialog is dismissed on both reply and failure. The context argument is used for the dialogs
     * and navigation, and it shadows the field.
     */
    public void purchaseOKApi(String status, Context context, String transactionId) {

        PublicMethod.PleaseWaitShow(context);

        // The login id is what gets sent as device_unique_no.
        String nowTime = appPref.getLoginId();

        // Both timestamps use the "yyyy-MM-dd HH:mm:ss" pattern. The expiry is built by
        // DateUtils.plusDays from the current date and 28.
        String buyRemoveAdsTime = DateUtils.getStringDate("yyyy-MM-dd HH:mm:ss");

        String removeAdsExpiryTime = DateUtils
                .getStringDate("yyyy-MM-dd HH:mm:ss",
                        DateUtils.plusDays(new Date(), 28));

        // The keys are the server's field names. product_code and app_id are fixed, and only the
        // status and transaction id vary per call.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("acc-key", appPref.getSession());
        hashMap.put("device_type",  "Android");
        hashMap.put("device_unique_no",  nowTime);
        hashMap.put("buy_remove_ads_time",  buyRemoveAdsTime);
        hashMap.put("remove_buy_ads_status",  status);
        hashMap.put("product_code",  "makeupai_ads_remove_one_month");
        hashMap.put("remove_ads_expiry_time",  removeAdsExpiryTime);
        hashMap.put("transaction_id",  transactionId);
        hashMap.put("app_id",  "7");

        ApiClient.getClient().create(ApiInterface.class).REMOVE_ADS_API_CALL(hashMap)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        PublicMethod.dismissDialog();
                        Log.e("Api Exception", "In App Buy Api", t);

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        PublicMethod.dismissDialog();

                        boolean ok = false;

                        if (response.isSuccessful() && response.body() != null) {

                            // The cast assumes the body was parsed as StatusMessageResponse.
                            StatusMessageResponse res = (StatusMessageResponse) response.body();

                            if (res.status.equals("true")) {

                                if (status.toUpperCase().equals("COMPLETE")) {
                                    appPref.setRemoveAdsStatus(true);

                                    PublicMethod._LoadAlert(context,
                                            "Success! Plan Buy Successfully" +
                                                    " (Update Validate in few minutes)... Thank You")
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    // Dismissing the alert restarts the app at
                                                    // SplashActivity on a cleared task.
                                                    Intent i = new Intent(context, SplashActivity.class);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    context.startActivity(i);

                                                    activity.finish();
                                                }
                                            });
                                }

                                ok = true;
                            }

                        }

                        // Network failures in onFailure only log, so this alert appears only for
                        // replies that were received but not accepted.
                        if (!ok) {
                            PublicMethod._LoadAlert(context, "Some Error! Contact To Us... "
                                    + "support... Details in about app");
                        }

                    }
                });
    }



    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    public void setHandlePurchase(HandlePurchase handlePurchase) {
        this.handlePurchase = handlePurchase;
    }

    /**
     * Replaces the contents of skuList with this single name. If setSkuList ran earlier, this
     * clears the caller's own list.
     */
    public void setSkuItemName(String skuItemName) {
        this.skuItemName = skuItemName;
        skuList.clear();
        skuList.add(skuItemName);
    }

    /**
     * Stores the caller's list itself. A later setSkuItemName will clear and refill it.
     */
    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }

    /**
     * Loads product details as soon as setup reports OK. A disconnect is ignored, so no reconnect
     * or reload happens.
     */
    public void startConnection() {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    _LoadSku();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * The caller's listener replaces the automatic details query, so skuDetailsList is not filled
     * on this path.
     */
    public void startConnection(BillingClientStateListener listener) {
        billingClient.startConnection(listener);
    }


}
