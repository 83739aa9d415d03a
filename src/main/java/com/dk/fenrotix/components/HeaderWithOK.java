/*
 * Title bar with an OK image and a text label, built the same way as the back-arrow header. Static
 * fields read at construction decide the image, background and font, so they must be set before
 * the view is created. The XML constructor takes its label from the back-arrow header's styleable
 * attributes, so both headers share one label attribute.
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

public class HeaderWithOK extends LinearLayout
{
    /**
     * -1 keeps the layout's OK image; any other value is loaded as a drawable resource.
     */
    public static int okresource = -1;
    /**
     * 0 clears the container's background when passed to setBackgroundResource.
     */
    public static int backgroundresource=0;
    public static String fontpath = "nocustomfont";
    public static int fontcolor = -1;


    ImageView ok;
    TextView header;
    RelativeLayout container;

    public HeaderWithOK(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.headerwithok, this);

        ok = (ImageView) findViewById(R.id.ok_iv);
        header = (TextView) findViewById(R.id.header_tv);
        container = (RelativeLayout) findViewById(R.id.headercontainer_rl);

        header.setText("lalala");
        container.setBackgroundResource(backgroundresource);

        if (okresource!=-1)
            ok.setImageDrawable(context.getResources().getDrawable(okresource));

        // Errors while reading attributes are ignored; a missing label yields null from getString
        // and empty header text.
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
     * Code-created headers get no label here; call SetHeaderText afterwards.
     */
    public HeaderWithOK(Context context)
    {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.headerwithok, this);


        ok = (ImageView) findViewById(R.id.ok_iv);
        header = (TextView) findViewById(R.id.header_tv);
        container = (RelativeLayout) findViewById(R.id.headercontainer_rl);

        container.setBackgroundResource(backgroundresource);

        if (okresource!=-1)
            ok.setImageDrawable(context.getResources().getDrawable(okresource));


        // The custom font is applied last and only when the path differs from the sentinel.
        if (!fontpath.contentEquals("nocustomfont"))
            TextUtils.SetFont(header, context, fontpath);
    }

    public ImageView GetOK()
    {
        return ok;
    }

    public void SetHeaderText(String text)
    {
        header.setText(text);
    }

    public void SetOKDrawable(Drawable Image)
    {
        ok.setImageDrawable(Image);
    }
}
