/*
 * Builds a fixed pager of the AboutMe, AboutVersion, AboutBlog and NouvelleAquitaine vignettes, in
 * that order, and getIdPrefix supplies "About" to the base adapter. Nothing here overrides
 * refreshVignettes, so this class adds no pages after construction.
 */
package eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.about;

import eu.dralero.kilometer.mvc.vignette.about.AboutBlogVignette;
import eu.dralero.kilometer.mvc.vignette.about.AboutMeVignette;
import eu.dralero.kilometer.mvc.vignette.about.AboutVersionVignette;
import eu.dralero.kilometer.mvc.vignette.about.NouvelleAquitaineVignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;

public final class AboutPageAdapter extends VignettePagerAdapter {

    public AboutPageAdapter(PagerController pagerController) {
        super(pagerController);
        appendVignette(new AboutMeVignette());
        appendVignette(new AboutVersionVignette());
        appendVignette(new AboutBlogVignette());
        appendVignette(new NouvelleAquitaineVignette());
    }

    @Override protected final  String getIdPrefix() {
        return "About";
    }

}
