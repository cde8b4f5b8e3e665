/*
 * Builds two personalized text vignettes that relate a fixed amount of 450 to eating and to
 * activity time. The first formats the amount through Measurement and highlights it in a nominal
 * text and a shareable text. The second picks an activity from ActivityManager, converts the
 * amount into a duration for that activity using the user settings, and highlights that duration.
 * Each rebuild starts from a new list, so the activity may differ from one rebuild to the next.
 */
package eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.digests;

import android.text.SpannableStringBuilder;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.fit.labels.activity.ActivityLabels;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.ActivityManager;
import eu.dralero.kilometer.mvc.activity.measurement.Measurement;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.DigestSequence;
import eu.dralero.kilometer.mvc.vignette.TextVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.rounding.NumberRounding;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DurationFormatter;

import java.util.ArrayList;

public final class CorrelationDigest extends DigestSequence {

    /**
     * Used as the display amount through Measurement and as the calorie input to
     * toMillisFromCalories, so changing it changes both vignettes.
     */
    float threshold = 450;

    //region CTOR
    public CorrelationDigest() {

        // The constructor calls rebuild directly rather than through refresh, so the items get no
        // index here.
        rebuild();
    }
    //endregion

    //region ACCESSORS
    @Override
    protected final void rebuild() {

        // Replaces any earlier list; the capacity of 2 matches the two vignettes added below.
        items = new ArrayList<>(2);

        String amountText = new Measurement(threshold).format();

        // 1.
        Vignette eatVignette = new TextVignette()
                .setIconRes(R.drawable.ic_burger)
                .setIconAnimation(2)
                .addTextString(1, AppContext.getString(R.string.correlation_eat_title))
                .setFatColor()
                .addText(2, buildText(R.string.correlation_eat_text_nominal, amountText))
                .setShareableText(2, buildText(R.string.correlation_eat_text_shareable, amountText))
                .setLabel("CorrelationEatVignette");
        eatVignette.personalized = true;
        items.add(eatVignette);

        //2.
        String act = ActivityManager.pickActivity();
        // The millisecond result is rounded to a long before formatting. The same formatted string
        // is then the highlight pattern in both texts below, so the highlight relies on that
        // string appearing in the formatted resource text.
        String time = DurationFormatter.formatShortDuration(NumberRounding.roundToLong(SettingsHolder.userSettings.toMillisFromCalories(threshold, act)));
        String unit = ActivityLabels.getUnitLabel(act);
        SpannableStringBuilder correlationBuilder = new SpannableStringBuilder(AppContext.getAppContext().getString(R.string.correlation_activity_nominal, time, unit));
        TextFormatter.highlightPattern(correlationBuilder, time, R.color.fat);

        SpannableStringBuilder correlationBuilderShareable = new SpannableStringBuilder(AppContext.getAppContext().getString(R.string.correlation_activity_shareable, time, unit));
        TextFormatter.highlightPattern(correlationBuilderShareable, time, R.color.fat);

        Vignette activityVignette = new TextVignette()
                .setAnimatedIconRes(ActivityLabels.getSize(act))
                .addText(1, correlationBuilder)
                .setShareableText(1, correlationBuilderShareable)
                .setLabel("Correlation" +act+ "Vignette");
        activityVignette.personalized = true;
        items.add(activityVignette);
    }

    /**
     * Formats the resource with the amount as its only argument, then hands the amount string to
     * highlightPattern with R.color.fat.
     */
    private static SpannableStringBuilder buildText(int resource, String amountText) {
        String text = AppContext.getAppContext().getString(resource, amountText);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
        TextFormatter.highlightPattern(textBuilder, amountText, R.color.fat);

        return textBuilder;
    }

    @Override
    protected final String getKey() {
        return "Correlation";
    }
    //endregion

}
