/*
 * Plays the video at the static url in a VideoView as soon as the screen is created, with a
 * MediaController attached for playback controls; url must be set before launch.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class WebVideoPlayer extends Activity  {
	VideoView player;
	public static String url;
	MediaController mc;
	@Override
	
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Splash.SetStyles();
	    setContentView(R.layout.webvideoplayer);
	    player=(VideoView)findViewById(R.id.VidView);
		player.setVideoPath(url);
		mc = new MediaController(this);
		mc.setMediaPlayer(player);
		player.setMediaController(mc);
		player.requestFocus();
		player.start();

	    
	}	

}
