/*
 * List row with a leading icon, a text label, an optional trailing arrow and an arbitrary data
 * object kept for the caller. Static fields are shared defaults that each constructor reads once,
 * so changing them affects only rows created afterwards. The constructors differ in whether they
 * set the label, icon and data, whether the arrow is shown, and whether the press-feedback touch
 * listener is attached; one loads the icon from a path through Picasso. onMeasure caps the width
 * when maxwidth is set, and setters change a row after creation.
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
import com.squareup.picasso.Picasso;

public class IconListItemA extends RelativeLayout {
    //Changeable properties
    public static int arrowresouceid = -1;
    /**
     * Applied with setBackgroundResource in every constructor, where 0 means no background. The
     * arrow default above uses -1 to keep the layout's own image.
     */
    public static int backgroundresourceid=0;
    public static int labelcolor = android.R.color.black;
    public static int iconresourceid = -1;
    public static String fontpath = "nocustomfont";
    /**
     * Sentinel string; any other value must be a color string that Color.parseColor accepts, such
     * as #RRGGBB, or the constructor throws IllegalArgumentException.
     */
    public static String fontcolor = "nocustomcolor";
    /**
     * Width cap in pixels used by onMeasure; -1 turns the cap off.
     */
    public static int maxwidth = -1;

    int iconresource = -1;

    RelativeLayout container;
    TextView labeltv;
    ImageView iv;
    ImageView icon;
    /**
     * Caller-owned payload, returned by GetData and replaced by SetData; the view itself never
     * reads it.
     */
    public Object data;

    /**
     * Bare row with no label, icon or data; the press-feedback listener is always attached.
     */
    public IconListItemA(Context context) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.iconlistitem_a, this);

        container = (RelativeLayout) findViewById(R.id.ilitem_a_container);
        labeltv = (TextView) findViewById(R.id.ilitem_a_tv);
        iv = (ImageView) findViewById(R.id.ilitem_a_iv);
        icon = (ImageView) findViewById(R.id.ilitem_a_icon_iv);

        container.setBackgroundResource(backgroundresourceid);

        if (arrowresouceid!=-1)
            iv.setImageResource(arrowresouceid);

        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(labeltv, context, fontpath);

        if (!fontcolor.contentEquals("nocustomcolor"))
            labeltv.setTextColor(Color.parseColor(fontcolor));

        setOnTouchListener(touchListener);
    }

    /**
     * Inflation from XML; it reads no custom attributes, only the static defaults.
     */
    public IconListItemA(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.iconlistitem_a, this);


        labeltv = (TextView) findViewById(R.id.ilitem_a_tv);
        iv = (ImageView) findViewById(R.id.ilitem_a_iv);
        icon = (ImageView) findViewById(R.id.ilitem_a_icon_iv);
        container = (RelativeLayout) findViewById(R.id.ilitem_a_container);

        container.setBackgroundResource(backgroundresourceid);

        if (arrowresouceid!=-1)
            iv.setImageResource(arrowresouceid);

        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(labeltv, context, fontpath);

        if (!fontcolor.contentEquals("nocustomcolor"))
            labeltv.setTextColor(Color.parseColor(fontcolor));

        setOnTouchListener(touchListener);
    }

    /**
     * Fills the label, icon resource and data, and always attaches press feedback.
     */
    public IconListItemA(Context context, String label, int iconresource, Object data) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.iconlistitem_a, this);

        container = (RelativeLayout) findViewById(R.id.ilitem_a_container);
        labeltv = (TextView) findViewById(R.id.ilitem_a_tv);
        iv = (ImageView) findViewById(R.id.ilitem_a_iv);
        icon = (ImageView) findViewById(R.id.ilitem_a_icon_iv);

        container.setBackgroundResource(backgroundresourceid);
        labeltv.setText(label);
        if (arrowresouceid!=-1)
            iv.setImageResource(arrowresouceid);

        this.data = data;

        icon.setImageResource(iconresource);

        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(labeltv, context, fontpath);

        if (!fontcolor.contentEquals("nocustomcolor"))
            labeltv.setTextColor(Color.parseColor(fontcolor));

        setOnTouchListener(touchListener);
    }

    /**
     * Same as the four-argument form, but press feedback is attached only when clickanimation is
     * true; a null Boolean throws on unboxing.
     */
    public IconListItemA(Context context, String label, int iconresource, Object data, Boolean clickanimation) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.iconlistitem_a, this);

        container = (RelativeLayout) findViewById(R.id.ilitem_a_container);
        labeltv = (TextView) findViewById(R.id.ilitem_a_tv);
        iv = (ImageView) findViewById(R.id.ilitem_a_iv);
        icon = (ImageView) findViewById(R.id.ilitem_a_icon_iv);

        container.setBackgroundResource(backgroundresourceid);
        labeltv.setText(label);
        if (arrowresouceid!=-1)
            iv.setImageResource(arrowresouceid);

        this.data = data;

        icon.setImageResource(iconresource);

        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(labeltv, context, fontpath);

        if (!fontcolor.contentEquals("nocustomcolor"))
            labeltv.setTextColor(Color.parseColor(fontcolor));

        if (clickanimation)
            setOnTouchListener(touchListener);
    }

    /**
     * When arrow is false, the arrow view is removed from layout; when it is true and no arrow
     * resource is set, the layout's own arrow image stays.
     */
    public IconListItemA(Context context, String label, int iconresource, Object data, Boolean arrow, Boolean clickanimation) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.iconlistitem_a, this);

        container = (RelativeLayout) findViewById(R.id.ilitem_a_container);
        labeltv = (TextView) findViewById(R.id.ilitem_a_tv);
        iv = (ImageView) findViewById(R.id.ilitem_a_iv);
        icon = (ImageView) findViewById(R.id.ilitem_a_icon_iv);

        container.setBackgroundResource(backgroundresourceid);
        labeltv.setText(label);

        if (arrow) {
            if (arrowresouceid != -1)
                iv.setImageResource(arrowresouceid);
        } else
            iv.setVisibility(View.GONE);

        this.data = data;

        icon.setImageResource(iconresource);

        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(labeltv, context, fontpath);

        if (!fontcolor.contentEquals("nocustomcolor"))
            labeltv.setTextColor(Color.parseColor(fontcolor));

        if (clickanimation)
            setOnTouchListener(touchListener);
    }

    /**
     * Uses the second row layout, whose icon view has its own id, and loads the icon from iconpath
     * through Picasso, which fills it asynchronously after the constructor returns.
     */
    public IconListItemA(Context context, String label, int iconresource, Object data, Boolean arrow, Boolean clickanimation, String iconpath) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.iconlistitem_b, this);

        container = (RelativeLayout) findViewById(R.id.ilitem_a_container);
        labeltv = (TextView) findViewById(R.id.ilitem_a_tv);
        iv = (ImageView) findViewById(R.id.ilitem_a_iv);
        icon = (ImageView) findViewById(R.id.ilitem_a_icon_liv);

        container.setBackgroundResource(backgroundresourceid);
        labeltv.setText(label);

        if (arrow) {
            if (arrowresouceid != -1)
                iv.setImageResource(arrowresouceid);
        } else
            iv.setVisibility(View.GONE);

        this.data = data;

        Picasso.with(context).load(iconpath).into(icon);

        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(labeltv, context, fontpath);

        if (!fontcolor.contentEquals("nocustomcolor"))
            labeltv.setTextColor(Color.parseColor(fontcolor));

        if (clickanimation)
            setOnTouchListener(touchListener);
    }

    /**
     * Press feedback: on down, a tinted copy replaces the background; on up or cancel, the saved
     * original is put back.
     */
    OnTouchListener touchListener=new OnTouchListener() {
        // Returns false in every case, so the event is not consumed and other handlers such as
        // click listeners still receive it.
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction())
            {
                // Restores the background saved on the last down; before any down, original is
                // null and the background is cleared. A background set through
                // SetContainerBackground during a press is replaced here by the one saved at press
                // time.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    container.setBackgroundDrawable(original);
                    container.invalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    original = container.getBackground();
                    // no background to tint
                    if (original == null)
                        break;
                    // Both drawables are mutated so the original and its copy stop sharing state
                    // with each other and with other users of the resource; otherwise the color
                    // filter could tint them too.
                    original.mutate();
                    newdrw = original.getConstantState().newDrawable();
                    newdrw.mutate();
                    // SRC_ATOP draws the filter color only over the background's opaque pixels, so
                    // transparent areas stay unchanged.
                    newdrw.setColorFilter(0x33333333, PorterDuff.Mode.SRC_ATOP); // dull
                    container.setBackgroundDrawable(newdrw);
                    container.invalidate();
                    break;
            }

            return false;
        }
    };
    /**
     * Press state kept between the down and up events: the tinted copy and the background to
     * restore.
     */
    Drawable newdrw;
    Drawable original;

    /**
     * Narrows the offered width to maxwidth when the parent offers more, keeping the parent's
     * mode. For example, maxwidth 300 with an offered 500 measures at 300, while an offered 200 is
     * left alone. With the cap off, measuring is unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxSize;
        if (maxwidth!=-1)
        {
            maxSize = View.MeasureSpec.getSize(widthMeasureSpec);
            if (maxwidth<maxSize) {
                int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxwidth, widthMode);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }




    public View GetContainer()
    {
        return container;
    }

    /**
     * Replaces the background; if a press is in progress, the touch listener's release puts back
     * the background saved at press time.
     */
    public void SetContainerBackground(int newresource)
    {
        container.setBackgroundResource(newresource);
    }

    /**
     * The size goes through TextView.setTextSize, so it is in scaled pixels.
     */
    public void SetFontSize(int size)
    {
        labeltv.setTextSize(size);
    }

    public void SetLabelGravity(int Gravity)
    {
        labeltv.setGravity(Gravity);
    }

    /**
     * Expects a string that Color.parseColor accepts; a malformed one throws
     * IllegalArgumentException.
     */
    public void SetFontColor(String FontColor)
    {
        labeltv.setTextColor(Color.parseColor(FontColor));
    }

    public void SetLabelFont(String fontpath)
    {
        TextUtils.SetFont(labeltv, getContext(), fontpath);
    }

    /**
     * Hiding uses GONE, so the arrow also gives up its space in the layout.
     */
    public void SetArrowVisibility(Boolean visible)
    {
        if (visible)
            iv.setVisibility(View.VISIBLE);
        else
            iv.setVisibility(View.GONE);
    }

    public void SetIcon(Drawable Icon)
    {
        icon.setImageDrawable(Icon);
    }

    public void SetArrowDrawable(Drawable Arrow)
    {
        iv.setImageDrawable(Arrow);
    }

    public Object GetData()
    {
        return data;
    }

    public void SetData(Object data)
    {
        this.data = data;
    }

    public void SetLabel(String text)
    {
        this.labeltv.setText(text);
    }

    /**
     * Returns the displayed text as a plain String, losing any styling.
     */
    public String GetLabel()
    {
        return labeltv.getText().toString();
    }
}
