/*
 * Activity whose onCreate only calls the superclass and sets no layout.
 */
package com.dk.fenrotix;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	public static void holo(){
		
	
	
		
	}

}
