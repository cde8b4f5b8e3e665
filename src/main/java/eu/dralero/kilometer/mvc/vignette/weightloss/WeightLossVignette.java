/*
 * Shows how much weight a day's activity accounts for. With a nonzero total it shows a counter, a
 * legend and a digest of segments sorted largest first. With a zero total it shows a "no activity"
 * message and an encouraging note instead. A forecast line projects the total over 31 days:
 * refresh() uses nominal labels and activate() shareable ones. activityTotal and currentDay are
 * shared between refresh and updateForecast, so activate relies on an earlier refresh.
 */
package eu.dralero.kilometer.mvc.vignette.weightloss;

import android.text.SpannableStringBuilder;
import android.view.View;

import eu.dralero.weight.WeightFormatter;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.ranking.entry.DayTracker;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.item.CounterVignette;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.kilometer.mvc.text.MessageFormatter;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.utilities.views.font.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public final class WeightLossVignette extends Component {
    CounterVignette counterVignette;
    public boolean expanded = false;
    IconAndTextVignette digestVignette;
    FontTextView forecastView;
    FontTextView legendView;

    SpannableStringBuilder nominalNote;
	/**
	 * Passed to updateForecast: refresh() uses useNominalLabels and activate() uses
	 * useShareableLabels.
	 */
	protected static boolean useNominalLabels = true;
	protected static boolean useShareableLabels = false;
	public DayTracker currentDay;
	/**
	 * Last total read by refresh(); updateForecast hides the forecast while it is 0, its initial
	 * value.
	 */
	long activityTotal = 0L;
	SpannableStringBuilder shareableNote = null;
    
    public WeightLossVignette(View view) {
        counterVignette = new CounterVignette(view.findViewById(R.id.layout_weight_loss_counter));
        legendView = (FontTextView)view.findViewById(R.id.layout_weight_loss_legend);
        forecastView = (FontTextView)view.findViewById(R.id.layout_weight_loss_month_forecast);
        digestVignette = new IconAndTextVignette(view.findViewById(R.id.layout_weight_loss_digests));
        addChild(counterVignette);
        addChild(digestVignette);
        addRefreshId(3);
    }

    @Override
    protected final void refresh() {
        int msg = R.string.lost_with_activities_plural;
        // When expanded, today's tracker replaces currentDay on every refresh; otherwise the
        // caller sets currentDay.
        if(expanded){
	    	Calendar local = Calendar.getInstance();
	    	long today = local.getTimeInMillis();
	    	currentDay = DayRepository.findDay(today).tracker;
        }
        // With no day set, only the forecast step runs.
        if (currentDay != null) {
	        activityTotal = currentDay.getTotalRoundedValue();
	        if(activityTotal == 0){
	        	counterVignette.setRootVisibility(View.GONE);
	        	legendView.setVisibility(View.GONE);
	    
	    	    SpannableStringBuilder noActivitiesMessage;
	        	
	        	long thisDay = currentDay.getDate().startMillis;
	        	// For today the "not yet" wording is shown with its highlight; any other day uses
	        	// the generic message with describeLastActivity().
	        	if(DateUtils.isSameDay(Calendar.getInstance().getTimeInMillis(), thisDay)){
	        		noActivitiesMessage = new SpannableStringBuilder(AppContext.getString(R.string.no_activity_today_yet));
	        		TextFormatter.highlightResource(noActivitiesMessage,R.string.no_activity_today_yet_yet);
	        	}else{
	        		noActivitiesMessage = new SpannableStringBuilder(AppContext.getAppContext().getString(R.string.no_activity, describeLastActivity()));
	        	}
	
	        	// Both notes are built once, for 15 minutes, and reused by later refreshes.
	        	if (nominalNote == null) {
	        		// 15 minutes
	        		nominalNote = MessageFormatter.buildMessage(
	                    900000L,
	                    R.string.activity_helps_to_lose_nominal);
	        		shareableNote = MessageFormatter.buildMessage(
	        				900000L, R.string.activity_helps_to_lose_shareable);
	        	}
	        	
                // notification message
                SpannableStringBuilder noActivitiesNotification = nominalNote;
                // A user with no recorded activity at all gets the fat notification in place of
                // the nominal note; the shareable text stays shareableNote.
                if(!AppSession.tracker.userHasMadeActivity) {
                	noActivitiesNotification = new SpannableStringBuilder(
                			AppContext.getString(R.string.no_activity_notification_fat));
                	TextFormatter.highlightResource(noActivitiesNotification, R.string.fat);
                }
                
                // make the 'no activity' notice explanation
                VignetteTextBuilder digestBuilder = new VignetteTextBuilder()
                		.setText(1,noActivitiesMessage)
                		.setTextSize(1,2).setText(2,noActivitiesNotification)
                		.setShareableText(2, shareableNote);
                
                digestVignette.setBuilder(digestBuilder);
            } else {
            	counterVignette.setRootVisibility(View.VISIBLE);
            	legendView.setVisibility(View.VISIBLE);
                SpannableStringBuilder counterLegend = new SpannableStringBuilder();
                counterLegend.append(AppContext.getString(R.string.of)).append(" ");
                String fat = AppContext.getString(R.string.capitalized_fat);
                // Singular threshold depends on units: non-metric up to 1, metric up to 100. For
                // example, metric 100 is singular and 101 is plural.
                if (!SettingsHolder.userSettings.isMetric() ? activityTotal <= 1L : activityTotal <= 100L)
                    msg = R.string.lost_with_activities_singular;
                CharSequence msgText = AppContext.getString(msg);
                counterLegend.append(fat).append(" ").append(msgText).append(" ").append(describeLastActivity());
                TextFormatter.highlightPattern(counterLegend, fat, R.color.fat);
                legendView.setText(counterLegend);
                showDigest();
                counterVignette.setCounterValue(activityTotal);
            }
        }
        updateForecast(useNominalLabels);
    }
    
    @Override
    public final void activate() {
    	super.activate();
    	updateForecast(useShareableLabels);
    }
    
    private void showDigest() {
        // Copied into a new list so sorting does not reorder the day's own segment list.
        ArrayList<FitActivity> segmentsList = currentDay.getSegments();
        ArrayList<FitActivity> sortedSegments = new ArrayList<FitActivity>();
        if (segmentsList != null)
            for (FitActivity segment : segmentsList)
            	sortedSegments.add(segment);
        // Ascending by rounded value; the loop below walks from the end, so the largest segment is
        // listed first.
        Collections.sort(sortedSegments, new Comparator() {
            @Override
            public final int compare(Object obj1, Object obj2) {
                FitActivity seg1 = (FitActivity)obj1;
                FitActivity seg2 = (FitActivity)obj2;
                float duration1 = seg1.stats.getRoundedValue();
                float duration2 = seg2.stats.getRoundedValue();
                if (duration1 < duration2) return -1;
                if (duration1 > duration2) return 1;
                else return 0;
            }
        });
        SpannableStringBuilder summary = new SpannableStringBuilder();
        if (ListUtils.isNotEmpty(sortedSegments)) {
            for (int segIx = sortedSegments.size() - 1; segIx >= 0; segIx--) {
                FitActivity segment = sortedSegments.get(segIx);
                if (segment.stats.getRoundedValue() != 0L) {
                	summary.append(segment.buildSummary());
                }
                // Every entry except the one at index 0 is followed by a newline.
                if (segIx != 0) summary.append("\n");
            }
            // Font index by segment count: 1–3 gives 3, 4–5 gives 4, 6–7 gives 5, 8 or more gives
            // 6. An empty list leaves the digest unchanged.
            int fontSizeIndex = 3;
            if (sortedSegments.size() >= 4) fontSizeIndex = 4;
            if (sortedSegments.size() >= 6) fontSizeIndex = 5;
            if (sortedSegments.size() >= 8) fontSizeIndex = 6;
            VignetteTextBuilder digestBuilder = new VignetteTextBuilder()
            	.setText(1, summary).setTextSize(1, fontSizeIndex)
            	.setTextColor(1, R.color.nominal_text)
            	.setLeftGravity(1);
            digestBuilder.primaryStyle.multiLine = true;
            digestVignette.setBuilder(digestBuilder);
        }
    }

    
    private void updateForecast(boolean nominal) {
    	if(activityTotal == 0){
	    	// INVISIBLE keeps the line's space in the layout, unlike the GONE used for the counter
	    	// and legend.
	    	forecastView.setVisibility(View.INVISIBLE);
	    }else {
	    	long thisDay = currentDay.getDate().startMillis;
	    	boolean isToday = DateUtils.isSameDay(thisDay, Calendar.getInstance().getTimeInMillis());
	    	// Four strings: nominal or shareable, each for today or for another day.
	    	int forecastRef = nominal? isToday? R.string.today_monthly_forecast_nominal : R.string.someday_monthly_forecast_nominal :
	    		isToday? R.string.today_monthly_forecast_shareable : R.string.someday_monthly_forecast_shareable;
	    	forecastView.setVisibility(View.VISIBLE);
	    	// projects the day's total over a 31-day month
	    	String forecastWeight = WeightFormatter .format(activityTotal * 31L);
	        SpannableStringBuilder forecastMessage = new SpannableStringBuilder(AppContext.getFormattedString(forecastRef, forecastWeight));
	        MessageFormatter.applyPlaceholders(forecastMessage);
	    	TextFormatter.highlightPattern(forecastMessage, forecastWeight, R.color.fat);
	        forecastView.setText(forecastMessage);
	    }
    }
    
    /**
     * Returns "today", "yesterday" or "on" plus the formatted date for currentDay, relative to the
     * current day.
     */
    private String describeLastActivity() {
    	// "Yesterday" matches the day that holds the last moment before today, whatever its length
    	// across a daylight-saving change. Any other day falls through to the formatted date.
    	long thisDay = DateUtils.startOfDay(currentDay.getDate().startMillis);
        long now = DateUtils.startOfDay(Calendar.getInstance().getTimeInMillis());
        
        String activityDay;
        // Both values are at the start of their day, so equality means currentDay is today.
        if (thisDay == now) activityDay = AppContext.getString(R.string.today);
        else if (DateUtils.isSameDay(thisDay, now - 1)) activityDay = AppContext.getString(R.string.yesterday);
        else activityDay = AppContext.getString( R.string.on_date) + " " + DateUtils.formatDate(thisDay);
        return activityDay;
    }
    
}
