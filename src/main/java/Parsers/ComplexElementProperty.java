/*
 * Groups a tag name, a class, an array flag and lists of child elements, tags and attributes, all
 * public and initially null.
 */
package Parsers;

import java.util.ArrayList;

public class ComplexElementProperty 
{
	public String TagName;
	public Class c;
	public Boolean isArrayOffC;
	
	public ArrayList<ComplexElementProperty> complexlist;
	public ArrayList<TagProperty> taglist;
	public ArrayList<AttributeProperty> attrlist;
	
	public void SetSingleAsArray(ComplexElementProperty cep)
	{
		ArrayList<ComplexElementProperty> ceps = new ArrayList<ComplexElementProperty>();
		ceps.add(cep);
		this.complexlist = ceps;
	}
}
