/*
 * Builds a notification view once per instance, using the classic layout. The title is the app
 * name and the body is the new-version message, with its version substring passed to
 * highlightPattern in the fat color. getViews hands back that single object.
 */
package eu.dralero.kilometer.mvc.notifications;

import android.text.SpannableStringBuilder;
import android.widget.RemoteViews;

import eu.dralero.kilometer.R;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.text.TextFormatter;

public final class NewVersionViews
{
	/**
	 * Built as the object is constructed, which requires a ready application context.
	 */
	protected RemoteViews views = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.layout_remoteview_classic);


	public
	NewVersionViews()
	{
		this.views.setTextViewText(R.id.layout_remoteview_classic_title, AppContext.getString(R.string.app_name));
		SpannableStringBuilder sb = new SpannableStringBuilder(AppContext.getString(R.string.notification_new_version_available));
		TextFormatter.highlightPattern(sb, AppContext.getString(R.string.notification_new_version_available_version), R.color.fat);
		this.views.setTextViewText(R.id.layout_remoteview_classic_text, sb);
	}


	public final RemoteViews getViews() { return this.views; }
}
