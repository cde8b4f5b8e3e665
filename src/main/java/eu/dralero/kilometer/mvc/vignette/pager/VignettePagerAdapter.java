/*
 * Feeds a ViewPager from a list of vignettes kept ordered by their getIndex value, alongside two
 * parallel lists: a flag per page for getItemPosition and a unique integer id per page for
 * matching views. Inserts and removals go through insertVignette and removeVignette, which keep
 * the three lists aligned and shift currentIndex to follow the selected vignette. They also
 * repopulate the controller's indicator, notify the pager and set the offscreen limit to the page
 * count. As the pager's page change listener, the adapter starts each vignette when its page is
 * selected.
 */
package eu.dralero.kilometer.mvc.vignette.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.DigestSequence;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.utilities.collections.ListUtils;

import java.util.ArrayList;

public abstract class VignettePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener
{
 protected abstract String getIdPrefix();
 
 protected int currentIndex = 0;
 
 /**
  * Never reused, so a page inserted where another was removed still gets a new tag.
  */
 protected int nextVignetteId = 1;
 
 protected PagerController pagerController = null;
 
 protected boolean instantiated = false;

 
 protected boolean scrolling = false;
 
 /**
  * Counts settled drags on the first page while it is already current, wrapping back to 0 on the
  * third.
  */
 protected int scrollCount = 0;
 
 protected int backgroundResId = R.drawable.primary_gradient_background;
 
 
 protected ArrayList<Vignette> vignettes = new ArrayList<Vignette>();
 
 protected ArrayList<Boolean> attachedFlags = new ArrayList<Boolean>();
 
 protected ArrayList<Integer> vignetteIds = new ArrayList<Integer>();
 
 
 
 public VignettePagerAdapter(PagerController pagerController)
 {
  this.pagerController = pagerController;
 }
 
 @Override public final Object instantiateItem(ViewGroup container, int position)
 {
  Vignette vignette = vignettes.get(position);
  vignette.inflateInto(container);
  View vignetteRoot = vignette.getRootView();
  vignetteRoot.setTag(R.id.adapter_vignette_tag_key,vignetteIds.get(position));//to be used by comparisons in isViewFromObject
  container.addView(vignetteRoot);
  
  // The first page is selected here by hand so that its vignette starts and the indicator marks
  // it.
  if(position == 0)
  {
   onPageSelected(0);
  }
  // Until a first page is instantiated, refreshVignettes does nothing.
  instantiated = true;
  return vignetteRoot;
 }
 
 @Override public final void destroyItem(ViewGroup container, int position, Object object)
 {
  container.removeView((View)object);
 }
 
 @Override public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
 {
  if(scrolling && positionOffset == 0 && position == 0)
  {
   if(currentIndex == 0)
   {
    scrollCount++;
    if(scrollCount == 3)
    {
     scrollCount = 0;
    }
   }
   else
   {
    scrollCount = 0;
    if(vignettes != null)
    {
     vignettes.size();
    }
   }
  }
 }
 
 
 @Override public void onPageSelected(int index)
 {
  pagerController.setIndicatorPosition(index);
  
  currentIndex = index;
  if(vignettes != null)
  {
   vignettes.size();
  }
  
  if(vignettes != null)
  {
   vignettes.get(currentIndex).start();
  }
 }
 
 @Override public final void onPageScrollStateChanged(int state)
 {
  scrolling = false;
  if(state == ViewPager.SCROLL_STATE_DRAGGING)
  {
   this.scrolling = true;
  }
 }
 
 @Override public final int getCount()
 {
  return vignettes == null?0:vignettes.size();
 }
 
 @Override public final boolean isViewFromObject(View view, Object object)
 {
  View objectView = (View)object;
  // Pages are matched by the id tag set in instantiateItem, not by view identity.
  return view.getTag(R.id.adapter_vignette_tag_key).equals(objectView.getTag(R.id.adapter_vignette_tag_key));
 }
 
 @Override public final int getItemPosition(Object object)
 {
  View view = (View)object;
  int index = -1;
  for(int i = 0 ; i < vignettes.size() ; i++)
  {
   View vignetteView = vignettes.get(i).getRootView();
   if(vignetteView != null)
   {
    if(vignetteView.equals(view))
    {
     index = i;
     break;
    }
   }
  }
  
  int result;
  // A view that no longer backs any vignette is reported as gone, so the pager drops it.
  if(index == -1)
  {
   result = POSITION_NONE;
  }
  else
  {
   //the first query after a change reports the index, later ones report it as unchanged
   if(attachedFlags.get(index))
   {
    result = POSITION_UNCHANGED;
   }
   else
   {
    // Example: after an insert at 1 into a list of three, the vignettes at 1 to 3 have false
    // flags, so each reports its new position once and reports unchanged after that.
    attachedFlags.set(index,true);
    result = index;
   }
  }
  
  return result;
 }
 
 //---------------------------------------------------------------------------------------------------------------
 
 public void refreshVignettes(int refreshId)
 {
  // Refreshes are dropped until instantiateItem has run once, and null entries are skipped.
  if(instantiated)
  {
   if(ListUtils.isNotEmpty(vignettes))
   {
    for(int i = 0 ; i < vignettes.size() ; i++)
    {
     Vignette vignette = vignettes.get(i);
     if(vignette != null)
     {
      vignette.refreshMatching(refreshId);
     }
    }
   }
  }
 }
 
 public void release()
 {
  // The controller is dropped first; each vignette is then destroyed and the list is set to null,
  // so getCount returns 0 afterwards.
  pagerController = null;
  if(ListUtils.isNotEmpty(vignettes))
  {
   for(int i = 0 ; i < vignettes.size() ; i++)
   {
    Vignette vignette = vignettes.get(i);
    if(vignette != null)
    {
     vignette.destroy();
    }
   }
   vignettes.clear();
   vignettes = null;
  }
 }
 
 public final void shareCurrentVignette()
 {
  vignettes.get(currentIndex).animateIn();
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 public final int findPositionById(int id)
 {
  // With duplicate ids the last matching position wins; -1 means no match.
  int position = -1;
  for(int i = 0 ; i < vignettes.size() ; i++)
  {
   if(vignettes.get(i).getIndex() == id)
   {
    position = i;
   }
  }
  return position;
 }
 
 public final PagerController getController()
 {
  return this.pagerController;
 }
 
 public final Vignette currentVignette()
 {
  return vignettes.get(currentIndex);
 }
 
 protected final void addVignette(Vignette vignette)
 {
  int index = findInsertIndex(vignette);
  insertVignette(index,vignette);
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 private void insertVignette(int index, Vignette vignette)
 {
  // Labels use the insert position, for example the prefix plus "_2" for index 2, and they are not
  // updated when later inserts move the vignette.
  vignette.prefixLabel(getIdPrefix()+"_"+index);
  vignettes.add(index,vignette);
  attachedFlags.add(index,false);
  vignetteIds.add(index,nextVignetteId);
  nextVignetteId++;
  // Pages after the insert point have moved, so their flags are cleared and they report their new
  // positions.
  for(int i = index+1 ; i < attachedFlags.size() ; i++)
  {
   attachedFlags.set(i,false);
  }
  
  // Inserting before the current page moves it right so the same vignette stays selected; for
  // example, current 2 and an insert at 1 give 3. An insert at currentIndex itself causes no
  // shift.
  if(index < currentIndex)
  {
   currentIndex++;
  }
  if(pagerController != null)
  {
   pagerController.populateIndicator(currentIndex);
  }
  
  notifyDataSetChanged();
  notifyCount();
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 private void removeVignette(int index)
 {
  // Indices at or past the size are ignored, and the vignette is destroyed before it leaves the
  // lists.
  if(index < vignettes.size())
  {
   vignettes.get(index).destroy();
   vignettes.remove(index);
   attachedFlags.remove(index);
   vignetteIds.remove(index);
   for(int i = index ; i < attachedFlags.size() ; i++)
   {
    attachedFlags.set(i,false);
   }
   // Removing a page before the current one moves the index left, so the same vignette stays
   // selected.
   if(index < currentIndex)
   {
    currentIndex--;
   }
   if(pagerController != null)
   {
    pagerController.populateIndicator(currentIndex);
   }
   
   notifyDataSetChanged();
   notifyCount();
  }
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 protected final void appendVignette(Vignette vignette)
 {
  insertVignette(vignettes.size(),vignette);
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 protected final void appendSequence(DigestSequence seq)
 {
  insertSequence(vignettes.size(),seq);
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 protected final void insertSequence(int position, DigestSequence seq)
 {
  // Items are inserted back to back from position, keeping the sequence order and ignoring
  // getIndex, and each gets this adapter's background.
  for(int i = 0 ; i < seq.count() ; i++)
  {
   insertVignette(position+i,seq.getItem(i).setBackgroundRes(backgroundResId));
  }
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 private void notifyCount()
 {
  // Uses the page count as the offscreen limit so that every page stays instantiated; this needs a
  // controller to be set.
  pagerController.setOffscreenPageLimit(vignettes.size());
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 protected final void removeVignettesById(int id)
 {
  ArrayList<Integer> indexes = new ArrayList<Integer>(vignettes.size());
  for(int i = 0 ; i < vignettes.size() ; i++)
  {
   if(vignettes.get(i).getIndex() == id)
   {
    indexes.add(i);
   }
  }
  // Removal runs from the highest index down so earlier removals do not shift indices still
  // pending; for example, matches at 1 and 3 remove 3 first.
  for(int i = indexes.size()-1 ; i >= 0 ; i--)
  {
   removeVignette(indexes.get(i));
  }
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 protected final int findInsertIndex(Vignette vignette)
 {
  if(ListUtils.isNotEmpty(vignettes))
  {
   int index = vignette.getIndex();
   int size = vignettes.size();
   for(int i = 0 ; i < vignettes.size() ; i++)
   {
    int listedIndex = vignettes.get(i).getIndex();
    // Returns the first position with a larger getIndex, so equal values go after the existing
    // ones: with indexes 1, 3, 3, 5, a new 3 goes to position 3.
    if(index < listedIndex)
    {
     return i;
    }
   }
   return size;
  }
  else
  {
   return 0;
  }
 }
 
 // ------------------------------------------------------------------------------------------------------------------------
 
 /**
  * True when one of the days has an active segment.
  */
 protected static boolean hasActiveDays(ArrayList<DayRecord> days)
 {
  // A null or empty list gives false.
  if(ListUtils.isNotEmpty(days))
  {
   for(int i = 0 ; i < days.size() ; i++)
   {
    if(days.get(i).hasActiveSegment()) return true;
   }
  }
  return false;
 }
}
