/*
 * Wraps the weightloss package's WeightLossVignette, built on the root view. Without a day record
 * the child is shown expanded; with a record it is given that record's tracker as its current day.
 * Initializing also marks the user as having swiped and saves the session tracker.
 */
package eu.dralero.kilometer.mvc.vignette.activity;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.ranking.entry.DayTracker;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;

public final class WeightLossVignette extends Vignette {

  public WeightLossVignette() {
    super();
    setLabel("WeightLossVignette");
  }

  public WeightLossVignette(DayRecord record) {
    super();
    activityModel = record.tracker;
  }

  /**
   * Stays null when the no-argument constructor is used, and that null selects the expanded branch
   * in onViewBound.
   */
  DayTracker activityModel = null;

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_weight_loss;
  }

  @Override
  protected final void onViewBound() {
    eu.dralero.kilometer.mvc.vignette.weightloss.WeightLossVignette vignette;
    if (activityModel == null) {
      vignette = new eu.dralero.kilometer.mvc.vignette.weightloss.WeightLossVignette(rootView);
      vignette.expanded = true;
    }
    else {
      vignette = new eu.dralero.kilometer.mvc.vignette.weightloss.WeightLossVignette(rootView);
      vignette.currentDay = activityModel;
    }
    addChild(vignette);
  }

  @Override
  protected final void initialize() {
    super.initialize();
    AppSession.tracker.userHasSwiped = true;
    AppSession.tracker.save();
  }
}
