/*
 * A text card for one activity taken from a RecurrenceSummary, titled with that activity's label
 * and icon and carrying its summary. Everything is set once in the constructor.
 */
package eu.dralero.kilometer.mvc.vignettes.analysis;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.analysis.RecurrenceSummary;
import eu.dralero.kilometer.mvc.vignette.TextVignette;
import eu.dralero.fit.labels.activity.ActivityLabels;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.app.AppContext;

public final class TripDigestVignette extends TextVignette {

    public TripDigestVignette(RecurrenceSummary recurrenceSummary) {
        super();
        String recurrenceName = recurrenceSummary.getRecurrenceName();
        String actLabel = ActivityLabels.getLabel(recurrenceName);
        // Vehicle trips get an extra clarification line in the displayed title only
        String mainLabel = recurrenceName.equals("in_vehicle")
                ? actLabel + "\n" + AppContext.getString(R.string.in_vehicle_clarification) : actLabel;
        setLabel(recurrenceName + "_DigestVignette");
        personalized = true;
        // The displayed title may carry the vehicle line while the shareable title never does. The
        // body likewise uses the plain summary for display and the user summary for sharing.
        this.getContent().getBuilder().setAnimatedIconRes(ActivityLabels.getIconRes(recurrenceName)).
                setText(1, TextFormatter.capitalize(mainLabel)).
                setShareableTextFromString(1, TextFormatter.capitalize(actLabel)).
                setText(2, recurrenceSummary.getPlainSummary()).
                setShareableText(2, recurrenceSummary.getUserSummary()).
                setTextSize(2, 4).setLeftGravity(2);
    }

}
