/*
 * A static info card whose texts come from the in_the_pocket string array, with fat colouring and
 * a justified, resized second text.
 */
package eu.dralero.kilometer.mvc.vignettes.info;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.vignette.TextVignette;

public final class InThePocketVignette extends TextVignette {

    public InThePocketVignette() {
        super();
        setTextsFromArray(R.array.in_the_pocket);
        setFatColor();
        justifyText(2);
        setTextSize(2, 4);
    }
}
