package Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class UIUtils 
{
	static Drawable newdrw;
	static Drawable original;
	static Timer timer;
	static Activity activity;
	static View view;
	
	/**
	 * Only ACTION_DOWN can return true. A pixel value of 0 counts as not pressed.
	 */
	public static Boolean IsBitmapPressed(View v, MotionEvent me, Bitmap bmp)
	{
		Boolean b = false;
		
		switch (me.getAction())
		{
	        case MotionEvent.ACTION_DOWN:
	        	
	            float iX = me.getX();
	            float iY = me.getY();
	            
	            // pressed only inside the bitmap bounds and on a non-transparent pixel
	            if ((iX>0.0f) & (iY>0.0f) & (iX<bmp.getWidth()) & (iY<bmp.getHeight()))
                {
		            int pixel = bmp.getPixel((int)iX,(int)iY);
		            
		            if (pixel!=0) 
		            {
		            	b = true; 
		            }
                }
	          
			
	    }
		return b;
	}
	/**
	 * v must have a background with a constant state. The view and activity are kept in static
	 * fields, so a later call replaces them.
	 */
	public static void ClickEffect(View v, Activity a)
	{
		original = v.getBackground();
		// mutate keeps the tint from spreading to other drawables that share this constant state.
		original.mutate();
		newdrw = original.getConstantState().newDrawable();
		newdrw.mutate();
		// SRC_ATOP draws the tint only where the background is not transparent.
		newdrw.setColorFilter(0x33333333, PorterDuff.Mode.SRC_ATOP);
		v.setBackgroundDrawable(newdrw);
		v.invalidate();
		activity = a;
		view = v;
		
		final Timer t = timer = new Timer();
		// The TimerTask runs on the timer's thread and cannot touch views, so the restore is
		// posted to the UI thread. It runs once, after 300 ms, and then ends the timer's thread.
		timer.schedule(new TimerTask() 
		{
			@Override
			public void run() 
			{
				t.cancel();
				activity.runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						view.setBackgroundDrawable(original);
						view.invalidate();
					}
				});
			}
		}, 300);
	}
}
