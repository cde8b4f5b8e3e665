/*
 * Tree of UI parts that pass lifecycle and refresh calls from parent to children, parent first,
 * then each child in order. start() runs initialize() the first time and resume() on later calls,
 * using the started flag. refreshMatching() limits a refresh to parts whose refreshIds hold an
 * event id, and addChild() copies a child's ids up to its parent so the parent lets that event
 * through to the child.
 */
package eu.dralero.kilometer.mvc.views.pages.items.components.base;

import android.support.annotation.CallSuper;

import eu.dralero.utilities.collections.ListUtils;

import java.util.ArrayList;

public class Component {
    /**
     * Event id that passes the filter in refreshMatching for every component, whatever its
     * refreshIds hold.
     */
    protected static final int MATCHES_ALL_FILTERS = 1;

    protected boolean started = false;
    /**
     * Null until the first addChild call.
     */
    protected ArrayList<Component> children;
    protected ArrayList<Integer> refreshIds = new ArrayList<>();

    public Component() {
    }

    /**
     * Lifecycle
     */
    public final void start() {
        if (!started) {
            initialize();
        } else {
            resume();
        }
    }

    @CallSuper
    protected void initialize() {
        started = true;
        // refresh() already recurses into the children, so each child is refreshed here and again
        // in its own initialize() below.
        refresh();
        onInit();
        if (ListUtils.isNotEmpty(children)) {
            for (Component child : children) {
                child.initialize();
            }
        }
    }


    /**
     * Private, so start() always runs this one.
     */
    private void resume() {
        refresh();
        // resume calls onActivate directly, not activate(), so overrides of activate() do not run
        // when start() resumes.
        onActivate();
        if (ListUtils.isNotEmpty(children)) {
            for (Component child : children) {
                child.resume();
            }
        }
    }


    @CallSuper
    protected void refresh() {
        if (ListUtils.isNotEmpty(children)) {
            for (Component comp : children) {
                comp.refresh();
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void onInit() {
    }

    @SuppressWarnings("WeakerAccess")
    protected void onActivate() {
    }

    @CallSuper
    public void activate() {
        onActivate();
        if (ListUtils.isNotEmpty(children)) {
            for (Component comp : children) {
                comp.activate();
            }
        }
    }

    @CallSuper
    public void destroy() {
        if (ListUtils.isNotEmpty(children)) {
            for (Component child : children) {
                child.destroy();
            }
            // Children are destroyed before the list is emptied; the list stays allocated and
            // later addChild calls reuse it.
            children.clear();
        }
    }


    /**
     * Refresh
     */

    @CallSuper
    public void refreshMatching(int refreshId) {
        boolean filterMatch = refreshId == MATCHES_ALL_FILTERS || refreshIds.contains(refreshId);
        // A component without the id ends the walk there, so its children are skipped even if they
        // hold the id.
        if (filterMatch) {
            refresh();
            if (ListUtils.isNotEmpty(children)) {
                for (Component child : children) {
                    child.refreshMatching(refreshId);
                }
            }
        }
    }

    public final void addRefreshId(int refreshId) {
        // Keeps the list free of duplicates: two children that both hold id 5 leave a single 5
        // here.
        if (!refreshIds.contains(refreshId)) {
            refreshIds.add(refreshId);
        }
    }


    /**
     * Components
     */

    protected final void addChild(Component child) {
        if (children == null) {
            children = new ArrayList<>(3);
        }
        children.add(child);
        // Only ids the child holds now are copied; ids added to the child later do not reach this
        // parent.
        copyRefreshIds(child);
    }

    private void copyRefreshIds(Component child) {
        ArrayList<Integer> childRefreshIds = child.refreshIds;
        if (ListUtils.isNotEmpty(childRefreshIds)) {
            for (int i = 0; i < childRefreshIds.size(); i++) {
                addRefreshId(childRefreshIds.get(i));
            }
        }
    }


}
