/*
 * Builds a two-row coaching card. onViewBound inflates two icon-and-text rows into the
 * LinearLayout of the empty layout, with a separator between them. refresh then fills their text
 * slots from the coaching tracker's message and the last fit data update time. The first row shows
 * a title with that time plus today's text. The second shows coaching text, or, when the message
 * has no coaching, a generic message built from a five-minute duration. refresh relies on
 * onViewBound having created both rows, and it ends by delegating to the base refresh.
 */
package eu.dralero.kilometer.mvc.vignette.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.coaching.message.CoachingMessage;
import eu.dralero.kilometer.mvc.activity.ActivityManager;
import eu.dralero.kilometer.mvc.text.MessageFormatter;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.utilities.view.ViewUtils;

public final class CoachingVignette extends Vignette {

  public CoachingVignette() {
    super();
    addRefreshId(3);
    setLabel("CoachingVignette");
  }

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_vignette_empty_layout;
  }

  @Override
  protected final void onViewBound() {
    LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.layout_empty_vignette_layout_linearlayout);
    LayoutInflater layoutInflater = LayoutInflater.from(linearLayout.getContext());
    // The row is inflated with attachToRoot false, so it is not attached here. It is added to the
    // LinearLayout below, after its builder is styled.
    View rankView = layoutInflater.inflate(R.layout.layout_icon_and_text, linearLayout, false);
    rankCard = new IconAndTextVignette(rankView);
    VignetteTextBuilder builder = new VignetteTextBuilder();
    builder.setTextColor(1, R.color.fat);
    builder.justifyText(2).setTextSize(2, 4);
    rankCard.setBuilder(builder);
    linearLayout.addView(rankCard.getItemView());
    addChild(rankCard);
    // The separator is appended between the two addView calls, and that call order sets the
    // vertical order of row, separator, row.
    ViewUtils.addSeparator(linearLayout);
    View coachingView = layoutInflater.inflate(R.layout.layout_icon_and_text, linearLayout, false);
    coachingCard = new IconAndTextVignette(coachingView);
    builder = new VignetteTextBuilder();
    builder.setTextColor(1, R.color.fat);
    builder.justifyText(2).setTextSize(2, 4);
    coachingCard.setBuilder(builder);
    linearLayout.addView(coachingCard.getItemView());
    addChild(coachingCard);
  }

  @Override
  protected final void refresh() {
    VignetteTextBuilder builder = rankCard.getBuilder();
    // The last update time is formatted once, then embedded in both the nominal title and the
    // shareable title.
    String lastUpdate = DateUtils.formatTime(AppSession.tracker.lastDataFitUpdateMs);
    String nominalTitle = AppContext.getFormattedString(R.string.coaching_title_nominal, lastUpdate);
    String shareableTitle = AppContext.getFormattedString(R.string.coaching_title_shareable, lastUpdate);
    builder.setText(1, nominalTitle);
    builder.setShareableTextFromString(1, shareableTitle);
    builder.setText(2, ActivityManager.getCoachingTracker().message.getTodayText());
    builder.setShareableText(2, ActivityManager.getCoachingTracker().message.getTodayShareText());

    builder = coachingCard.getBuilder();
    CoachingMessage coach = ActivityManager.getCoachingTracker().message;
    if (coach.hasRank()) {
      builder.setTextFromResource(1, R.string.coaching_better_title);
    } else if (!coach.hasRank()) {
      builder.setTextFromResource(1, R.string.coaching_better_title);
    }
    if (coach.hasCoaching()) {
      builder.setText(2, coach.getCoachingText());
      builder.setShareableText(2, coach.getCoachingShareText());
    } else {
      // 300000 ms: five minutes
      builder.setText(2, MessageFormatter.buildMessage(300000L, R.string.activity_helps_to_lose_nominal));
      builder.setShareableText(2, MessageFormatter.buildMessage(300000L, R.string.activity_helps_to_lose_shareable));
    }
    // The base refresh is called only after both rows' builders hold their new texts.
    super.refresh();
  }

  /**
   * Assigned in onViewBound and null before then, so refresh must not run before the view is
   * bound.
   */
  IconAndTextVignette rankCard;
  IconAndTextVignette coachingCard;

}
