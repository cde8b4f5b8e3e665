package eu.dralero.utilities.views.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * When justify is set, this view draws its own text. It splits lines, wraps them by measured width
 * and spreads the leftover width across the gaps between words.
 */
public class JustifiedFontTextView extends FontTextView
{	
	protected CharSequence text;
	protected String plainText;
	protected String[] lines;
	protected Paint paint = new Paint();
	protected float spaceWidth = 0;		

	protected float cursorX = 0;
	protected float cursorY = 0;
	protected float lineHeight = 0;
	protected float lineWidth = 0;
	protected boolean justify = false;
	
	int lineCount = 0;
	protected Paint.Align align = Paint.Align.LEFT;
	protected Bitmap cacheBitmap = null;
	protected boolean cacheEnabled = false;

	protected String line;
	protected Object[] wrapResult; 
	protected String lineText; 
	protected float remainder;
	protected String[] words;
	protected String word;
	protected ForegroundColorSpan span;
	protected float spaceExtra;
	protected int wordStart;
	protected int wordEnd;
	
	public JustifiedFontTextView( Context context ) {
		super( context );
	}
	
	public JustifiedFontTextView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}
	
	public JustifiedFontTextView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
	}
	
	@Override
	public void setPadding( int left, int top, int right, int bottom ) {
		// Adds 10 px on the left and on the right to whatever padding is requested.
		super.setPadding( left + 10, top, right + 10, bottom );
	}
	
	@Override
	public void setDrawingCacheEnabled( boolean enabled ) {
		// This only switches this class's bitmap cache. super is not called, so the View drawing
		// cache is left as it is.
		cacheEnabled = enabled;
	}
	
	public final void setJustifiedText( SpannableStringBuilder text, boolean justify ) {
		this.justify = justify;
		super.setText( text );
	}
	
	public void setTextAlign( Paint.Align align ) {
		this.align = align;
	}

	@Override
	public void invalidate() {
		// Whatever asks for a redraw (new text, colors or size) also drops the cached bitmap.
		cacheBitmap = null;
		super.invalidate();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onDraw( Canvas canvas ) {
		if (!justify)
			super.onDraw( canvas );
		else
		{
			Canvas c = canvas;
			// With the cache on, the text is drawn once into a bitmap that is reused afterwards
			if( cacheEnabled )
			{
		    if (cacheBitmap != null) {
		      canvas.drawBitmap( cacheBitmap, 0, 0, paint );
		      return;
		    }
		    else
		    	cacheBitmap = Bitmap.createBitmap( getWidth(), getHeight(), Bitmap.Config.ARGB_4444 );
				c =  new Canvas( cacheBitmap );
			}

			int color = getCurrentTextColor();
			paint.setColor( color );
			paint.setTypeface( getTypeface() );
			paint.setTextSize( getTextSize() );
			paint.setTextAlign( align );
			paint.setFlags( Paint.ANTI_ALIAS_FLAG );
			
			lineWidth = getWidth() - getPaddingLeft()  - getPaddingRight();
		
			// getMaxLines needs API 16. On older versions the text is drawn with no line limit.
			int maxLines = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxLines() : Integer.MAX_VALUE;
		
			// The text with its spans, copied only when a setter stored it in another form.
			text = SpannedString.valueOf( getText() );
			plainText = text.toString();
			// Splits the text into lines, keeping each newline as an entry of its own
			lines = plainText.split( "((?<=\n)|(?=\n))" );
			// The first baseline sits one line height below the top, and each row adds the same
			// step.
			cursorY = lineHeight = getLineHeight() - 0.5f;
			spaceWidth = paint.measureText( " " );
			
			int lineNumber = 1;
			for (int n = 0; n < lines.length && lineNumber <= maxLines; ++n)
			{
				line = lines[n];
				cursorX = 0;
				
				if (line.length() == 0)
					continue;
				
				if (line.equals( "\n" ))
				{
					cursorY += lineHeight;
					continue;
				}

				line = line.trim();
				if (line.length() == 0)
					continue;
	
				wrapResult = TextWrapper.wrapLine( line, paint, spaceWidth, lineWidth );
				lineText = ( String )wrapResult[ 0 ]; 
				// A first word wider than the view gets a row of its own.
				if (lineText.length() == 0)
					lineText = line.split( "\\s" )[ 0 ];
				remainder = ( Float )wrapResult[ 1 ];
				
				words = lineText.split( " " );
				// remainder is Float.MIN_VALUE when the whole line fits, so the last row of a
				// paragraph is not stretched. For example, 30 px left over across 4 words adds 10
				// px to each gap.
				spaceExtra = remainder != Float.MIN_VALUE ?	remainder / ( words.length - 1 ) : 0;
				
				for( int i = 0; i < words.length; ++i )
				{
					// With right alignment the words are placed from the last one leftward, so the
					// row still reads in order.
					int w = align == Paint.Align.RIGHT ? words.length - 1 - i : i;
					word = words[ w ];
					// Spans are looked up at the first place the word occurs in the whole text, so
					// a repeated word takes that occurrence's color.
					wordStart = plainText.indexOf( word );
					wordEnd = wordStart + word.length();					
					
	        ForegroundColorSpan[] fgcs = ( ( SpannedString )text).getSpans( wordStart, wordEnd, ForegroundColorSpan.class );
	        if (fgcs.length != 0)
	        {
						span = fgcs[ 0 ];
		        paint.setColor( span.getForegroundColor() );
	        }
	        else
						paint.setColor( color );
					
					// On the last allowed line, the final word is replaced by an ellipsis when more
					// text follows.
					if (lineNumber == maxLines && w == words.length - 1 && (lineText.length() < line.length()
							|| TextUtils.join( "", Arrays.copyOfRange( lines, n + 1, lines.length ) ).trim().length() != 0))
						word = "...";
					if (i == 0) 
					{
						// The first word is placed at the padding edge. With right alignment, the
						// cursor then moves leftward from there.
						if (align == Paint.Align.RIGHT)
							cursorX += getWidth() - getPaddingRight();
						else
							cursorX += getPaddingLeft();
					}
					c.drawText( word, cursorX, cursorY, paint );
					
					if (align == Paint.Align.RIGHT)
						cursorX -= paint.measureText( word ) + spaceWidth + spaceExtra;
					else
						cursorX += paint.measureText( word ) + spaceWidth + spaceExtra;
				}
				
				++lineNumber;				
				// The rest of the line that did not fit is handled again on the next row
				if (lines[ n ].length() > 0)
				{
					// Drops the drawn prefix of the trimmed entry. --n then repeats this entry with what
					// is left, until nothing remains.
					lines[ n ] = line.substring( lineText.length() );
					// No extra row is added once the entry is used up.
					cursorY += lines[ n ].length() > 0 ? lineHeight : 0;
					--n;
				}
			}
			
			// On this first pass, the bitmap that was drawn into c is copied onto the screen
			// canvas.
			if( cacheEnabled )
	      canvas.drawBitmap( cacheBitmap, 0, 0, paint );
		}
	}
}
