/*
 * Holds a single attribute name, set once by the constructor.
 */
package Parsers;

public class AttributeProperty
{
	public String AttrName = "";
	
	public AttributeProperty(String name)
	{
		this.AttrName = name;
	}
}
