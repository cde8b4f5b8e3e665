/*
 * Places a LastEightDaysChart, built on the bound content view of the eight-days chart layout, as
 * a child of this vignette. The class keeps no state of its own.
 */
package eu.dralero.kilometer.mvc.vignette.activity;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.charts.weight.LastEightDaysChart;

public final class LastEightDaysChartVignette extends Vignette {

  public LastEightDaysChartVignette() {
    super();
    setLabel("LastEightDaysChartVignette");
  }


  @Override
  protected final void selectLayout() {
    layoutRes = R.layout.layout_lasteightdays_charts;
  }

  @Override
  protected final void onViewBound() {
    LastEightDaysChart weightCharts = new LastEightDaysChart(contentView);
    addChild(weightCharts);
  }
}
