/*
 * Drives MainActivity through AppHost on a 360 by 640 dp xhdpi screen and checks what each screen
 * shows and where its buttons lead. Every test begins from the intro in a fresh process, and
 * home() taps through to the screen shown after connecting. The ids compared are those of the
 * app's navigator. Native graphics mode is set because share and the screenshot draw the window
 * into real bitmaps.
 */
package eu.dralero.kilometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static eu.dralero.kilometer.AppHost.*;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

import eu.dralero.utilities.app.AppContext;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {

    /**
     * Used for the navigator and resources; it is reassigned whenever a test starts the activity
     * again.
     */
    private MainActivity activity;

    private void home() {
        activity = connect();
    }

    @Test
    public void firstRunShowsTheIntro() {
        activity = start().get();
        // A fresh install opens on navigator id 1.
        assertEquals(1, activity.navigator.getCurrentId());
        assertTrue(text().contains(activity.getString(R.string.connect_google_fit)));
        assertTrue(pager(content()).getAdapter().getCount() > 0);
    }

    @Test
    public void connectingShowsHomeWithPagerAndDots() {
        home();
        assertEquals(10, activity.navigator.getCurrentId());
        int pages = pager(content()).getAdapter().getCount();
        assertTrue(pages > 1);
        LinearLayout dots = (LinearLayout) content().findViewById(R.id.layout_vignettes_container_navigationtabs);
        // There is one dot per page, so the tab strip's child count must equal the adapter count.
        assertEquals(pages, dots.getChildCount());
        assertTrue(content().findViewById(R.id.fragment_home_menu_button).isShown());

        // Once connected, the next start opens Home directly, even before Fit answers again.
        activity = start().get();
        assertEquals(10, activity.navigator.getCurrentId());
    }

    @Test
    public void anActivityClosingAfterTheNextOneStartedLeavesThatOneCurrent() {
        ActivityController<MainActivity> first = start();
        // Built directly rather than through AppHost.start, so the first activity is still alive
        // while the second sets itself up; this overlap is what the test checks.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        first.pause().stop().destroy();
        // Destroying the first activity must not replace the callback the second one registered.
        assertSame(second.get(), AppContext.getCallback());
    }

    @Test
    public void aNavigationBarAtTheSideLeavesTheBottomSpacerAtThePadding() {
        Display display = ShadowDisplay.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Making the real width 96 px wider than the usable width places the navigation bar at the
        // side. This must happen before home() so the layout sees it.
        shadowOf(display).setRealWidth(size.x + 96);
        home();
        View spacer = content().findViewById(R.id.fragment_template_androidNavigationBarAvoider);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.global_layout_padding), spacer.getLayoutParams().height);
    }

    @Test
    public void menuOpensEachScreenAndItsBarGoesBack() {
        home();
        tap(content().findViewById(R.id.fragment_home_menu_button));
        assertEquals(20, activity.navigator.getCurrentId());
        int[] buttons = {R.id.layout_vignette_menu_advices_button, R.id.layout_vignette_menu_analysis_button,
                R.id.layout_vignette_menu_user_button, R.id.layout_vignette_menu_subscriptions_button,
                R.id.layout_vignette_menu_notification_button, R.id.layout_vignette_menu_about_button};
        // Paired with buttons by index: the n-th button must open the n-th id.
        int[] screens = {31, 30, 32, 34, 35, 36};
        for (int i = 0; i < buttons.length; i++) {
            tap(content().findViewById(buttons[i]));
            assertEquals(screens[i], activity.navigator.getCurrentId());
            ViewPager pager = pager(content());
            // Every screen shows at least one card: paged screens through their adapter.
            assertTrue("screen " + screens[i], pager == null ? text().length() > 0 : pager.getAdapter().getCount() > 0);
            assertTrue(text().contains(activity.getString(R.string.menu_title)));
            // Paged and unpaged screens use different bottom bar views, chosen by whether a pager
            // was found.
            View bar = content().findViewById(pager == null ? R.id.layout_vwbb_bottom_bar
                    : R.id.fragment_vignettes_container_bottombar_bottombar);
            tap(bar);
            assertEquals(20, activity.navigator.getCurrentId());
        }
    }

    @Test
    public void backFromHomeGoesToQuitThenLeaves() {
        home();
        // onBackPressed is called directly, so runServices is needed to deliver the navigation it
        // starts.
        activity.onBackPressed();
        runServices();
        assertEquals(103, activity.navigator.getCurrentId());
        String[] quit = activity.getResources().getStringArray(R.array.quit_titles);
        assertTrue(text().contains(quit[0]));
        activity.onBackPressed();
        // A second back on that screen finishes the activity instead of navigating.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutWhatsNewAndProblemScreensShowTheirCards() {
        home();
        open(36);
        assertEquals(36, activity.navigator.getCurrentId());
        // The screen with id 36 holds four cards.
        assertEquals(4, pager(content()).getAdapter().getCount());
        open(102);
        assertEquals(102, activity.navigator.getCurrentId());
        assertTrue(text().contains(activity.getString(R.string.about_version_next_title)));
        open(201);
        String[] fit = activity.getResources().getStringArray(R.array.fit_pb_play_nominal);
        assertTrue(text().contains(fit[0]));
        open(202);
        assertEquals(202, activity.navigator.getCurrentId());
        assertTrue(text().length() > 0);
        // The bottom bar goes back down the stack.
        tap(content().findViewById(R.id.layout_vwbb_bottom_bar));
        // The bar returns to 201, the screen opened just before 202.
        assertEquals(201, activity.navigator.getCurrentId());
    }

    @Test
    public void shareButtonSendsTheCardAsPng() {
        home();
        share();

        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity consumes the intent, so the chooser is the first activity the
        // share started.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("eu.dralero.kilometer_fileprovider", uri.getAuthority());
        // The file the share wrote lies under files/images and is named after the app.
        File png = new File(new File(app.getFilesDir(), "images"), activity.getString(R.string.app_name) + ".png");
        assertTrue(png.length() > 0);
    }
}
