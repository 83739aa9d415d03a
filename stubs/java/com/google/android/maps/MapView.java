// Stand-in for com.google.android.maps.MapView (the Google Maps v1 add-on): no tiles. It keeps its
// centre, zoom, satellite mode and overlays, and shows the items of its ItemizedOverlays as a
// column of buttons, each labelled with the item's title and tagged with the OverlayItem; tapping
// one calls the overlay's onTap with the item's index. Its zoom controls change the zoom.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

public class MapView extends LinearLayout
{
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	boolean satellite;
	MapController controller = new MapController(this);
	ZoomControls zoomcontrols;

	/**
	 * Adding an overlay or clearing the list shows the labels again.
	 */
	ArrayList<Overlay> overlays = new ArrayList<Overlay>()
	{
		@Override
		public boolean add(Overlay overlay)
		{
			// Only add and clear refresh the labels. remove() leaves a removed overlay's labels
			// showing, while the real map stops drawing it.
			overlay.map = MapView.this;
			super.add(overlay);
			ShowItems();
			return true;
		}

		@Override
		public void clear()
		{
			super.clear();
			ShowItems();
		}
	};

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	void ShowItems()
	{
		removeAllViews();
		for (Overlay overlay : overlays)
		{
			if (!(overlay instanceof ItemizedOverlay))
				continue;
			final ItemizedOverlay<?> itemized = (ItemizedOverlay<?>) overlay;
			for (int i = 0; i < itemized.items.size(); i++)
			{
				final int index = i;
				Button label = new Button(getContext());
				label.setText(itemized.items.get(i).getTitle());
				label.setTag(itemized.items.get(i));
				label.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						itemized.onTap(index);
					}
				});
				addView(label);
			}
		}
	}

	public MapController getController()
	{
		return controller;
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	public GeoPoint getMapCenter()
	{
		return center;
	}

	public int getZoomLevel()
	{
		return zoom;
	}

	public void setSatellite(boolean on)
	{
		satellite = on;
	}

	public boolean isSatellite()
	{
		return satellite;
	}

	public View getZoomControls()
	{
		if (zoomcontrols == null)
		{
			zoomcontrols = new ZoomControls(getContext());
			zoomcontrols.setOnZoomInClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Zoom steps without bounds here, while the real controls stay within the
					// map's zoom range.
					zoom++;
				}
			});
			zoomcontrols.setOnZoomOutClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					zoom--;
				}
			});
		}
		return zoomcontrols;
	}

	/**
	 * takeFocus is ignored and the controls are only shown; in the real view it decides whether
	 * they take focus.
	 */
	public void displayZoomControls(boolean takeFocus)
	{
		((ZoomControls) getZoomControls()).show();
	}

	/**
	 * A plain projection: 256 pixels span 360 degrees at zoom 0, twice as many at each zoom level,
	 * with the centre in the middle of the view.
	 */
	public Projection getProjection()
	{
		return new Projection()
		{
			@Override
			public Point toPixels(GeoPoint in, Point out)
			{
				// Latitude maps linearly here, while the real map uses the Mercator projection, so
				// away from the equator y differs from the real pixel.
				double scale = 256 * Math.pow(2, zoom) / 360E6;
				out.x = getWidth() / 2 + (int) ((in.getLongitudeE6() - center.getLongitudeE6()) * scale);
				out.y = getHeight() / 2 - (int) ((in.getLatitudeE6() - center.getLatitudeE6()) * scale);
				return out;
			}
		};
	}
}
