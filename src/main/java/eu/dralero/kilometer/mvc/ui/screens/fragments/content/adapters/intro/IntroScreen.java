/*
 * A pager adapter for the intro screen that shows a single Google Fit intro text vignette. The
 * vignette is built on the first refresh whose id is neither 1 nor 3. Refreshes with id 1 or 3
 * instead ask the navigation broadcaster for fragment 10, but only while FitClientManager reports
 * a connection. The introShown flag is the only guard against adding the vignette twice, and every
 * refresh ends in the base class refresh.
 */
package eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.intro;

import android.text.SpannableStringBuilder;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.view.screens.fragments.intro.IntroFragment;
import eu.dralero.kilometer.mvc.vignette.TextVignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.text.TextFormatter;

public final class IntroScreen extends VignettePagerAdapter {

    //region ATTRIBUTES
    IntroFragment owner = null;
    /**
     * Set on the first default refresh and never cleared here, so later default refreshes add
     * nothing new.
     */
    boolean introShown = false;
    //endregion

    //region CTOR
    public IntroScreen(IntroFragment _owner, PagerController _presenter) {
        super(_presenter);
        owner = _owner;
    }
    //endregion

    //region VignettePagerAdapter IMPLEMENTATION
    @Override
    public final void refreshVignettes(int _refreshId) {
        switch(_refreshId) {
            case 1:
            case 3:

                // While disconnected this branch does nothing, so a later refresh with id 1 or 3
                // checks the connection again.
                if (FitClientManager.isConnected()) {
                    NavigationBroadcaster.sendSetFragment(10);
                }
                break;

            default:
                // The intro vignette is added only once
                if (!introShown) {
                    introShown = true;
                    TextVignette intro = new TextVignette().setIconRes(R.drawable.googlefiticon512).setIconAnimation(2);
                    String labelText = AppContext.getString(R.string.google_fit_intro);
                    SpannableStringBuilder introDesc = new SpannableStringBuilder(labelText);
                    TextFormatter.highlightResource(introDesc, R.string.fat);
                    addVignette(intro.addText(1, introDesc).setTextSize(1, 4).justifyText(1));
                }
                break;

        }

        // Runs for every id, after any vignette was added above, so the base class always
        // processes the refresh with the current list.
        super.refreshVignettes(_refreshId);
    }
    //endregion

    //region Memory management
    @Override
    public final void release() {
        super.release();
        // The owner reference is cleared only after the base class release has run.
        owner = null;
    }
    //endregion

    @Override
    protected final String getIdPrefix() {
        return "INTRO";
    }
}
