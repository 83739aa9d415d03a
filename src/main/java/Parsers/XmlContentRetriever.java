/*
 * Pulls the raw inner text of one element out of an XML string with a regular expression, without
 * parsing the document.
 */
package Parsers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlContentRetriever
{
	/**
	 * Returns what stands between the start and end tags of the first element named tag, as it is
	 * written (child elements included), or "" when there is no such element.
	 */
	public static String GetStringByTag(String tag, String xml)
	{
		// The optional whitespace group keeps tag "Result" from matching "<ResultSet>".
		Matcher matcher = Pattern.compile("<" + tag + "(\\s[^>]*)?>(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return matcher.find() ? matcher.group(2) : "";
	}
}
