/*
 * Shows a number of up to four digits in four single-character text views plus a unit label, and
 * animates the digits in. setCounterValue writes the value right-aligned into the digit views and
 * then calls onInit. onInit hides the unused views and starts a zoom-in sequence over the used
 * ones, and onActivate later resets those animations and makes the used digits visible again. The
 * digits string is shared state that both lifecycle hooks read to know how many views are in use.
 */
package eu.dralero.kilometer.mvc.vignette.item;

import android.view.View;
import android.widget.TextView;

import eu.dralero.weight.WeightFormatter;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.animation.AnimationHelper;
import eu.dralero.utilities.animation.ViewUtil;
import eu.dralero.utilities.logging.AppLog;
import eu.dralero.utilities.app.AppContext;

public final class CounterVignette extends Component
{
 // ------------------------------------------------------------------------------------------------------------------------
 
 TextView digit1 = null;
 
 TextView digit2 = null;
 
 TextView digit3 = null;
 
 TextView digit4 = null;
 
 TextView unitText = null;
 TextView[] digitViews;
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 String digits = "";
 
 long shownValue = 0;
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 View root = null;
 
 
 public CounterVignette(View v)
 {
  this.root = v;
  this.digit1 = (TextView)root.findViewById(R.id.layout_counter_digit_1);
  this.digit2 = (TextView)root.findViewById(R.id.layout_counter_digit_2);
  this.digit3 = (TextView)root.findViewById(R.id.layout_counter_digit_3);
  this.digit4 = (TextView)root.findViewById(R.id.layout_counter_digit_4);
  // Ordered from least to most significant, so index 0 holds the last character of digits.
  this.digitViews = new TextView[]{digit4,digit3,digit2,digit1};
  this.unitText = (TextView)root.findViewById(R.id.layout_counter_measurement_unit);
 }
 
 public final void setRootVisibility(int visibility)
 {
  this.root.setVisibility(visibility);
 }
 
 public final void setCounterValue(long value)
 {
  // A shown value of 0 is rendered again even when the same value arrives a second time.
  if(shownValue == 0 || shownValue != value)
  {
   boolean metric = SettingsHolder.userSettings.isMetric();
   // Metric values must stay below 10000 and imperial ones below 1000; larger values are logged
   // and leave the display unchanged.
   boolean nbDigitsOK = metric?value < 10000:value < 1000;//max 4 digits display
   if(nbDigitsOK)
   {
    shownValue = value;
    
    if(metric)
    {
     digits = String.valueOf(shownValue);
    }
    else
    {
     digits = WeightFormatter.formatDecimalOunces(shownValue);
    }
    int nbDigits = digits.length();
    // Example: metric 305 gives digits "305", so digit4 gets 5, digit3 gets 0, digit2 gets 3, and
    // digit1 is reset to 0.
    for(int i = 0 ; i < 4 ; i++)
    {
     if(i < nbDigits)
     {
      digitViews[i].setText(String.valueOf(digits.charAt(nbDigits-1-i)));
     }
     else//to clear the prev value
     {
      digitViews[i].setText("0");
     }
    }
    unitText.setText(WeightFormatter.unitLabel());
    onInit();
   }
   else
   {
    AppLog.warn("PROBLEM: try to setCounterLayout with more than 4 digits value",AppContext.warnEnabled);
   }
  }
 }
 
 @Override protected final void onActivate()
 {
  ViewUtil.resetAnimation(digit4);
  ViewUtil.resetAnimation(digit3);
  ViewUtil.resetAnimation(digit2);
  ViewUtil.resetAnimation(digit1);
  
  for(int i = 0 ; i < 4 ; i++)
  {
   if(i < digits.length())
   {
    this.digitViews[i].setVisibility(View.VISIBLE);
   }
  }
 }
 
 @Override protected final void onInit()
 {
  if(digit3 != null)
  {
    if(digitViews.length > 0)
    {
     // With four views the zoom-in starts are spaced 100 apart; views past the digit count are
     // GONE and take no part in the sequence.
     int startOffset = 400 / digitViews.length;
     
     for(int i = 0 ; i < digitViews.length ; i++)
     {
      if(i < digits.length())
      {
       digitViews[i].setVisibility(View.INVISIBLE);
      }
      else
      {
       digitViews[i].setVisibility(View.GONE);
      }
     }
     
     AnimationHelper.showViewsInSequence(0,digitViews,digits.length(),R.anim.zoom_in,startOffset);
    }
  }
 }
}
