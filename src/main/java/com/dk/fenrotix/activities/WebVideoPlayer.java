/*
 * Plays the video at the static url, which must be set before the activity is created: the
 * VideoView gets the path, a MediaController supplies playback controls, and playback starts at
 * once in onCreate.
 */
package com.dk.fenrotix.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dk.fenrotix.R;

public class WebVideoPlayer extends Activity {
    MediaController mc;
    VideoView player;
    public static String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webvideoplayer);
        this.player = (VideoView) findViewById(R.id.VidView);
        this.player.setVideoPath(url);
        this.mc = new MediaController(this);
        this.mc.setMediaPlayer(this.player);
        this.player.setMediaController(this.mc);
        this.player.requestFocus();
        this.player.start();
    }
}
