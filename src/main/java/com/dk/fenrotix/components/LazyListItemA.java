/*
 * A list-row view that inflates a layout holding a title, an info line, an arrow image and a
 * lazily loaded image, then styles them from class-wide static settings. The static fields act as
 * shared configuration that callers set before building rows: color strings, a font path, an arrow
 * and a background resource, character limits and a maximum width, each with a sentinel that keeps
 * the layout default. The constructors differ in how much they fill: text, trimming, image
 * loading, a caller data object and an index. onMeasure caps the width, and the touch listener
 * swaps the container background for a darkened copy while pressed.
 */
package com.dk.fenrotix.components;

import Utils.TextUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

public class LazyListItemA extends RelativeLayout {

	/**
	 * Color strings are passed to Color.parseColor; the sentinel "nocustomcolor" keeps the
	 * layout's color. Being static, a change affects only rows built afterwards.
	 */
	public static String infocolor = "nocustomcolor";
	public static String titlecolor = "nocustomcolor";
	/**
	 * Applied only to the title view through TextUtils.SetFont; "nocustomfont" skips it.
	 */
	public static String fontpath = "nocustomfont";
	/**
	 * -1 keeps the arrow image from the layout.
	 */
	public static int arrowresouceid = -1;
	/**
	 * Applied only by the constructors that look up the container; with the default 0,
	 * setBackgroundResource removes the container background.
	 */
	public static int backgroundresourceid = 0;
	/**
	 * Width cap in pixels used by onMeasure; -1 turns the cap off.
	 */
	public static int maxwidth = -1;

	/**
	 * Shared by every row: the touch listener keeps the pressed row's original background here
	 * between ACTION_DOWN and ACTION_UP, so one pressed state is tracked at a time.
	 */
	static Drawable original;
	static Drawable newdrw;

	/**
	 * -1 disables trimming; a limit is applied through TextUtils.MakeTeaser only by the
	 * constructors that set text and by SetTitle and SetInfo.
	 */
	public static int titlecharlimit = -1;
	public static int infocharlimit = -1;
	TextView titletv;
	TextView infotv;
	ImageView iv;
	LazyImageView liv;
	RelativeLayout container;
	/**
	 * Caller payload, returned by GetData and replaceable with SetData.
	 */
	public Object data;
	public int index = 0;

	

	/**
	 * Lowers the offered width to maxwidth while keeping the measure mode. For example, 1080
	 * EXACTLY with maxwidth 600 is measured as 600 EXACTLY; an offer of 480 is smaller and passes
	 * through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (maxwidth != -1) {
			int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			if (maxwidth < measuredWidth) {
				int measureMode = MeasureSpec.getMode(widthMeasureSpec);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxwidth, measureMode);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Inflation constructor: the layout is inflated into this view, then colors, arrow and title
	 * font are applied, but no text or image. The container is not looked up, so
	 * backgroundresourceid has no effect here.
	 */
	public LazyListItemA(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater llif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.lazylistitem_a, this);

		titletv = (TextView) findViewById(R.id.llitem_a_titletv);
		infotv = (TextView) findViewById(R.id.llitem_a_infotv);
		iv = (ImageView) findViewById(R.id.llitem_a_iv);
		liv = (LazyImageView) findViewById(R.id.llitem_a_liv);

		if (!infocolor.contentEquals("nocustomcolor")) {
			infotv.setTextColor(Color.parseColor(infocolor));
		}
		if (!titlecolor.contentEquals("nocustomcolor")) {
			titletv.setTextColor(Color.parseColor(titlecolor));
		}
		if (arrowresouceid != -1) {
			iv.setImageResource(arrowresouceid);
		}
		if (!fontpath.contentEquals("nocustomfont")) {
			TextUtils.SetFont(titletv, context, fontpath);
		}
	}

	/**
	 * Same setup as the attribute constructor, for building the row in code without text.
	 */
	public LazyListItemA(Context context) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.lazylistitem_a, this);

		titletv = (TextView) findViewById(R.id.llitem_a_titletv);
		infotv = (TextView) findViewById(R.id.llitem_a_infotv);
		iv = (ImageView) findViewById(R.id.llitem_a_iv);
		liv = (LazyImageView) findViewById(R.id.llitem_a_liv);

		if (!infocolor.contentEquals("nocustomcolor")) {
			infotv.setTextColor(Color.parseColor(infocolor));
		}
		if (!titlecolor.contentEquals("nocustomcolor")) {
			titletv.setTextColor(Color.parseColor(titlecolor));
		}
		if (arrowresouceid != -1) {
			iv.setImageResource(arrowresouceid);
		}
		if (!fontpath.contentEquals("nocustomfont")) {
			TextUtils.SetFont(titletv, context, fontpath);
		}
	}

	/**
	 * Sets both texts first, then trims them, because MakeTeaser receives the view rather than the
	 * string. The image is fetched from the URL through the LazyImageView.
	 */
	public LazyListItemA(Context context, String title, String info,
			String imageurl) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.lazylistitem_a, this);

		titletv = (TextView) findViewById(R.id.llitem_a_titletv);
		infotv = (TextView) findViewById(R.id.llitem_a_infotv);
		iv = (ImageView) findViewById(R.id.llitem_a_iv);
		liv = (LazyImageView) findViewById(R.id.llitem_a_liv);

		titletv.setText(title);
		infotv.setText(info);

		if (arrowresouceid != -1) {
			iv.setImageResource(arrowresouceid);
		}
		if (!infocolor.contentEquals("nocustomcolor")) {
			infotv.setTextColor(Color.parseColor(infocolor));
		}
		if (!titlecolor.contentEquals("nocustomcolor")) {
			titletv.setTextColor(Color.parseColor(titlecolor));
		}
		if (titlecharlimit != -1) {
			TextUtils.MakeTeaser(titletv, titlecharlimit);
		}
		if (infocharlimit != -1) {
			TextUtils.MakeTeaser(infotv, infocharlimit);
		}
		if (!fontpath.contentEquals("nocustomfont")) {
			TextUtils.SetFont(titletv, context, fontpath);
		}
		liv.DownloadImage(imageurl);
		
	}

	/**
	 * Same as the three-text constructor, and also keeps itemdata for GetData.
	 */
	public LazyListItemA(Context context, String title, String info,
			String imageurl, Object itemdata) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.lazylistitem_a, this);

		titletv = (TextView) findViewById(R.id.llitem_a_titletv);
		infotv = (TextView) findViewById(R.id.llitem_a_infotv);
		iv = (ImageView) findViewById(R.id.llitem_a_iv);
		liv = (LazyImageView) findViewById(R.id.llitem_a_liv);

		titletv.setText(title);
		infotv.setText(info);
		if (arrowresouceid != -1) {
			iv.setImageResource(arrowresouceid);
		}
		if (!infocolor.contentEquals("nocustomcolor")) {
			infotv.setTextColor(Color.parseColor(infocolor));
		}
		if (!titlecolor.contentEquals("nocustomcolor")) {
			titletv.setTextColor(Color.parseColor(titlecolor));
		}
		if (titlecharlimit != -1) {
			TextUtils.MakeTeaser(titletv, titlecharlimit);
		}
		if (infocharlimit != -1) {
			TextUtils.MakeTeaser(infotv, infocharlimit);
		}
		if (!fontpath.contentEquals("nocustomfont")) {
			TextUtils.SetFont(titletv, context, fontpath);
		}
		liv.DownloadImage(imageurl);
		data = itemdata;
	}

	/**
	 * Also applies the shared background to the container. The image view's resource type is set
	 * before it is asked to show the given URL or path.
	 */
	public LazyListItemA(Context context, String title, String info,
			String imageurlorpath, Object itemdata, LazyImageView.ImageResourceType resourcetype) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.lazylistitem_a, this);

		container = (RelativeLayout) findViewById(R.id.llitem_a_container);
		container.setBackgroundResource(backgroundresourceid);
		
		titletv = (TextView) findViewById(R.id.llitem_a_titletv);
		infotv = (TextView) findViewById(R.id.llitem_a_infotv);
		iv = (ImageView) findViewById(R.id.llitem_a_iv);
		liv = (LazyImageView) findViewById(R.id.llitem_a_liv);

		titletv.setText(title);
		infotv.setText(info);
		if (arrowresouceid != -1) {
			iv.setImageResource(arrowresouceid);
		}
		if (!infocolor.contentEquals("nocustomcolor")) {
			infotv.setTextColor(Color.parseColor(infocolor));
		}
		if (!titlecolor.contentEquals("nocustomcolor")) {
			titletv.setTextColor(Color.parseColor(titlecolor));
		}
		if (titlecharlimit != -1) {
			TextUtils.MakeTeaser(titletv, titlecharlimit);
		}
		if (infocharlimit != -1) {
			TextUtils.MakeTeaser(infotv, infocharlimit);
		}
		if (!fontpath.contentEquals("nocustomfont")) {
			TextUtils.SetFont(titletv, context, fontpath);
		}
		liv.Type = resourcetype;
		liv.ShowImage(imageurlorpath);
		data = itemdata;
	}
	
	/**
	 * Same as the resource-type constructor, plus the caller's position in index.
	 */
	public LazyListItemA(Context context, String title, String info,
			String imageurlorpath, Object itemdata, LazyImageView.ImageResourceType resourcetype, int _index) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.lazylistitem_a, this);

		container = (RelativeLayout) findViewById(R.id.llitem_a_container);
		container.setBackgroundResource(backgroundresourceid);
		
		titletv = (TextView) findViewById(R.id.llitem_a_titletv);
		infotv = (TextView) findViewById(R.id.llitem_a_infotv);
		iv = (ImageView) findViewById(R.id.llitem_a_iv);
		liv = (LazyImageView) findViewById(R.id.llitem_a_liv);
		index = _index;
		titletv.setText(title);
		infotv.setText(info);
		if (arrowresouceid != -1) {
			iv.setImageResource(arrowresouceid);
		}
		if (!infocolor.contentEquals("nocustomcolor")) {
			infotv.setTextColor(Color.parseColor(infocolor));
		}
		if (!titlecolor.contentEquals("nocustomcolor")) {
			titletv.setTextColor(Color.parseColor(titlecolor));
		}
		if (titlecharlimit != -1) {
			TextUtils.MakeTeaser(titletv, titlecharlimit);
		}
		if (infocharlimit != -1) {
			TextUtils.MakeTeaser(infotv, infocharlimit);
		}
		if (!fontpath.contentEquals("nocustomfont")) {
			TextUtils.SetFont(titletv, context, fontpath);
		}
		liv.Type = resourcetype;
		liv.ShowImage(imageurlorpath);
		data = itemdata;
	}
	/**
	 * Inflates lazylistitem_b, which adds the badge image view, sizes the main image from
	 * screenWidth and sets no arrow. durum picks the badge by exact, case-sensitive match; any
	 * other value leaves the badge empty.
	 */
	public LazyListItemA(Context context, String title, String info,
			String imageurlorpath, Object itemdata, LazyImageView.ImageResourceType resourcetype, int _index, int screenWidth, String durum) {
		super(context);
		LayoutInflater llif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llif.inflate(R.layout.lazylistitem_b, this);

		container = (RelativeLayout) findViewById(R.id.llitem_a_container);
		container.setBackgroundResource(backgroundresourceid);
		
		titletv = (TextView) findViewById(R.id.llitem_a_titletv);
		infotv = (TextView) findViewById(R.id.llitem_a_infotv);
		iv_b = (LazyImageView) findViewById(R.id.llitem_b_iv);
		liv = (LazyImageView) findViewById(R.id.llitem_a_liv);
		index = _index;
		// Integer math with the multiply done first: a screenWidth of 1080 gives a height of 540
		// and a width of 900.
		liv.getLayoutParams().height = (screenWidth * 1)/2;
		liv.getLayoutParams().width = (screenWidth * 5)/6;
		
		titletv.setText(title);
		infotv.setText(info);
		
		if (!infocolor.contentEquals("nocustomcolor")) {
			infotv.setTextColor(Color.parseColor(infocolor));
		}
		if (!titlecolor.contentEquals("nocustomcolor")) {
			titletv.setTextColor(Color.parseColor(titlecolor));
		}
		if (titlecharlimit != -1) {
			TextUtils.MakeTeaser(titletv, titlecharlimit);
		}
		if (infocharlimit != -1) {
			TextUtils.MakeTeaser(infotv, infocharlimit);
		}
		if (!fontpath.contentEquals("nocustomfont")) {
			TextUtils.SetFont(titletv, context, fontpath);
		}
		liv.Type = resourcetype;
		liv.ShowImage(imageurlorpath);
		// status badge image for the project state
		if (durum.equals("devameden")){
			iv_b.ShowImage("http://images.example/skin/base/images/menu/proje-devameden.png");
		}
		else  if (durum.equals("tamamlanan")){
			iv_b.ShowImage("http://images.example/skin/base/images/menu/proje-tamamlanan.png");
		}
		else if (durum.equals("planlanan")){
			iv_b.ShowImage("http://images.example/skin/base/images/menu/proje-planlanan.png");
		}
	
		data = itemdata;
	}
	/**
	 * Assigned only by the badge constructor; it stays null for rows built by the others.
	 */
	LazyImageView iv_b;
	/**
	 * Returns false so the touch still reaches other handlers, such as click handling.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// darken a copy of the background while pressed
				original = container.getBackground();
				// Mutating first keeps the tint on the copy from spreading to other drawables that
				// share this background's state.
				original.mutate();
				newdrw = original.getConstantState().newDrawable();
				newdrw.mutate();
				// A translucent dark gray drawn only over the background's own pixels (SRC_ATOP),
				// so transparent areas stay clear.
				newdrw.setColorFilter(0x33333333, PorterDuff.Mode.SRC_ATOP);
				container.setBackgroundDrawable(newdrw);
				container.invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Puts back the untinted drawable saved at ACTION_DOWN.
				container.setBackgroundDrawable(original);
				container.invalidate();
				break;
			}
			return false;
		}
	};

	/**
	 * Returns null for rows built by the constructors that do not look up the container.
	 */
	public View GetContainer() {
		return container;
	}

	public void SetData(Object itemdata) {
		data = itemdata;
	}

	public Object GetData() {
		return data;
	}

	/**
	 * Trims the new title to titlecharlimit, as the constructors do.
	 */
	public void SetTitle(String title) {
		titletv.setText(title);
		if (titlecharlimit != -1) {
			TextUtils.MakeTeaser(titletv, titlecharlimit);
		}
	}

	public void SetInfo(String info) {
		infotv.setText(info);
		if (infocharlimit != -1) {
			TextUtils.MakeTeaser(infotv, infocharlimit);
		}
	}

	/**
	 * Unlike SetTitle and SetInfo, this applies no character limits.
	 */
	public void SetTitleAndInfo(String title, String info) {
		titletv.setText(title);
		infotv.setText(info);
	}
}
