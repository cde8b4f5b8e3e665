/*
 * Text view that, outside the layout editor preview, reads the current font's asset path from a
 * string resource in each constructor and applies the Typeface that FontCache returns. If the
 * asset fails to load, FontCache returns null and that null is passed to setTypeface.
 */
package eu.dralero.utilities.views.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import eu.dralero.utilities.ResourceIds;
import eu.dralero.utilities.app.AppContext;

public class FontTextView extends AppCompatTextView
{
	public FontTextView( Context context ) {
		super( context );
		if( !isInEditMode() )
			applyFont( context );
	}

	public FontTextView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		if( !isInEditMode() )
			applyFont( context );
	}

	public FontTextView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		if( !isInEditMode() )
			applyFont( context );
	}

	private void applyFont( Context context ) {
		Typeface tf = FontCache.loadTypeface( AppContext.getString( ResourceIds.StringResIds.current_font ), context );
		setTypeface( tf );
	}
}
