/*
 * Shows a splash screen whose logo and child views animate in when the window first gains focus,
 * then decides how to reach MainActivity. Premium or offline users go there after one second;
 * everyone else first goes through the ad consent SDK. The consent result decides whether ads run:
 * on a repeat, online launch an interstitial loads while LoadConfigTask fetches remote settings in
 * parallel, and the stored settings decide whether to wait for that interstitial. Every branch
 * ends in launchMain, which acts only on its first call, whether that call comes from a consent
 * callback, an ad listener, the retry poll or the settings task.
 */
package com.learn.language;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.language.learngerman.R;
import com.learn.language.model.Settings;
import com.learn.language.service.ConfigService;
import com.learn.language.util.AdHolder;
import com.learn.language.util.AppUtils;
import com.learn.language.util.Preferences;

public class SpashActivity extends AppCompatActivity {

    /**
     * Created in loadInterstitialAd, which proceedWithAds calls before it starts LoadConfigTask,
     * so onPostExecute always finds it set.
     */
    private InterstitialAd interstitialAd;
    private Preferences prefs;
    /**
     * Set once MainActivity has been started or the splash is destroyed. It guards launchMain and
     * stops the interstitial poll from reposting.
     */
    private boolean navigated ;
    private Handler handler;
    /**
     * Set on the first focus gain so the animation and the consent flow start once, even when
     * focus returns later.
     */
    private boolean animationStarted = false;
    /**
     * Counts 500 ms polls for the interstitial. The 30th poll comes about 15 seconds after the
     * first post and gives up.
     */
    private int retryCount = 0;

    /**
     * Fetches the remote settings in the background and acts on them on the main thread.
     */
    private class LoadConfigTask extends AsyncTask<String, Void, Settings> {

        @Override
        protected Settings doInBackground(String... args) {
            try {
                // Any exception yields null, which onPostExecute treats like missing settings and
                // goes straight to MainActivity.
                return ConfigService.fetchSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Settings settings) {
            super.onPostExecute(settings);
            if (settings != null) {
                try {
                    // Each Settings field is stored under a different preference name: description
                    // as the banner flag, title as the interstitial value, subtitle as the splash
                    // flag.
                    prefs.setShowBanner(settings.getDescription());
                    prefs.setInterstitial(settings.getTitle());
                    prefs.setCount(settings.getCount());
                    prefs.setShowSplash(settings.getSubtitle());

                    // Only a subtitle equal to "1" waits for the interstitial; any other value,
                    // null included, goes straight to MainActivity.
                    if ("1".equals(settings.getSubtitle())) {

                        // When the ad is shown, navigation comes later from onAdClosed in the
                        // listener set in loadInterstitialAd.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (handler != null) {
                                // Poll until the interstitial is ready, giving up after 30 tries
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        System.out.println("starting show");
                                        retryCount++;
                                        if (retryCount >= 30) {
                                            retryCount = 0;
                                            launchMain("0");
                                        } else {
                                            if (interstitialAd.isLoaded()) {
                                                interstitialAd.show();
                                            } else if (!navigated && handler != null) {
                                                handler.postDelayed(this, 500);
                                            }
                                        }
                                    }

                                }, 500);
                            }
                        }
                    } else {
                        launchMain("0");
                    }
                } catch (Exception e) {
                    launchMain("0");
                }
            } else {
                try {
                    launchMain("0");
                } catch (Exception e) {
                    launchMain("0");
                }
            }
        }
    }

    /**
     * Sole way out of the splash. The first call starts MainActivity with the given "consent"
     * extra and finishes this activity, so Back does not return here. Every later call does
     * nothing.
     */
    private void launchMain(String consentStatus) {
        if(!navigated){
            navigated = true;
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("consent", consentStatus);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stores the consent flag before any ad request is built. On a first launch or with no
     * network, no ad and no settings are loaded.
     */
    private void proceedWithAds(boolean consentForAd){
        prefs.setConsents(consentForAd);
        if (!prefs.isFirstLaunch() && AppUtils.isNetworkAvailable(this)) {
            loadInterstitialAd();
            LoadConfigTask task = new LoadConfigTask();
            task.execute(new String[0]);
        }else{
            launchMain("0");
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(prefs.getInterstitialAdId());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("EEDCE89260142E938E189D3EF3030937");
        // When isConsentGiven is true, the request carries an extra AdMob adapter bundle.
        // Otherwise it is built without it.
        if (prefs.isConsentGiven()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd. Both closing the ad and a failed load end in
        // launchMain. onAdClosed first sets AdHolder.loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdHolder.loaded = true;
                launchMain("0");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                launchMain("0");
            }
        });
    }

    private void requestConsent(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        // Outside the EEA, or when location is known not to be there, ads proceed with false.
        // Inside, PERSONALIZED maps to false and NON_PERSONALIZED to true. Any other status either
        // opens MainActivity with consent "1" when isShowConsents is set, or reuses the stored
        // isConsentGiven value.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                System.out.println("consentStatus "+consentStatus.name());
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    System.out.println("isRequestLocationInEeaOrUnknown true");
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        proceedWithAds(false);
                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        proceedWithAds(true);
                    } else {
                        if (prefs.isShowConsents()) {
                            launchMain("1");
                        } else {
                            proceedWithAds(prefs.isConsentGiven());
                        }
                    }
                } else {
                    System.out.println("isRequestLocationInEeaOrUnknown false");
                    proceedWithAds(false);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                System.out.println("onFailedToUpdateConsentInfo "+errorDescription);
                // A failed consent lookup skips ads and goes to MainActivity with "0".
                launchMain("0");
            }
        });
    }

    private void startLogoAnimation() {
        animationStarted = true;
        ImageView img = (ImageView) findViewById(R.id.imgLogo);
        ViewGroup container = (ViewGroup) findViewById(R.id.sp_container);

        // The logo rises 150 pixels, starting after 300 ms and running for one second.
        ViewCompat.animate(img)
                .translationY(-150f)
                .setStartDelay(300L)
                .setDuration(1000L)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);

            // The start delay grows by 300 per child: 500, 800 and 1100 for the first three.
            ViewCompat.animate(v)
                    .alpha(1f)
                    .setStartDelay(300 * i + 500)
                    .setDuration(1000L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

        }
        // Posted through handler so that onDestroy's removeCallbacksAndMessages can cancel it. It
        // fires 1000 ms after the animations are scheduled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!prefs.isPremium() && AppUtils.isNetworkAvailable(SpashActivity.this)) {
                    requestConsent();
                } else {
                    launchMain("0");
                }
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spash_activity);
        prefs = new Preferences(this);
        handler = new Handler();
    }

    @Override
    protected void onDestroy() {
        // Once the splash is gone, no pending callback may start MainActivity.
        navigated = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus loss is ignored, and super is reached only on the first focus gain.
        if (hasFocus) {
            if (animationStarted) return;
            startLogoAnimation();
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
