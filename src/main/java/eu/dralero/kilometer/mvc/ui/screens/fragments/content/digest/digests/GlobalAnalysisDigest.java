/*
 * Builds a sequence led by one personalized global digest vignette, followed by one trip digest
 * vignette per recurrence summary from AnalysisHelper, in the order they are returned. The
 * constructor builds right away without refresh, so no index is assigned here.
 */
package eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.digests;

import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.DigestSequence;
import eu.dralero.kilometer.mvc.session.analysis.AnalysisHelper;
import eu.dralero.kilometer.mvc.session.analysis.RecurrenceSummary;
import eu.dralero.kilometer.mvc.vignettes.analysis.GlobalDigestVignette;
import eu.dralero.kilometer.mvc.vignettes.analysis.TripDigestVignette;

import java.util.ArrayList;

public final class GlobalAnalysisDigest extends DigestSequence {

    public GlobalAnalysisDigest() {
        rebuild();
    }

    @Override
    protected final void rebuild() {

        ArrayList<RecurrenceSummary> summaries = AnalysisHelper.getSummaries();

        // Capacity is one for the global vignette plus one per summary. With no summaries, items
        // holds only the global vignette.
        items = new ArrayList<>(1 + summaries.size() );

        Vignette vignette = new GlobalDigestVignette();
        vignette.personalized = true;
        items.add(vignette);
        for(int i = 0; i < summaries.size(); i++) {
            RecurrenceSummary summary = summaries.get(i);

            TripDigestVignette tripDigestVignette = new TripDigestVignette(summary);
            items.add(tripDigestVignette);
        }

    }

    @Override
    protected final String getKey() {
        return "GlobalAnalysis";
    }
}
