// Stand-in for com.google.android.maps.ItemizedOverlay (the Google Maps v1 add-on): populate()
// reads the items through createItem, and the MapView it is on shows each as a label; tapping a
// label calls onTap with the item's index.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
	ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * The labels show no marker image.
	 */
	public ItemizedOverlay(Drawable defaultMarker)
	{
	}

	protected static Drawable boundCenterBottom(Drawable balloon)
	{
		int width = balloon.getIntrinsicWidth();
		balloon.setBounds(-width / 2, -balloon.getIntrinsicHeight(), width - width / 2, 0);
		return balloon;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate()
	{
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
		if (map != null)
			map.ShowItems();
	}

	protected boolean onTap(int index)
	{
		return false;
	}
}
