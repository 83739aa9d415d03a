/*
 * Main menu activity that sends each button tap either straight to another screen or through a
 * SOAP request on one shared WSHttpConnector. A request button shows a progress dialog, records
 * the SOAP action in the static WebData.currentmethod, registers one of three completion listeners
 * and starts an asynchronous call. Each listener closes the dialog, parses the XML "Table" rows
 * with XmlToArrayList, stores the result in a static field of the target screen and then opens
 * that screen. The oncomplete and DataComplete listeners branch on WebData.currentmethod, so it
 * must be set before the request is sent.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.ConnectionUtils;
import Utils.DialogUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.valtano.DataView;
import org.valtano.POIMarker;
import org.valtano.lib.marker.Marker;

import tr.valderix.osmangazi.data.ARmarker;
import tr.valderix.osmangazi.data.HowToDo;
import tr.valderix.osmangazi.data.President;
import tr.valderix.osmangazi.data.Project;
import tr.valderix.osmangazi.data.WebData;

public class MainScreen extends Activity
{
	/**
	 * Set to this activity in onCreate; listeners and click handlers use it as their context, so
	 * it is null until onCreate has run.
	 */
	MainScreen ms;
	View 	infoview;
	RelativeLayout midcontainer;

	/**
	 * One connector serves every request from this screen, and each request registers again the
	 * listener that should handle its reply.
	 */
	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL, 30000, 30000, WebData.ServiceHOST);

	/**
	 * Handles the projects reply without checking status, so a failed fetch or a parse error both
	 * end in the catch and show a retry alert.
	 */
	WSHttpConnector.OnCompleteListener oncomplete = new WSHttpConnector.OnCompleteListener()
	{		
		@Override
		public void OnComplete(int status, String response)
		{			
			DialogUtils.ReleaseProgressDialog();
			try
			{
				// Only projectsclick sets this action before using this listener; any other value
				// closes the dialog and opens nothing.
				if(WebData.currentmethod.contentEquals("http://tempuri.org/Calismalar"))
				{
					DetailsPage.projtype = DetailsPage.ProjectType.study;
					ProjectCategoryContainer.title = "PROJELERİMİZ";
					ProjectCategoryContainer.list = GetProjects(response.replace("\n", ""));
					startActivity(new Intent(MainScreen.this, ProjectCategoryContainer.class));
				}
			} 
			catch (Exception e) 
			{
				DialogUtils.ShowAlert(MainScreen.this, "Hata!", "Veriler işlenirken bir sorun oluştu. Lütfen tekrar deneyin");
			}			
		}
	};
	
	/**
	 * Shared handler for the president and how-to replies. A non-success status shows a fetch
	 * alert, and a parse failure in ParseAndGotoHowToDo reaches the catch here.
	 * ParseAndGotoPresident catches its own errors and shows the exception text instead.
	 */
	WSHttpConnector.OnCompleteListener DataComplete = new WSHttpConnector.OnCompleteListener()
	{		
		@Override
		public void OnComplete(int status, String response) 
		{
			DialogUtils.ReleaseProgressDialog();
			if(status == WSHttpConnector.SUCCESS)
			{
				try
				{
					if(WebData.currentmethod.contentEquals("http://tempuri.org/BaskanOzgecmis"))
						ParseAndGotoPresident(response.replace("\n", ""));
					else if(WebData.currentmethod.contentEquals("http://tempuri.org/NasilYapilir"))
						ParseAndGotoHowToDo(response.replace("\n", ""));
				}
				catch (Exception e) 
				{
					DialogUtils.ShowAlert(ms, "Hata!", "Veriler işlenirken bir hata oluştu. Lütfen daha sonra tekrar deneyin.");
				}
			}
			else
				DialogUtils.ShowAlert(ms, "Hata!", "Veriler alınırken bir hata oluştu. Lütfen daha sonra tekrar deneyin.");
		}
	};
	
	/**
	 * Answers the confirmation dialog from phoneclick: the positive button starts a direct
	 * ACTION_CALL to a tel: URI built from the fixed number, and the negative button just lets the
	 * dialog close.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
	{
	    @Override
	    public void onClick(DialogInterface dialog, int which) 
	    {
	    	String number = "5550100";
	    	
	        switch (which)
	        {
	        case DialogInterface.BUTTON_POSITIVE:
	        	ms.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number)));
	            break;
	        case DialogInterface.BUTTON_NEGATIVE:
	            break;
	        }
	    }
	};

	/**
	 * Builds the marker set for the city guide; it does not read currentmethod, which is why
	 * arclick never sets it. An empty reply returns right after the dialog is closed, so no screen
	 * opens.
	 */
	WSHttpConnector.OnCompleteListener ardatacomplete = new WSHttpConnector.OnCompleteListener() 
	{		
		@Override
		public void OnComplete(int status, String response) 
		{
			DialogUtils.ReleaseProgressDialog();
			XmlToArrayList parser = new XmlToArrayList();
			ArrayList<Object> list = parser.GetObjects(response.replace("\n", ""), "Table", ARmarker.class);
			if(list.size() < 1)
				return;
			
			ArrayList<Marker> markers = new ArrayList<Marker>();
			
			for (Object object : list) 
			{
				ARmarker m = (ARmarker) object;
				// Each row is converted on its own, so a row whose coordinates, order or image
				// count fail to parse as numbers is dropped silently and the other rows still
				// load.
				try 
				{
					Double lat = Double.valueOf(m.enlem);
					Double lng = Double.valueOf(m.boylam);
					Double alt = Double.valueOf("0");
					
					// The row's sira is used both as the marker id string and, parsed as an
					// integer, as a numeric argument; altitude is always 0 and the colour red.
					POIMarker ma = new POIMarker(m.sira, m.eser_adi, lat, lng, alt, "" , Integer.valueOf(m.sira),Color.RED);
					ma.infotxt = m.bilgi;
					ma.infotxtar = m.arapca;
					ma.infotxten = m.ingilizce;
					
					ma.imagecount = Integer.valueOf(m.r_sayisi);
					
					// Up to fifteen image paths are copied in slot order, skipping empty ones, so
					// urls holds only non-empty paths and can be shorter than imagecount.
					if(!m.resim_yol1.contentEquals(""))
						ma.urls.add(m.resim_yol1);
					if(!m.resim_yol2.contentEquals(""))
						ma.urls.add(m.resim_yol2);
					if(!m.resim_yol3.contentEquals(""))
						ma.urls.add(m.resim_yol3);
					if(!m.resim_yol4.contentEquals(""))
						ma.urls.add(m.resim_yol4);
					if(!m.resim_yol5.contentEquals(""))
						ma.urls.add(m.resim_yol5);
					if(!m.resim_yol6.contentEquals(""))
						ma.urls.add(m.resim_yol6);
					if(!m.resim_yol7.contentEquals(""))
						ma.urls.add(m.resim_yol7);
					if(!m.resim_yol8.contentEquals(""))
						ma.urls.add(m.resim_yol8);
					if(!m.resim_yol9.contentEquals(""))
						ma.urls.add(m.resim_yol9);
					if(!m.resim_yol10.contentEquals(""))
						ma.urls.add(m.resim_yol10);
					if(!m.resim_yol11.contentEquals(""))
						ma.urls.add(m.resim_yol11);
					if(!m.resim_yol12.contentEquals(""))
						ma.urls.add(m.resim_yol12);
					if(!m.resim_yol13.contentEquals(""))
						ma.urls.add(m.resim_yol13);
					if(!m.resim_yol14.contentEquals(""))
						ma.urls.add(m.resim_yol14);
					if(!m.resim_yol15.contentEquals(""))
						ma.urls.add(m.resim_yol15);
					
					ma.type = m.tur;
					markers.add(ma);
				} 
				catch (Exception e) 
				{
				}					
			}

			// The static list is cleared and refilled only after every row is processed; if all
			// rows were dropped it stays empty and the city guide still opens.
			DataView.staticmarkers.clear();
			
			int count = markers.size();
			for(int i=0; i<count;i++)
				DataView.staticmarkers.add(markers.get(i));
			
			ms.startActivity(new Intent(ms, CityGuideMain.class));
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Splash.SetStyles();
        setContentView(R.layout.mainscreen);
        
		// Relaxes the thread policy so that no StrictMode check is applied on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		
        ms = this;
    	infoview = findViewById(R.id.infoview);
    	
    	infoview.setOnClickListener(new View.OnClickListener() 
    	{			
			@Override
			public void onClick(View v) 
			{
				ms.startActivity(new Intent(ms, infoactivity.class));				
			}
		});
        
        midcontainer = (RelativeLayout)findViewById(R.id.midcontainer);
        
        // Sizing waits for a layout pass because midcontainer reports zero width and height until
        // it has been measured.
        ViewTreeObserver viewTreeObserver = midcontainer.getViewTreeObserver();
        
        if (viewTreeObserver.isAlive()) 
        {
            viewTreeObserver.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() 
            {
                @Override
				public void onGlobalLayout() 
                {
                    Log.i("Button Size", String.valueOf(midcontainer.getHeight()));
                    
                    BitmapFactory.decodeResource(getResources(), R.drawable.mainmenu);
                    int smallone;
                    
                    // The inner image is made square from the shorter side minus a fifteenth.
                    // Example: a 600 by 900 container gives smallone 600 and a 600 - 40 = 560
                    // pixel square. The listener is not removed, so this repeats on each layout
                    // pass.
                    if(midcontainer.getWidth() < midcontainer.getHeight())
                    	smallone = midcontainer.getWidth();
                    else
                    	smallone = midcontainer.getHeight();
                    
                    RelativeLayout midimage = (RelativeLayout)findViewById(R.id.midimage);
                    
                    midimage.getLayoutParams().height = smallone - smallone/15;
                    midimage.getLayoutParams().width = smallone - smallone/15;
                	midimage.invalidate();
                }
            });
        }
    }
    
    public void egovclick(android.view.View v)
    {
    	ms.startActivity(new Intent(ms, EgovMain.class));    	
    }
    
    public void arclick(android.view.View v)
    {
        // Connectivity is checked before the dialog is shown, so with no connection only the alert
        // appears and no request is sent.
        if(!ConnectionUtils.IsConnected(ms))
        	DialogUtils.ShowAlert(ms, "İnternet Bağlantısı Yok!", "Lütfen bağlantınızı kontrol edip tekrar deneyiniz.");
        else
        {
        	DialogUtils.ShowProgressDialog(ms, "Lütfen Bekleyin.", "Veriler alınıyor.");
        	connector.AddListener(ardatacomplete, true);
        	connector.GetSoapResultAsync(WebData.TarihiKentHaritasiEnvelope(), "http://tempuri.org/TarihiKentHaritasi");
        }    	
    }
    
    public void mediaclick(android.view.View v)
    {
    	ms.startActivity(new Intent(ms, GalleryMain.class));
    }
    
    public void presclick(android.view.View v)
    {
        if(!ConnectionUtils.IsConnected(ms))
        	DialogUtils.ShowAlert(ms, "İnternet Bağlantısı Yok!", "Lütfen bağlantınızı kontrol edip tekrar deneyiniz.");
        else
        {
        	DialogUtils.ShowProgressDialog(ms, "Lütfen Bekleyin.", "Veriler alınıyor.");
        	// Must be set before the request so that DataComplete takes the president branch when
        	// the reply arrives.
        	WebData.currentmethod = "http://tempuri.org/BaskanOzgecmis";    	
        	connector.AddListener(DataComplete, true);
        	connector.GetSoapResultAsync(WebData.BaskanOzgecmisEnvelope(), "http://tempuri.org/BaskanOzgecmis");
        }
    }

    public void howtoclick(android.view.View v)
    {		    	
        if(!ConnectionUtils.IsConnected(ms))
        	DialogUtils.ShowAlert(ms, "İnternet Bağlantısı Yok!", "Lütfen bağlantınızı kontrol edip tekrar deneyiniz.");
        else
        {
        	DialogUtils.ShowProgressDialog(ms, "Lütfen Bekleyin.", "Veriler alınıyor.");
        	WebData.currentmethod = "http://tempuri.org/NasilYapilir";    	
        	connector.AddListener(DataComplete, true);
        	connector.GetSoapResultAsync(WebData.NasilYapilirEnvelope(), "http://tempuri.org/NasilYapilir");
        }
    }

	/**
	 * Groups how-to rows by their turu value and hands the groups to HowToDoMain. An empty reply
	 * throws, and the exception is caught and reported in DataComplete.
	 */
	public void ParseAndGotoHowToDo(String response) 
	{
		XmlToArrayList parser = new XmlToArrayList();
		
		ArrayList<Object> list = parser.GetObjects(response, "Table", HowToDo.class);			
		if(list.size() < 1)
			throw new RuntimeException();
		
		// turuna gore ayri main, altinda tum liste
		// listelerde icerik ilk eleman, geriye kalanlar altindakilere gore bulunur
		ArrayList<ArrayList<HowToDo>> mainlist = new ArrayList<ArrayList<HowToDo>>();

		for (Object object : list)
		{
			HowToDo htd = (HowToDo) object;
			mainlist = Add(mainlist, htd);						
		}
		HowToDoMain.list = mainlist;
		ms.startActivity(new Intent(ms, HowToDoMain.class));
	}
	
	/**
	 * Adds a row to the group whose first element has the same turu, or starts a new group. Groups
	 * keep first-seen order and rows keep arrival order, so types A, B, A give [[A1, A2], [B1]].
	 * The list passed in is changed in place and returned.
	 */
	public ArrayList<ArrayList<HowToDo>> Add(ArrayList<ArrayList<HowToDo>> htlist, HowToDo htd)
	{
		if(htlist.size() < 1)
		{
			ArrayList<HowToDo> htdlist = new ArrayList<HowToDo>();
			htdlist.add(htd);
			htlist.add(htdlist);
			return htlist;
		}
		else
		{
			for (ArrayList<HowToDo> arrayList : htlist) 
			{
				if(arrayList.get(0).turu.contentEquals(htd.turu))
				{
					arrayList.add(htd);
					return htlist;
				}				
			}
			
			ArrayList<HowToDo> htdlist = new ArrayList<HowToDo>();			
			htdlist.add(htd);
			htlist.add(htdlist);
		}
		
		return htlist;
	}
	
	/**
	 * Only the first row is used. An empty reply throws and is caught here, so the alert shows the
	 * exception text rather than DataComplete's message.
	 */
	public void ParseAndGotoPresident(String response) 
	{
		try
		{
			XmlToArrayList parser = new XmlToArrayList();
			
			ArrayList<Object> list = parser.GetObjects(response, "Table", President.class);			
			if(list.size() < 1)
				throw new RuntimeException();
			
			PresidentMain.data = (President)list.get(0);
			
			ms.startActivity(new Intent(ms, PresidentMain.class));
		}
		catch (Exception e)
		{
			DialogUtils.ShowAlert(ms, "Hata", e.toString());
		}
	}
    
    public void pressclick(android.view.View v)
    {
    	ms.startActivity(new Intent(ms, PressRoomMain.class));
    }
    
    public void eventsclick(android.view.View v)
    {
    	ms.startActivity(new Intent(ms, EventsMain.class));
    }
    
    /**
     * Sends without a connectivity check; the reply reaches oncomplete, which takes the projects
     * branch because currentmethod is set first.
     */
    public void projectsclick(android.view.View v)
    {
    	DialogUtils.ShowProgressDialog(this, "Lütfen Bekleyin.", "Projeler Alınıyor..");
    	WebData.currentmethod = "http://tempuri.org/Calismalar";
    	
    	connector.AddListener(oncomplete, true);
    	connector.GetSoapResultAsync(WebData.CalismalarEnvelope(), "http://tempuri.org/Calismalar");
    }
    
    public void facebookclick(android.view.View v)
    {
		// WebPage reads its url and title from static fields, so both are set before the activity
		// starts.
		WebPage.url = "https://www.facebook.com/ExampleCityHall";
		WebPage.title = "Facebook";
		ms.startActivity(new Intent(this, WebPage.class));		
    }
    
    public void twitterclick(android.view.View v)
    {
		WebPage.url = "https://twitter.com/ExampleCityHall";
		WebPage.title = "Twitter";
		ms.startActivity(new Intent(this, WebPage.class));		
    }
    
    public void phoneclick(android.view.View v)
    {
	 AlertDialog.Builder builder = new AlertDialog.Builder(ms);
	 builder.setMessage("Örnek Kurum Aranacak").setPositiveButton("Ara", dialogClickListener)
	     .setNegativeButton("Vazgeç", dialogClickListener).show();
    }
    
	/**
	 * Casts every parsed row to Project; an empty reply gives an empty list rather than an error,
	 * so the projects screen opens with nothing in it.
	 */
	public ArrayList<Project> GetProjects(String response)
	{
		XmlToArrayList parser = new XmlToArrayList();
		
		ArrayList<Object> list = parser.GetObjects(response, "Table", Project.class);
		ArrayList<Project> projects = new ArrayList<Project>();
		
		for (Object object : list) 
			projects.add((Project)object);
		
		return projects;
	}
}
