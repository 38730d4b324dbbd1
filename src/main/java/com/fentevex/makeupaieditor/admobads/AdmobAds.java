/*
 * Wraps the Google Mobile Ads SDK to load and show banner, native, interstitial, rewarded and
 * app-open ads. Its switches, load mode, unit ids and throttle state live in a private
 * SharedPreferences file. Each method that loads or shows an ad first checks the on/off switch and
 * the removal flag. It then either loads on demand and shows at once ("Onload"), or shows an ad
 * fetched earlier by the preload methods ("Preload"). Interstitials are throttled by a stored
 * timestamp, and rewarded videos by a stored count plus a break period. The loaded interstitial
 * and rewarded ad are shared through two fields that the SDK callbacks fill and the show paths
 * clear or replace.
 */
package com.fentevex.makeupaieditor.admobads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each instance keeps its own loaded ads and its own SDK-initialised flag, and every constructor
 * preloads again, so creating one per screen repeats that work.
 */
public class AdmobAds {


    /**
     * Used to open the preferences, initialise the SDK and load every ad, so it must stay valid
     * for as long as loads can complete.
     */
    @NonNull
    public Context context;
    @NonNull
    private final String TAG = "AdMobAds Log";

    /**
     * Both requests are rebuilt before every load; the fields only hold the most recent one.
     */
    private AdRequest adRequestInterstitialAd, adRequestRewardAd;
    /**
     * Handed to MobileAds.initialize on the first initialisation; when null, initialisation runs
     * without a callback.
     */
    public OnInitializationCompleteListener initCompleteListener;
    /**
     * Filled by an interstitial load callback and cleared on load failure; in preload mode a
     * non-null value is what showInterstitialBanner shows.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Filled by a rewarded load callback; the show callbacks set it back to null after dismissal
     * or a failed show, so preload mode needs a fresh load before the next show.
     */
    private RewardedAd mRewardedAd;
    private AppOpenManager appOpenManager;
    /**
     * Set only by a constructor; when true, every load and show method returns early.
     */
    private boolean isAdsRemove = false;
    /**
     * Guards mobileAdsInit so MobileAds.initialize runs at most once per instance.
     */
    private boolean initAdsFlg = false;
    /**
     * Reset at the start of each rewarded show, set by the reward listener and read on dismissal
     * to choose the status.
     */
    private boolean earnReward = false;

    //##########  SHARE PREFERENCE KEY  ##########
    private final String TIME_INTERSTITIAL_KEY = "time_interstitial_key";
    /**
     * Stores the wall-clock millis of the last allowed rewarded show, as a string like the other
     * throttle values.
     */
    private final String TIME_REWARD_VIDEO_KEY = "time_reward_video_key";
    /**
     * Counts allowed rewarded shows in the current window; getPrefVal's default "0" makes the
     * first read zero.
     */
    private final String COUNT_REWARD_VIDEO_KEY = "count_reward_video_key";
    /**
     * 15000 ms, so at least 15 seconds must pass between two allowed interstitial attempts.
     */
    private final long timePeriodInterstitial = 15000;
    /**
     * 300000 ms, so a 5 minute break follows once the rewarded count passes the cap.
     */
    private final long breakTimePeriod = 300000;
    /**
     * The check is count <= 10 before incrementing, so counts 0 through 10 pass: 11 shows are
     * allowed before the first break.
     */
    private final long maxCountShowReward = 10;

    /**
     * setPreferences must run first, because both preload methods read the switch and load type
     * from adsPreferences.
     */
    public AdmobAds(@NonNull Context context,
                    @Nullable OnInitializationCompleteListener initCompleteListener) {
        this.context = context;
        this.initCompleteListener = initCompleteListener;
        setPreferences();
        setPreLoadInterstitial();
        setPreLoadRewardVideo();
    }

    /**
     * Same order as above, with isAdsRemove set before preloading so an ad-free instance never
     * starts a load.
     */
    public AdmobAds(@NonNull Context context,
                    @Nullable OnInitializationCompleteListener initCompleteListener, boolean isAdsRemove) {
        this.context = context;
        this.initCompleteListener = initCompleteListener;
        this.isAdsRemove = isAdsRemove;
        setPreferences();
        setPreLoadInterstitial();
        setPreLoadRewardVideo();
    }

    /**
     * No init listener here, so the SDK is later initialised without a completion callback.
     */
    public AdmobAds(@NonNull Context context, boolean isAdsRemove) {
        this.context = context;
        this.isAdsRemove = isAdsRemove;
        setPreferences();
        setPreLoadInterstitial();
        setPreLoadRewardVideo();
    }

    /**
     * Ads count as not removed and there is no init listener.
     */
    public AdmobAds(@NonNull Context context) {
        this.context = context;
        setPreferences();
        setPreLoadInterstitial();
        setPreLoadRewardVideo();
    }

    /**
     * Every getter, setter and throttle check reads this file, which is why each constructor calls
     * this before anything else.
     */
    private void setPreferences() {
        adsPreferences = context.getSharedPreferences("ads_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Takes a fresh editor each time and commits synchronously, so throttle timestamps and counts
     * are persisted before the check returns.
     */
    private void setPrefVal(String key, String value) {
        editor = adsPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Precondition: mRewardedAd must be loaded; otherwise only a log line is written and the
     * ActionListener is never called. It installs a callback that forwards each event to the
     * caller's optional callback, and then shows the ad. On dismissal or show failure the caller
     * gets one status, and the next rewarded ad starts preloading.
     */
    private void showRewardVideo(
            ActionListener actionListener,
            FullScreenContentCallback fullScreenCallback,
            Activity activity) {
        // Clears any reward left from an earlier show, so only this show can set it.
        earnReward = false;
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
// Called when ad is dismissed.
// Set the ad reference to null so you don't show the ad a second time.
                    Log.e("DEBUG Code", "Ad was dismissed. " + mRewardedAd.getRewardItem().getAmount());
                    if (null != fullScreenCallback) {
                        fullScreenCallback.onAdDismissedFullScreenContent();
                    }
                    mRewardedAd = null;
                    // DONE only if onUserEarnedReward ran during this show; closing early leaves
                    // earnReward false.
                    actionListener.action((earnReward) ? rewardStatus.REWARD_VIDEO_DONE : rewardStatus.REWARD_VIDEO_NOT_DONE);
                    // In on-load mode this does nothing, since setPreLoadRewardVideo only loads
                    // when the load type is "Preload".
                    setPreLoadRewardVideo();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
// Called when ad fails to show.
                    Log.e("DEBUG Code", "Ad failed to show.");
                    if (null != fullScreenCallback) {
                        fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
                    }
                    // As on dismiss: the ad is used up, the caller learns there was no reward and
                    // the next ad preloads.
                    mRewardedAd = null;
                    actionListener.action(rewardStatus.REWARD_VIDEO_NOT_DONE);
                    setPreLoadRewardVideo();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (null != fullScreenCallback) {
                        fullScreenCallback.onAdImpression();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
// Called when ad is shown.
                    Log.e("DEBUG Code", "Ad was shown.");
                    if (null != fullScreenCallback) {
                        fullScreenCallback.onAdShowedFullScreenContent();
                    }
                }
            });
            // The reward listener only flips earnReward; the amount and type it reads do not reach
            // the caller.
            mRewardedAd.show(
                    activity,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
// Handle the reward.
                            Log.e("DEBUG Code", "The user earned the reward.");
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();
                            earnReward = true;
                        }
                    });
        } else {
// Handle the case where the rewarded video ad is not loaded.
            Log.e(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Applies a default template style before binding the ad; used by GetNativeAds.setAds.
     */
    private void setNativeAdvance(TemplateView adTemplate,
                                  NativeAd nativeAd) {
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        adTemplate.setStyles(styles);
        adTemplate.setNativeAd(nativeAd);
    }

    /**
     * Has a side effect: when it passes it stores now as the last attempt, so each call that
     * passes uses up the 15 second slot. Example: stored 100000 and now 110000 gives 110000 <
     * 115000, so false; now 116000 passes and stores 116000.
     */
    private boolean isValidLoadInterstitial() {
        long preTime = Long.parseLong(getPrefVal(TIME_INTERSTITIAL_KEY));
        long nowTime = Calendar.getInstance().getTime().getTime();
        // A stored value of 0 (nothing saved yet) always passes.
        if (preTime != 0 && nowTime < preTime + timePeriodInterstitial) {
            return false;
        } else { // valid to show and update time interstitial key
            setPrefVal(TIME_INTERSTITIAL_KEY, String.valueOf(nowTime));
            return true;
        }
    }

    /**
     * Has a side effect: a passing check increments the count and records the time before any ad
     * is loaded, so a later load failure still uses up a show. Example: count 10 passes and
     * becomes 11; the next call sees 11 > 10 and passes only once 300000 ms have passed since the
     * stored time.
     */
    private boolean isValidLoadRewardVideo() {
        int countRewardVideo = Integer.parseInt(getPrefVal(COUNT_REWARD_VIDEO_KEY));
        long nowTime = Calendar.getInstance().getTime().getTime();
        boolean isShow = false;
        if (countRewardVideo <= maxCountShowReward) {
            isShow = true;
            setPrefVal(COUNT_REWARD_VIDEO_KEY, String.valueOf(countRewardVideo + 1));
            setPrefVal(TIME_REWARD_VIDEO_KEY, String.valueOf(nowTime));
        } else {
            // The break is measured from the time of the last allowed show, stored on the passing
            // branch above.
            long breakEndTime = Long.parseLong(getPrefVal(TIME_REWARD_VIDEO_KEY)) + breakTimePeriod;
            if (nowTime >= breakEndTime) {
                isShow = true;
                // After the break, the counter and the window start are reset together.
                setPrefVal(COUNT_REWARD_VIDEO_KEY, "0");
                setPrefVal(TIME_REWARD_VIDEO_KEY, String.valueOf(nowTime));
            }
        }
        return isShow;
    }

    /**
     * Only acts in "Preload" mode, filling mInterstitialAd asynchronously for a later
     * showInterstitialBanner. It runs from the constructors, after a preloaded interstitial is
     * dismissed, and when a show finds nothing loaded.
     */
    private void setPreLoadInterstitial() {
        if (!isOnAdsSwitch())
            return;

        if (isAdsRemove)
            return;

        // getAdsLoadType defaults to "Onload", so nothing is preloaded until
        // setAdsLoadType("Preload") has been stored.
        if (getAdsLoadType().equals(LoadTypePreLoad)) {
            // The SDK is initialised before the first load made through this instance.
            mobileAdsInit();
            adRequestInterstitialAd = new AdRequest.Builder().build();
            InterstitialAd.load(context, getInterstitialId(), adRequestInterstitialAd,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            Log.i(TAG, "Preload Interstitial onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            Log.i(TAG, loadAdError.getMessage());
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    //    Reward Video
    private void setPreLoadRewardVideo() {
        // Fills mRewardedAd in "Preload" mode; loadRewardVideoAds shows it later, and the rewarded
        // show callbacks call this again after the ad is used.
        if (!isOnAdsSwitch())
            return;

        if (isAdsRemove)
            return;

        if (getAdsLoadType().equals(LoadTypePreLoad)) {
            adRequestRewardAd = new AdRequest.Builder().build();
            RewardedAd.load(context, getRewardId(), adRequestRewardAd, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
// Handle the error.
                    Log.e(TAG, loadAdError.getMessage());
                    mRewardedAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    Log.e(TAG, "Preload RewardVideo onAdLoaded");
                }
            });
        }
    }

    /**
     * Same as the full overload, with no full-screen callback.
     */
    public void loadRewardVideoAds(
            @NonNull LoadAdsListener loadListener,
            @NonNull ActionListener actionListener,
            @NonNull Activity activity) {
        this.loadRewardVideoAds(loadListener, actionListener, activity, null);
    }

    /**
     * Off or removed ads fail at once with a reason. Otherwise the rewarded throttle is checked
     * and consumed. In "Onload" mode a fresh ad is loaded and shown as soon as it arrives; any
     * other mode shows the preloaded ad, or fails and starts a reload.
     */
    public void loadRewardVideoAds(
            LoadAdsListener loadListener,
            ActionListener actionListener,
            Activity activity,
            FullScreenContentCallback fullScreenCallback

    ) {
        if (!isOnAdsSwitch()) {
            loadListener.fail("Is Ads Off");
            return;
        }
        if (isAdsRemove) {
            loadListener.fail("Is AdsRemove");
            return;
        }
        // Any stored load type other than "Onload" takes the preloaded-ad branch below.
        if (getAdsLoadType().equals(LoadTypeOnLoad)) {
            if (isValidLoadRewardVideo()) {
                adRequestRewardAd = new AdRequest.Builder().build();
                RewardedAd.load(context, getRewardId(), adRequestRewardAd, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
// Handle the error.
                        Log.e(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                        if (null != loadListener) loadListener.fail(loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        if (null != loadListener) {
                            loadListener.loaded();
                        }
                        // The show happens inside the load callback, so the activity must still be
                        // usable when loading finishes.
                        showRewardVideo(actionListener, fullScreenCallback, activity);
                        Log.e(TAG, "Ad was loaded.");
                    }
                });
            } else {
                // Over the cap and inside the break, so the fail message is the public
                // breakTimeMsg.
                loadListener.fail(breakTimeMsg);
            }
        } else {
            if (isValidLoadRewardVideo()) {
                if (mRewardedAd != null) {
                    if (null != loadListener) {
                        loadListener.loaded();
                    }
                    showRewardVideo(actionListener, fullScreenCallback, activity);
                } else {
//                reload
                    if (null != loadListener) {
                        loadListener.fail("Reward Ads is not pre loaded!");
                    }
                    // This call has already failed; the reload only helps a later call.
                    setPreLoadRewardVideo();
                }
            } else {
                loadListener.fail(breakTimeMsg);
            }
        }
    }

    /**
     * Load Native Advanced Multiple Size To Array List
     *
     * @param nativeAdNum will control number of ads load
     */
    public GetNativeAds nativeAdsLoadAdvanceMultipleForList(int nativeAdNum, LoadAdsListener listener) {
        // Returns null when ads are off or removed, so callers must check for null. Otherwise it
        // returns a handle right away, while ads arrive asynchronously into the list below.
        if (!isOnAdsSwitch())
            return null;
        if (isAdsRemove)
            return null;
        mobileAdsInit();
        // The SDK callback appends to this list and the returned handle reads it, so the handle
        // only sees ads that have arrived so far.
        List<NativeAd> ads = new ArrayList<>();
        AdLoader adLoader = new AdLoader.Builder(context, getNativeId())
                .forNativeAd(nativeAd -> {
                    ads.add(nativeAd);
                    // Example: with nativeAdNum 3, loaded() fires once the third ad has been
                    // added; if fewer ads arrive it never fires.
                    if (nativeAdNum <= ads.size()) {
                        if (null != listener) {
                            listener.loaded();
                        }
                    }
                })
                .build();
        // One request asks for up to nativeAdNum ads.
        adLoader.loadAds(new AdRequest.Builder().build(), nativeAdNum);
        GetNativeAds getNativeAds = new GetNativeAds() {
            @Override
            public NativeAd getAds(int pos) {
                // Gives null only while the list is empty; pos must still be below the number of
                // ads that have arrived.
                return (ads.size() > 0) ? ads.get(pos) : null;
            }

            @Override
            public void setAds(int pos, TemplateView template) {
                // Does nothing until at least one ad has arrived.
                if (ads.size() > 0)
                    setNativeAdvance(template, ads.get(pos));
            }
        };
        return getNativeAds;
    }

    /**
     * Load Native Advanced Single
     */
    public void nativeAdsLoadSingle(TemplateView adTemplate) {
        // Same as the full overload, with no load listener.
        nativeAdsLoadSingle(adTemplate, null);
    }

    /**
     * When ads are off or removed, the template is taken out of its parent so no empty slot
     * remains, which requires it to be attached to a ViewGroup. Otherwise a single native ad is
     * bound to it when it arrives.
     */
    public void nativeAdsLoadSingle(TemplateView adTemplate, LoadAdsListener listener) {
        if (!isOnAdsSwitch() || isAdsRemove) {
            ((ViewGroup) adTemplate.getParent()).removeView(adTemplate);
            return;
        }
        mobileAdsInit();
        AdLoader adLoader = new AdLoader.Builder(context, getNativeId())
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    adTemplate.setStyles(styles);
                    adTemplate.setNativeAd(nativeAd);
                    if (null != listener) {
                        listener.loaded();
                    }
                })
                .build();
        // Requests a single ad, unlike the multiple-ad loader above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same test as isValidLoadRewardVideo, but it writes nothing, so UI can ask as often as needed
     * without using up a show. Example: count 11 and stored time t gives false at t+200000 and
     * true at t+300000.
     */
    public boolean checkRewardVideoAvailable() {
        if (!isOnAdsSwitch())
            return false;

        if (isAdsRemove)
            return false;

        int countRewardVideo = Integer.parseInt(getPrefVal(COUNT_REWARD_VIDEO_KEY));
        long nowTime = Calendar.getInstance().getTime().getTime();
        boolean isShow = false;
        if (countRewardVideo <= maxCountShowReward) {
            isShow = true;
        } else {
            long breakEndTime = Long.parseLong(getPrefVal(TIME_REWARD_VIDEO_KEY)) + breakTimePeriod;
            if (nowTime >= breakEndTime) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * Shows an interstitial without a listener or callback.
     */
    public void showInterstitialBanner(
            Activity activity) {
        showInterstitialBanner(activity, null, null);
    }

    /**
     * Shows an interstitial with a load listener but no full-screen callback.
     */
    public void showInterstitialBanner(
            Activity activity,
            LoadAdsListener loadListener) {
        showInterstitialBanner(activity, loadListener, null);
    }

    /**
     * Checks the switch, the removal flag and the 15 second throttle. In "Onload" mode it loads
     * and shows immediately, with the caller's callback installed directly. Otherwise it shows the
     * preloaded ad through a wrapper that also preloads the next one after dismissal.
     */
    public void showInterstitialBanner(
            Activity activity,
            LoadAdsListener loadListener,
            FullScreenContentCallback fullScreenCallback) {
        if (!isOnAdsSwitch()) {
            if (null != loadListener)
                loadListener.fail("Is Off ads");
            return;
        }
        if (isAdsRemove) {
            if (null != loadListener)
                loadListener.fail("Is Remove ads");
            return;
        }
        if (getAdsLoadType().equals(LoadTypeOnLoad)) {
            if (isValidLoadInterstitial()) {
                mobileAdsInit();
                adRequestInterstitialAd = new AdRequest.Builder().build();
                InterstitialAd.load(context, getInterstitialId(), adRequestInterstitialAd, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
// The mInterstitialAd reference will be null until
// an ad is loaded.
                        if (null != loadListener)
                            loadListener.loaded();
                        // Stored before show so the callback install and the show act on the ad
                        // just loaded.
                        mInterstitialAd = interstitialAd;
                        if (null != fullScreenCallback)
                            mInterstitialAd.setFullScreenContentCallback(fullScreenCallback);
                        mInterstitialAd.show(activity);
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
// Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        if (null != loadListener)
                            loadListener.fail(loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
            } else {
                if (null != loadListener)
                    loadListener.fail(breakTimeMsg);
            }
        } else {
            // The throttle slot is consumed here even when no preloaded ad turns out to be
            // available.
            if (isValidLoadInterstitial()) {
                if (mInterstitialAd != null) {
                    if (null != loadListener)
                        loadListener.loaded();
                    // Wraps the caller's callback so each event is forwarded, while dismissal also
                    // triggers the next preload.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            if (null != fullScreenCallback)
                                fullScreenCallback.onAdDismissedFullScreenContent();
                            // Starts loading the next interstitial for a later call.
                            setPreLoadInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (null != fullScreenCallback)
                                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            if (null != fullScreenCallback) fullScreenCallback.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            if (null != fullScreenCallback)
                                fullScreenCallback.onAdShowedFullScreenContent();
                        }
                    });
                    mInterstitialAd.show(activity);
                } else {
//                reload
                    if (null != loadListener)
                        loadListener.fail("Interstitial Ads is not pre loaded!");
                    // This call has already failed; the reload only serves a later call.
                    setPreLoadInterstitial();
                }
            } else {
                if (null != loadListener)
                    loadListener.fail(breakTimeMsg);
            }
        }
    }

    /**
     * Removes the banner from its parent when ads are off or removed, so it must be attached to a
     * ViewGroup. Otherwise it sets the stored banner unit id, or the default, and loads.
     */
    public void adBannerLoad(AdView adBanner) {
        if (!isOnAdsSwitch()) {
            ((ViewGroup) adBanner.getParent()).removeView(adBanner);
            return;
        }
        if (isAdsRemove) {
            ((ViewGroup) adBanner.getParent()).removeView(adBanner);
            return;
        }
        mobileAdsInit();
        adBanner.setAdUnitId(getBannerId());
// Create an ad request.
        adBanner.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The first call initialises the SDK, with the init listener if one was given; later calls on
     * the same instance do nothing.
     */
    private void mobileAdsInit() {
        if (!initAdsFlg) {
            if (null != initCompleteListener) MobileAds.initialize(context, initCompleteListener);
            else MobileAds.initialize(context);
            initAdsFlg = true;
        }
    }

    /**
     * Creates the AppOpenManager with this instance. Because of the early return above, the
     * isAdsRemove it receives is always false.
     */
    public void activeOpenAds(@NonNull Application application) {
        if (!isOnAdsSwitch()) {
            return;
        }
        if (isAdsRemove) {
            return;
        }
        mobileAdsInit();
        // The manager is kept in a field so it stays referenced by this instance.
        appOpenManager = new AppOpenManager(application, isAdsRemove, this);
    }

    /**
     * Falls back to the default banner id when setUnitIds has not stored one.
     */
    private String getBannerId() {
        return adsPreferences.getString(bannerId, bannerDefaultId);
    }

    //    Preference
    private SharedPreferences adsPreferences;
    /**
     * One editor shared by the setters: setPrefVal and setUnitIds replace it with a fresh one,
     * while the other setters create one only if none exists yet.
     */
    private SharedPreferences.Editor editor;
    /**
     * Stored value "1" means ads on; any other stored value turns them off.
     */
    private static final String adsSwitch = "ads_switch";
    /**
     * Public, so callers can compare a fail message with it to tell the throttle apart from load
     * errors.
     */
    public static final String breakTimeMsg = "(ads) Is Break times";
    /**
     * Key for the value read by getAdsType.
     */
    private static final String adsType = "ads_type";
    /**
     * Key for the id read by getAppAdsId; the unit id keys below are written by setUnitIds.
     */
    private static final String appAdsId = "app_ads_id";
    private static final String interstitialId = "interstitial_id";
    private static final String rewardId = "reward_id";
    private static final String bannerId = "banner_id";
    private static final String nativeId = "native_id";
    private static final String openId = "open_id";
    /**
     * Default unit ids, used by the getters whenever no id has been stored.
     */
    private static final String bannerDefaultId = "ca-app-pub-3940256099942544/6300978111";
    private static final String nativeDefaultId = "ca-app-pub-3940256099942544/2247696110";
    private static final String interstitialDefaultId = "ca-app-pub-3940256099942544/1033173712";
    private static final String rewardDefaultId = "ca-app-pub-3940256099942544/5224354917";
    private static final String openDefaultId = "ca-app-pub-3940256099942544/3419835294";
    /**
     * Holds "Onload" or "Preload", which the load and show methods compare with equals.
     */
    private static final String loadType = "ads_load_type";


    /**
     * The "0" default lets the throttle checks parse a missing key as zero; stored throttle values
     * must be numeric strings, or the parsing calls throw.
     */
    private String getPrefVal(String key) {
        return adsPreferences.getString(key, "0");
    }

    /**
     * Writes all five ids in one commit. Loads started later use them, but the constructors'
     * preloads have already used whatever was stored before. A null argument removes that key, so
     * its getter falls back to the default id.
     */
    public void setUnitIds(String _bannerId, String _nativeId,
                           String _interstitialId, String _rewardId, String _openId) {

        editor = adsPreferences.edit();
        editor.putString(bannerId, _bannerId);
        editor.putString(nativeId, _nativeId);
        editor.putString(interstitialId, _interstitialId);
        editor.putString(rewardId, _rewardId);
        editor.putString(openId, _openId);
        editor.commit();
    }

    /**
     * The value is read on every load or show, so a change affects later calls; it should be
     * exactly "Onload" or "Preload".
     */
    public void setAdsLoadType(String loadTypeTarget) {
        if (editor == null) editor = adsPreferences.edit();
        editor.putString(loadType, loadTypeTarget);
        editor.commit();
    }

    /**
     * A missing key means on-demand loading.
     */
    public String getAdsLoadType() {
        return adsPreferences.getString(loadType, LoadTypeOnLoad);
    }

    /**
     * Stores the value that getAdsType returns.
     */
    public void setAdsType(String adsTypeTarget) {
        if (editor == null) editor = adsPreferences.edit();
        editor.putString(adsType, adsTypeTarget);
        editor.commit();
    }

    /**
     * Returns "Admob" until setAdsType stores another value.
     */
    public String getAdsType() {
        return adsPreferences.getString(adsType, "Admob");
    }

    /**
     * Falls back to the default app id when none has been stored.
     */
    public String getAppAdsId() {
        return adsPreferences.getString(appAdsId, appDefaultAdsId);
    }

    /**
     * Interstitial unit id used by both the preload path and the on-demand path.
     */
    public String getInterstitialId() {
        return adsPreferences.getString(interstitialId, interstitialDefaultId);
    }

    /**
     * Rewarded unit id used by both rewarded load paths.
     */
    public String getRewardId() {
        return adsPreferences.getString(rewardId, rewardDefaultId);
    }

    /**
     * Native unit id shared by the single and multiple native loaders.
     */
    public String getNativeId() {
        return adsPreferences.getString(nativeId, nativeDefaultId);
    }

    //    APP Open
    public String getOpenId() {
        // Falls back to the default open-ad id when none has been stored.
        return adsPreferences.getString(openId, openDefaultId);
    }

    private static final String appDefaultAdsId = "ca-app-pub-3940256099942544~3347511713";

    /**
     * simply set Ads switch, Please check Ads switch while ads switch for call admob services
     */
    public void setAdsSwitch(String adsSwitchValue) {
        // Pass "1" to turn ads on; anything else turns them off for later calls, but banners or
        // ads that have already loaded are not removed.
        if (editor == null) editor = adsPreferences.edit();
        editor.putString(adsSwitch, adsSwitchValue);
        editor.commit();
    }

    /**
     * A missing key counts as on.
     */
    public boolean isOnAdsSwitch() {
        return adsPreferences.getString(adsSwitch, "1").equals("1");
    }

    /**
     * Compared against the stored load type; this value is also the default.
     */
    private static final String LoadTypeOnLoad = "Onload";
    private static final String LoadTypePreLoad = "Preload";

    /**
     * Outcome passed to the ActionListener when a rewarded show ends.
     */
    public enum rewardStatus {
        REWARD_VIDEO_DONE,
        REWARD_VIDEO_NOT_DONE,
    }

    /**
     * Called once when a rewarded show is dismissed or fails to show.
     */
    public interface ActionListener {
        void action(rewardStatus rewardStatus);
    }

    /**
     * Handle returned by the multiple native loader; both methods index the same list of ads that
     * have arrived.
     */
    public static interface GetNativeAds {
        public void setAds(int index, TemplateView adTemplate);

        public NativeAd getAds(int index);
    }

    /**
     * loaded() runs before an ad is shown or bound; fail() receives a fixed reason, breakTimeMsg
     * or the SDK error message.
     */
    public interface LoadAdsListener {
        public void loaded();

        public void fail(String message);
    }


}
