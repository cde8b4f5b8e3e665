/*
 * Shows the yesterday and realtime notification children in one layout, together with a legend,
 * two line frames and an example of the realtime notification. onViewBound creates the children
 * and looks up those views. refresh shows the legend, lines and example only while the session
 * tracker says realtime notifications are not wanted, and hides them otherwise.
 */
package eu.dralero.kilometer.mvc.vignette.alerts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.notifications.NotificationViews;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.notification.RealtimeNotificationVignette;
import eu.dralero.kilometer.mvc.vignette.notification.YesterdayNotificationVignette;
import eu.dralero.utilities.app.AppContext;

public final class NotificationManagerVignette extends Vignette {

  public NotificationManagerVignette() {
    super();
    setLabel("NotificationManagerVignette");
  }

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_vignette_notifications;
  }

  @Override
  protected final void onViewBound() {
    YesterdayNotificationVignette yesterdayNotifications = new YesterdayNotificationVignette(contentView);
    addChild(yesterdayNotifications);
    RealtimeNotificationVignette realtimeNotifications = new RealtimeNotificationVignette(contentView);
    addChild(realtimeNotifications);
    realTimeLegend = (TextView)contentView.findViewById(R.id.layout_vignette_notifications_realTime_legend);
    topLine = (FrameLayout)contentView.findViewById(R.id.layout_vignette_notifications_topline);
    bottomLine = (FrameLayout)contentView.findViewById(R.id.layout_vignette_notifications_bottomline);
    // This view is looked up from rootView, while the other views come from contentView.
    exampleLayout = (FrameLayout)rootView.findViewById(R.id.layout_vignette_notifications_notification_example_layout);
    // apply inflates the realtime notification views with exampleLayout as parent. They are then
    // added to it, so the card previews that notification.
    View v = NotificationViews.getRealTimeViews().apply(AppContext.getAppContext(), exampleLayout);
    exampleLayout.addView(v);
  }

  @Override
  protected final void refresh() {
    // The base refresh runs first. The switch below only toggles the four views looked up in
    // onViewBound.
    super.refresh();
    if ( AppSession.tracker.wantsRealtimeNotification ){
      // INVISIBLE, unlike GONE, keeps the hidden views' space in the layout.
      realTimeLegend.setVisibility(View.INVISIBLE);
      topLine.setVisibility(View.INVISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
      exampleLayout.setVisibility(View.INVISIBLE);
    } else {
      realTimeLegend.setVisibility(View.VISIBLE);
      topLine.setVisibility(View.VISIBLE);
      bottomLine.setVisibility(View.VISIBLE);
      exampleLayout.setVisibility(View.VISIBLE);
    }
  }

  TextView realTimeLegend ;
  FrameLayout topLine;
  FrameLayout bottomLine;
  FrameLayout exampleLayout;
}
