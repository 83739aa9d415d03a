/*
 * A plain options holder for list items: which parts are shown, text size, an image URL and grid
 * sizes.
 */
package com.dk.fenrotix.components;

public class ListItemFactory {

	public class LIFactoryOptions {

		public Boolean HasImage = false;
		public Boolean Has1RowText = false;
		public Boolean HasArrow = false;
		public Boolean Has2RowsText = false;
		public int TextSize = 12;
		public Boolean IsLazyImage =false;
		public String imageurl;
		public int columnsize;
		public int rowsize;		
	}
}
