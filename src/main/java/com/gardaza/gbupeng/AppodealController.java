package com.gardaza.gbupeng;

/**
 * The ad calls the screens make. The launcher of each platform hands in its implementation.
 */
public interface AppodealController {
    /** Runs onLoaded once a rewarded video is ready to be shown. */
    void checkLoadRewardedVideo(Runnable onLoaded);

    /** Shows a rewarded video and runs onRewarded once it was watched through. */
    void showRewardedVideo(Runnable onRewarded);

    void showInterstitial();
}
