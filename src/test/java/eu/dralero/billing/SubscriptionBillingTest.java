/*
 * Robolectric tests that start MainActivity through the AppHost helpers and drive billing from
 * AppHost.store. Each test sets up the session state it needs before start. syncAgain resets the
 * services and runs them, which is how a change in the store reaches BillingHelper and AdsManager.
 * The tests cover the plan prices, how bought plans change the ad gates and the current screen, a
 * purchase through the store's buy screen, and the screen shown when billing is removed.
 */
package eu.dralero.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static eu.dralero.kilometer.AppHost.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import eu.dralero.billing.model.Sku;
import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.kilometer.mvc.session.AppSession;

/** Subscriptions (34): the session sync against the billing stand-in, the plan gates, a purchase. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionBillingTest {

    /** A user who connected Fit before. */
    private static void fitConnectedBefore() {
        // Stored before start, so the started app reads an earlier connection. FitConnectionTest
        // expects status 2 after a successful connect.
        AppSession.tracker.googleFitStatus = 2;
        AppSession.tracker.save();
    }

    private static void syncAgain() {
        // Resetting first makes the refresh run the sync again. runServices then runs the started
        // services, so the next assertions see their results.
        ServiceController.resetAndRefresh();
        runServices();
    }

    @Test
    public void syncLoadsPricesAndNoPlanThenBoughtPlansOpenThanksAndTheirFeatures() {
        fitConnectedBefore();
        ActivityController<MainActivity> app = start();

        assertTrue(BillingHelper.isBound());
        assertEquals(2, BillingHelper.getInventory().getState());
        // The plans are read through getAdSizes, and the prices at indexes 0 and 2 are compared
        // with the store's prices as formatted for its locale.
        ArrayList<Sku> plans = AdsManager.getAdSettings().getAdSizes();
        assertEquals("0,99 €", plans.get(0).getPrice());
        assertEquals("2,99 €", plans.get(2).getPrice());
        assertFalse(AdsManager.canShowAd());
        assertFalse(AdsManager.canShowBanner());

        // The smallest plan alone removes the ads but gives no real time; becoming premium opens Thanks.
        AppHost.store.markBought("smallest_1");
        syncAgain();
        assertTrue(AdsManager.canShowAd());
        assertFalse(AdsManager.canShowBanner());
        // 101 is ThanksFragment's navigation ID.
        assertEquals(101, app.get().navigator.getCurrentId());

        AppHost.store.markBought("medium_1");
        syncAgain();
        // Adding the medium plan is what opens the banner gate in this test.
        assertTrue(AdsManager.canShowBanner());
    }

    @Test
    public void aPurchaseFromAPlanRowEndsUnpaid() {
        fitConnectedBefore();
        ActivityController<MainActivity> app = start();
        open(34);

        // The user swipes from the advantages to the plans, priced by the store.
        String text = swipeAll();
        String month = "/" + app.get().getString(R.string.month);
        assertTrue(text, text.contains(app.get().getString(R.string.monetize_subscription_low_title) + "\n"));
        for (String price : PRICES) assertTrue(text, text.contains(price + month));
        assertTrue(text, text.contains(app.get().getString(R.string.monetize_subscription_recommended)));
        View buy = card(R.id.layout_buy_sub_button);
        assertNotNull(buy);
        tap(buy);

        // The store's buy screen, which the app started for its result.
        ShadowActivity.IntentSenderRequest request = shadowOf(app.get()).getLastIntentSenderRequest();
        // The result is passed back to the activity with this same request code.
        assertEquals(1976, request.requestCode);
        Intent buyScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), buyScreen.getComponent().getClassName());
        // The buy screen is built and set up so that its result code and intent can be read and
        // returned to the app.
        Activity store = Robolectric.buildActivity(PurchaseActivity.class, buyScreen).setup().get();
        shadowOf(app.get()).callOnActivityResult(request.requestCode,
                shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        syncAgain();

        assertFalse(AdsManager.canShowAd());
        assertFalse(AdsManager.getAdSettings().getAdSizes().get(0).isPurchased());
    }

    @Test
    public void withoutTheStoreThePlansScreenIsTheFallback() {
        removeBilling();
        ActivityController<MainActivity> app = start();

        assertFalse(BillingHelper.isBound());
        assertFalse(AdsManager.canShowAd());

        open(34);
        // 202 is also the screen FitConnectionTest reaches when Play services are missing. Here it
        // is shown in place of the plans screen, ID 34.
        assertEquals(202, app.get().navigator.getCurrentId());
    }
}
