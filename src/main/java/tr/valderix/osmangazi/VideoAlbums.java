/*
 * Lists the videos in the static list as rows with thumbnails; tapping one hands its Kimlik to
 * YoutubeActivity through a static field and opens that screen. While it is open, LazyImageView's
 * shared path type is osmangazigaleri, and it is set back to osmangazihaber on both ways out: the
 * header arrow and the back key.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.LazyImageView;
import com.dk.fenrotix.components.LazyImageView.ImagePathType;
import com.dk.fenrotix.components.LazyImageView.ImageResourceType;
import com.dk.fenrotix.components.LazyListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.VideoGalleryVid;

public class VideoAlbums extends Activity {

	/**
	 * Set in onCreate and used as the context for each row.
	 */
	VideoAlbums va;
	/**
	 * Must be set before this activity starts; while it is null the screen closes at once.
	 */
	public static ArrayList<VideoGalleryVid> list=null;
	LinearLayout container;
	HeaderWithBack hwob;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.videoalbums);
		va=this;
		
		container=(LinearLayout)findViewById(R.id.videoalbumscontainer);
		hwob=(HeaderWithBack)findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Finishing through the arrow skips onBackPressed, so the path type is restored
				// here as well.
				LazyImageView.imagepathtype=ImagePathType.osmangazihaber;
				VideoAlbums.this.finish();
			}
		});					
		// Set after the null-list guard and before the rows are built, so every thumbnail loads
		// with the gallery path type.
		LazyImageView.imagepathtype=ImagePathType.osmangazigaleri;
		LazyImageView.activity=VideoAlbums.this;
		
		
		for(VideoGalleryVid sa : list)
		{
			// Newlines are stripped from k_resim before it is used as the thumbnail URL, and the
			// video object is attached to the row for the click listener.
			LazyListItemA item=new LazyListItemA(va,sa.Adi,"", sa.k_resim.replace("\n", ""), sa, ImageResourceType.URL);
			item.setOnClickListener(clickListener);
			container.addView(item);			
		}
	}

	@Override
	public void onBackPressed() {
		LazyImageView.imagepathtype=ImagePathType.osmangazihaber;
		super.onBackPressed();
	}
	OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			LazyListItemA item=(LazyListItemA)v;
			VideoGalleryVid d=(VideoGalleryVid)item.GetData();
			// The id must be stored before startActivity, because YoutubeActivity reads it from
			// this static field.
			YoutubeActivity.VIDEO_ID=d.Kimlik;
			startActivity(new Intent(VideoAlbums.this,YoutubeActivity.class));
		}
	};
	

}
