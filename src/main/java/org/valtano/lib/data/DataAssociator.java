/*
 * Mutable holder that pairs a rectangle's position and size with a string id and any data object.
 */
package org.valtano.lib.data;

public class DataAssociator {
	public float x, y, width, height;
	public String id;
	public Object data;
	public DataAssociator(float _x,float _y,float _width,float _height,String _id,Object _data)
	{
		x = _x;y = _y;width = _width;height = _height;id = _id;data = _data;
	}

}
