package eu.dralero.utilities.capture;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import eu.dralero.utilities.app.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ViewCapture {

    /** listener */
    static CaptureListener listener = null;

    /**
     * <p>
     * Draws the view over its background into a new bitmap
     * </p>
     *
     * @param aView the visible view
     */
    public static Bitmap captureView(View aView) {
        // The view must be laid out first, because a width or height of 0 makes createBitmap
        // throw. ARGB_8888 uses 4 bytes per pixel, so 1080x1920 takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(aView.getWidth(), aView.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = aView.getBackground();
        if (background != null) {
            // The background is drawn first so the view's content paints over it.
            background.draw(canvas);
        }
        aView.draw(canvas);
        return bitmap;
    }

    /**
     * <p>
     * Compress a Bitmap as PNG into a file of the app files directory
     * </p>
     *
     * @param aSrcBitmap   bitmap to store
     * @param aFileName    file name
     * @param aDirFileName dir filename
     * @return File the File instance, null if the bitmap is null, the dir can't be created or the file can't be opened
     */
    public static File saveBitmap(Bitmap aSrcBitmap, String aDirFileName, String aFileName) {
        String fullDirName = null;

        // A null bitmap leads to a null result.
        Boolean isToWork = (aSrcBitmap != null) ;

        File dir = null;
        if (isToWork) {
            fullDirName = AppContext.getAppContext().getFilesDir().toString() + File.separator + aDirFileName;
            dir = new File(fullDirName);
            if (!dir.exists()) {
                // An existing dir is reused. If mkdirs fails, null is returned.
                isToWork = dir.mkdirs();
            }
        }

        File file = null;
        if (isToWork) {
            // A file with the same name in that dir is overwritten.
            file = new File(dir, aFileName);
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // After a failed open nothing is written and null is returned.
                isToWork = false;
                file = null;
            }

            if (isToWork) {
                // PNG is lossless, so the quality value 100 has no effect.
                aSrcBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                try {
                    fOut.close();
                } catch (IOException e) {
                    // nothing more to do with the stream
                }
            }
            return file;
        }

        return null;
    }

}
