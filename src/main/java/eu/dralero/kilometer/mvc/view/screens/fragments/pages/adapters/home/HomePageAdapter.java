/*
 * Keeps the home pager's vignettes in step with stored days, ad eligibility and session state, and
 * restores the last selected page. Each vignette is tagged with one of the FIELD ids.
 * refreshVignettes uses findPositionById to add a group only when it is absent and
 * removeVignettesById to drop it, so repeated refreshes do not duplicate guarded groups. The first
 * refresh restores the saved index and sets initialized, and after that onPageSelected stores each
 * new position in AppSession. The stats pager also uses hasRecentActivity.
 */
package eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.home;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.digests.DailyDigest;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.screens.fragments.HomeFragment;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.vignette.TextVignette;
import eu.dralero.kilometer.mvc.vignette.activity.AdVignette;
import eu.dralero.kilometer.mvc.vignette.activity.LastEightDaysChartVignette;
import eu.dralero.kilometer.mvc.vignette.activity.WeightLossVignette;
import eu.dralero.kilometer.mvc.vignette.measurements.UserMeasurementsVignette;
import eu.dralero.kilometer.mvc.vignette.measurements.UserNameVignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.vignettes.promo.GetRidOfAdsVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.collections.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class HomePageAdapter extends VignettePagerAdapter {

    /**
     * Group ids are passed to setIndex, and two vignettes may share one, as the ad pair does. A
     * return of -1 from findPositionById means no vignette carries that id.
     */
    protected final int FIELD_LOADING = 0;
    protected final int FIELD_WEIGHT_LOSS = 1;
    protected final int FIELD_ADS = 2;
    protected final int FIELD_DAILY_DIGEST = 3;
    protected final int FIELD_USER_MEASUREMENTS = 4;
    protected final int FIELD_USER_NAME = 5;
    protected final int FIELD_MEASUREMENTS = 6;
    protected final int FIELD_CHART = 7;

    /////////////
    // FIELDS ///
    /////////////

    // Fragment & session ///////////////////////////
    HomeFragment homeFragment = null;
    /**
     * Stays false until the first refreshVignettes call restores the saved page. Until then,
     * page changes are not stored.
     */
    boolean initialized = false;


    ////////////////
    // LIFECYCLE ///
    ///////////////

    public HomePageAdapter(HomeFragment homeFragment, PagerController pagerController) {
        super(pagerController);
        this.homeFragment = homeFragment;
    }

    /**
     * The base handler always runs. The position is saved only after the first refresh, so pages
     * shown before the restore cannot overwrite the stored index.
     */
    @Override public final void onPageSelected(int position) {
        super.onPageSelected(position);
        if (initialized) AppSession.setSelectedIndex(position);
    }

    @Override public final void refreshVignettes(int refreshId) {
        // The day-based groups are refreshed only for refreshId 1 or 3. The ad, measurements and name
        // groups below are checked on every call.
        if (refreshId == 1 || refreshId == 3){
            // A non-empty day list swaps the loading vignette for the weight-loss and daily digest
            // groups, and an empty list does the reverse.
            if(ListUtils.isNotEmpty(DayRepository.getDays())){
                // Personal tracker
                if (findPositionById(FIELD_WEIGHT_LOSS) == -1) {
                    WeightLossVignette weight = new WeightLossVignette();
                    if (!AppSession.tracker.userHasSwiped) {
                        // Swipe implicite
                        weight.setAdviceResId(R.string.home_swipe_advice);
                    }
                    Vignette vignette = weight.setIndex(FIELD_WEIGHT_LOSS);
                    vignette.personalized = true;
                    addVignette(vignette);
                }
                // General tracking
                if (findPositionById(FIELD_DAILY_DIGEST) == -1) {

                    // The digest is built from today's day record, found by the current time. Its
                    // first item decides where the whole sequence is inserted. With zero items
                    // nothing is inserted, so the same check runs again on the next qualifying
                    // refresh.
                    DailyDigest digest = new DailyDigest(DayRepository.findDay(Calendar.getInstance().getTimeInMillis()), FIELD_DAILY_DIGEST);
                    if (digest.count() != 0)
                        insertSequence(findInsertIndex(digest.getItem(0)),digest);
                    else
                        removeVignettesById(FIELD_DAILY_DIGEST);
                }
                // Init tracker
                removeVignettesById(FIELD_LOADING);
            } else {
                removeVignettesById(FIELD_WEIGHT_LOSS);
                removeVignettesById(FIELD_DAILY_DIGEST);
                if (findPositionById(FIELD_LOADING) == -1){
                    appendVignette(new TextVignette()
                            .addTextResource(1,R.string.loading_message)
                            .setShareableText(1,new SpannableStringBuilder(AppContext.getString(R.string.loading_message_shareable)))
                            .setFatColor()
                            .setTextSize(1, Typeface.BOLD)
                            .setIndex(FIELD_LOADING).setLabel("LoadingVignette"));
                }
            }
            // Chart_recap
            if(ListUtils.isNotEmpty(DayRepository.getRecentDays())){
                // The chart stays only while some recent day has a non-zero rounded total. An
                // empty recent list or all-zero totals remove it.
                if (hasRecentActivity(DayRepository.getRecentDays())) {
                    if (findPositionById(FIELD_CHART) == -1) {
                        addVignette(new LastEightDaysChartVignette().setIndex(FIELD_CHART));
                    }
                } else {
                    removeVignettesById(FIELD_CHART);
                }
            } else {
                removeVignettesById(FIELD_CHART);
            }
        }
        // Ad vignettes are present exactly while AdsManager.canShowAd() returns false, and this is
        // checked again on every refresh code.
        if (!AdsManager.canShowAd()) {
            if (findPositionById(FIELD_ADS) == -1) {
                // Both ad vignettes share FIELD_ADS, so one check adds the pair and one removal
                // clears both.
                addVignette(new AdVignette().setIndex(FIELD_ADS));
                addVignette(new GetRidOfAdsVignette().setIndex(FIELD_ADS));
            }
        } else {
            removeVignettesById(FIELD_ADS);
        }
        // The measurements and name vignettes are only ever added here. Once present, they stay
        // even if the restricted or purchased state later changes.
        if (!AppSession.isRestricted() && findPositionById(FIELD_USER_MEASUREMENTS) == -1) {
            addVignette(new UserMeasurementsVignette().setIndex(FIELD_USER_MEASUREMENTS).setAdviceResId(R.string.advice_measurements));
        }
        if (!AppSession.isPurchased() && findPositionById(FIELD_USER_NAME) == -1) {
            UserNameVignette name = new UserNameVignette();
            // Before the name vignette is added, it gets a reference back to this adapter and its
            // refreshesCurrentVignette flag is set.
            name.refreshesCurrentVignette = true; name.pagerAdapter = this;
            addVignette(name.setIndex(FIELD_USER_NAME).setAdviceResId(R.string.advice_name));
        }
        // initialized is set before setCurrentItem, so any page selection that call triggers is
        // already stored. The restore runs after this call's additions and removals.
        if (!initialized) {
            initialized = true;
            pagerController.setCurrentItem(AppSession.getSelectedIndex());
        }
        // Called last, so the base refresh sees the list as it was changed above.
        super.refreshVignettes(refreshId);
    }

    @Override public final void release() {
        super.release();
        homeFragment = null;
    }

    @Override protected final String getIdPrefix() {
        return "HOME";
    }

    //////////////////
    // INNER LOGIC ///
    //////////////////

    public static boolean hasRecentActivity (ArrayList<DayRecord> days){
        // Returns true at the first day whose tracker has a non-zero rounded total. For example,
        // totals 0, 0, 3 give true at the third day, and totals 0, 0 give false. A list that
        // ListUtils.isNotEmpty rejects also gives false.
        if (ListUtils.isNotEmpty(days)) {
            for (int i = 0; i < days.size(); i++) {
                if (days.get(i).tracker.getTotalRoundedValue()!=0) return true;
            }
            return false;
        } else return false;
    }

}
