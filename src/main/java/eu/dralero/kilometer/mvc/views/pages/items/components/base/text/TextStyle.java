/*
 * Mutable holder of one text block's content and display settings, filled by VignetteTextBuilder;
 * defaults are size 3, nominal_text color, centered, all flags off.
 */
package eu.dralero.kilometer.mvc.views.pages.items.components.base.text;

import android.text.SpannableStringBuilder;
import android.view.Gravity;

import eu.dralero.kilometer.R;

public final class TextStyle {
    public SpannableStringBuilder text = null;
    public SpannableStringBuilder shareableText = null;
    public int size = 3;
    public int textColor = R.color.nominal_text;
    public int gravity = Gravity.CENTER;
    public boolean underlined = false;
    public boolean justified = false;
    public boolean emphasized = false;
    public boolean multiLine = false;
}
