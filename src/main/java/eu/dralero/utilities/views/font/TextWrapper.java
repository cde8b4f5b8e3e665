package eu.dralero.utilities.views.font;

import android.graphics.Paint;

final public class TextWrapper
{
	final static Paint measurePaint = new Paint();

	// Returns the words that fit in availableWidth and the width left over,
	// or the whole text with Float.MIN_VALUE when it fits entirely
	protected static Object[] wrapLine( String text, Paint paint, float spaceWidth, float availableWidth )
	{
		// The text is split on single whitespace characters, so consecutive spaces give empty
		// words of zero width.
		String[] wordArray = text.split( "\\s" );
		
		float remainingWidth = availableWidth;
		String newText = "";
		int wordArrayLength = wordArray.length;
		for( int i = 0; i < wordArrayLength; ++i )
		{
			String word = wordArray[ i ];
		  
      float measuredWidth = paint.measureText( word );
			remainingWidth = remainingWidth - measuredWidth;
			// A word that would use up the rest of the width is left out, and its space is added
			// back to the returned width. For example, with width 100, space 5 and words 40, 50
			// and 10, the first two words are returned with 5 left. The returned text ends with a
			// space.
			if( remainingWidth <= 0 )
			{
				return new Object[]{ newText, remainingWidth + measuredWidth + spaceWidth };
			}
		  
			newText += word + " ";
			remainingWidth = remainingWidth - spaceWidth;
		}
		
		Object[] result = null;
		// When every word fits, the width of the whole text decides the result. Float.MIN_VALUE
		// marks a line that needs no stretching.
		if( paint.measureText( text ) <= availableWidth )
		{
			result = new Object[]{ text, Float.MIN_VALUE };
		}
		else
		{
			result = new Object[]{ newText, remainingWidth };
		}
		
		return result;
	}
}
