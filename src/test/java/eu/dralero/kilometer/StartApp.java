/*
 * Runs the app end to end for someone at the console. A segments file fills the Fit history; the
 * app starts, connects if it opens on the intro, and syncs at its next alarm. It can then move to
 * a chosen screen, and the result is saved as a PNG and printed as text.
 */
package eu.dralero.kilometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start: -Dsegments=FILE (activity, start, end a line) fills the Fit stand-in, the
 * app starts, syncs and shows its screen; -Dscreen=ID opens a screen through the app's navigation
 * broadcast; the screen's text is printed and a PNG written to -Dpng (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The default path is relative to the working directory of the test run.
        int inserted = AppHost.fit(new File(System.getProperty("segments", "examples/segments.txt")));
        System.out.println("Fit stand-in: " + inserted + " activity segments");

        MainActivity activity = AppHost.start().get();
        if (activity.navigator.getCurrentId() == 1) {
            print("Screen 1 (first run)");
            // The user's tap on the intro's "Connect Google Fit"
            AppHost.refresh();
        }
        // The app reads Fit at its next periodic check after connecting.
        AppHost.fireAlarm();
        String screen = System.getProperty("screen", "");
        if (screen.length() != 0) {
            // Integer.parseInt fails the run on an id that is not a number.
            AppHost.open(Integer.parseInt(screen.trim()));
        }
        File png = new File(System.getProperty("png", "target/screen.png"));
        // Missing parent directories are created so the PNG can be written to a directory that
        // does not yet exist.
        if (png.getAbsoluteFile().getParentFile() != null) png.getAbsoluteFile().getParentFile().mkdirs();
        // Drawn first: the screenshot lets pending animations (the counter's zoom-in) end.
        AppHost.screenshot(png);
        // The current id is read after the screenshot, so it names the screen that was drawn.
        print("Screen " + activity.navigator.getCurrentId());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(String title) {
        System.out.println("===== " + title + " =====");
        System.out.print(AppHost.text());
        System.out.println("=====");
    }
}
