/*
 * Drives the started app to check the ad request AdsManager builds from the user's saved data, and
 * the home ad card when no ad arrives. userData writes the gender, the entered flags and the ad
 * choice before AppHost.start, because the request is built during the start. A second onCreate
 * stands for a new process, so the changed choice is read again.
 */
package eu.dralero.kilometer.mvc.controllers.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;

/** Ads (16): the request the session's first sync builds, and the ad card with no ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /** A woman who entered her birth date and gender, and who allows ads to get them or not. */
    private static void userData(boolean allowAds) {
        // cycleGender steps to the next value; the loop stops at 1, the value the request is
        // expected to carry as female.
        while (SettingsHolder.userSettings.getGender() != 1) {
            SettingsHolder.userSettings.cycleGender();
        }
        // Both are marked as entered by the user, not left at their defaults.
        UserSettingsLoader.userPreferences.setGenderModified();
        UserSettingsLoader.userPreferences.setDateOfBirthModified();
        AppSession.tracker.allowAdToGetSpecificData = allowAds;
        AppSession.tracker.save();
    }

    @Test
    public void theRequestCarriesBirthdayAndGenderOnlyWhenAllowed() {
        userData(true);
        AppHost.start();
        AdRequest request = AdsManager.getAdRequestBuilder().build();
        assertEquals(SettingsHolder.userSettings.getBirthDate(), request.getBirthday());
        assertEquals(AdRequest.GENDER_FEMALE, request.getGender());
        assertTrue(request.getKeywords().contains("fitness"));

        // The user withdraws the choice; the next start's request carries none of it.
        userData(false);
        // The application is created again, as after a restart, so the next start builds its
        // request from the saved choice.
        RuntimeEnvironment.getApplication().onCreate();
        AppHost.start();
        request = AdsManager.getAdRequestBuilder().build();
        assertNull(request.getBirthday());
        assertEquals(AdRequest.GENDER_UNKNOWN, request.getGender());
    }

    @Test
    public void theHomeAdCardShowsTheErrorLayoutWhenNoAdLoads() {
        // The status is saved before the start so the started app reads it.
        AppSession.tracker.googleFitStatus = 2;
        AppSession.tracker.save();
        ActivityController<MainActivity> app = AppHost.start();

        ViewGroup card = (ViewGroup) app.get().findViewById(R.id.layout_ad_ad_layout);
        assertNotNull(card);
        // A single child: the error layout stands in the card instead of an ad view.
        assertEquals(1, card.getChildCount());
        View shown = card.getChildAt(0);
        assertEquals(app.get().getString(R.string.cardsb_ad_error), ((TextView) shown).getText().toString());
        // the error shown is the ad server's answer to the request, not a missing request
        boolean noFill = false;
        // Any message under the Ads tag that starts with No ad server shows that a request went
        // out and got no ad back.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            noFill |= item.msg.startsWith("No ad server");
        }
        assertTrue(noFill);
    }
}
