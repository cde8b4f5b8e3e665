/*
 * Shows a fixed message about Google Play services with a button that opens the services' store
 * listing. The icon-and-text part and the button are both registered as children of this
 * component, and this vignette is the button's click callback.
 */
package eu.dralero.kilometer.mvc.vignette.item;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.widget.button.ClickCallback;
import eu.dralero.kilometer.mvc.widget.button.SimpleButton;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.app.AppContext;

public final class PlayServicesVignette extends Component implements ClickCallback
{
 IconAndTextVignette iconText = null;
 
 SimpleButton button = null;
 
 
 
 
 public PlayServicesVignette(View v)
 {
  this.iconText = new IconAndTextVignette(v.findViewById(R.id.layout_icon_and_text_and_button_icon_and_text));
  this.iconText.getBuilder().setTextsFromArray(R.array.fit_pb_play_service).justifyText(2).setTextSize(2,4);
  
  addChild(this.iconText);
  
  
  this.button = new SimpleButton(v.findViewById(R.id.layout_icon_and_text_and_button_button),R.string.distant_services_problem_check_google_play_services,this);
  
  addChild(this.button);
 }
 
 @Override public final void onClicked()
 {
  Intent intent = new Intent(Intent.ACTION_VIEW);
  // The new-task flag is needed because the activity is started from the application context
  // rather than from an activity.
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  intent.setData(Uri.parse("market://details?id="+"com.google.android.gms"));
  AppContext.getAppContext().startActivity(intent);
 }
}
