package eu.dralero.utilities.collections;

import java.util.ArrayList;

public final class ListUtils {

    /** return true if aList is null or empty : aList.isEmpty() == true */
    public static boolean isEmpty(ArrayList aList) {
        // A null list counts as empty.
        return (aList == null || aList.isEmpty());
    }

    /** return true if aList is not null and not empty : aList.isEmpty() == false */
    public static boolean isNotEmpty(ArrayList aList) {
        return (aList != null && !aList.isEmpty());
    }


    /**
     * <p>
     * Returns the last element of a not empty list or null if list is null or empty.
     * </p>
     *
     * @param aList a list to retrieve the last element of
     * @return the last element of <code>aList</code>, <code>null</code> if null or empty
     */
    public static <T> T last(final ArrayList<T> aList) {
        // This also returns null when the last element is itself null, so the two cases look the
        // same.
        return !isEmpty(aList) ? aList.get(aList.size() - 1) : null;
    }

    /**
     * <p>
     * Returns the size of the list
     * </p>
     *
     * @param aList a list to retrieve the size of
     * @return the size of <code>aList</code>, <code>-1</code> if null
     */
    public static int size(final ArrayList aList) {
        // -1 for null keeps it apart from 0 for an empty list. A size > 0 check treats both as
        // empty.
        return aList != null ? aList.size() : -1;
    }

}
