/*
 * Vignette that fills an empty linear layout with a text item, a separator and a shareable button,
 * and opens a web page when the button is clicked. Both the text item and the button are added to
 * the layout and also registered as children of the vignette.
 */
package eu.dralero.kilometer.mvc.vignette.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.widget.button.ClickCallback;
import eu.dralero.kilometer.mvc.widget.button.ShareableButton;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.view.ViewUtils;

public final class AboutBlogVignette extends Vignette implements ClickCallback
{
	public AboutBlogVignette()
	{
		super.setLabel("AboutBlogVignette");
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
		// Slot 1 is colored and slot 2 is set to size 4, both after the texts are loaded from the
		// array.
		content.getBuilder().setTextsFromArray(R.array.about_blog_texts).setTextColor(1, R.color.fat).setTextSize(2, 4);
		viewLayout.addView(content.getItemView());
		super.addChild(content);
		ViewUtils.addSeparator(viewLayout);
		View buttonView = ViewUtils.inflateView(viewLayout, R.layout.layout_simple_shareable_button);
		// The button shares the text of one string resource, while onClicked opens the address
		// from another, about_blog_url.
		ShareableButton shareableContent = new ShareableButton(buttonView, R.string.about_blog_button, R.string.about_blog_url_shareable, this);
		viewLayout.addView(buttonView);
		super.addChild(shareableContent);

	}

	@Override
	public final void onClicked()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(AppContext.getString(R.string.about_blog_url)));
		// AppContext.getCallback() supplies the object that starts the activity.
		AppContext.getCallback().startActivity(intent);
	}
}
