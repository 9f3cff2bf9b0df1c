package com.gardaza.gbupeng.desktop;

import com.badlogic.gdx.Gdx;
import com.gardaza.gbupeng.AppodealController;

/**
 * Stand-in for the Appodeal ad SDK, which the desktop program does not have. No ad is shown: a
 * rewarded video is always ready and counts as watched through, and an interstitial is only logged.
 */
public class DesktopAppodealController implements AppodealController {
    @Override
    public void checkLoadRewardedVideo(Runnable onLoaded) {
        onLoaded.run();
    }

    @Override
    public void showRewardedVideo(Runnable onRewarded) {
        Gdx.app.log("Appodeal", "rewarded video watched");
        onRewarded.run();
    }

    @Override
    public void showInterstitial() {
        Gdx.app.log("Appodeal", "interstitial shown");
    }
}
