/*
 * Shows the title and content strings stored in the private "push" preferences, with a missing key
 * showing as empty text; the back arrow leads to MainScreen.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PushActivity extends Activity {

    ImageView back;

    TextView title, content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);

        back = (ImageView)findViewById(R.id.pushHeaderBack);
        title = (TextView)findViewById(R.id.push_title);
        content = (TextView)findViewById(R.id.push_content);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens MainScreen and closes this screen instead of just returning to the
                // previous screen.
                startActivity(new Intent(PushActivity.this, MainScreen.class));
                finish();
            }
        });

        SharedPreferences sharedPref = getSharedPreferences("push", Context.MODE_PRIVATE);

        title.setText(sharedPref.getString("title", ""));
        content.setText(sharedPref.getString("content", ""));
    }
}
