/*
 * Drives the plug-in through Robolectric as a game would. Each test calls start() to build an
 * Activity and run xfxsdk.start with a counting reward callback, then calls plug-in methods and
 * checks the three layouts, the reward count and any reload timers still alive. The vivo stubs
 * fill every ad view with a TextView showing its position id, so shown() reads back which request
 * is on screen. Meta-data is rewritten through Robolectric's package manager to choose the
 * position ids that later loads read, and System.exit is caught by a temporary SecurityManager.
 */
package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.xfxsdk;
import org.renvora.vivo.Plugin;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job of the plug-in, started as a game starts it; the test does the game's part. In this
 * package, so that it can act for the vivo account through the callback the account SDK keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest
{
    /**
     * Built fresh by start() in each test; the plug-in's layouts are expected on its content view.
     */
    private Activity activity;
    private Plugin plugin;
    /**
     * How often the game's reward callback ran; JUnit makes a new test instance per test, so each
     * test starts at zero.
     */
    private int rewards;
    /**
     * Threads alive before start(), so pendingReloads counts only Timer threads that appeared
     * during the test.
     */
    private Set<Thread> threadsBefore;

    private void start() {
        // Taken before the Activity and the SDK start, so a Timer scheduled by the start itself
        // also counts as new.
        threadsBefore = Thread.getAllStackTraces().keySet();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        xfxsdk.start(activity, new Runnable() {
            @Override
            public void run() {
                rewards++;
            }
        });
        plugin = Plugin.getInst();
    }

    /**
     * Writes into the package info that Robolectric's package manager returns for
     * org.renvora.vivo, so a later meta-data read of key sees the new value; tests call it just
     * before the step that should read it.
     */
    private static void setMetaData(String key, String value) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("org.renvora.vivo").applicationInfo.metaData.putString(key, value);
    }

    /**
     * Requires exactly one view in the layout and returns its text, which in the stubs is the
     * position id the ad was loaded for.
     */
    private static String shown(ViewGroup layout) {
        assertEquals(1, layout.getChildCount());
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    // A reload waits on a Timer thread of its own; cancelling the Timer ends that thread.
    private int pendingReloads() throws InterruptedException {
        int pending = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && !threadsBefore.contains(thread)) {
                // Waits up to a second for each new Timer thread; one still alive after that
                // counts as a pending reload, so a cancelled reload adds nothing.
                thread.join(1000);
                pending += thread.isAlive() ? 1 : 0;
            }
        }
        return pending;
    }

    @Test
    public void startInitialisesTheSdksLaysOutTheLayoutsAndLogsIn() {
        // The account stub keeps these in static fields; clearing them first means the assertions
        // below can pass only through this start.
        VivoUnionSDK.accountCallback = null;
        VivoUnionSDK.loggedIn = false;
        start();
        // The stub's initSdk only stores the app id, so this checks the value the plug-in handed
        // it.
        assertEquals("105123456", VivoUnionSDK.appId);
        View content = activity.findViewById(android.R.id.content);
        // insertNativeLayout posts to the UI thread, and the test runs on Robolectric's main
        // thread, so the layouts are attached before these checks.
        assertSame(content, plugin.bannerLayout.getParent());
        assertSame(content, plugin.centerLayout.getParent());
        assertSame(content, plugin.bottomLayout.getParent());
        boolean rewardLoaded = false;
        // Any one onAdLoad entry under the tag is enough; the reward video stub sends it when its
        // position id is not empty.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("xfxsdk_ad")) {
            rewardLoaded |= item.msg.equals("onAdLoad");
        }
        assertTrue(rewardLoaded);
        // login answers the callback it keeps, so it fails unless the callback came first
        assertTrue(VivoUnionSDK.loggedIn);
    }

    /**
     * Records the status of a System.exit and turns the exit into a SecurityException, so the JVM
     * keeps running; returns -1 when call never exits. The old manager goes back in finally,
     * whether or not an exit happened.
     */
    private static int exitStatus(Runnable call) {
        final int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            call.run();
        } catch (SecurityException exited) {
        } finally {
            System.setSecurityManager(old);
        }
        return status[0];
    }

    /**
     * Both events are sent through the callback the account stub kept, and each must end the
     * process with status 0.
     */
    @Test
    public void logoutAndLoginCancelEndTheProcess() {
        start();
        assertEquals(0, exitStatus(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
            }
        }));
        assertEquals(0, exitStatus(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.accountCallback.onVivoAccountLoginCancel();
            }
        }));
    }

    /**
     * The five shows bring the count to 1, 2, 2, 2, 3: the test expects each show to play the
     * video loaded before it, while the load after a show uses the reward position id current at
     * that moment.
     */
    @Test
    public void rewardVideoGivesOneRewardPerReadyVideo() {
        setMetaData("_mediaId", "");  // the ad SDK's init fails, and the reward ad loads all the same
        start();
        plugin.showRewardAd();
        assertEquals(1, rewards);
        setMetaData("_rewardPosId", "");
        plugin.showRewardAd();  // the next video was ready again; the one after it fails to load
        assertEquals(2, rewards);
        plugin.showRewardAd();
        assertEquals(2, rewards);
        setMetaData("_rewardPosId", "sample-reward-pos");
        plugin.showRewardAd();  // gives nothing but loads anew
        assertEquals(2, rewards);
        plugin.showRewardAd();
        assertEquals(3, rewards);
    }

    /**
     * With the configured id the banner shows sample-banner-pos; a new request must replace it
     * rather than add a second view, and an empty id must leave the layout empty.
     */
    @Test
    public void bannerShowsOneAtATimeAndCloses() {
        start();
        plugin.showBannerAd();
        assertEquals("sample-banner-pos", shown(plugin.bannerLayout));
        plugin.showBannerAdByPosId("game-banner");
        assertEquals("game-banner", shown(plugin.bannerLayout));
        plugin.showBannerAdByPosId("");
        assertEquals(0, plugin.bannerLayout.getChildCount());
        plugin.showBannerAd();
        plugin.closeBannerAd();
        assertEquals(0, plugin.bannerLayout.getChildCount());
    }

    /**
     * A click on the stub's native view reports the ad closed; afterwards both layouts must be
     * empty and no reload Timer left alive.
     */
    @Test
    public void nativeAdShowsAtTheBottomAndClosesOnClick() throws InterruptedException {
        start();
        plugin.showNativeAd();
        plugin.showNativeAd();  // the new ad replaces the last, as each reload does
        assertEquals("sample-native-pos", shown(plugin.bottomLayout));
        plugin.bottomLayout.getChildAt(0).performClick();
        assertEquals(0, plugin.bottomLayout.getChildCount());
        assertEquals(0, plugin.centerLayout.getChildCount());
        assertEquals(0, pendingReloads());
    }

    @Test
    public void nativeBottomAdClosesAndDropsALaterLoad() throws InterruptedException {
        start();
        plugin.showNativeBottomAd(0);
        plugin.showNativeBottomAd(0);
        assertEquals("sample-native-pos", shown(plugin.bottomLayout));
        // The repeated show leaves one reload scheduled, which the close below must cancel.
        assertEquals(1, pendingReloads());
        // A stray view in the center layout checks that closeNativeAd empties that layout as well.
        plugin.centerLayout.addView(new View(activity));
        plugin.closeNativeAd();
        assertEquals(0, plugin.bottomLayout.getChildCount());
        assertEquals(0, plugin.centerLayout.getChildCount());
        // requested off the UI thread, so the loads finish only after the close
        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                plugin.showNativeBottomAd(0);
                plugin.showNativeAd();
                plugin.showNativeBottomAdByPosId("game-native");
            }
        });
        game.start();
        // Joining ensures all three requests have been posted to the main looper before the close
        // runs.
        game.join();
        plugin.closeNativeAd();
        // Runs the posted loads now, after the close; none of them may reach the bottom layout or
        // leave a reload behind.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, plugin.bottomLayout.getChildCount());
        assertEquals(0, pendingReloads());
    }

    @Test
    public void nativeBottomAdByPosIdReplacesTheShownAdAndClosesOnClick() throws InterruptedException {
        start();
        plugin.showNativeBottomAd(0);
        // The ad for the new id must take the place of the shown one, not sit beside it.
        plugin.showNativeBottomAdByPosId("game-native");
        assertEquals("game-native", shown(plugin.bottomLayout));
        plugin.bottomLayout.getChildAt(0).performClick();
        assertEquals(0, plugin.bottomLayout.getChildCount());
        assertEquals(0, pendingReloads());
    }
}
