/*
 * Turns repeated elements of an XML string into objects of a given class by reflection, walking
 * the document once with a pull parser. GetStringField picks the target field for each child name.
 */
package Parsers;

import android.util.Xml;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XmlToArrayList
{
	/**
	 * Each element named exactly tag ("Table" is not "Table1") becomes a new instance of c. Its
	 * public String fields take the text of the direct children of the same name; other children
	 * are skipped. Namespace prefixes are kept in names, so "diffgr:Table" is not "Table". Empty
	 * or unreadable xml gives an empty list.
	 */
	public ArrayList<Object> GetObjects(String xml, String tag, Class<?> c)
	{
		ArrayList<Object> list = new ArrayList<Object>();
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(new StringReader(xml));
			Object current = null;
			// Depth of the element being filled. Its end tag, seen at the same depth, closes it.
			int depth = 0;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.END_TAG && parser.getDepth() == depth)
				{
					current = null;
				}
				else if (event == XmlPullParser.START_TAG && parser.getName().equals(tag))
				{
					// c needs a public no-argument constructor; otherwise the catch returns an
					// empty list.
					current = c.newInstance();
					list.add(current);
					depth = parser.getDepth();
				}
				else if (event == XmlPullParser.START_TAG && current != null && parser.getDepth() == depth + 1)
				{
					Field field = GetStringField(c, parser.getName());
					if (field != null)
						field.set(current, parser.nextText());
				}
			}
		}
		catch (Exception e)
		{
			return new ArrayList<Object>();
		}
		return list;
	}

	static Field GetStringField(Class<?> c, String name)
	{
		try
		{
			Field field = c.getField(name);
			// A field of the same name that is not a String is ignored.
			return field.getType() == String.class ? field : null;
		}
		catch (NoSuchFieldException e)
		{
			return null;
		}
	}
}
