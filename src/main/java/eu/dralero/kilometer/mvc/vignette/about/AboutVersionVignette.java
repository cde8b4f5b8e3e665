/*
 * Vignette that lists the current release and the next one as two icon-and-text items with a
 * separator between them, all placed in the empty layout. Only the first item gets an icon.
 */
package eu.dralero.kilometer.mvc.vignette.about;

import android.widget.LinearLayout;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.view.ViewUtils;

public final class AboutVersionVignette extends Vignette
{
	public AboutVersionVignette()
	{
		super.setLabel("AboutVersionVignette");
	}

	@Override
	protected final void selectLayout()
	{
		super.layoutRes = R.layout.layout_vignette_empty_layout;
	}

	@Override
	protected final void onViewBound()
	{
		LinearLayout viewLayout = (LinearLayout) super.contentView.findViewById(R.id.layout_empty_vignette_layout_linearlayout);
		IconAndTextVignette content = new IconAndTextVignette(ViewUtils.inflateView(viewLayout, R.layout.layout_icon_and_text));
		VignetteTextBuilder builder = content.getBuilder();
		// Title and version go on two lines in slot 1: title T and version V give the text T:
		// followed by a line break and V.
		final String formatted = AppContext.getString(R.string.about_version_current_title) + ":\n" + AppContext.getString(R.string.app_version);
		builder.iconRes = R.drawable.ic_app_icon;
		// Slot 1 is the colored heading; slot 2 holds the description at size 6, justified.
		builder.setText(1, formatted)
				.setTextColor(1, R.color.fat)
				.setTextFromResource(2, R.string.about_version_current_text)
				.setTextSize(2, 6)
				.justifyText(2);
		viewLayout.addView(content.getItemView());
		super.addChild(content);
		ViewUtils.addSeparator(viewLayout);
		IconAndTextVignette content2 = new IconAndTextVignette(ViewUtils.inflateView(viewLayout, R.layout.layout_icon_and_text));
		// Same slot scheme as the first item, but here the heading comes from a resource and is
		// also sized and justified.
		content2.getBuilder()
				.setTextFromResource(1, R.string.about_version_next_title)
				.setTextColor(1, R.color.fat)
				.setTextSize(1, 4)
				.justifyText(1)
				.setTextFromResource(2, R.string.about_version_next_text)
				.setTextSize(2, 6)
				.justifyText(2);
		viewLayout.addView(content2.getItemView());
		super.addChild(content2);
	}
}
