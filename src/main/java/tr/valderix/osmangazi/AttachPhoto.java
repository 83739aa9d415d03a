/*
 * Lets the user attach up to four photos, each taken with the camera or picked from the gallery,
 * and shows each one in the next of four image slots. A tap on the add area opens a choice dialog
 * whose buttons start either a capture or a pick for result. onActivityResult decodes the image,
 * records its path and fills the slot chosen by Counter. The header's OK button ends the screen
 * and returns the collected paths as extras. Counter and PhotoUris carry state between these
 * steps, and both only grow while the activity lives.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.fenrotix.components.HeaderWithOK;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

public class AttachPhoto extends Activity{
	
	AttachPhoto ap;
	
	
	/**
	 * Number of the next photo slot, starting at 1. It is incremented after every handled result,
	 * even past 4, so a fifth photo is neither shown nor recorded.
	 */
	private int Counter                        = 1;
	private static final int SELECT_PHOTO 	   = 100;
	private static final int TAKE_PHOTO   	   = 101;
	TextView headertv;
	AlertDialog.Builder alert;
	/**
	 * File paths in the order they were added; its size becomes photoNumber in the returned
	 * intent.
	 */
	ArrayList<String> PhotoUris = new ArrayList<String>();
	TextView AddButton;
	private View.OnClickListener AddListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// The camera option is offered only when external storage is mounted, because the
			// capture is written to a file there.
			if(Environment.getExternalStorageState().contentEquals(Environment.MEDIA_MOUNTED))
			{
				new AlertDialog.Builder(AttachPhoto.this)
				.setMessage("Resim Ekle")
				.setPositiveButton("Kamerayı Kullan",dialogClickListener)
				.setNegativeButton("Galeriden Seç", dialogClickListener)
				.setNeutralButton("Vazgeç", dialogClickListener)
			    .show();
			}
			else
			{
				new AlertDialog.Builder(AttachPhoto.this)
				.setMessage("Resim Ekle")
				.setNegativeButton("Galeriden Seç", dialogClickListener)
				.setNeutralButton("Vazgeç", dialogClickListener)
			    .show();
			    
			}
			
			
		}
	};
	
	 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	        	if(Environment.getExternalStorageState().contentEquals(Environment.MEDIA_MOUNTED))
	    		{
	        		try {
	        			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    			// The camera writes the full image to this fixed file; onActivityResult
		    			// reads it back from the same path and then deletes it.
		    			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File("/sdcard/tmp")));
		    		    startActivityForResult(i, TAKE_PHOTO);
		    		    return;
	        		} catch (Exception e) {
	        			alert = new AlertDialog.Builder(ap);
	        			alert.setMessage("1. er : " + e.toString());
	        			alert.show();
					}
	    		}
	        	// camera could not be started: fall back to the gallery
	        case DialogInterface.BUTTON_NEGATIVE:
	        	Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
	    		photoPickerIntent.setType("image/*");
	    		startActivityForResult(photoPickerIntent, SELECT_PHOTO);
	        	break;
	        case DialogInterface.BUTTON_NEUTRAL:
	        	break;
	        }	        
	    }
	};
	
	Uri internaluri = null;
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent imageReturnedIntent)
	{
		
		switch (requestCode) 
        {
            case TAKE_PHOTO:
            	// A cancelled capture leaves Counter and the list unchanged.
            	if (resultCode != RESULT_OK)
            		break;
            	try {
            		String photoPath = "";
            		
            		File fi;
            		String currentState = Environment.getExternalStorageState();
	            	if(currentState.contentEquals(Environment.MEDIA_MOUNTED))
	            	{
	            		fi = new File("/sdcard/tmp");
	            	}
	            	else
	            	{
	            		fi = new File(URI.create(internaluri.toString()));
	            	}
	            	
	            	// Purgeable, input-shareable options let the system reclaim the decoded
	            	// pixels. This file is decoded at full size, without decodeFile's sampling.
	            	BitmapFactory.Options options = new BitmapFactory.Options();
	                options.inTempStorage = new byte[1024];
	                options.inPurgeable = true;
	                options.inInputShareable = true;
            		Bitmap bitmapImage = BitmapFactory.decodeFile(fi.getAbsolutePath(), options);
            		
            		try
		            {
            			// Inserting the bitmap into the media store creates a gallery copy, whose
            			// content URI is then queried for its DATA column to get a file path. If
            			// any of this fails, photoPath stays empty and the empty string is still
            			// added below.
            			Uri uriOfPhotografs = Uri.parse(
	            				MediaStore.Images.Media.insertImage(getContentResolver(),
	                			bitmapImage, "Görüntü", "Görüntü"));
	            		String[] filePathColumn = {MediaStore.Images.Media.DATA};
	            		Cursor cursor = getContentResolver().query(
	                          uriOfPhotografs, filePathColumn, null, null, null);
	            		cursor.moveToFirst();
	            		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	            		photoPath = cursor.getString(columnIndex);
	            		cursor.close();
		            }
            		catch(Exception e)
		            {
		                e.printStackTrace();
		            }
            		
            		// Both this branch and the gallery branch store a path only for slots 1 to 4.
            		// For example, with Counter at 3 the path is appended, the image goes to
            		// fotograf3, and Counter becomes 4.
            		if(Counter < 5)
	                	PhotoUris.add(photoPath);
	                switch (Counter) 
	                {
					case 1:
						((ImageView)findViewById(R.id.fotograf1)).setImageBitmap(bitmapImage);
						break;
					case 2:
						((ImageView)findViewById(R.id.fotograf2)).setImageBitmap(bitmapImage);
						break;
					case 3:
						((ImageView)findViewById(R.id.fotograf3)).setImageBitmap(bitmapImage);
						break;
					case 4:
						((ImageView)findViewById(R.id.fotograf4)).setImageBitmap(bitmapImage);
						break;
					default:
						break;
					}
	                
	                
	                System.gc();
	        		Runtime.getRuntime().gc();
	                Counter++;
            		
	                // dosyayı sil 
                    boolean deleted = fi.delete();
            		if(!deleted)
            		{
            			Log.i("logMarker", "Failed to delete " + fi);
            		}
            		// Returning here keeps a successful capture from running into the gallery case
            		// below.
            		return;
            		
	            } catch (Exception e) {
	            	alert = new AlertDialog.Builder(ap);
        			alert.setMessage("2. er: " + e.toString());
        			alert.show();
				}
	            // on failure the result is handled like a gallery pick
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK)
                {
                	try
                	{
                		// The picked content URI is turned into a file path through its DATA
                		// column, and that file is decoded with sampling by decodeFile. An
                		// exception here is caught, which leaves the slot empty and Counter
                		// unchanged.
                		Uri selectedImage = imageReturnedIntent.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(
                                           selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        Bitmap SelectedImage = decodeFile(new File(filePath));
                        if(Counter < 5)
                        	PhotoUris.add(filePath);
                        switch (Counter) 
                        {
						case 1:
							((ImageView)findViewById(R.id.fotograf1)).setImageBitmap(SelectedImage);
							break;
						case 2:
							((ImageView)findViewById(R.id.fotograf2)).setImageBitmap(SelectedImage);
							break;
						case 3:
							((ImageView)findViewById(R.id.fotograf3)).setImageBitmap(SelectedImage);
							break;
						case 4:
							((ImageView)findViewById(R.id.fotograf4)).setImageBitmap(SelectedImage);
							break;
						default:
							break;
						}
                        
                        
                        System.gc();
                		Runtime.getRuntime().gc();
                        Counter++;
                 	}
                    catch(Exception e){e.printStackTrace();}
                }
                break;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		setContentView(R.layout.president_send_message_addphoto);
		ap = this;
		
		LinearLayout i  = (LinearLayout) findViewById(R.id.add_photo_ll);
		HeaderWithOK hwok = (HeaderWithOK) findViewById(R.id.header);
		hwok.GetOK().setOnClickListener(OkListener);
		headertv =(TextView) findViewById(R.id.header_tv);
		i.setOnClickListener(AddListener);
	}

	View.OnClickListener OkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FinishAndRetrievePhotos();
		}
	};
	/**
	 * Packs callerClass, photoNumber as the count, and photo_1 to photo_n in PhotoUris order, then
	 * sets result code 102 rather than RESULT_OK. For example, two photos give photoNumber 2 with
	 * keys photo_1 and photo_2.
	 */
	public void FinishAndRetrievePhotos() 
	{
		String callerActivity = getIntent().getExtras().getString("callerActivity");
		Intent intent = new Intent();
		int photoNumber = 1;
		intent.putExtra("callerClass", "AttachPhoto");
		intent.putExtra("photoNumber", PhotoUris.size());
		for (String string : PhotoUris) {
			intent.putExtra("photo_" + photoNumber, string);
			photoNumber++;
		}
		setResult(102, intent);
		finish();
	}
	/**
	 * Decodes in two passes: the first reads the bounds only, and the second decodes with a sample
	 * size. It returns null if the file cannot be read.
	 */
	private Bitmap decodeFile(File f){
	    try {
	        //decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;
	        FileInputStream in = new FileInputStream(f);
	        BitmapFactory.decodeStream(in,null,o);
	        in.close();

	        //Find the correct scale value. It should be the power of 2.
	        final int REQUIRED_SIZE=50;
	        int width_tmp=o.outWidth, height_tmp=o.outHeight;
	        int scale=1;
	        // Doubles the scale while both sides, divided by it and halved, stay at least 50. For
	        // 800x600 the scale goes 2, 4, 8 and stops at 8 because 600/8/2 is 37, giving about
	        // 100x75. An image under 100 pixels on either side keeps a scale of 1.
	        while(true)
	        {
	            if(width_tmp/scale/2<REQUIRED_SIZE || height_tmp/scale/2<REQUIRED_SIZE)
	                break;
	            scale*=2;
	        }
	       

	        //decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize=scale;
	        in = new FileInputStream(f);
	        Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
	        in.close();
	        return bitmap;
	    } catch (IOException e) {}
	    return null;
	}

}
