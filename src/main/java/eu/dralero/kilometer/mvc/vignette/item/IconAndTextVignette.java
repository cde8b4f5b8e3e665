/*
 * Displays an optional icon and up to two texts, all taken from a VignetteTextBuilder. refresh
 * copies the builder's icon and text styles onto the bound views, and activate then replaces the
 * texts with their shareable variants when those exist. onInit starts the icon animation chosen by
 * the builder's mode, and onActivate brings the static icon back and resets the text animations.
 * bindView must have run before these, since they read the view fields; destroy clears the
 * drawables and stops a running spinner.
 */
package eu.dralero.kilometer.mvc.vignette.item;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.text.MessageFormatter;
import eu.dralero.kilometer.mvc.animation.AnimationConfig;
import eu.dralero.kilometer.mvc.animation.BaseAnimator;
import eu.dralero.kilometer.mvc.animation.EntryAnimator;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.TextStyle;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.utilities.animation.ViewUtil;
import eu.dralero.utilities.animation2.AnimatorFactory;
import eu.dralero.utilities.animation2.LayerTypeListener;
import eu.dralero.utilities.animation2.SpinAnimator;
import eu.dralero.utilities.logging.AppLog;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.views.font.JustifiedFontTextView;

/**
 * An icon plus two texts, all driven by a VignetteTextBuilder. An iconRes of -1 means no icon, and
 * mode picks the icon animation in onInit.
 */
public final class IconAndTextVignette extends Component
{
 /**
  * Leaves every view unbound until bindView is called.
  */
 public IconAndTextVignette()
 {
  
 }
 
 public IconAndTextVignette(View view)
 {
  bindView(view);
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 protected AnimationConfig animation = null;
 
 /**
  * Kept so that destroy can stop the mode 5 spin started in onInit.
  */
 protected SpinAnimator spinner = null;
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 protected View rootView;
 
 protected RelativeLayout iconsLayout;
 
 protected ImageView animatedIcon;
 
 protected ImageView staticIcon;
 
 protected JustifiedFontTextView text1;
 
 protected JustifiedFontTextView text2;
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 protected VignetteTextBuilder builder = new VignetteTextBuilder();
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 public final void bindView(View itemView)
 {
  this.rootView = itemView;
  
  this.iconsLayout = (RelativeLayout)itemView.findViewById(R.id.layout_icon_and_text_icons_layout);
  
  this.animatedIcon = (ImageView)itemView.findViewById(R.id.layout_icon_and_text_animated_icon);
  this.staticIcon = (ImageView)itemView.findViewById(R.id.layout_icon_and_text_static_icon);
  
  this.text1 = (JustifiedFontTextView)itemView.findViewById(R.id.layout_icon_and_text_text1);
  this.text2 = (JustifiedFontTextView)itemView.findViewById(R.id.layout_icon_and_text_text2);
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 @Override public final void destroy()
 {
  if(this.animatedIcon != null)
  {
   this.animatedIcon.setImageDrawable(null);
  }
  if(this.staticIcon != null)
  {
   this.staticIcon.setImageDrawable(null);
  }
  
  if(this.spinner != null)
  {
   AnimatorSet animatorSet = spinner.animatorSet;
   // Listeners are removed first so that ending the set does not run their end callbacks; the set
   // is then ended and cancelled, and the spinner drops its target view and its set.
   animatorSet.removeAllListeners();
   animatorSet.end();
   animatorSet.cancel();
   spinner.target = null;
   spinner.animatorSet = null;
  }
  
  super.destroy();
 }
 
 @Override public final void activate()
 {
  // A shareable text replaces the text that refresh applied; a null shareable text leaves the
  // refreshed text as it is.
  if(this.builder.primaryStyle.shareableText != null)
  {
   IconAndTextVignette.applyStyledText(this.text1,this.builder.primaryStyle.shareableText,this.builder.primaryStyle.justified);
  }
  if(this.builder.secondaryStyle.shareableText != null)
  {
   IconAndTextVignette.applyStyledText(this.text2,this.builder.secondaryStyle.shareableText,this.builder.secondaryStyle.justified);
  }
  
  super.activate();
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 public final VignetteTextBuilder getBuilder()
 {
  return builder;
 }
 
 /**
  * Swapping the builder reapplies the icon and texts at once through refresh, and returns this for
  * chaining.
  */
 public final IconAndTextVignette setBuilder(VignetteTextBuilder builder)
 {
  this.builder = builder;
  
  refresh();
  
  return this;
 }
 
 public final void setRootVisibility(int visibility)
 {
  this.rootView.setVisibility(visibility);
 }
 
 public final View getItemView()
 {
  return rootView;
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 @Override protected final void refresh()
 {
  // Without a bound icons layout the icon part is skipped and only the texts are styled.
  if(this.iconsLayout != null)
  {
   if(this.builder.iconRes != -1)
   {
    this.iconsLayout.setVisibility(View.VISIBLE);
    
    this.staticIcon.setImageResource(this.builder.iconRes);
    this.animatedIcon.setImageResource(this.builder.iconRes);
    
    // For a locked icon both image views are switched to wrap-content width; the check skips views
    // that already have that width.
    if(this.builder.locked)
    {
     if(staticIcon.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT)
     {
      staticIcon.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
      animatedIcon.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
     }
    }
   }
   else
   {
    this.iconsLayout.setVisibility(View.GONE);
   }
  }
  
  applyTextStyle(this.text1,this.builder.primaryStyle);
  applyTextStyle(this.text2,this.builder.secondaryStyle);
  
  // Texts are applied after the styles, and a null text hides its view.
  applyStyledText(this.text1,this.builder.primaryStyle.text,this.builder.primaryStyle.justified);
  applyStyledText(this.text2,this.builder.secondaryStyle.text,this.builder.secondaryStyle.justified);
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 private static void applyTextStyle(JustifiedFontTextView textView, TextStyle style)
 {
  // The tiniest size is the default and is kept for sizes 5 and 6.
  int sizeId = R.dimen.vignette_tiniest_textSize;
  if(textView != null)
  {
   // Sizes 1 to 4 select from bigger down to little. Any value outside 1 to 6 is logged and leaves
   // the text size unchanged, while gravity, colour and width are still applied.
   switch(style.size)
   {
    case 1:
     sizeId = R.dimen.vignette_bigger_textSize;
    break;
    
    case 2:
     sizeId = R.dimen.vignette_big_textSize;
    break;
    
    case 3:
     sizeId = R.dimen.vignette_medium_textSize;
    break;
    
    case 4:
     sizeId = R.dimen.vignette_little_textSize;
    break;
    
    case 5:
    case 6:
    break;
    
    default:
     AppLog.warn("wrong text size in IconAndTextVignette",AppContext.warnEnabled);
     sizeId = -1;
    break;
   }
   
   if(sizeId != -1)
   {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textView.getContext().getResources().getDimensionPixelSize(sizeId));
   }
   
   textView.setGravity(style.gravity);
   
   textView.setTextColor(AppContext.getColor(style.textColor));
   
   // A wrap-content width marks a text as emphasized. The width flips only when the style
   // disagrees with the current state; for example, an emphasized style on a match-parent view
   // makes it wrap-content.
   boolean currentEmphasized = textView.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
   if(style.emphasized != currentEmphasized)
   {
    if(currentEmphasized)
    {
     textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    else
    {
     textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
   }
  }
 }
 
 private static void applyStyledText(JustifiedFontTextView textView, SpannableStringBuilder styledText, boolean justified)
 {
  if(styledText != null)
  {
   textView.setVisibility(View.VISIBLE);
   // Placeholders are filled in a copy, so the style's own text keeps its placeholders for the
   // next refresh or activate.
   SpannableStringBuilder localBuilder = new SpannableStringBuilder(styledText);
   MessageFormatter.applyPlaceholders(localBuilder);
   textView.setJustifiedText(localBuilder,justified);
  }
  else
  {
   textView.setVisibility(View.GONE);
  }
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 @Override protected final void onInit()
 {
   // Any nonzero mode shows the animated icon over a static one that is hidden but keeps its
   // space. Mode 0 hides both until the fallback below restores the static icon.
   if(this.staticIcon != null)
   {
    if(this.builder.mode != 0)
    {
     this.staticIcon.setVisibility(View.INVISIBLE);
     this.animatedIcon.setVisibility(View.VISIBLE);
    }
    else
    {
     this.staticIcon.setVisibility(View.GONE);
     this.animatedIcon.setVisibility(View.GONE);
    }
   }
   
   if(this.builder.mode == 1)
   {
    // Mode 1 picks the animation by icon: the fitness icon gets the view effect, the bicycle gets
    // an EntryAnimator, and any other icon gets a BaseAnimator. That animator's durations are set
    // for the walking, running and car icons and left at their defaults otherwise.
    if(builder.iconRes == R.drawable.act_generic_fitness)
    {
     ViewUtil.applyEffect(this.animatedIcon);
    }
    else
    {
     if(builder.iconRes == R.drawable.act_on_bicycle)
     {
      this.animation = new EntryAnimator();
     }
     else
     {
      this.animation = new BaseAnimator();
      if(builder.iconRes == R.drawable.act_walking)
      {
       this.animation.setDurations(800,1600);
      }
      else if(builder.iconRes == R.drawable.act_running)
      {
       this.animation.setDurations(700,1400);
      }
      else if(builder.iconRes == R.drawable.act_car)
      {
       this.animation.setDurations(500,1000);
      }
     }
     this.animation.attach(this.animatedIcon);
    }
   }
   else if(this.builder.mode == 2)
   {
    ViewUtil.applyEffect(this.animatedIcon);
   }
   else if(this.builder.mode == 3)
   {
    new AnimatorFactory();
    AnimatorSet set = new AnimatorSet();
    
    // Scales the icon from nothing to full size on both axes together over 500 ms.
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(animatedIcon,"scaleX",0,1);
    scaleX.setDuration(500);
    
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(animatedIcon,"scaleY",0,1);
    scaleY.setDuration(500);
    
    set.addListener(new LayerTypeListener());
    set.play(scaleX).with(scaleY);
    set.start();
   }
   else if(this.builder.mode == 4)
   {
    // Turns the icon half a turn about its centre in one second; fill after keeps it at 180
    // degrees.
    RotateAnimation anim = new RotateAnimation(0,180,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
    anim.setDuration(1000);
    anim.setFillEnabled(true);
    anim.setFillAfter(true);
    animatedIcon.startAnimation(anim);
   }
   else if(this.builder.mode == 5)
   {
    this.spinner = new SpinAnimator();
    this.spinner.target = this.animatedIcon;
    this.spinner.duration = 2000;
    this.spinner.start();
   }
   else
   {
    // Mode 0 and any mode outside 1 to 5 end here, which shows the static icon when there is one.
    updateIconVisibility();
   }
  
  // Underlined styles get the view effect on their text after the icon has been handled.
  applyUnderline(this.builder.primaryStyle,this.text1);
  applyUnderline(this.builder.secondaryStyle,this.text2);
 }
 
 private static void applyUnderline(TextStyle textStyle, TextView textView)
 {
  if(textStyle.underlined)
  {
   ViewUtil.applyEffect(textView);
  }
 }
 
 @Override protected final void onActivate()
 {
  // Switches from the animated icon back to the static one and resets the text animations started
  // by onInit.
  updateIconVisibility();
  
  ViewUtil.resetAnimation(text1);
  ViewUtil.resetAnimation(text2);
 }
 
 private void updateIconVisibility()
 {
  // Without a bound static icon nothing changes; otherwise the animated view becomes INVISIBLE
  // rather than GONE, so it keeps its layout space.
  if(staticIcon != null)
  {
   if(this.builder.iconRes != -1)
   {
    staticIcon.setVisibility(View.VISIBLE);
    animatedIcon.setVisibility(View.INVISIBLE);
   }
   else
   {
    staticIcon.setVisibility(View.GONE);
    animatedIcon.setVisibility(View.GONE);
   }
  }
 }
}
