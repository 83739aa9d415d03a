/*
 * Decodes entities in an HTML fragment and wraps it in a fixed XHTML page whose head sets a UTF-8
 * charset, a mobile viewport and two stylesheets. FixHTML runs CleanJunks first, then joins the
 * start tags, the decoded fragment and the end tags.
 */
package Utils;

public class HTMLUtils 
{
	/**
	 * Decodes a fixed set of HTML entities, in the order listed. For example, "a &lt;b&gt;"
	 * becomes "a <b>". A null source is caught and gives an empty string.
	 */
	public static String CleanJunks(String source)
	{
		String s = "";
		
		try
		{
			// Because "&amp;" is replaced first, a doubly escaped "&amp;lt;" ends as "<".
			s = source.replace("&amp;","&")
	           .replace("&lt;","<")
	           .replace("&gt;",">")
	           .replace("&quot;","\"")
	           .replace("&apos;","'")
			   .replace("&amp;nbsp;","")
			   .replace("&amp;rsquo;","'")
			   .replace("&amp;ldquo;","\u201c")
			   .replace("&amp;rdquo;","\"");
		}
		catch(Exception e){}
		
		return s;
		
	}
	/**
	 * The prefix ends with an open body tag, so the fragment FixHTML appends lands inside the
	 * body.
	 */
	public static String GetHTMLStartTags()
	{
		String container = "";
		container += "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n ";
		container += "<html xmlns=\"http://www.w3.org/1999/xhtml\"\n>";
		container += "<html>";
		container += "<head id=\"Head\"\n>";
		container += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n";
		container += "<title>\n";
		container += "</title>\n";
		container += "<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />\n";
		container += "<meta content=\"minimum-scale=1.0, width=device-width, user-scalable=no\" name=\"viewport\" />\n";
		container += "<link rel=\"stylesheet\" type=\"text/css\" href=\"genel.css\"/>\n";
		container += "<link rel=\"stylesheet\" type=\"text/css\" href=\"iphoneapp-fix.css\"/>\n";
		container += "</head>\n";
		container += "<body>";
		return container;
	}
	/**
	 * Closes the body and html elements opened by GetHTMLStartTags.
	 */
	public static String GetHTMLEndTags()
	{
		String container = "";
		container += "</body>\n";
		container += "</html>\n";
		return container;
	}
	/**
	 * A null source still yields the empty page shell, since CleanJunks returns "".
	 */
	public static String FixHTML(String source)
	{
		String html = CleanJunks(source);
		
		String container = GetHTMLStartTags();
		container += html;
		container += GetHTMLEndTags();
		
		return container;

	}
}
