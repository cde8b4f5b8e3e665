/*
 * A card using the icon, text and button layout whose content is handled by an AnalysisCard child,
 * which is created over the content view once that view is bound.
 */
package eu.dralero.kilometer.mvc.vignettes.analysis;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.menu.analysis.AnalysisCard;

public final class AnalysisGetFreemiumVignette extends Vignette {

    public AnalysisGetFreemiumVignette() {
        super();
        setLabel("AnalysisGetFreemiumVignette");
    }

    @Override
    protected final void selectLayout() {
        this.layoutRes = R.layout.layout_icon_and_text_and_button;
    }

    @Override
    protected final void onViewBound() {
        addChild(new AnalysisCard(this.contentView));
    }
}
