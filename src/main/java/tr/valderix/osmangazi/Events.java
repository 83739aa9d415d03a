/*
 * Shows the calendar with the entries EventsMain placed in the static CalendarView.datacontainers,
 * and gathers each entry's data into one list. When an event is selected, its data, the event type
 * and that full list are written to static DetailsPage fields before DetailsPage is started.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dk.fenrotix.components.CalendarView;
import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.data.CalendarDataContainer;

import java.util.ArrayList;

public class Events extends Activity {
	Events e;
	CalendarView cv;
	HeaderWithBack hwob;
	/**
	 * Holds the data of every calendar entry in datacontainers order; DetailsPage receives it
	 * along with the selected item.
	 */
	ArrayList<Object> list=new ArrayList<Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		setContentView(R.layout.events);
		cv=(CalendarView)findViewById(R.id.calendar);
		hwob=(HeaderWithBack)findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			
			}
		});
		
		e=this;
		cv.SetOnEventSelectListener(listener);
		// This reads the static container list, so EventsMain must fill it before this activity
		// starts.
		for (CalendarDataContainer container : CalendarView.datacontainers) {
			list.add(container.data);
		}


	}
	
	
	CalendarView.OnEventSelectListener listener=new CalendarView.OnEventSelectListener() {
		
		@Override
		public void OnEventSelect(Object eventdata) {
			// DetailsPage reads these statics, so all three must be set before startActivity.
			DetailsPage.data  = eventdata;
			DetailsPage.type=DetailsPage.DetailType.event;
			DetailsPage.list=list;
			e.startActivity(new Intent(e,DetailsPage.class));
		}
	};
	
	

}
