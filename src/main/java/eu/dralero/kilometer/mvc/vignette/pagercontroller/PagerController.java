/*
 * Binds a ViewPager and a TabIndicator found in one layout to a VignettePagerAdapter and forwards
 * calls between them. setAdapter makes the adapter both the pager's adapter and its page change
 * listener. The adapter then calls back into setIndicatorPosition, populateIndicator and
 * setOffscreenPageLimit as pages are selected, added or removed. release undoes this and releases
 * the adapter, after which the controller holds no pager, indicator or adapter.
 */
package eu.dralero.kilometer.mvc.vignette.pagercontroller;

import android.support.v4.view.ViewPager;
import android.view.View;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.widget.tabs.TabIndicator;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;

import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;

public final class PagerController
{
 View view = null;
 
 protected ViewPager viewPager = null;
 
 protected VignettePagerAdapter adapter = null;
 
 protected TabIndicator indicator = null;
 
 
 
 
 public PagerController(View v)
 {
  this.view = v;
  
  this.viewPager = (ViewPager)v.findViewById(R.id.layout_vignettes_container_pager);
  
  this.indicator = new TabIndicator(v,this);
 }
 
 
 
 public final void setAdapter(VignettePagerAdapter adapter)
 {
  this.adapter = adapter;
  this.viewPager.setAdapter(this.adapter);
  //registers the adapter as page change listener
  // The adapter then receives scroll and selection callbacks.
  this.viewPager.addOnPageChangeListener(this.adapter);
  // The indicator starts with the first tab selected, matching the page the pager shows first.
  this.populateIndicator(0);
 }
 
 public final void refreshVignettes(int refreshId)
 {
  this.adapter.refreshVignettes(refreshId);
 }
 
 public final void release()
 {
  if(this.viewPager != null)
  {
   // Listeners are removed first so that the released adapter gets no more page callbacks from
   // this pager.
   this.viewPager.clearOnPageChangeListeners();
   this.viewPager.setAdapter(null);
   this.viewPager = null;
  }
  this.indicator = null;
  if(this.adapter != null)
  {
   this.adapter.release();
   this.adapter = null;
  }
 }
 
 public final Vignette currentVignette()
 {
  return adapter.currentVignette();
 }
 
 public final int getCount()
 {
  return adapter == null?0:adapter.getCount();
 }
 
 public final ViewPager getViewPager()
 {
  return this.viewPager;
 }
 
 public final TabIndicator getIndicator()
 {
  return this.indicator;
 }
 
 public final void shareCurrentVignette()
 {
  adapter.shareCurrentVignette();
 }
 
 public final void hideShareButton()
 {
  this.indicator.hideShare();
 }
 
 public final void setIndicatorPosition(int position)
 {
  this.indicator.selectTab(position);
 }
 
 public final void setCurrentItem(int item)
 {
  this.viewPager.setCurrentItem(item);
 }
 
 public final void setOffscreenPageLimit(int limit)
 {
  this.viewPager.setOffscreenPageLimit(limit);
 }
 
 public final void populateIndicator(int selected)
 {
  // A null indicator, as after release, makes this call do nothing.
  if(this.indicator != null)
  {
   this.indicator.populateTabs(selected);
  }
 }
}
