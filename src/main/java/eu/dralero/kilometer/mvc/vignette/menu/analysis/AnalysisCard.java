/*
 * A card with an icon-and-text vignette built from the analysis freemium description and a
 * highlighted SimpleButton. It is built the same way as RemoveAdsCard, but it sets no shareable
 * texts. Its own onClicked handles the button click and broadcasts fragment id 34.
 */
package eu.dralero.kilometer.mvc.vignette.menu.analysis;

import android.view.View;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.widget.button.ClickCallback;
import eu.dralero.kilometer.mvc.widget.button.SimpleButton;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;

public final class AnalysisCard extends Component implements ClickCallback
{
  public AnalysisCard(final View parent)
  {
    super();

    // SET TEXT
    final IconAndTextVignette vignette = new IconAndTextVignette(parent.findViewById(R.id.layout_icon_and_text_and_button_icon_and_text));

    // Only the nominal text array is set. No setShareableTextsFromArray call is made here, unlike
    // the ad cards.
    final VignetteTextBuilder builder = new VignetteTextBuilder()
            .setTextsFromArray(R.array.analysis_be_freemium_description)
            .setTextSize(1, 2)
            .setTextColor(1, R.color.fat)
            .setTextSize(2, 4);

    vignette.setBuilder(builder);
    this.addChild(vignette);

    // ADD A BUTTON
    final SimpleButton button = new SimpleButton(parent, R.string.analysis_be_freemium_want_more, this);

    // As in RemoveAdsCard, the object returned by highlight() is the one registered as a child.
    this.addChild(button.highlight());
  }

  @Override
  public final void onClicked()
  {
    // SHOW OPTIONS
    NavigationBroadcaster.sendSetFragment(34);
  }
}
