/*
 * Text vignette whose single paragraph is built in the constructor from a format string with two
 * names substituted in, each name then highlighted.
 */
package eu.dralero.kilometer.mvc.vignette.about;

import android.text.SpannableStringBuilder;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.vignette.TextVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.text.TextFormatter;

public final class NouvelleAquitaineVignette extends TextVignette
{
	public NouvelleAquitaineVignette()
	{
		final String nvelleAquitaine = AppContext.getString(R.string.about_nvelle_aquitaine_nvlle_aquitaine);
		final String aquitaineProto = AppContext.getString(R.string.about_nvelle_aquitaine_aquitaine_proto);
		// The format string receives the two names as its arguments, in this order.
		final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContext.getFormattedString(R.string.about_nvelle_aquitaine_main, nvelleAquitaine, aquitaineProto));
		// Highlighting runs after formatting, on text that already contains both names.
		TextFormatter.highlightPattern(spannableStringBuilder, nvelleAquitaine, R.color.fat);
		TextFormatter.highlightPattern(spannableStringBuilder, aquitaineProto, R.color.fat);
		// Everything targets slot 1: text size 4, the built text, then justifyText.
		this.setIconRes(R.drawable.ic_nouvelle_aquitaine).setTextSize(1, 4).addText(1, spannableStringBuilder).justifyText(1);
	}
}
