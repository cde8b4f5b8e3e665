/*
 * A static info card whose texts come from the how_it_works string array, with fat colouring and a
 * justified, resized second text.
 */
package eu.dralero.kilometer.mvc.vignettes.info;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.vignette.TextVignette;

public final class HowItWorksVignette extends TextVignette {

    public HowItWorksVignette() {
        super();
        setTextsFromArray(R.array.how_it_works);
        setFatColor();
        justifyText(2);
        setTextSize(2, 4);
    }
}
