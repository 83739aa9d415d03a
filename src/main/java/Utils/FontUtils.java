/*
 * Loads a typeface from an asset path and applies it to a text view.
 */
package Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils 
{
	public static void SetFont(TextView tv, Context c, String fontfilepath)
	{
		Typeface face = Typeface.createFromAsset(c.getAssets(), fontfilepath);
		tv.setTypeface(face);
	}
}
