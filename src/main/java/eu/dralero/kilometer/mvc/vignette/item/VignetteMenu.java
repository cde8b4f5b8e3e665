/*
 * Wires six buttons of the vignette menu layout, each found by id under the given parent view, so
 * that a click asks for a fragment through NavigationBroadcaster.sendSetFragment. The class keeps
 * no state, and the constructor is its only member. Each fragment id is a literal number written
 * into its own listener, so a button's target is set only here. The subscriptions button sends 34,
 * the same id that RemoveAdsCard and AnalysisCard send from their buttons.
 */
package eu.dralero.kilometer.mvc.vignette.item;

import android.view.View;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;

public final class VignetteMenu extends Component
{
    /**
     * The parent view must contain all six button ids. findViewById returns null for a missing id,
     * and the setOnClickListener call on that null then throws a NullPointerException in the
     * constructor.
     */
    public VignetteMenu(final View parent)
    {
        super();

        // ADVICES ON SUBJECTS
        parent.findViewById(R.id.layout_vignette_menu_advices_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                NavigationBroadcaster.sendSetFragment(31);
            }
        });

        // RUN ANALYSIS
        parent.findViewById(R.id.layout_vignette_menu_analysis_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                NavigationBroadcaster.sendSetFragment(30);
            }
        });

        // USER
        parent.findViewById(R.id.layout_vignette_menu_user_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                // BROADCAST
                NavigationBroadcaster.sendSetFragment(32);
            }
        });

        // SUBSCRIPTIONS
        parent.findViewById(R.id.layout_vignette_menu_subscriptions_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                // BROADCAST
                NavigationBroadcaster.sendSetFragment(34);
            }
        });

        // NOTIFICATIONS
        parent.findViewById(R.id.layout_vignette_menu_notification_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                // BROADCAST
                NavigationBroadcaster.sendSetFragment(35);
            }
        });


        // ABOUT
        parent.findViewById(R.id.layout_vignette_menu_about_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                // BROADCAST
                NavigationBroadcaster.sendSetFragment(36);
            }
        });
    }
}
