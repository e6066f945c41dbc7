// Stand-in for vivo's ad SDK, which no registry serves.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdFailed(String msg);
    void onAdLoad();
    void onFrequency();
    void onNetError(String msg);
    void onRequestLimit();
    void onRewardVerify();
    void onVideoCached();
    void onVideoClose(int position);
    void onVideoCloseAfterComplete();
    void onVideoCompletion();
    void onVideoError(String msg);
    void onVideoStart();
}
