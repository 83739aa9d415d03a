/*
 * Small static helpers shared by the screens: a connection check, a one-button dialog, typefaces,
 * and the date text of the service's JSON dates.
 */
package tr.valderix.osmangazi.data;

import Utils.ConnectionUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper
{
	public static boolean checkConnection(Context context)
	{
		return ConnectionUtils.IsConnected(context);
	}

	/**
	 * A builder with the title, the message and one button that only closes the dialog.
	 */
	public static AlertDialog.Builder quickDialogBuilder(Context context, String title, String message, String button)
	{
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null);
	}

	/**
	 * The app ships no font files, so headers get the platform's bold face and other texts its
	 * normal face.
	 */
	public static void setTypefaceHeader(Context context, TextView tv)
	{
		tv.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public static void setTypefaceNormal(Context context, TextView tv)
	{
		tv.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * "/Date(1483218000000+0300)/" gives "01.01.2017": the milliseconds since 1970 (UTC) shown as
	 * dd.MM.yyyy in the zone that follows them, or in the device's zone when none does.
	 */
	public static String convertFromJsonDate(String jsonDate)
	{
		// Group 1 is the millisecond count, and group 2 is the optional offset, such as +0300.
		Matcher matcher = Pattern.compile("\\((-?\\d+)([+-]\\d{4})?\\)").matcher(jsonDate);
		// Without a match, group then throws IllegalStateException, so the input must contain the
		// bracketed number.
		matcher.find();
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		if (matcher.group(2) != null)
			format.setTimeZone(TimeZone.getTimeZone("GMT" + matcher.group(2)));
		return format.format(new Date(Long.parseLong(matcher.group(1))));
	}
}
