/*
 * Runs AdmobAds where no ad can load, so each real attempt fails with NO_AD, and everything the
 * listeners report is collected in replies. The limits are kept as millisecond timestamps in
 * "ads_preferences", and setPast moves the last attempt back so a waiting window opens without
 * sleeping. The tests cover a 15-second interstitial gap and preload mode, and eleven reward-video
 * tries before a five-minute break. They also cover switch-off and removed-ads paths, which detach
 * a native TemplateView and fail each call at once.
 */
package com.fentevex.makeupaieditor.admobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.fentevex.makeupaieditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {

    /**
     * This message marks a load that was actually attempted, which tells real tries apart from
     * ones turned away by the time limits.
     */
    private static final String NO_AD = "No ad server here";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ads_preferences", Context.MODE_PRIVATE);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> replies = new ArrayList<>();
    private final AdmobAds.LoadAdsListener listener = new AdmobAds.LoadAdsListener() {
        @Override
        public void loaded() {
            replies.add("loaded");
        }

        @Override
        public void fail(String message) {
            replies.add(message);
        }
    };
    /**
     * Records any action status as "action <status>"; the reward test's total of 13 replies shows
     * none arrived there.
     */
    private final AdmobAds.ActionListener noReward = status -> replies.add("action " + status);

    /** The stand-in reports its failed load on the main looper. */
    private String lastReply() {
        // Runs the queued failure callbacks first; it throws if nothing has been reported yet.
        ShadowLooper.idleMainLooper();
        return replies.get(replies.size() - 1);
    }

    private void setPast(String key, long millisAgo) {
        // Stored as the epoch milliseconds in string form, matching how the timestamps are read
        // back.
        prefs.edit().putString(key, String.valueOf(System.currentTimeMillis() - millisAgo)).commit();
    }

    @Test
    public void interstitialIsTriedAtMostEveryFifteenSeconds() {
        AdmobAds ads = new AdmobAds(app, false);
        ads.showInterstitialBanner(activity, listener);
        assertEquals(NO_AD, lastReply());
        ads.showInterstitialBanner(activity, listener);
        // A second try straight after the first falls inside the gap and gets breakTimeMsg without
        // loading.
        assertEquals(AdmobAds.breakTimeMsg, lastReply());
        // 15001 ms ago is just past 15 s, so the next try loads again.
        setPast("time_interstitial_key", 15001);
        ads.showInterstitialBanner(activity, listener);
        assertEquals(NO_AD, lastReply());
        // Preload mode: nothing was preloaded (the preload failed too), so the show fails at once.
        ads.setAdsLoadType("Preload");
        // A new instance is built after switching to Preload; the looper idle that follows lets
        // its preload fail, leaving nothing ready to show.
        AdmobAds preload = new AdmobAds(app, false);
        ShadowLooper.idleMainLooper();
        setPast("time_interstitial_key", 15001);
        preload.showInterstitialBanner(activity, listener);
        // Read without idling, because this failure is reported synchronously.
        assertEquals("Interstitial Ads is not pre loaded!", replies.get(replies.size() - 1));
    }

    @Test
    public void rewardAllowsElevenTriesThenAFiveMinuteBreak() {
        AdmobAds ads = new AdmobAds(app, false);
        for (int i = 0; i < 11; i++) {
            assertTrue(ads.checkRewardVideoAvailable());
            ads.loadRewardVideoAds(listener, noReward, activity);
            assertEquals(NO_AD, lastReply());
        }
        assertFalse(ads.checkRewardVideoAvailable());
        ads.loadRewardVideoAds(listener, noReward, activity);
        assertEquals(AdmobAds.breakTimeMsg, lastReply());
        // 300000 ms is exactly five minutes, the length of the break.
        setPast("time_reward_video_key", 300000);
        assertTrue(ads.checkRewardVideoAvailable());
        ads.loadRewardVideoAds(listener, noReward, activity);
        assertEquals(NO_AD, lastReply());
        // After the break the stored counter reads "0", so ending the break resets the count.
        assertEquals("0", prefs.getString("count_reward_video_key", null));
        // 11 failed loads, one break message and one failed load after the break make 13 replies.
        assertEquals(13, replies.size());
    }

    @Test
    public void adsOffOrRemovedDropTheTemplateAndFailAtOnce() {
        // Pass 0 switches ads off with switch "0"; pass 1 leaves the switch on but marks ads as
        // removed.
        for (int removed = 0; removed < 2; removed++) {
            AdmobAds ads = new AdmobAds(app, removed == 1);
            ads.setAdsSwitch(removed == 1 ? "1" : "0");
            FrameLayout parent = new FrameLayout(activity);
            TemplateView template = new TemplateView(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.gnt_template_type, "@layout/gnt_small_template_view").build());
            parent.addView(template);
            ads.nativeAdsLoadSingle(template);
            // The template is detached from its parent instead of being filled.
            assertNull(template.getParent());
            assertNull(ads.nativeAdsLoadAdvanceMultipleForList(2, listener));
            assertFalse(ads.checkRewardVideoAvailable());
            ads.showInterstitialBanner(activity, listener);
            ads.loadRewardVideoAds(listener, noReward, activity);
        }
        // Each pass adds two messages, one from the interstitial and one from the reward call, in
        // that order; the native list call and the availability check add none.
        assertEquals(Arrays.asList("Is Off ads", "Is Ads Off", "Is Remove ads", "Is AdsRemove"), replies);
    }
}
