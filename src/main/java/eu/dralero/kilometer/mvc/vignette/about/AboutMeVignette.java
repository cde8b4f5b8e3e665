/*
 * Vignette that shows a personal text with a highlighted contact line, a separator, and a button
 * that hands a mailto address to the system. onViewBound builds both children inside the empty
 * layout, and onClicked turns the contact mail string into a mailto URI.
 */
package eu.dralero.kilometer.mvc.vignette.about;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.widget.button.ClickCallback;
import eu.dralero.kilometer.mvc.widget.button.ShareableButton;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.view.ViewUtils;

public final class AboutMeVignette extends Vignette implements ClickCallback
{
	public AboutMeVignette()
	{
		super.setLabel("AboutMeVignette");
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
		// The two newlines leave a blank line between the description and the contact text.
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append(AppContext.getString(R.string.about_me_text))
				.append("\n")
				.append("\n")
				.append(AppContext.getString(R.string.about_contact_text));
		// The whole contact text is passed as the pattern, so that paragraph is what gets the fat
		// color.
		TextFormatter.highlightPattern(spannableStringBuilder, AppContext.getString(R.string.about_contact_text), R.color.fat);
		builder.setText(2, spannableStringBuilder);
		builder.setTextSize(2, 4);
		builder.iconRes = R.drawable.ic_cabnum;
		builder.locked = true;
		viewLayout.addView(content.getItemView());
		super.addChild(content);
		ViewUtils.addSeparator(viewLayout);
		View buttonView = ViewUtils.inflateView(viewLayout, R.layout.layout_simple_shareable_button);
		// The button shares the contact mail string itself, the same value that onClicked puts
		// after the mailto prefix.
		ShareableButton shareableContent = new ShareableButton(buttonView, R.string.about_text_mail_me, R.string.about_contact_mail, this);
		viewLayout.addView(buttonView);
		super.addChild(shareableContent);

	}

	@Override
	public final void onClicked()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Example: a contact string m gives the URI mailto:m, which ACTION_VIEW hands to an app
		// that can handle mail links.
		intent.setData(Uri.parse("mailto:" + AppContext.getString(R.string.about_contact_mail)));
		AppContext.getCallback().startActivity(intent);
	}
}
