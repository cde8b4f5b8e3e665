/*
 * A card that urges the user to get rid of ads. It holds an icon-and-text vignette with nominal
 * and shareable texts, plus a highlighted SimpleButton. The card passes itself to the button as
 * ClickCallback, so a click comes back to onClicked, which broadcasts fragment id 34.
 */
package eu.dralero.kilometer.mvc.vignette.menu.ads;

import android.view.View;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.widget.button.ClickCallback;
import eu.dralero.kilometer.mvc.widget.button.SimpleButton;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;

public final class RemoveAdsCard extends Component implements ClickCallback
{
    /**
     * No explicit super() is written here, so Java calls Component's no-argument constructor
     * before this body runs.
     */
    public RemoveAdsCard(final View parent)
    {
        // WE NOT LIKE ADS
        final IconAndTextVignette vignette = new IconAndTextVignette(parent.findViewById(R.id.layout_icon_and_text_and_button_icon_and_text));
        final VignetteTextBuilder builder = new VignetteTextBuilder()
                .setTextsFromArray(R.array.get_rid_of_ads_nominal)
                .setShareableTextsFromArray(R.array.get_rid_of_ads_shareable)
                .setTextSize(1, 2)
                .setTextColor(1, R.color.fat)
                .setTextSize(2, 4);

        vignette.setBuilder(builder);
        this.addChild(vignette);

        // ADD A BUTTON
        final SimpleButton button = new SimpleButton(parent, R.string.get_rid_of_ads_let_s_go, this);

        // The value returned by button.highlight() is the one added as a child, not the button
        // itself.
        this.addChild(button.highlight());
    }

    /**
     * This sends the same fragment id as the subscriptions entry in VignetteMenu and as
     * AnalysisCard.
     */
    @Override
    public final void onClicked()
    {
        // SHOW OPTIONS
        NavigationBroadcaster.sendSetFragment(34);
    }
}
