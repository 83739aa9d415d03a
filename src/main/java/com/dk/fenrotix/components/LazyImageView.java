/*
 * Shows an image in a small inflated layout of an ImageView and a ProgressBar, loading it off the
 * UI thread from a URL through an on-disk cache, from a local file path, or from a drawable
 * resource id. Static fields hold settings shared by every instance and must be set before views
 * are built or images requested. ShowImage picks the per-view Type or the global type, then
 * DownloadImage or SetInternalImage records the url and starts an AsyncTask. Each task decodes in
 * the background, switches the progress bar through the shared activity, and in onPostExecute
 * applies its bitmap only if the view's url is unchanged.
 */
package com.dk.fenrotix.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dk.fenrotix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class LazyImageView extends LinearLayout {
	
	/**
	 * When true the constructors inflate the built-in layout and ids; when false they inflate
	 * layoutresource and look up lazyimageresID and progressbarResID, so those three must be set
	 * before any view is constructed.
	 */
	public static Boolean InternalResource = true;	
	public static int layoutresource;
	public static int lazyimageresID;
	public static int progressbarResID;
	/**
	 * Shown when a load ends with no bitmap; if left null the view keeps whatever image it already
	 * had.
	 */
	public static Drawable notfounddrawable;
	
	/**
	 * Both background tasks post progress-bar changes through this activity, so it must be set
	 * before any image is requested.
	 */
	public static Activity activity;
	public static String LAZY_IMAGE_CACHE_FOLDER_NAME = "LazyImageFolder";
	public static int CONNECTION_TIMEOUT = 15000;
	public static int READ_TIMEOUT = 20000;
	/**
	 * Consulted by ShowImage only when the instance's Type is null.
	 */
	public static ImageResourceType RESOURCE_TYPE_GLOBAL = ImageResourceType.URL;
	/**
	 * Read only in the constructors, so changing it later does not affect views already built.
	 */
	public static LayoutType LAYOUT_TYPE_GLOBAL = LayoutType.fitscreen; 
	/**
	 * Selects how GetImageName turns a URL into a cache file name; being static, all views share
	 * one naming scheme.
	 */
	public static ImagePathType imagepathtype = null;
	/**
	 * Last requested URL or path; each task copies it when created and compares it when it
	 * finishes.
	 */
	private String url ="";
	/**
	 * Per-view override of RESOURCE_TYPE_GLOBAL; null means the global setting applies.
	 */
	public ImageResourceType Type = null;
	
	ProgressBar pb;
	ImageView lazyimage;
	public enum LayoutType{
		fitscreen, keepratio
	}
	public enum ImageResourceType{
		URL, Local, Drawable
	}
	public enum ImagePathType{
		osmangazihaber,commontype,osmangazimoviethumb, osmangazigaleri, presindahouse,pngurl
	}
	
	/**
	 * Inflates the chosen layout into this view, sets the scale type from LAYOUT_TYPE_GLOBAL
	 * (FIT_XY stretches, CENTER_INSIDE keeps the ratio) and hides the progress bar until a
	 * download starts.
	 */
	public LazyImageView(Context context) {
	    super(context);
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    if(InternalResource){
	    	inflater.inflate( R.layout.lazyimageview, this);
	    	
		    lazyimage = (ImageView)findViewById(R.id.lazyimage);
	    	pb = (ProgressBar)findViewById(R.id.updatednews_item_pb);
	    }else{
	    	inflater.inflate( layoutresource, this);
	    	lazyimage = (ImageView)findViewById(lazyimageresID);
	    	pb = (ProgressBar)findViewById(progressbarResID);
	    }
	    if(LAYOUT_TYPE_GLOBAL == LayoutType.fitscreen){
	    	lazyimage.setScaleType(ImageView.ScaleType.FIT_XY);
	    }else{
	    	lazyimage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	    }
	   
	    pb.setProgress(0);
	    pb.setVisibility(View.INVISIBLE);
	    
	    
	}
	/**
	 * Same setup as the one-argument constructor, used when the view is inflated from XML.
	 */
	public LazyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 if(InternalResource){
		    	inflater.inflate( R.layout.lazyimageview, this);	    	
			    lazyimage = (ImageView)findViewById(R.id.lazyimage);
		    	pb = (ProgressBar)findViewById(R.id.updatednews_item_pb);
		    }else{
		    	inflater.inflate( layoutresource, this);
		    	lazyimage = (ImageView)findViewById(lazyimageresID);
		    	pb = (ProgressBar)findViewById(progressbarResID);
		    }
		    if(LAYOUT_TYPE_GLOBAL == LayoutType.fitscreen){
		    	lazyimage.setScaleType(ImageView.ScaleType.FIT_XY);
		    }else{
		    	lazyimage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		    }
		   
		    pb.setProgress(0);
		    pb.setVisibility(View.INVISIBLE);
		    
		    
	}
	
	/**
	 * Same setup, but stores the URL so the no-argument ShowImage can load it later.
	 */
	public LazyImageView(Context context, String _url) {
	    super(context);
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    url =_url;
	    if(InternalResource){
		    	inflater.inflate( R.layout.lazyimageview, this);	    	
			    lazyimage = (ImageView)findViewById(R.id.lazyimage);
		    	pb = (ProgressBar)findViewById(R.id.updatednews_item_pb);
		    }else{
		    	inflater.inflate( layoutresource, this);
		    	lazyimage = (ImageView)findViewById(lazyimageresID);
		    	pb = (ProgressBar)findViewById(progressbarResID);
		    }
		    if(LAYOUT_TYPE_GLOBAL == LayoutType.fitscreen){
		    	lazyimage.setScaleType(ImageView.ScaleType.FIT_XY);
		    }else{
		    	lazyimage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		    }
		    
		    pb.setProgress(0);
		    pb.setVisibility(View.INVISIBLE);		    
	    
	}
	// Builds the cache file name from the image url according to the global path type
	public String GetImageName(String url){
		// "error" is the result for a failed split, so every such url maps to the same cache file.
		// A null imagepathtype names the file by the whole url's hash.
		String imagename = "error";
		try{
			if(LazyImageView.imagepathtype == ImagePathType.osmangazihaber){
				try{
					String[] allresult = url.split("\\/");
					String pagename = allresult[allresult.length-2];			
					imagename = pagename + ".jpg";
				}catch(Exception e){
					Log.e("LazyImageView","unable to get the image name, fullpath : " + url + " error : " + e.toString());
					imagename = "error";
				}
			}else if(LazyImageView.imagepathtype == ImagePathType.commontype){
				String[] allresult = url.split("\\/");
				
				imagename = allresult[allresult.length-1];
			}else if(LazyImageView.imagepathtype == ImagePathType.pngurl){
				String[] allresult = url.split("\\/");
				
				imagename = allresult[allresult.length-1].replace(".png", "");
			}else if(LazyImageView.imagepathtype == ImagePathType.osmangazimoviethumb){
				String[] allresult = url.split("\\/");
				String pagename = allresult[allresult.length-1];			
				imagename = "samplemovie" + pagename;				
			}else if(LazyImageView.imagepathtype == ImagePathType.osmangazigaleri){
				String[] allresult = url.split("\\/");
				String dir = allresult[allresult.length-2];
				String filename = allresult[allresult.length-1];
				imagename = dir +  filename;
			}
			else if(LazyImageView.imagepathtype == ImagePathType.presindahouse){
				try{
					String[] allresult = url.split("\\/");
					String pagename = allresult[allresult.length-2];			
					imagename = "samplehouse" + pagename + ".jpg";
				}catch(Exception e){
					Log.e("LazyImageView","unable to get the image name, fullpath : " + url + " error : " + e.toString());
					imagename = "error";
				}
			}else{
				// Equal URLs always map to the same name, but two different URLs with equal hash
				// codes share one cache file.
				imagename = Integer.toHexString(url.hashCode());
			}
		}catch(Exception e){}		
		return imagename;
	}
	/**
	 * Routes the stored url: Local reads a file, anything else, Drawable included, is downloaded.
	 */
	public void ShowImage(){
		
		if(Type != null){
			if(Type == ImageResourceType.Local){
				SetInternalImage(url);
			}else{
				DownloadImage(url);
			}
		}else{
			if(RESOURCE_TYPE_GLOBAL == ImageResourceType.Local){
				SetInternalImage(url);
			}else{
				DownloadImage(url);
			}
		}
		
	}
	/**
	 * Unlike the no-argument form, a per-view Type of Drawable treats the argument as a resource
	 * id; a global Drawable setting still downloads.
	 */
	public void ShowImage(String urlorpath){
		
		if(Type != null){
			if(Type == ImageResourceType.Local){
				SetInternalImage(urlorpath);
			}else if(Type == ImageResourceType.URL){
				DownloadImage(urlorpath);
			}else{
				SetDrawable(urlorpath);
			}
		}else{
			if(RESOURCE_TYPE_GLOBAL == ImageResourceType.Local){
				SetInternalImage(urlorpath);
			}else{
				DownloadImage(urlorpath);
			}
		}
		
	}
	/**
	 * The string must hold a decimal resource id; a non-numeric value throws NumberFormatException
	 * to the caller, and the drawable is set at once on the calling thread.
	 */
	public void SetDrawable(String drawable){
		int did = Integer.valueOf(drawable)	;
		lazyimage.setImageDrawable(getResources().getDrawable(did));
	}
	public void SetInternalImage(String path){
		// url is assigned before the task is created because the task copies url at construction;
		// in the other order its result would be dropped as stale.
		url = path;
		// The weak reference lets the ImageView be collected if the view goes away while the task
		// runs.
		new GetImageInternalTask(new WeakReference<ImageView>(lazyimage)).execute(path);
	}
	public void DownloadImage(String url){
		this.url= url;
		// Same ordering as SetInternalImage: the task captures this url as the request it serves.
		new CacheImageTask(new WeakReference<ImageView>(lazyimage)).execute(url);
		
	}
	@SuppressWarnings("unused")
	private class CacheImageTask extends AsyncTask<String, Void, Bitmap> {
	    WeakReference<ImageView> bmImage;
	    // The request this task is for; a view asked for another image since shows that one.
	    String started = url;
	    
	    public CacheImageTask(WeakReference<ImageView> bmImage) {
	        this.bmImage = bmImage;	        
	    }
	    /**
	     * Held as fields so the catch and finally blocks can close whatever was opened before a
	     * failure.
	     */
	    InputStream is = null;
	    FileOutputStream fos = null;
	    /**
	     * Looks in the cache folder on external storage first; on a miss it downloads into that
	     * file and decodes it from disk. Any exception outside the inner download block yields
	     * null.
	     */
	    protected Bitmap doInBackground(String... urls) {
	    	try{
		        String url = urls[0];	
		        String filename = GetImageName(url);
		        // The cache path is the storage root, the folder name and the GetImageName result,
		        // e.g. ".../LazyImageFolder/pic.jpg" under commontype.
		        String sharedpath = Environment.getExternalStorageDirectory().getAbsolutePath();
				String savedpath = sharedpath + "/" + LAZY_IMAGE_CACHE_FOLDER_NAME + "/" + filename;		     	
				File sharedirectory = new File(sharedpath + "/" + LAZY_IMAGE_CACHE_FOLDER_NAME);
		    	
		        if(!sharedirectory.exists()){
		        		sharedirectory.mkdirs();
		        } 
				
		        BitmapFactory.Options options = new BitmapFactory.Options();
				options.inTempStorage = new byte[1024];
				options.inPurgeable = true; 
				options.inInputShareable = true;
				
				// Use the cached file if it exists, otherwise download it into the cache
				Bitmap icon = BitmapFactory.decodeFile(savedpath,options);
		        // A cache hit returns without touching the network, and the progress bar stays
		        // hidden since no download runs.
		        if(icon != null){  
		        	activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							pb.setVisibility(View.INVISIBLE);							
							
						}
					});
		        	
		        	return icon;      	
		        }else{
		        	try{
		        		// The progress bar is made visible only when a download is actually
		        		// needed.
		        		activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								pb.setVisibility(View.VISIBLE);							
								
							}
						});
		        		
		        		URL newurl = new URL(url);
					      HttpURLConnection conexion = (HttpURLConnection) newurl.openConnection();
					      conexion.setConnectTimeout(CONNECTION_TIMEOUT);
					      conexion.setReadTimeout(READ_TIMEOUT);
					      
					      is = conexion.getInputStream();
					      int filelength = conexion.getContentLength();
					      File savedfile = new File(savedpath);				    
					      savedfile.createNewFile();
					      fos = new FileOutputStream(savedfile);
					      byte[] buffer = new byte[4096];
					      int bytesread = 0; 
					      int totalread = 0;
					      // Copies in 4096-byte chunks until read returns -1, writing each chunk
					      // to the cache file.
					      while ((bytesread = is.read(buffer, 0, buffer.length)) >= 0){
					    	  fos.write(buffer, 0, bytesread);
					    	  // Progress uses the bytes counted before this chunk: with a length
					    	  // of 8192 and two full 4096-byte reads it reports 0 and then 50.
					    	  final int progress = (totalread * 100)/filelength;
								pb.setProgress(progress);
								
					    	  	
								totalread+=bytesread;
					      }
					      
					      // The bitmap comes from the saved file rather than the stream, so the
					      // cache and the shown image hold the same bytes.
					      icon = BitmapFactory.decodeFile(savedpath,options);
					     
					      activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									pb.setVisibility(View.INVISIBLE);							
									
								}
							});
			        }catch(Exception e){
			        	Log.e("LazyImageView","line 328 : " + e.toString() );
			            try{  
			            	if(is != null) is.close();
			            	if(fos != null) fos.close();
			            }catch(Exception ex){}
			            // A cut download is not left to be decoded as the cached copy.
			            new File(savedpath).delete();
			        }finally{
			        	try{
			            	if(is != null) is.close();
			            	if(fos != null) fos.close();
			            }catch(Exception ex){}
			        }
				
		        }
				// null here when the cache missed and the download or the decode failed.
				return icon;	
	        }catch(Exception e){
	        	return null;
	        }
	    }

	    @SuppressWarnings("deprecation")
		protected void onPostExecute(Bitmap result) {
	       // If the view's url was reassigned since this task was created, the result is discarded
	       // so an older load cannot overwrite a newer one.
	       if(started != url)
	    	   return;
	       if(result !=null){
	    	   bmImage.get().setImageBitmap(result);
	       }else{
	    	   // With no not-found drawable the view keeps its previous image.
	    	   if(notfounddrawable != null)
	    		   bmImage.get().setImageDrawable(notfounddrawable);
	       }
	    }
	}
	@SuppressWarnings("unused")
	private class GetImageInternalTask extends AsyncTask<String, Void, Bitmap> {
	    WeakReference<ImageView> imageview;
	    /**
	     * Copied at creation, as in CacheImageTask, to detect a newer request when the task
	     * finishes.
	     */
	    String started = url;
	    
	    public GetImageInternalTask(WeakReference<ImageView> imageview) {
	        this.imageview = imageview;
	    }
	    	    
	    /**
	     * Decodes the file at the given path; a missing or unreadable file gives null, which
	     * onPostExecute turns into the not-found image.
	     */
	    protected Bitmap doInBackground(String... arguments) {
	    	Bitmap bmp = null;
	    	try{	    		
	    		String filepath = arguments[0];
	    		File imagefile = new File(filepath);	    		
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inTempStorage = new byte[1024];
				options.inPurgeable = true; 
				options.inInputShareable = true;
				bmp = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						pb.setVisibility(View.INVISIBLE);							
						
					}
				});
	        }catch(Exception e){
	        	bmp = null;
	        }
			return bmp;	
	        
	    }

	    @SuppressWarnings("deprecation")
		protected void onPostExecute(Bitmap result) {
	       // Same staleness check as the download task.
	       if(started != url)
	    	   return;
	       if(result !=null){
	    	   imageview.get().setImageBitmap(result);
	       }else{
	    	   if(notfounddrawable != null)
	    		   imageview.get().setImageDrawable(notfounddrawable);
	       }
	    }
	}

}
