/*
 * Connects the plugin calls that SdkPlugin defines to the vivo union and ad SDKs. init logs the
 * player in and starts the ad manager, and that manager's callback prepares the rewarded video
 * whether it succeeds or fails. The rewarded video is preloaded, and its state is tracked by
 * isVideoSuccess; starting playback kicks off the next preload. Banners and native express ads are
 * built on demand and placed into layouts inherited from SdkPlugin, always through runOnUiThread,
 * because Timer tasks run on a background thread. Native ads rotate on the shared nativeTimer
 * until closeNativeAd clears nativeCanReload and cancels it.
 */
package org.renvora.vivo;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;

/**
 * Overrides with empty bodies make those ad kinds, such as interstitial and full-screen video, do
 * nothing on this platform.
 */
public class Plugin extends SdkPlugin
{
    /**
     * Created on the first getInst call and returned unchanged afterwards.
     */
    private static Plugin instance;
    /**
     * Built by createRewardAd from the "_rewardPosId" metadata; loadRewardAd passes it to each new
     * VivoVideoAd, so it must be set before any load.
     */
    VideoAdParams adParams ;
    /**
     * Replaced on every loadRewardAd, so showRewardAd shows the most recently requested video.
     */
    VivoVideoAd vivoVideoAd;
    private VivoNativeAd mVivoNativeAd;
    UnifiedVivoBannerAd vivoBannerAd;
    UnifiedVivoNativeExpressAd nativeExpressAd;
    VivoNativeExpressView vivoView;
    VivoNativeExpressView vivoViewNow;

    private String TAG = "xfxsdk_ad";
    private String _nativeAdPosId = "";
    NativeResponse mNativeResponse;
    /**
     * True only between onAdLoad and the next showRewardAd or loadRewardAd; showRewardAd uses it
     * to choose between showing and reloading.
     */
    Boolean isVideoSuccess = false;
    /**
     * Cleared by closeNativeAd and set again by each native show method; every onAdReady checks
     * it, so a load finishing after a close is dropped.
     */
    Boolean nativeCanReload = true;
    /**
     * One timer shared by the three native show methods; each new schedule cancels the previous
     * one, so at most one rotation is pending.
     */
    Timer nativeTimer;

    long timesp;
    public static Plugin getInst() {
        if (instance == null) {
            instance = new Plugin();
        }
        return instance;
    }

    @Override
    public void init() {
        Log.v(TAG, "初始化广告SDK");
        timesp = 0;
        // The union SDK is started with the "_appid" value from the application's metadata before
        // the login and ad calls below use it.
        VivoUnionSDK.initSdk(xfxsdk.getContext().getApplication(), SdkHelper.getMetaDataWithApplication(xfxsdk.getContext().getApplication(),"_appid"), false);
        // Called before the ad manager starts, so it precedes every ad load begun from the init
        // callback.
        insertNativeLayout();
        // The controller allows phone state, location, Wi-Fi state and external writes, but it
        // returns null for the IMEI and the location values themselves.
        VAdConfig config = new VAdConfig.Builder()
              .setMediaId(SdkHelper.getMetaData("_mediaId"))
              .setDebug(false)
              .setCustomController(new VCustomController() {

                  @Override
                  public boolean isCanUsePhoneState() {
                      //是否可以读取手机信息（IMEI）、ANDROID_ID。
                      return true;
                  }

                  @Override
                  public boolean isCanUseLocation() {
                      //是否可以使用位置信息（经纬度坐标）。
                      return true;
                  }

                  @Override
                  public String getImei() {
                      return null;
                  }

                  @Override
                  public boolean isCanUseWifiState() {
                      return true;
                  }

                  @Override
                  public VLocation getLocation() {
                      return null;
                  }

                  @Override
                  public boolean isCanUseWriteExternal() {
                      return true;
                  }
              })
              .build();
      // Both outcomes start the rewarded video, so a failed init still attempts a load;
      // createNativeAd itself only logs.
      VivoAdManager.getInstance().init(xfxsdk.getContext().getApplication(), config, new VInitCallback() {
          @Override
          public void suceess() {
              Log.d(TAG, "suceess");
              createRewardAd();
              createNativeAd();
          }

          @Override
          public void failed(@NonNull VivoAdError vivoAdError) {
              Log.e(TAG, "failed: "+ vivoAdError.toString());
              createRewardAd();
              createNativeAd();
          }
      });
        // Logging out or cancelling the login ends the whole process through System.exit(0); a
        // successful login does nothing here.
        VivoUnionSDK.registerAccountCallback(xfxsdk.getContext(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(
                String userName, 
                    String token, 
                String userIconUrl) {
            }

            @Override
            public void onVivoAccountLogout(int i) {
                System.exit(0);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                System.exit(0);
            }
        });
        // Login is requested only after the callback above is registered, so its result reaches
        // that callback.
        VivoUnionSDK.login(xfxsdk.getContext());
    }

    @Override
    public void createBannerAd() {
        
    }

    @Override
    public void createInterstitialAd() {
        
    }

    @Override
    public void createRewardAd() {
        Log.v(TAG,"createRewardAd");
        // Reads the position id again on each call and then loads at once; showRewardAd calls this
        // when nothing is ready, and onVideoStart calls it to preload the next video.
        adParams  =  new VideoAdParams.Builder(SdkHelper.getMetaData("_rewardPosId")).build();
        loadRewardAd();
    }

    @Override
    public void closeBannerAd() {
        // Only removes the views from bannerLayout; the object held in vivoBannerAd is left as it
        // is.
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerLayout.removeAllViews();
            }
        });
    }

    @Override
    public void createNativeAd() {
        Log.v(TAG, "NativeAd, createNativeAd");
    }

    @Override
    public void closeNativeAd() {
        Log.v(TAG, "NativeAd, closeNativeAd");
        // Set before the UI work is posted, so any onAdReady arriving afterwards returns early
        // instead of showing a new view.
        nativeCanReload = false;
        // Cancels the pending reload, so no rotation brings a closed ad back.
        if(nativeTimer != null){
            nativeTimer.cancel();
        }
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(centerLayout.getChildCount()>0){
                    // removeAllViewsInLayout drops the children without the layout request that
                    // removeAllViews adds; the count checks skip layouts that are already empty.
                    centerLayout.removeAllViewsInLayout();
                }
                if(bottomLayout.getChildCount()>0){
                    bottomLayout.removeAllViewsInLayout();
                }
            }
        });
    }    

    @Override
    public void clickNativeAd() {
        Log.v(TAG, "NativeAd, clickNativeAd");
    }

    @Override
    public void loadBannerAd() {
        
    }

    @Override
    public void loadInterstitialAd() {
        
    }

    @Override
    public void loadNativeAd() {
        
    }

    @Override
    public void loadRewardAd() {
        Log.v(TAG,"loadRewardAd");
        // Cleared before the new request, so showRewardAd cannot show anything while this load is
        // pending.
        isVideoSuccess = false;
        // Each call builds a new VivoVideoAd from the current adParams, so createRewardAd must
        // have run first; the older instance is simply replaced.
        vivoVideoAd = new VivoVideoAd(xfxsdk.getContext(), adParams, new VideoAdListener() {
            @Override
            public void onAdFailed(String msg) {
                // Failures only log; the flag stays false, so the next showRewardAd starts another
                // load instead of showing.
                Log.v(TAG,msg);
            }
    
            @Override
            public void onAdLoad() {
                //可以在此处调展示
                Log.v(TAG,"onAdLoad");
                isVideoSuccess = true;
            }
    
            @Override
            public void onFrequency() {
                Log.v(TAG,"onFrequency");
            }
    
            @Override
            public void onNetError(String msg) {
                Log.v(TAG,msg);
            }
    
            @Override
            public void onRequestLimit() {
                Log.v(TAG,"onRequestLimit");
            }
    
            @Override
            public void onRewardVerify() {
                // Reports the reward to the game through SdkHelper; no other callback in this
                // listener passes a result back.
                SdkHelper.nativeVerifyRewardAd();
            }
    
            @Override
            public void onVideoCached() {
                Log.v(TAG,"onVideoCached");
            }
    
            @Override
            public void onVideoClose(int i) {
                Log.v(TAG,"onVideoClose");
            }
    
            @Override
            public void onVideoCloseAfterComplete() {
                Log.v(TAG,"onVideoCloseAfterComplete");
            }
    
            @Override
            public void onVideoCompletion() {
                Log.v(TAG,"onVideoCompletion");
            }
    
            @Override
            public void onVideoError(String msg) {
                Log.v(TAG,msg);
            }
    
            @Override
            public void onVideoStart() {
                Log.v(TAG,"预加载");
                // Starting playback preloads the next video: createRewardAd replaces vivoVideoAd
                // and clears isVideoSuccess while the current video is still playing.
                createRewardAd();
            }
        });
    
        vivoVideoAd.loadAd();
    }

    @Override
    public void showAllScreenVideoAd() {
        
    }

    @Override
    public void showBannerAd() {
        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_bannerPosId"));
        // 设置刷新频率
        builder.setRefreshIntervalSeconds(30);
        // The previous banner is destroyed before the field is replaced, so only one banner object
        // loads at a time.
        if(vivoBannerAd != null){
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(xfxsdk.getContext(),builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.v(TAG, "Banner onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, "Banner vivoAdError " + vivoAdError.toString());
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdReady(View banner) {
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the view first stops a repeated onAdReady for the same view
                        // from adding it twice, since addView throws if the child already has a
                        // parent.
                        bannerLayout.removeView(banner);
                        bannerLayout.addView(banner);                    
                      }
                  });                
                
            }
        });
        vivoBannerAd.loadAd();
    }

    @Override
    public void showBannerAdByPosId(String posId) {
        // Same as showBannerAd, except that the position id comes from the caller instead of the
        // "_bannerPosId" metadata.
        AdParams.Builder builder = new AdParams.Builder(posId);
        // 设置刷新频率
        builder.setRefreshIntervalSeconds(30);
        if(vivoBannerAd != null){
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(xfxsdk.getContext(),builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.v(TAG, "Banner onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, "Banner vivoAdError " + vivoAdError.toString());
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdReady(View banner) {
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerLayout.removeView(banner);
                        bannerLayout.addView(banner);                    
                      }
                  });                
                
            }
        });
        vivoBannerAd.loadAd();
    }

    @Override
    public void showInterstitialAd() {
        
    }

    @Override
    public void showNativeAd() {
        Log.v(TAG, "NativeAd, showNativeAd");
        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_nativePosId"));
        builder.setVideoPolicy(1);
        // Set back to true so that a show after closeNativeAd displays again.
        nativeCanReload = true;
		// nativeExpressAd is shared with the other native show methods; each call replaces the
		// object, and showNativeBottomAd's timer reloads whatever object the field holds.
		nativeExpressAd = new UnifiedVivoNativeExpressAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, vivoAdError.toString());
            }
        
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                Log.v(TAG, "加载原生广告成功");
                // Returns before both the display and the scheduling, so a close ends the chain
                // even when a load was still in flight.
                if(nativeCanReload == false){
                    return;
                }
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The last ad's view is removed first, so each reload replaces it instead
                        // of stacking on it.
                        bottomLayout.removeAllViews();
                        bottomLayout.addView(vivoNativeExpressView);
                    }
                });   
                // Every successful load builds a whole new ad object 30 000 ms later through
                // showNativeAd. Each chain shares nativeTimer: the pending reload is cancelled
                // before the next is scheduled, so one chain runs, and closeNativeAd stops it.
                if(nativeTimer != null){
                    nativeTimer.cancel();
                }
                nativeTimer = new Timer();
                nativeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        System.out.println("-------设定要指定任务1--------");
                        // Runs on the Timer's background thread; the UI changes in the next
                        // onAdReady are posted with runOnUiThread.
                        showNativeAd();
                    }
                }, 30000);
            }
        
            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                
            }
        
            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                // Also stops the reload chain, as in showNativeBottomAd.
                closeNativeAd();
                // Also clears centerLayout and drops vivoView, after closeNativeAd has already
                // posted its own clearing.
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        centerLayout.removeAllViews();
                        bottomLayout.removeAllViews();
                        vivoView = null;
                    }
                });  
            }
        
            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                
            }
        });
		nativeExpressAd.loadAd();
    }

    @Override
    public void showRewardAd() {
        Log.v(TAG,"showRewardAd");
        if(isVideoSuccess){
            if(vivoVideoAd  != null){
                // Cleared before showAd so a second call cannot show the same video again; the
                // next onAdLoad sets it once more.
                isVideoSuccess = false;
                vivoVideoAd.showAd(xfxsdk.getContext());
            }else{
                Log.v(TAG,"状态异常，重新加载");
                // With no ready video the call shows nothing and only starts a new load. For
                // example, a call made before onAdLoad returns right after createRewardAd, and the
                // caller must call again later.
                createRewardAd();
            }
        }else{
            Log.v(TAG,"状态异常，重新加载");
            createRewardAd();
        }
        
    }    

    @Override
    public void showNativeBottomAd(int idx) {
        Log.v(TAG, "NativeAd, showNativeBottomAd");
        // Uses the same "_nativePosId" metadata and video policy as showNativeAd.
        AdParams.Builder builder = new AdParams.Builder(SdkHelper.getMetaData("_nativePosId"));
        builder.setVideoPolicy(1);
        nativeCanReload = true;
		nativeExpressAd = new UnifiedVivoNativeExpressAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, vivoAdError.toString());
            }
        
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                Log.v(TAG, "加载原生广告成功");
                if(nativeCanReload == false){
                    return;          
                }
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomLayout.removeAllViews();
                        bottomLayout.addView(vivoNativeExpressView);
                    }
                });   
                // Schedules the next rotation 30 000 ms after each successful load, in place of any
                // pending one. closeNativeAd cancels it, and the early return above drops a load
                // that completes after the close.
                if(nativeTimer != null){
                    nativeTimer.cancel();
                }
                nativeTimer = new Timer();
                nativeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        System.out.println("-------设定要指定任务1--------");
                        // Reloads the object nativeExpressAd holds when the timer fires rather
                        // than building a new one; when that is still this method's object, its
                        // onAdReady swaps the view and reschedules.
                        nativeExpressAd.loadAd();
                    }
                }, 30000);
            }
        
            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                
            }
        
            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                // Only closeNativeAd runs here, so unlike in showNativeAd's close handler,
                // centerLayout is cleared only when it has children and vivoView is left
                // unchanged.
                closeNativeAd();                
            }
        
            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                
            }
        });
		nativeExpressAd.loadAd();
    }

    @Override
    public void showNativeBottomAdByPosId(String posId) {
        Log.v(TAG, "NativeAd, showNativeBottomAdByPosId");
        // Takes the position id from the caller instead of metadata, and that same id is reused
        // for every rotation.
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPolicy(1);
        nativeCanReload = true;
		nativeExpressAd = new UnifiedVivoNativeExpressAd(xfxsdk.getContext(), builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.v(TAG, vivoAdError.toString());
            }
        
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                Log.v(TAG, "加载自定义原生广告成功");
                if(nativeCanReload == false){
                    return;
                }
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomLayout.removeAllViews();
                        bottomLayout.addView(vivoNativeExpressView);
                    }
                });   
                // Rotates every 60 000 ms by calling this method again with the same posId, which
                // builds a fresh ad object each time, until closeNativeAd cancels the reload.
                if(nativeTimer != null){
                    nativeTimer.cancel();
                }
                nativeTimer = new Timer();
                nativeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        System.out.println("-------设定要指定任务1--------");
                        showNativeBottomAdByPosId(posId);
                    }
                }, 60000);
            }
        
            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                
            }
        
            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                // Also stops the reload chain, as in showNativeBottomAd.
                closeNativeAd();
                // Posted after closeNativeAd's own clearing, so it usually finds both layouts
                // already empty, and the count checks then make it do nothing.
                xfxsdk.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(centerLayout.getChildCount()>0){
                            centerLayout.removeAllViews();
                        }
                        if(bottomLayout.getChildCount()>0){
                            bottomLayout.removeAllViews();
                        }
                    }
                });  
            }
        
            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                
            }
        });
		nativeExpressAd.loadAd();
    }
    

}
