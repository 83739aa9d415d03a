/*
 * Applies an asset typeface to a text view, or shortens its text to a teaser.
 */
package Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextUtils 
{
	public static void SetFont(TextView tv, Context c, String fontpath)
	{
		Typeface face = Typeface.createFromAsset(c.getAssets(), fontpath);
		tv.setTypeface(face);
	}
	public static void MakeTeaser(TextView tv, int max)
	{
		String original = tv.getText().toString();
		// With max 5, "Hello world" becomes "Hello..."; text of length max or less is left as is.
		if (original.length() > max)
		{
			tv.setText(original.substring(0, max) + "...");
		}
	}
}
