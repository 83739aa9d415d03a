/*
 * Popup view that edits two settings held in static fields of CityGuideMain: a distance in meters,
 * through a seek bar with a label, and a language, through a spinner. The constructor inflates the
 * layout, shows the stored values, and attaches the spinner listener only after the stored
 * selection is set. Both listeners write each change straight back to CityGuideMain. okbtn is
 * public and gets no listener here.
 */
package tr.valderix.osmangazi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class ARPopup extends LinearLayout {
	SeekBar sb;
	TextView radiustv;
	/**
	 * Set false when a drag starts. The first progress change after that is shifted up by 50 and
	 * sets it true again, so the shift applies once per drag.
	 */
	public Boolean autochange = false;
	public View okbtn;
	Spinner sp;
	ArrayList<String> languages = new ArrayList<String>();
	SeekBar.OnSeekBarChangeListener seeklistener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			autochange = false;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (autochange == false) {

				autochange = true;
				// Example: a touch landing at 300 becomes 350, and the label reads 350mt.
				seekBar.setProgress(progress + 50);
				progress = seekBar.getProgress();
			}
			CityGuideMain.lastprogress = progress;
			// From 1000 on, the value is shown in whole kilometers by integer division, so 2500
			// shows as 2km.
			if (CityGuideMain.lastprogress < 1000)
				radiustv.setText("" + CityGuideMain.lastprogress + "mt");
			else
				radiustv.setText(""
						+ (CityGuideMain.lastprogress / 1000) + "km");
		}
	};
	public ARPopup(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.arsettingspopup, this);

		sb = (SeekBar) findViewById(R.id.seekBar2);
		radiustv = (TextView) findViewById(R.id.radiustv);
		sb.setOnSeekBarChangeListener(seeklistener);
		if (CityGuideMain.lastprogress < 1000)
			radiustv.setText(""
					+ CityGuideMain.lastprogress + "mt");
		else
			radiustv.setText(""
					+ (CityGuideMain.lastprogress / 1000) + "km");
		// Set as is: the +50 step is for drags only.
		autochange = true;
		sb.setProgress(CityGuideMain.lastprogress);

		languages.add("Türkçe/Turkish");
		languages.add("İngilizce/English");
		languages.add("Arapça/للغة العربية");
		okbtn = findViewById(R.id.okbtn);
		sp = (Spinner) findViewById(R.id.langspinner);
		ArrayAdapter< String > Adapter = new ArrayAdapter<String>(
				context, R.layout.customspinneritem, languages);
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(Adapter);
		// The spinner position is langcode minus one for codes 1 and 2; any other code selects the
		// third entry.
		if(CityGuideMain.langcode == 1)
			sp.setSelection(0);
		else if(CityGuideMain.langcode == 2)
			sp.setSelection(1);
		else
			sp.setSelection(2);
		
		
		// langlistener is declared below, but as a field initializer it is already assigned before
		// this constructor body runs.
		sp.setOnItemSelectedListener(langlistener);
		

	}
	AdapterView.OnItemSelectedListener langlistener = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Maps the position back to a code: 0 gives 1, 1 gives 2, and any other position gives
			// 3.
			if(arg2 == 0 )
				CityGuideMain.langcode = 1 ;
			else if(arg2 == 1 )
				CityGuideMain.langcode = 2 ;
			else
				CityGuideMain.langcode = 3 ;
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			// With no selection the language falls back to code 1.
			CityGuideMain.langcode = 1 ;
		}
	};
	
}
