/*
 * Sets up the mobile ads SDK and keeps one ad request builder and one AdSizeSettings in static
 * fields. setup fills the builder with an optional birthday and gender and with the keyword list,
 * then broadcasts a refresh; the canShow checks and getters read what setup left. Before setup,
 * both size checks return false and getAdRequestBuilder returns null.
 */
package eu.dralero.kilometer.mvc.controllers.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.ads.AdEventListener;
import eu.dralero.kilometer.mvc.controllers.ads.settings.AdSizeSettings;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.utilities.app.AppContext;

/**
 *
 * Initializes mobile ads and builds the ad request.
 *
 */
public final class AdsManager {

    protected static AdSizeSettings adSettings;
    protected static AdEventListener adListener;
    protected static AdRequest.Builder adRequestBuilder;

    /**
     * Each call replaces the size settings and the builder with new ones, so purchase state and
     * request data from an earlier call are dropped.
     */
    public static void setup() {
        Context context = AppContext.getAppContext();
        String admobId = AppContext.getString(R.string.native_ad_unit_1_id);
        // Only the first call sets the SDK up; a null context throws on that first call.
        MobileAds.initialize(context, admobId);
        adSettings = new AdSizeSettings();
        adRequestBuilder = new AdRequest.Builder();
        // user data goes into the request only when the user allows ads to get it
        if (AppSession.tracker.allowAdToGetSpecificData) {
            if (UserSettingsLoader.userPreferences.isDateOfBirthModified()) {
                adRequestBuilder.setBirthday(SettingsHolder.userSettings.getBirthDate());
            }
            if (UserSettingsLoader.userPreferences.isGenderModified()) {
                // Maps the stored gender to the request value: 0 becomes 1, 1 becomes 2, and 2 or
                // any other value stays 0. For example, a stored 1 is sent as 2.
                int genderValue = 0;
                int gender = SettingsHolder.userSettings.getGender();
                if (gender == 0) {
                    genderValue = 1;
                } else if (gender == 1) {
                    genderValue = 2;
                } else if (gender == 2) {
                    genderValue = 0;
                }
                adRequestBuilder.setGender(genderValue);
            }
        }
        // targeted keywords
        String[] keywords = AppContext.getResources().getStringArray(R.array.monetize_ads_keywords);
        for (int i = 0; i < keywords.length; i++) {
            adRequestBuilder.addKeyword(keywords[i]);
        }
        // Refresh reason 8 reaches the main activity as a local broadcast once the request builder
        // is filled.
        NavigationBroadcaster.sendRefresh(8);
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static AdEventListener getAdListener() {
        if (adListener == null) {
            adListener = new AdEventListener();
        }
        return adListener;
    }

    public static AdSizeSettings getAdSettings() {
        return adSettings;
    }

    /**
     * False until setup has created the size settings; after that, true when any of the three
     * sizes is purchased.
     */
    public static boolean canShowAd() {
        if (adSettings != null) {
            return adSettings.hasAnyLoaded();
        }
        return false;
    }

    /**
     * Same as canShowAd, but only the medium or high size counts.
     */
    public static boolean canShowBanner() {
        if (adSettings != null) {
            return adSettings.hasLargerLoaded();
        }
        return false;
    }

    public static AdRequest.Builder getAdRequestBuilder() {
        return adRequestBuilder;
    }
}
