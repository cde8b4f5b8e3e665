/*
 * Wraps a TextView from a layout as a button that passes clicks to a ClickCallback. It offers an
 * accent style, and it hides the view on activate and shows it again on refresh as part of the
 * Component cycle.
 */
package eu.dralero.kilometer.mvc.widget.button;

import android.view.View;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.app.AppContext;

public class SimpleButton extends Component {

    protected TextView textView;

    public SimpleButton(View root, int buttonTextResId, ClickCallback callback) {
        this(root, buttonTextResId, callback, R.id.layout_simple_button_button);
    }

    /**
     * Lets subclasses bind a different view id, as ShareableButton does with its own layout.
     */
    protected SimpleButton(View root, int buttonTextResId, final ClickCallback callback,
                           int buttonResId) {
        this.textView = (TextView) root.findViewById(buttonResId);
        this.textView.setText(buttonTextResId);
        this.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                callback.onClicked();
            }
        });
    }

    /**
     * Sets the accent text color and background, then returns this so the call can be chained
     * after the constructor.
     */
    public final SimpleButton highlight() {
        this.textView.setTextColor(
                AppContext.getColor(R.color.fat));
        this.textView.setBackgroundResource(R.color.selector_classic_fat_button_background);
        return this;
    }

    @Override
    public void activate() {
        // The button stays hidden while activated, until refresh shows it again.
        this.textView.setVisibility(View.INVISIBLE);
        super.activate();
    }

    @Override
    protected void refresh() {
        this.textView.setVisibility(View.VISIBLE);
        super.refresh();
    }
}
