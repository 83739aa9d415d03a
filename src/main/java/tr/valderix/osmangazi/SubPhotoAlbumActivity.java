/*
 * Shows the photo galleries held in the static list as tappable rows, each with a thumbnail built
 * from the gallery id. Tapping a row opens a progress dialog and starts an asynchronous SOAP
 * request for that gallery's images. The oncomplete listener parses the reply into
 * PhotoGalleryImage objects, hands their image paths to AlbumViewer through a static field and
 * opens it. The list must be set before launch, and pa must be assigned in onCreate before any
 * listener runs.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;
import Connectors.WSHttpConnector.OnCompleteListener;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.LazyImageView;
import com.dk.fenrotix.components.LazyImageView.ImagePathType;
import com.dk.fenrotix.components.LazyImageView.ImageResourceType;
import com.dk.fenrotix.components.LazyListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.PhotoGalleryID;
import tr.valderix.osmangazi.data.PhotoGalleryImage;
import tr.valderix.osmangazi.data.WebData;

public class SubPhotoAlbumActivity extends Activity {
/**
 * Assigned in onCreate; both listeners use it as the context for dialogs and for startActivity.
 */
SubPhotoAlbumActivity pa;

LinearLayout container;
HeaderWithBack hwob;
/**
 * Read only in onCreate; while it is null the screen finishes at once, and entries with a null
 * Galeri_adi get no row.
 */
public static ArrayList<PhotoGalleryID> list=null;


/**
 * Gets the PhotoGalleryID attached to the tapped row, strips newlines from its id and sends the
 * request with 15000 for each timeout; the reply goes to oncomplete.
 */
OnClickListener clickListener=new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		LazyListItemA item=(LazyListItemA)v;
		PhotoGalleryID d=(PhotoGalleryID)item.GetData();
		DialogUtils.ShowProgressDialog(pa, "Lütfen Bekleyin", "Resimler Listesi Alınıyor..");
		WSHttpConnector connector =new WSHttpConnector(WebData.ServiceURL, 15000, 15000,WebData.ServiceHOST);
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync( WebData.FotoGaleriEnvelope(d.id.replace("\n", "")),"http://tempuri.org/FotoGaleri");
	}
};

/**
 * Dismisses the progress dialog before anything else, so it closes whether parsing succeeds or
 * not; errcode is not read, and any exception while parsing shows an alert instead of opening the
 * viewer.
 */
OnCompleteListener oncomplete=new OnCompleteListener() {
	
	@Override
	public void OnComplete(int errcode, String res) {
	DialogUtils.ReleaseProgressDialog();
	try
	{
		// LazyImageView keeps its path type in shared static state, so it is switched here before
		// the viewer opens; onCreate set a different type.
		LazyImageView.imagepathtype=ImagePathType.commontype;
		// Every "Sıra" in the reply is rewritten as "Sira" before parsing, so the text handed to
		// the parser uses only the ASCII spelling of that name.
		String xml=res.replace("Sıra", "Sira");
		
		XmlToArrayList arls=new XmlToArrayList();
		// Newlines are removed, then each "Table" element becomes one PhotoGalleryImage; this
		// local list hides the static list field.
		ArrayList<Object> list=arls.GetObjects(xml.replace("\n", ""), "Table", PhotoGalleryImage.class);
		ArrayList<String> files=new ArrayList<String>();
		
		for(Object o: list)
		{
			PhotoGalleryImage image=(PhotoGalleryImage)o;
			files.add(image.b_resim_yol);
		
			
		}
		// Passed through a static field, so it must be set before startActivity; a reply with no
		// Table elements still opens the viewer with an empty list.
		AlbumViewer.files=files;
		pa.startActivity(new Intent(pa,AlbumViewer.class));
	}
	catch(Exception c)
	{
		DialogUtils.ShowAlert(pa, "Hata!", "Veriler işlenirken bir sorun oluştu. Tekrar oluştu.");
	}		
	}
};
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	if (list == null) { finish(); return; }
	setContentView(R.layout.activity_sub_photo_album);
	
	// Sets the shared image path type and owning activity before any row starts loading its
	// thumbnail.
	LazyImageView.imagepathtype=ImagePathType.osmangazihaber;
	LazyImageView.activity=this;
	
	
	pa=this;
	container=(LinearLayout)findViewById(R.id.subphotoalbumscontainer);
	hwob=(HeaderWithBack)findViewById(R.id.header);
	hwob.GetArrow().setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			SubPhotoAlbumActivity.this.finish();
		}
	});		
	for(PhotoGalleryID sa:list)
	{
		if(sa.Galeri_adi==null) continue;
		// Example: id "12\n" becomes "12", giving a URL ending in "/fotoGaleri/12/k.jpg".
		String imagelink="http://www.municipality.example/images/fotoGaleri/"+sa.id.replace("\n", "")+"/k.jpg";
		// The gallery object rides on the row as its data, which is how clickListener finds it
		// again.
		LazyListItemA item=new LazyListItemA(pa,sa.Galeri_adi,"", imagelink, sa, ImageResourceType.URL);
		item.setOnClickListener(clickListener);
		container.addView(item);
	}




	
}


}
