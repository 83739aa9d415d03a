/*
 * Title bar with a back-arrow image and a text label, styled by static fields that every instance
 * reads at construction time. Those fields must be set before the view is created to have an
 * effect. The XML constructor also reads a label attribute; the code constructor leaves the text
 * to SetHeaderText.
 */
package com.dk.fenrotix.components;

import Utils.TextUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dk.fenrotix.R;

public class HeaderWithBack extends LinearLayout
{
    /**
     * Shared by all instances; -1 keeps the arrow drawable defined in the layout, and any other
     * value is loaded as a drawable resource.
     */
    public static int arrowresource = -1;
    /**
     * Passed straight to setBackgroundResource, where 0 means no background.
     */
    public static int backgroundresource=0;
    /**
     * Sentinel meaning keep the layout's font; any other value is handed to TextUtils.SetFont as a
     * font path.
     */
    public static String fontpath = "nocustomfont";
    public static int fontcolor = -1;


    ImageView arrow;
    TextView header;
    RelativeLayout container;

    public HeaderWithBack(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.headerwithback, this);

        arrow = (ImageView) findViewById(R.id.backindicator_iv);
        header = (TextView) findViewById(R.id.header_tv);
        container = (RelativeLayout) findViewById(R.id.headercontainer_rl);

        // Placeholder text, replaced below when the label attribute can be read.
        header.setText("lalala");
        container.setBackgroundResource(backgroundresource);

        if (arrowresource!=-1)
            arrow.setImageDrawable(context.getResources().getDrawable(arrowresource));

        // Any failure reading the attribute is swallowed and the placeholder stays; if the
        // attribute is absent, getString returns null and the label ends up empty.
        try {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HeaderWithBack);

            String label = styledAttributes.getString(R.styleable.HeaderWithBack_label);
            styledAttributes.recycle();

            header.setText(label);
        }
        catch (Exception ex)
        {}

        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(header, context, fontpath);
    }

    /**
     * Code-created headers get no label here, only the shared background, arrow and font defaults.
     */
    public HeaderWithBack(Context context)
    {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.headerwithback, this);


        arrow = (ImageView) findViewById(R.id.backindicator_iv);
        header = (TextView) findViewById(R.id.header_tv);
        container = (RelativeLayout) findViewById(R.id.headercontainer_rl);

        container.setBackgroundResource(backgroundresource);

        if (arrowresource!=-1)
            arrow.setImageDrawable(context.getResources().getDrawable(arrowresource));


        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(header, context, fontpath);
    }

    public ImageView GetArrow()
    {
        return arrow;
    }

    public void SetHeaderText(String text)
    {
        header.setText(text);
    }

    public void SetFontSize(int size)
    {
        header.setTextSize(size);
    }

    public void SetArrowDrawable(Drawable Image)
    {
        arrow.setImageDrawable(Image);
    }
}
