package eu.dralero.kilometer.mvc.vignette.alerts;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.vignette.TextVignette;

public final class NoDataVignette extends TextVignette {

  /**
   * @param textRes : main text to display.
   */
  public NoDataVignette(int textRes) {
    // Slot 1 takes the caller's resource, while slot 2 always holds the shared no-data
    // explanation, justified and resized.
    addTextResource(1, textRes)
        .addTextResource(2, R.string.no_data_explanation)
        .setFatColor()
        .setTextSize(2, 4)
        .justifyText(2)
        .setShareableTextsFromArray(R.array.no_data_vignette_shareable)
        .setLabel("NoDataVignette");
  }
}
