// Stand-in for org.ksoap2.serialization.SoapObject of the ksoap2 library: a named element of a
// namespace with its properties in order; a property is a String (text element) or a SoapObject.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject
{
	String namespace;
	String name;
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value)
	{
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index)
	{
		return values.get(index);
	}

	public Object getProperty(String name)
	{
		// A missing name fails here with an IndexOutOfBoundsException, not with ksoap2's
		// RuntimeException naming the property.
		return values.get(names.indexOf(name));
	}

	public Object getPrimitiveProperty(String name)
	{
		return getProperty(name);
	}
}
