/*
 * A button that flips the shared AppSession.tracker.allowAdToGetSpecificData preference, saves it
 * and broadcasts a refresh. Its label text is chosen from the current value of that flag. The
 * label is also shown or hidden on request by AdsPanel.
 */
package eu.dralero.kilometer.mvc.vignette.menu.ads;

import android.view.View;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.storage.FitPreferences;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.utilities.app.AppContext;

public final class AdButton extends Component
{
    // SUBCOMPONENTS
    TextView label;

    /**
     * The parent view must hold layout_simple_button_button. The label is bound to that view
     * before anything else, because the listener, refresh and setButtonVisibility all use it.
     */
    public AdButton(final View parent)
    {
        super();

        // LINK BUTTON
        this.label = (TextView) parent.findViewById(R.id.layout_simple_button_button);

        // LISTEN CLICKS
        this.label.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                toggle();
            }
        });

        // Calling refresh here makes the first label match the flag as it is already stored,
        // before any click.
        this.refresh();
    }

    /**
     * The argument is passed straight to TextView.setVisibility, so it takes View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    public final void setButtonVisibility(final int visibility)
    {
        this.label.setVisibility(visibility);
    }

    @Override
    protected final void refresh()
    {
        super.refresh();

        // When the flag is true the label shows monetize_ad_no_user_data; when it is false it
        // shows monetize_ad_use_user_data.
        if(AppSession.tracker.allowAdToGetSpecificData)
        {
            this.label.setText(AppContext.getString(R.string.monetize_ad_no_user_data));
        }

        else
        {
            this.label.setText(AppContext.getString(R.string.monetize_ad_use_user_data));
        }
    }

    protected final void toggle()
    {
        final FitPreferences settings = AppSession.tracker;

        // TOGGLE AND SAVE
        settings.allowAdToGetSpecificData = !settings.allowAdToGetSpecificData;
        settings.save();
        refresh();

        // EVERBODY GET REFRESHED LIKE THIS INSTANCE DOES
        NavigationBroadcaster.sendRefresh(8);
    }
}
