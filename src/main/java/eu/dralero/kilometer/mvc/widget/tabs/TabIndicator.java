/*
 * Draws a row of dot tabs for a pager's pages, along with a share button, both tied to a
 * PagerController. populateTabs rebuilds the tabs only when the page count changed, shows the
 * selected tab with a filled icon and the rest with an outline, then fetches the ViewPager that
 * tab clicks move. A pager with zero or one page gets an empty tab list and no selection.
 */
package eu.dralero.kilometer.mvc.widget.tabs;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.utilities.animation.ViewUtil;
import eu.dralero.utilities.collections.ListUtils;

import java.util.ArrayList;

public final class TabIndicator {
    protected View root;
    protected LinearLayout tabContainer;
    protected ImageView shareButton;
    protected ArrayList<View> tabs;
    protected ViewPager pager;
    /**
     * Layout weight read from the first tab's icon when tabs are built; it stays 0 until then.
     */
    protected float tabWeight = 0;
    protected final PagerController listener;

    public TabIndicator(View root, final PagerController listener) {
        this.root = root;
        this.listener = listener;
        this.tabContainer = (LinearLayout) root.findViewById(
                R.id.layout_vignettes_container_navigationtabs);
        this.shareButton = (ImageView) root.findViewById(
                R.id.layout_vignettes_container_button_share);
        this.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                listener.shareCurrentVignette();
            }
        });
    }

    /**
     * Loops over the controller's page count, not the tab list, so tabs must hold at least that
     * many entries. For example, with 3 pages and selected 1, tab 1 is filled and tabs 0 and 2 are
     * outlined.
     */
    public final void selectTab(int selected) {
        for (int i = 0, count = listener.getCount(); i < count; i++) {
            if (i == selected) {
                setTabIcon(i, true);
            } else {
                setTabIcon(i, false);
            }
        }
    }

    /**
     * Hides at once, where animateShareOut fades the button out.
     */
    public final void hideShare() {
        this.shareButton.setVisibility(View.GONE);
    }

    public final void showShare() {
        ViewUtil.fadeIn(shareButton);
    }

    public final void animateShareOut() {
        ViewUtil.fadeOut(shareButton);
    }

    public final void populateTabs(int selected) {
        final int pageCount = listener.getCount();
        int tabCount = tabCount();
        // Views are rebuilt only when the counts differ. With 3 tabs shown and 3 pages, the views
        // are kept and only the selection is redrawn.
        if (pageCount != tabCount) {
            tabContainer.removeAllViews();
            // With one page or none, this leaves an empty list, so tabCount returns 0 and
            // selection is skipped.
            tabs = new ArrayList<>(pageCount);
            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {
                    // Each click listener keeps its own copy of the index, since the loop variable
                    // changes.
                    final int tabIndex = i;
                    // Inflated without attaching so it gets the container's layout params, then
                    // added explicitly.
                    View tab = LayoutInflater
                            .from(root.getContext())
                            .inflate(R.layout.layout_tablayout_tab,
                                    tabContainer, false);
                    tabContainer.addView(tab);
                    tabs.add(tab);
                    tab.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View v) {
                            // pager is read at click time, so clicks work once populateTabs has
                            // assigned it below.
                            pager.setCurrentItem(tabIndex);
                        }
                    });
                }
                tabWeight = ((LinearLayout.LayoutParams) findTabIcon(tabs.get(0))
                        .getLayoutParams()).weight;
            }
        }
        if (tabCount() != 0) {
            selectTab(selected);
        }
        // Refreshed on every call, even when the tabs were not rebuilt.
        this.pager = listener.getViewPager();
    }

    /**
     * Does nothing while tabs is null or empty.
     */
    private void setTabIcon(int index, boolean select) {
        if (ListUtils.isNotEmpty(tabs)) {
            ImageView tab = findTabIcon(tabs.get(index));
            if (select) {
                tab.setImageResource(R.drawable.ic_image_lens);
            } else {
                tab.setImageResource(R.drawable.ic_image_panorama_fisheye);
            }
        }
    }

    private static ImageView findTabIcon(View v) {
        return (ImageView) v.findViewById(R.id.layout_tablayout_tab_icon);
    }

    /**
     * Returns 0 before the first populateTabs, while tabs is still null.
     */
    private int tabCount() {
        if (tabs == null) {
            return 0;
        } else {
            return tabs.size();
        }
    }
}
