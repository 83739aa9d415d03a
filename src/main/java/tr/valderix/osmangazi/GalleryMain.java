/*
 * Offers a photo-album item and a video item that each fetch a list over SOAP. Each click records
 * its action in the static WebData.currentmethod, shows a progress dialog and starts an async
 * request. The shared oncomplete listener rejects a non-success status, keeps only the inner
 * content of the matching response element, and parses its "Table" rows into VideoGalleryVid or
 * PhotoGalleryID objects. These go to VideoAlbums or PhotoAlbums through static list fields before
 * that screen opens. Any failure ends in the same error alert.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlContentRetriever;
import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.IconListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.PhotoGalleryID;
import tr.valderix.osmangazi.data.VideoGalleryVid;
import tr.valderix.osmangazi.data.WebData;

public class GalleryMain extends Activity {
	IconListItemA photo, video;
	HeaderWithBack hwob;
	GalleryMain gm;
	WSHttpConnector connector=new WSHttpConnector(WebData.ServiceURL,15000,15000,WebData.ServiceHOST);
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		setContentView(R.layout.gallerymain);
		gm=this;
		hwob=(HeaderWithBack)findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			
			}
		});
		
		photo=(IconListItemA)findViewById(R.id.photoitem);
		video=(IconListItemA)findViewById(R.id.videoitem);
		photo.SetArrowVisibility(true);
		video.SetArrowVisibility(true);
		photo.SetIcon(getResources().getDrawable(R.drawable.photoicon));
		video.SetIcon(getResources().getDrawable(R.drawable.videoicon));
		photo.SetLabel("FOTO ALBÜM");
		video.SetLabel("OSMANGAZİ TV");
		
	}
	
	
	@SuppressWarnings("unchecked")
	WSHttpConnector.OnCompleteListener oncomplete=new WSHttpConnector.OnCompleteListener() {
		@Override
		public void OnComplete(int status, String response) {
			DialogUtils.ReleaseProgressDialog();
			try{
			// A failed call has no rows to list: it ends in the alert below.
			if(status != WSHttpConnector.SUCCESS)
				throw new Exception();
			if(WebData.currentmethod.contentEquals("http://tempuri.org/OsmangaziTv"))
			{
				// Only the content of the OsmangaziTvResponse element is parsed, not the whole
				// reply.
				String actualxml=XmlContentRetriever.GetStringByTag("OsmangaziTvResponse", response);
				XmlToArrayList parser=new XmlToArrayList();
				ArrayList<Object> list=parser.GetObjects(actualxml, "Table", VideoGalleryVid.class);
				ArrayList<VideoGalleryVid> vids=new ArrayList<VideoGalleryVid>();
				for (Object object : list) {
					vids.add((VideoGalleryVid)object);
				}
				// The static list is set before the activity starts so VideoAlbums can read it
				// when it opens.
				VideoAlbums.list= vids;
				gm.startActivity(new Intent(gm,VideoAlbums.class));
				
			}
			else if(WebData.currentmethod.contentEquals("http://tempuri.org/FotoGaleriId"))
			{
				// Only the content of the FotoGaleriIdResponse element is parsed.
				String actualxml=XmlContentRetriever.GetStringByTag("FotoGaleriIdResponse", response);
				XmlToArrayList parser=new XmlToArrayList();
				ArrayList<Object> list=parser.GetObjects(actualxml, "Table",PhotoGalleryID.class);
				ArrayList<PhotoGalleryID> gids=new ArrayList<PhotoGalleryID>();
				for (Object object : list) {
					gids.add((PhotoGalleryID)object);
				}
				// The static list is set before the activity starts so PhotoAlbums can read it
				// when it opens.
				PhotoAlbums.list= gids;
				gm.startActivity(new Intent(gm,PhotoAlbums.class));
			}
			}
			catch(Exception e)
			{
				DialogUtils.ShowAlert(gm, "Hata!", "Veri işlenirken bir sorun oluştu. Lütfen tekrar deneyin");
			}
			
		}
	};
	
	public void videoclick(View v)
	{
		// Set before the request so the shared listener takes the video branch.
		WebData.currentmethod="http://tempuri.org/OsmangaziTv";
		DialogUtils.ShowProgressDialog(gm, "Lütfen Bekleyin", "Video Listesi Alınıyor..");
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.OsmangaziTvEnvelope(), "http://tempuri.org/OsmangaziTv");
	}
	
	public void photoclick(View v)
	{
		// Set before the request so the shared listener takes the photo-gallery branch.
		WebData.currentmethod="http://tempuri.org/FotoGaleriId";
		DialogUtils.ShowProgressDialog(gm, "Lütfen Bekleyin", "Foto Galeriler Alınıyor..");
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.FotoGaleriIdEnvelope(), "http://tempuri.org/FotoGaleriId");
	}

}
