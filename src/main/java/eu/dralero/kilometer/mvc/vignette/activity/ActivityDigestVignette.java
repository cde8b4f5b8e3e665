/*
 * Wraps a DigestCard in the activities digest layout. Callers must set activities, largestValue,
 * pageNumber and pageCount before the view is bound, because onViewBound hands their current
 * values to the card's constructor. The constructor marks this vignette personalized.
 */
package eu.dralero.kilometer.mvc.vignette.activity;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.menu.digest.DigestCard;

import java.util.ArrayList;

public final class ActivityDigestVignette extends Vignette {

  public ArrayList<FitActivity> activities;
  public int pageNumber;
  public int pageCount;
  public long largestValue;

  public ActivityDigestVignette(){
    super();
    personalized = true;
    setLabel("ActivityDigestVignette");
  }

  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_activities_digest;
  }

  @Override
  protected final void onViewBound() {
    DigestCard vignette = new DigestCard(contentView, activities, largestValue, pageNumber, pageCount);
    addChild(vignette);
  }
}
