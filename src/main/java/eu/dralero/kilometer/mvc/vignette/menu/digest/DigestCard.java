/*
 * Shows one page of an activity digest. There is a title with an optional page counter, and one
 * inflated DigestSegment row per FitActivity, placed inside a LinearLayout. The row weights give
 * each segment an equal share of the container. The chart weights scale each segment's chart by
 * its rounded stat value over largestValue. The activate and refresh pair swaps the title to a
 * shareable version, then back to the numbered title on the next refresh, tracked by pendingTitle.
 */
package eu.dralero.kilometer.mvc.vignette.menu.digest;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.text.MessageFormatter;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.app.AppContext;

import java.util.ArrayList;

public final class DigestCard extends Component
{
  TextView title = null;
  LinearLayout container = null;

  /**
   * index and total hold pageNumber and pageCount as given; showTitle is their only reader.
   */
  int index = 0;
  int total = 0;

  boolean pendingTitle = false;

  /**
   * largestValue is the divisor for every chart weight. pageNumber and pageCount only
   * feed the title counter.
   */
  public DigestCard(final View parent, final ArrayList<FitActivity> activities, final long largestValue, final int pageNumber, final int pageCount)
  {
    super();

    // PREPARE TEXTS
    this.title = (TextView) parent
            .findViewById(R.id.layout_activities_digest_title);

    this.container = (LinearLayout) parent
            .findViewById(R.id.layout_activities_digest_layout);

    this.index = pageNumber;
    this.total = pageCount;

    // The title is set before the empty check, so a page with no activities still shows its title.
    this.showTitle();

    // LET'S GO
    if(!ListUtils.isNotEmpty(activities))
      return;

    // CREATE VIEWS
    final ArrayList<DigestSegment> segments = new ArrayList<>();
    final LayoutInflater factory = LayoutInflater.from(this.container.getContext());
    View actualView;
    DigestSegment actualSegment;

    // LINK SUBVIEW
    for(final FitActivity actualActivity : activities)
    {
      // Inflating with the container as root but not attaching gives the view
      // LinearLayout.LayoutParams. This is what makes the later casts work. The view is then added
      // by hand with addView.
      actualView = factory.inflate(R.layout.layout_segment_activity_digest, this.container, false);
      actualSegment = new DigestSegment(actualView, actualActivity);

      this.container.addView(actualView);
      segments.add(actualSegment);

      // All rows are inflated and added before any weight is set. This is because each equal share
      // depends on the final segment count.
      this.addChild(actualSegment);
    }

    // USE WEIGHT TO ASSIGN SPACE
    for(final DigestSegment segment : segments)
    {
      // EQUAL SHARE FOR EACH SEGMENT
      final float shareOfViews = 1f / segments.size();

      // SEGMENT WEIGHT
      final LinearLayout.LayoutParams viewParam = (LinearLayout.LayoutParams)segment.view.getLayoutParams();
      viewParam.weight = shareOfViews;
      segment.view.setLayoutParams(viewParam);

      // CHART WEIGHT FROM DURATION
      segment.weight = (float)segment.item.stats.getRoundedValue() / (float)largestValue;
      final LinearLayout.LayoutParams chartParam = (LinearLayout.LayoutParams)segment.chart.getLayoutParams();

      // Chart weight is the segment's rounded value over largestValue. For example, 30 of 120 gives
      // 0.25.
      chartParam.weight = segment.weight;
      segment.chart.setLayoutParams(chartParam);
    }
  }

  @Override
  public final void activate()
  {
    // FORCE SHAREABLE TITLE
    final SpannableStringBuilder text = new SpannableStringBuilder(AppContext.getString(R.string.activities_digest_title_shareable));

    MessageFormatter.applyPlaceholders(text);
    this.title.setText(text);
    // pendingTitle tells the next refresh to put back the numbered title that showTitle builds.
    this.pendingTitle = true;

    super.activate();
  }

  @Override
  protected final void refresh()
  {
    super.refresh();

    // The flag is cleared after use, so later refreshes leave the title as it is.
    if(this.pendingTitle)
    {
      this.showTitle();
      this.pendingTitle = false;
    }
  }

  private void showTitle()
  {
    final StringBuilder text = new StringBuilder();

    text.append(AppContext.getString(R.string.activities_digest_title));

    // A counter is added for any total other than 1. For example, index 2 and total 3 give the
    // title followed by " 2/3", while a total of 1 shows the bare title.
    if(this.total != 1)
      text.append(" ").append(this.index).append("/").append(this.total);

    this.title.setText(text.toString());
  }
}
