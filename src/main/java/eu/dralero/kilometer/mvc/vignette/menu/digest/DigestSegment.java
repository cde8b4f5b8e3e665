/*
 * One row of the activity digest, bound to an inflated segment view and one FitActivity. The
 * constructor sets a tinted activity icon, a title made of the capitalized activity label followed
 * by its formatted stats (with the stats highlighted in the fat color), and a line with the start
 * time and the duration. DigestCard reads view, item and chart and writes weight to lay out the
 * rows. On init and on each activation the chart slides in from the left.
 */
package eu.dralero.kilometer.mvc.vignette.menu.digest;

import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.animation.ViewUtil;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.utilities.time.DurationFormatter;
import eu.dralero.utilities.ResourceIds.AnimResIds;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.fit.labels.activity.ActivityLabels;

public final class DigestSegment extends Component
{
  // SUBVIEWS
  View view = null;

  TextView title = null;
  TextView text = null;
  ImageView icon = null;

  /**
   * This is the bar whose LinearLayout weight DigestCard sets from the activity's rounded stat
   * value.
   */
  FrameLayout chart = null;

  // FOR LAYING OUT - WEIGHT COMPARING
  FitActivity item = null;
  /**
   * DigestCard writes this as the rounded stat value divided by largestValue, then applies it as
   * the chart's layout weight.
   */
  float weight = 0f;

  public DigestSegment(final View parent, final FitActivity newActivity)
  {
    super();

    // LINK VIEW
    this.view = parent;
    this.item = newActivity;

    // MAKE ICON
    this.icon = (ImageView) parent.findViewById(R.id.layout_segment_activity_digest_icon_view);
    this.icon.setImageResource(ActivityLabels.getIcon(newActivity.getName()));
    // SRC_ATOP tints only the icon's drawn pixels with the nominal text color and keeps its shape.
    this.icon.setColorFilter(AppContext.getColor(R.color.nominal_text), PorterDuff.Mode.SRC_ATOP);

    // RETRIEVE TEXT VIEWS
    this.title = (TextView) parent.findViewById(R.id.layout_segment_activity_digest_title_text);
    this.text = (TextView) parent.findViewById(R.id.layout_segment_activity_digest_main_text);
    this.chart = (FrameLayout) parent.findViewById(R.id.layout_segment_activity_digest_weight_chart);

    // RESUME ACTIVITY
    final SpannableStringBuilder primaryLabel = new SpannableStringBuilder();
    // The formatted stats string is kept in a local because it is used twice: it is appended to
    // the title and it is the pattern that highlightPattern colors.
    final String secondaryLabel = this.item.stats.format();

    primaryLabel.append(TextFormatter.capitalize(ActivityLabels.getLabel(this.item.getName())));
    primaryLabel.append(" ").append(secondaryLabel);
    // Only the matched text is colored, so the activity label before it keeps the default color.
    TextFormatter.highlightPattern(primaryLabel, secondaryLabel, R.color.fat);

    // GET TIME
    final String primaryText = DateUtils.formatTime(this.item.getInterval().startMillis);
    // The start time and the duration both come from the same interval. They are joined by the
    // colon_with_spaces string on the second line.
    final String durationText = DurationFormatter.formatDuration(this.item.getInterval().durationMillis());

    // LET'S GO
    this.title.setText(primaryLabel);
    this.text.setText(primaryText + AppContext.getString(R.string.colon_with_spaces) + durationText);
  }

  /**
   * Runs at the first start, and from onActivate once it has hidden the chart. It slides the chart
   * in over 600 ms.
   */
  @Override
  protected final void onInit()
  {
    // SLIDE THE CHART IN FROM THE LEFT
    final Animation animation = AnimationUtils.loadAnimation(this.chart.getContext(), AnimResIds.enter_from_left);
    animation.setDuration(600L);
    this.chart.startAnimation(animation);
  }

  @Override
  protected final void onActivate()
  {
    // HIDE LAYOUT FOR ANIMATION STARTING
    ViewUtil.hide(this.chart);
    // This reuses the init animation, so each activation replays the same 600 ms slide from the
    // hidden state.
    onInit();
  }
}
