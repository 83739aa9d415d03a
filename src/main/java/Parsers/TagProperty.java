/*
 * Holds a single tag name, set once by the constructor.
 */
package Parsers;

public class TagProperty
{
	public String TagName = "";
	
	public TagProperty(String name)
	{
		this.TagName = name;
	}
}
