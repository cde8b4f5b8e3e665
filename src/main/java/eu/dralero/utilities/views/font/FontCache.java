/*
 * Caches Typefaces by asset path so that each font file is loaded only once. A failed load returns
 * null and is not cached, so the next call tries the load again.
 */
package eu.dralero.utilities.views.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

final public class FontCache
{
	private static HashMap<String,Typeface> typefaceCache = new HashMap<String,Typeface>();
	
	public static Typeface loadTypeface( String fontPath, Context context )
	{
		Typeface tf = typefaceCache.get( fontPath );
		if( tf == null )
		{
			try
			{
				tf = Typeface.createFromAsset( context.getAssets(), fontPath );
			}
			catch( Exception e )
			{
				return null;
			}
			typefaceCache.put( fontPath, tf );
		}
		
		return tf;
	}
}
