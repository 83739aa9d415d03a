package tr.valderix.osmangazi.data;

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
		return html.replaceAll("(^|[\"'])(\\.\\./|/)?(sayfa\\.asp|UserFiles)", "$1" + site + "$3");
	}

	/**
	 * A whole page with the item's title (News and Anouncement baslik, Project p_adi) above html.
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

		String page = "";
		page += "<!DOCTYPE html>\n";
		page += "<html>\n";
		page += "<head>\n";
		page += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n";
		page += "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>\n";
		page += "<style type=\"text/css\">\n";
		page += "body { margin:0; padding:2.5%; font-family:Arial; font-size:14px; }\n";
		page += "h3 { margin:0 0 10px 0; }\n";
		page += "img { max-width:100%; height:auto; }\n";
		page += "</style>\n";
		page += "</head>\n";
		page += "<body>\n";
		page += "<h3>" + TextUtils.htmlEncode(title) + "</h3>\n";
		page += html + "\n";
		page += "</body>\n";
		page += "</html>\n";
		return page;
	}
}
