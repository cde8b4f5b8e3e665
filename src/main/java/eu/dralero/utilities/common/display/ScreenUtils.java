/*
 * Reads the real size of the default display through the window service of the application context
 * held by AppContext. It fills a new Point on each call.
 */
package eu.dralero.utilities.common.display;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import eu.dralero.utilities.app.AppContext;

/**
 * Display sizes shared by the screens.
 */
public final class ScreenUtils {

    /**
     * The full size of the default display, system bars included. Compared with the usable size,
     * it gives the room the navigation bar takes.
     */
    public static Point getReferenceSize() {
        Point size = new Point();
        ((WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealSize(size);
        return size;
    }
}
