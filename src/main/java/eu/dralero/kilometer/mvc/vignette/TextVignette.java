/*
 * Vignette that shows one icon-and-text item whose content is set through chained calls. The item
 * is created with the object, selectLayout picks the icon-and-text layout, and onViewBound binds
 * the item to that inflated view and registers it as a child. Each setter forwards to the item's
 * text builder, addresses a text slot by rank, and returns this so calls can be chained, as
 * NouvelleAquitaineVignette does in its constructor.
 */
package eu.dralero.kilometer.mvc.vignette;

import android.text.SpannableStringBuilder;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.app.AppContext;

public class TextVignette extends Vignette
{
	/**
	 * Created with the vignette, before any view exists, so the setters can reach its builder
	 * before onViewBound runs.
	 */
	protected IconAndTextVignette content = new IconAndTextVignette();

	@Override
	protected final void selectLayout()
	{
		super.layoutRes = R.layout.layout_icon_and_text;
	}

	@Override
	protected final void onViewBound()
	{
		// The item uses the vignette's own content view rather than inflating one of its own.
		this.content.bindView(super.contentView);
		super.addChild(this.content);
	}

	@Override
	public final void refreshMatching(int refreshId)
	{
		// The base vignette refreshes first, then the embedded content receives the same
		// refresh id.
		super.refreshMatching(refreshId);
		this.content.refreshMatching(refreshId);
	}

	public final TextVignette addText(int rank, SpannableStringBuilder string)
	{
		this.content.getBuilder().setText(rank, string);
		return this;
	}

	public final TextVignette setShareableText(int rank, SpannableStringBuilder string)
	{
		this.content.getBuilder().setShareableText(rank, string);
		return this;
	}

	public final TextVignette addTextResource(int rank, int string_id)
	{
		// The resource and plain-string variants both wrap the text in a SpannableStringBuilder
		// and go through addText.
		return this.addText(rank, new SpannableStringBuilder(AppContext.getString(string_id)));
	}

	public final TextVignette addTextString(int rank, String string)
	{
		return this.addText(rank, new SpannableStringBuilder(string));
	}

	public final TextVignette setTextsFromArray(int array_id)
	{
		this.content.getBuilder().setTextsFromArray(array_id);
		return this;
	}

	public final TextVignette setShareableTextsFromArray(int array_id)
	{
		this.content.getBuilder().setShareableTextsFromArray(array_id);
		return this;
	}

	public final TextVignette setTextSize(int rank, int size)
	{
		this.content.getBuilder().setTextSize(rank, size);
		return this;
	}

	public final TextVignette justifyText(int rank)
	{
		this.content.getBuilder().justifyText(rank);
		return this;
	}

	public final TextVignette setFatColor()
	{
		// Only slot 1 gets the color.
		this.content.getBuilder().setTextColor(1, R.color.fat);
		return this;
	}

	public final TextVignette setIconRes(int drawable_id)
	{
		this.content.getBuilder().iconRes = drawable_id;
		return this;
	}

	public final TextVignette setAnimatedIconRes(int drawable_id)
	{
		this.content.getBuilder().setAnimatedIconRes(drawable_id);
		return this;
	}

	public final TextVignette setIconAnimation(int mode)
	{
		this.content.getBuilder().mode = mode;
		return this;
	}

	public final IconAndTextVignette getContent()
	{
		return this.content;
	}

}
