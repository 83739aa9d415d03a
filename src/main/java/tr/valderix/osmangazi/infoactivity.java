/*
 * Static about page: it inflates its layout, titles the header, and makes the header arrow close
 * the screen.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dk.fenrotix.components.HeaderWithBack;

/**
 * About screen opened from the main menu's info view: the app's name and the city hall's contact
 * line, both in the layout.
 */
public class infoactivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, so the header is built with the app's drawables.
		Splash.SetStyles();
		setContentView(R.layout.infoactivity);
		HeaderWithBack header = (HeaderWithBack) findViewById(R.id.header);
		header.SetHeaderText("HAKKINDA");
		header.GetArrow().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same effect as Back.
				finish();
			}
		});
	}
}
