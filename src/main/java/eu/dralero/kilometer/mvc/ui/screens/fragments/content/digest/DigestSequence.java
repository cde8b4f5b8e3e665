/*
 * Base for a list of vignettes that a subclass fills in rebuild(). getItem and pickRandom hand out
 * those vignettes after applying the subclass key through prefixLabel. refresh rebuilds the list
 * and stamps a single index on every item.
 */
package eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest;

import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.utilities.collections.ListUtils;

import java.util.ArrayList;
import java.util.Random;

public abstract class DigestSequence {

    //region ATTRIBUTES
    protected ArrayList<Vignette> items;
    //endregion

    //region ACCESSORS
    public final int count() {
        return ListUtils.size(items);
    }

    public final Vignette getItem(int _index) {
        return items.get(_index).prefixLabel(getKey());
    }

    /**
     * A new Random is made on each call. The list must not be empty, because Random.nextInt(0)
     * throws IllegalArgumentException.
     */
    public final Vignette pickRandom() {
        Random rand = new Random();
        int index = rand.nextInt(items.size());
        return getItem(index);
    }
    //endregion

    //region METHODS
    protected final void refresh(int _index) {
        // rebuild replaces items, so indexes must be set after it; indexes set before would be
        // lost.
        rebuild();

        if (ListUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                Vignette item = items.get(i);
                item.setIndex(_index);
            }
        }
    }
    //endregion

    //region ABSTRACTS
    protected abstract void rebuild();

    protected abstract String getKey();
    //endregion

}
