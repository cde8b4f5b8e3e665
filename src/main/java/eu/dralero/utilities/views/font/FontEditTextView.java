/*
 * Edit field that, outside the layout editor preview, applies the font named by a string resource
 * through FontCache in each constructor. setText moves the cursor to the end of any text that is
 * not blank. A back key press is consumed before it reaches the input method.
 */
package eu.dralero.utilities.views.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import eu.dralero.utilities.ResourceIds;
import eu.dralero.utilities.app.AppContext;

public class FontEditTextView extends AppCompatEditText
{
	public FontEditTextView( Context context ) {
		super( context );
		if( !isInEditMode() )
			applyFont( context );
	}

	public FontEditTextView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		if( !isInEditMode() )
			applyFont( context );
	}

	public FontEditTextView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		if( !isInEditMode() )
			applyFont( context );
	}

	private void applyFont( Context context ) {
		Typeface tf = FontCache.loadTypeface( AppContext.getString( ResourceIds.StringResIds.current_font ), context );
		setTypeface( tf );
	}
	
	@Override
	public void setText( CharSequence text, BufferType type ) {
		super.setText( text, type );
	
		if (text != null)
		{
			// Text made only of whitespace keeps the selection the superclass set; otherwise, for
			// "abc", the cursor moves to index 3.
			if (text.toString().trim().length() != 0)
			{
				int cursorPosition = text.length();
				if (getSelectionEnd() != cursorPosition) 
					setSelection(cursorPosition);
			}
		}
	}

	// The back key only removes the focus from the field
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) 
	{
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
	    {
	    	clearFocus();
	    	// Returning true consumes the back press, so the default back handling does not run.
	    	return true;
	    }
	    else
	        return super.onKeyPreIme(keyCode, event);
	}
}
