/*
 * A button that, once activated, hides its own label and shows an optional share text in its place
 * until refresh brings the label back. The selected flag pairs the two calls: refresh does nothing
 * unless activate ran since the last refresh.
 */
package eu.dralero.kilometer.mvc.widget.button;

import android.view.View;
import android.widget.TextView;

import eu.dralero.kilometer.R;

public final class ShareableButton extends SimpleButton {

    /**
     * refresh restores this background, not the one set by highlight.
     */
    int defaultBackground = R.color.selector_classic_button_background;
    boolean selected = false;
    TextView shareableText;
    /**
     * True only when a share string was given, so the share text view is never shown when it is
     * GONE.
     */
    boolean hasText = false;

    public ShareableButton(View root, int buttonTextResId, int shareResId,
                           ClickCallback callback) {
        super(root, buttonTextResId, callback, R.id.layout_shareable_button_button);
        shareableText = (TextView) root.findViewById(
                R.id.layout_shareable_button_shareableText);
        // A resource id of 0 means no share text. GONE removes the view from the layout, while
        // INVISIBLE keeps its space so it can appear later without moving anything.
        if (shareResId != 0) {
            shareableText.setText(shareResId);
            shareableText.setVisibility(View.INVISIBLE);
            hasText = true;
        } else {
            shareableText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void activate() {
        super.activate();
        textView.setVisibility(View.INVISIBLE);
        // Clears the button background while activated, so only the share text shows.
        textView.setBackgroundResource(android.R.color.transparent);
        if (hasText) {
            shareableText.setVisibility(View.VISIBLE);
        }
        selected = true;
    }

    @Override
    protected final void refresh() {
        // Guard makes repeated refresh calls no-ops until the next activate.
        if (selected) {
            super.refresh();
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(defaultBackground);
            if (hasText) {
                shareableText.setVisibility(View.INVISIBLE);
            }
            selected = false;
        }
    }
}
