/*
 * Callback a button runs each time its view is clicked.
 */
package eu.dralero.kilometer.mvc.widget.button;

public interface ClickCallback {

    void onClicked();
}
