/*
 * Post-processes content HTML from the service. correctlinks rewrites relative links to the site,
 * and wrapcontent puts a titled page around a body.
 */
package tr.valderix.osmangazi.data;

import Utils.HTMLUtils;

import android.text.TextUtils;

public class htmlwrapper
{
	public enum contenttype { news, anouncement, project };

	/**
	 * The site the content's relative links point into.
	 */
	static final String site = "http://www.cityhall.example/";

	/**
	 * Makes the site's relative page and file links ("../sayfa.asp", "/sayfa.asp", "sayfa.asp" and
	 * the same for UserFiles) absolute, both at the start of html (a bare link) and inside quoted
	 * attributes.
	 */
	public static String correctlinks(String html)
	{
		// Group 1 keeps the quote or the start of the text, group 2 drops a leading ../ or /, and
		// group 3 keeps the target. A quote followed by /sayfa.asp?id=3 becomes the quote, then
		// site, then sayfa.asp?id=3.
		return html.replaceAll("(^|[\"'])(\\.\\./|/)?(sayfa\\.asp|UserFiles)", "$1" + site + "$3");
	}

	/**
	 * A whole page (HTMLUtils' start and end tags) with the item's title (News and Anouncement
	 * baslik, Project p_adi) above html.
	 * item must be of the type that matches type.
	 */
	public static String wrapcontent(String html, Object item, contenttype type)
	{
		String title = "";
		if (type == contenttype.news)
			title = ((News) item).baslik;
		else if (type == contenttype.anouncement)
			title = ((Anouncement) item).baslik;
		else if (type == contenttype.project)
			title = ((Project) item).p_adi;

		// Only the title is encoded; html goes in as it is.
		return HTMLUtils.GetHTMLStartTags() + "<h3>" + TextUtils.htmlEncode(title) + "</h3>\n" + html + "\n" + HTMLUtils.GetHTMLEndTags();
	}
}
