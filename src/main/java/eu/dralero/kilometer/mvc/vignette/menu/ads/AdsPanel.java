/*
 * Builds a card from an icon-and-text vignette, filled with the ad policy texts, and an AdButton,
 * and registers both as children. While the panel is activated the button is hidden. The next
 * refresh shows the button again, and then refresh runs on the children through super.refresh. The
 * buttonHidden flag links these two calls.
 */
package eu.dralero.kilometer.mvc.vignette.menu.ads;

import android.view.View;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;

public final class AdsPanel extends Component
{
  IconAndTextVignette iconPanel = null;
  AdButton adButton = null;

  /**
   * This is true only between activate and the next refresh. It makes refresh change visibility
   * only once, not on every later refresh.
   */
  boolean buttonHidden = false;

  public AdsPanel(final View parent)
  {
    super();

    // ADD SUBCOMPONENTS
    this.iconPanel = new IconAndTextVignette(parent.findViewById(R.id.layout_icon_and_text_and_button_icon_and_text));

    // Each setter returns the builder, so the whole chain gives one configured builder. The
    // shareable text array is set next to the nominal one.
    final VignetteTextBuilder builder = new VignetteTextBuilder()
            .setTextsFromArray(R.array.monetize_ads_policy)
            .setShareableTextsFromArray(R.array.monetize_ads_policy_shareable)
            .setTextSize(1, 2)
            .setTextColor(1, R.color.fat)
            .setTextSize(2, 4);

    this.iconPanel.setBuilder(builder);
    this.addChild(this.iconPanel);

    // ADD THE BUTTON
    this.adButton = new AdButton(parent);
    this.addChild(this.adButton);
  }

  @Override
  public final void activate()
  {
    super.activate();

    // HIDE THE BUTTON WHILE ACTIVE
    this.buttonHidden = true;
    // The flag is set before the view is hidden. This way refresh knows to restore visibility even
    // if the view was hidden by some other path.
    this.adButton.setButtonVisibility(View.GONE);
  }

  @Override
  protected final void refresh()
  {
    // SHOW THE BUTTON AGAIN
    if(this.buttonHidden)
    {
      // The button is shown again before super.refresh runs, so the children refresh while the
      // button is already visible.
      this.adButton.setButtonVisibility(View.VISIBLE);
      this.buttonHidden = false;
    }

    super.refresh();
  }
}
