package eu.dralero.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.BillingStandIn;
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
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.kilometer.mvc.session.AppSession;

/** Subscriptions (34): the session sync against the billing stand-in, the plan gates, a purchase. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionBillingTest {

    private BillingStandIn bindStore() {
        BillingStandIn store = AppHost.bindBilling();
        store.setProduct("smallest_1", "subs", "0,99 €");
        store.setProduct("medium_1", "subs", "1,99 €");
        store.setProduct("high_1", "subs", "2,99 €");
        return store;
    }

    /** A user who connected Fit before. */
    private static void fitConnectedBefore() {
        AppSession.tracker.googleFitStatus = 2;
        AppSession.tracker.save();
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void syncAgain() {
        ServiceController.resetAndRefresh();
        AppHost.runServices();
    }

    @Test
    public void syncLoadsPricesAndNoPlanThenABoughtPlanOpensThanks() {
        BillingStandIn store = bindStore();
        fitConnectedBefore();
        ActivityController<MainActivity> app = AppHost.start();

        assertTrue(BillingHelper.isBound());
        assertEquals(2, BillingHelper.getInventory().getState());
        ArrayList<Sku> plans = AdsManager.getAdSettings().getAdSizes();
        assertEquals("0,99 €", plans.get(0).getPrice());
        assertEquals("2,99 €", plans.get(2).getPrice());
        assertFalse(AdsManager.canShowAd());
        assertFalse(AdsManager.canShowBanner());

        store.markBought("medium_1");
        syncAgain();

        assertTrue(AdsManager.canShowAd());
        assertTrue(AdsManager.canShowBanner());
        assertEquals(101, app.get().navigator.getCurrentId());
    }

    @Test
    public void theSmallestPlanAloneRemovesAdsButGivesNoRealTime() {
        BillingStandIn store = bindStore();
        AppHost.start();

        store.markBought("smallest_1");
        syncAgain();

        assertTrue(AdsManager.canShowAd());
        assertFalse(AdsManager.canShowBanner());
    }

    @Test
    public void aPurchaseFromAPlanRowEndsUnpaid() {
        bindStore();
        fitConnectedBefore();
        ActivityController<MainActivity> app = AppHost.start();
        NavigationBroadcaster.sendSetFragment(34);
        shadowOf(Looper.getMainLooper()).idle();

        // The user swipes from the advantages to the plans.
        pager(app.get().getWindow().getDecorView()).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View buy = app.get().findViewById(R.id.layout_buy_sub_button);
        assertNotNull(buy);
        AppHost.tap(buy);

        // The store's buy screen, which the app started for its result.
        ShadowActivity.IntentSenderRequest request = shadowOf(app.get()).getLastIntentSenderRequest();
        assertEquals(1976, request.requestCode);
        Intent buyScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), buyScreen.getComponent().getClassName());
        Activity store = Robolectric.buildActivity(PurchaseActivity.class, buyScreen).setup().get();
        shadowOf(app.get()).callOnActivityResult(request.requestCode,
                shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        syncAgain();

        assertFalse(AdsManager.canShowAd());
        assertFalse(AdsManager.getAdSettings().getAdSizes().get(0).isPurchased());
    }

    @Test
    public void withoutTheStoreThePlansScreenIsTheFallback() {
        BillingHelper.service = null; // a fresh process: nothing bound yet
        ActivityController<MainActivity> app = AppHost.start();

        assertFalse(BillingHelper.isBound());
        assertFalse(AdsManager.canShowAd());

        NavigationBroadcaster.sendSetFragment(34);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(202, app.get().navigator.getCurrentId());
    }
}
