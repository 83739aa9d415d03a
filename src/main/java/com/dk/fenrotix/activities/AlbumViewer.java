/*
 * Full-screen image gallery shown in a ViewPager. onCreate reads the static files and type fields,
 * so they must be set before the activity is created. It hands the path list to GalleryWPAdapter
 * and the source kind to GalleryImageFragment through their static fields, then opens the pager at
 * the first page. While the gallery is open, LazyImageView's global path type and layout mode hold
 * the gallery values. Clicking the header or destroying the activity puts back the values used
 * elsewhere.
 */
package com.dk.fenrotix.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dk.fenrotix.R;
import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.LazyImageView;

import fenrotix.Fragments.GalleryImageFragment;
import fenrotix.adapters.GalleryWPAdapter;

import java.util.ArrayList;

public class AlbumViewer extends FragmentActivity {
    /**
     * Set to the running instance in onCreate and passed to GalleryImageFragment as its context
     * activity.
     */
    public static AlbumViewer albumViewer;
    public static int backclickresID;
    public static ArrayList<String> files;
    public static int galleryresID;
    public static int headerresID;
    public static int layoutID;
    /**
     * Decides the fragment resource type in onCreate; when null it matches no branch, so
     * fragmentResourceType keeps whatever value it had before.
     */
    public static FileType type;
    public static int viewpagerresID;
    TextView backclick;
    TextView header;
    HeaderWithBack hwob;
    public static String Title = null;
    ViewPager vp;

    public enum FileType {
        internal,
        external,
        url
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumViewer = this;
        setContentView(R.layout.albumviewer3);
        this.hwob = (HeaderWithBack) findViewById(R.id.header);
        this.hwob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.fitscreen;
                LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazihaber;
                AlbumViewer.this.finish();
            }
        });
        this.vp = (ViewPager) findViewById(R.id.pager);
        // These statics are process-wide and affect every LazyImageView until the header click
        // or onDestroy resets them.
        LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazigaleri;
        LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.keepratio;
        this.vp = (ViewPager) findViewById(R.id.pager);
        // Assigned before the adapter is built and attached, so the pager sees this activity's
        // list.
        GalleryWPAdapter.paths = files;
        GalleryImageFragment.contextactivity = albumViewer;
        // Internal and external files are both local paths.
        if (type == FileType.url) {
            GalleryImageFragment.fragmentResourceType = GalleryImageFragment.FragmentResourceType.URL;
        } else if (type == FileType.internal || type == FileType.external) {
            GalleryImageFragment.fragmentResourceType = GalleryImageFragment.FragmentResourceType.Local;
        }
        // Uses the support fragment manager because the activity extends FragmentActivity.
        GalleryWPAdapter adapter = new GalleryWPAdapter(getSupportFragmentManager());
        this.vp.setAdapter(adapter);
        this.vp.setCurrentItem(0);
    }

    public void Geri(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The back key and Geri close the gallery too: the other screens get their modes back.
        LazyImageView.LAYOUT_TYPE_GLOBAL = LazyImageView.LayoutType.fitscreen;
        LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazihaber;
        super.onDestroy();
    }
}
