/*
 * A personalized text card whose nominal and shareable texts come from two separate thanks string
 * arrays, with fat colouring and a resized second text.
 */
package eu.dralero.kilometer.mvc.vignettes.promo;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.TextVignette;

public final class ThanksVignette extends TextVignette {

    public ThanksVignette() {
        super();
        // The chained setters end by returning a Vignette, so the personalized flag and the label
        // are set through that reference.
        Vignette vignette = setTextsFromArray(R.array.monetize_thanks_nominal).setShareableTextsFromArray(R.array.monetize_thanks_shareable).setFatColor().
                setTextSize(2, 4);
        vignette.personalized = true;
        vignette.setLabel("ThanksVignette");
    }
}
