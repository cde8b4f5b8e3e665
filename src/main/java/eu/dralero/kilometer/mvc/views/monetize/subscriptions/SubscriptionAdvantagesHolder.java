/*
 * Fills the subscription advantages screen. It shows a styled list of advantages and a live
 * real-time notification as an example. In preview mode it also adds a swipe prompt. The vignettes
 * become children of this component, which registers refresh id 3.
 */
package eu.dralero.kilometer.mvc.views.monetize.subscriptions;

import android.view.View;
import android.widget.FrameLayout;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.notifications.NotificationViews;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;

public final class SubscriptionAdvantagesHolder extends Component
{
    public SubscriptionAdvantagesHolder(View root, boolean previewsMode)
    {
        final IconAndTextVignette advantagesHolder =
                new IconAndTextVignette(root.findViewById(R.id.layout_subscription_advantages_advantages));

        // Texts come from the advantages string array: text 1 gets the accent colour, and text 2
        // gets size 5 and is justified.
        advantagesHolder.setBuilder(new VignetteTextBuilder().
                setTextsFromArray(R.array.monetize_subscriptions_advantages).
                setTextColor(1, R.color.fat).
                setTextSize(2, 5).
                justifyText(2));

        addChild(advantagesHolder);

        FrameLayout rtNotificationExample = (FrameLayout)
                root.findViewById(R.id.layout_subscription_advantages_notification_example);

        // The real-time notification views are applied with the app context and the frame as
        // parent, and the resulting view is added to the frame as a live example.
        View notificationView = NotificationViews.getRealTimeViews().apply(AppContext.getAppContext(), rtNotificationExample);

        rtNotificationExample.addView(notificationView);

        // Preview mode adds a second vignette with emphasized accent text asking the user to
        // swipe.
        if(previewsMode)
        {
            final IconAndTextVignette swipeCtaHolder =
                    new IconAndTextVignette(root.findViewById(R.id.layout_subscription_advantages_swipe));

            final VignetteTextBuilder swipeDescription = new VignetteTextBuilder().
                    setText(1, AppContext.getString(R.string.monetize_subscription_swipe)).
                    setTextSize(1, 4).
                    setTextColor(1, R.color.fat);

            swipeDescription.primaryStyle.emphasized = true;

            swipeCtaHolder.setBuilder(swipeDescription);

            addChild(swipeCtaHolder);
        }

        addRefreshId(3);
    }
}
