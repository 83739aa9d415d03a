/*
 * Pairs a name with a value; the no-argument constructor leaves both null.
 */
package Parsers;

public class NameValue 
{
	public String name;
	public String value;
	
	public NameValue(){}
	public NameValue(String _name, String _value)
	{
		name = _name;
		value = _value;
	}
}
