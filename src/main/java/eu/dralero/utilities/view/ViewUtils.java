/*
 * Helpers for common view tasks: hiding the soft keyboard and inflating layouts into a
 * LinearLayout.
 */
package eu.dralero.utilities.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import eu.dralero.kilometer.R;

/**
 * This class provides some static function to facilitate common tasks which are about {@link View}s
 */
public final class ViewUtils {

    public static void hideKeyboard(View view) {

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public static View inflateView(LinearLayout parent, int layoutId){

        // The parent supplies the layout params, but the view is not attached; the caller must add
        // it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static void addSeparator(LinearLayout parent){

        View separator = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_classic_separator, parent, false);
        // The separator is appended after the parent's existing children.
        parent.addView(separator);
    }
}
