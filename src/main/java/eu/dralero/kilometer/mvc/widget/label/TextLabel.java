/*
 * Treats the given root view itself as a TextView, sends each click to a public TapListener, and
 * shows a string resource on demand.
 */
package eu.dralero.kilometer.mvc.widget.label;

import android.view.View;
import android.widget.TextView;

public final class TextLabel {

    public TextView textView;

    /**
     * Must be set before the first tap, since the click handler calls it with no null check.
     */
    public TapListener listener;

    public TextLabel(View root) {
        this.textView = (TextView) root;
        this.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                listener.onTap();
            }
        });
    }

    /**
     * Makes the view visible before setting the text and returns this for chaining.
     */
    public final TextLabel showText(int resId) {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(resId);
        return this;
    }

}
