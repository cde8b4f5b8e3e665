/*
 * Receives the tap that a TextLabel reports each time its view is clicked.
 */
package eu.dralero.kilometer.mvc.widget.label;

public interface TapListener {

    void onTap();
}
