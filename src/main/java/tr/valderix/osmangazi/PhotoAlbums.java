/*
 * Lists photo galleries from the static list as thumbnail rows, folding every gallery whose name
 * contains ŞENLİKLERİ into one synthetic ANMA ŞENLİKLERİ row. Tapping that row hands the folded
 * galleries to SubPhotoAlbumActivity. Tapping any other row shows a progress dialog and asks the
 * web service for that gallery's images. oncomplete parses the reply into image paths, switches
 * LazyImageView to the commontype path type and opens AlbumViewer with them. LazyImageView's
 * static path type and activity are shared state that this screen rewrites.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.LazyImageView;
import com.dk.fenrotix.components.LazyListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.PhotoGalleryID;
import tr.valderix.osmangazi.data.PhotoGalleryImage;
import tr.valderix.osmangazi.data.WebData;

public class PhotoAlbums extends Activity {

	/**
	 * Set by the caller before launch; onCreate finishes immediately while it is null.
	 */
	public static ArrayList<PhotoGalleryID> list = null;

	LinearLayout container;
	HeaderWithBack hwob;
	PhotoAlbums pa;

	ArrayList<PhotoGalleryID> commemorationList = null;
	ArrayList<PhotoGalleryID> categoryList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (list == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.photoalbums);

		// Thumbnails use the osmangazihaber path type. oncomplete later switches the same static
		// field to commontype before AlbumViewer opens.
		LazyImageView.imagepathtype = LazyImageView.ImagePathType.osmangazihaber;
		LazyImageView.activity = this;

		pa = this;
		container = (LinearLayout) findViewById(R.id.photoalbumscontainer);
		hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoAlbums.this.finish();

			}
		});

		commemorationList = new ArrayList<PhotoGalleryID>();
		categoryList = new ArrayList<PhotoGalleryID>();

		// A gallery with a null name lands in categoryList but is skipped when rows are built.
		for (PhotoGalleryID galleryid : list) {
			if(galleryid.Galeri_adi != null
				&&
			galleryid.Galeri_adi.contains("ŞENLİKLERİ"))
			{
				commemorationList.add(galleryid);
			}
			else{
				categoryList.add(galleryid);
			}
		}

		// The synthetic entry borrows the first folded gallery's id, so its thumbnail is that
		// gallery's image. It is appended after all other categories, so it shows last.
		if (!commemorationList.isEmpty()) {
			PhotoGalleryID anmaCategory = new PhotoGalleryID();
			anmaCategory.Galeri_adi = "ANMA ŞENLİKLERİ";
			anmaCategory.id = commemorationList.get(0).id;
			categoryList.add(anmaCategory);
		}

		for (PhotoGalleryID photoGalleryID : categoryList) {
			if (photoGalleryID.Galeri_adi != null) {
				StringBuilder builder = new StringBuilder();
				builder.append("http://www.osmangazi.bel.tr/images/fotoGaleri/");
				// Line breaks are removed from the id so the URL has none embedded. The service
				// request below strips them the same way.
				builder.append(photoGalleryID.id.replace("\n", ""));
				builder.append("/k.jpg");
				String imagelink = builder.toString();
				LazyListItemA item = new LazyListItemA(pa,
						photoGalleryID.Galeri_adi,
						"", 
						imagelink, 
						photoGalleryID, 
						LazyImageView.ImageResourceType.URL);
				// Only the synthetic entry can carry this exact name, since every real name
				// containing ŞENLİKLERİ was folded out above.
				if (photoGalleryID.Galeri_adi.equals("ANMA ŞENLİKLERİ")){					
					item.setOnClickListener(subCategoryListener);
				}
				else{
					item.setOnClickListener(clickListener);
				}
				container.addView(item);
			}
		}
	}

	View.OnClickListener subCategoryListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Handed over by static field, the same way this screen receives list.
			SubPhotoAlbumActivity.list = commemorationList;
			pa.startActivity(new Intent(pa, SubPhotoAlbumActivity.class));
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The clicked view is the LazyListItemA itself, and its data is the gallery it was
			// built from.
			LazyListItemA item = (LazyListItemA) v;
			PhotoGalleryID id = (PhotoGalleryID) item.GetData();
			DialogUtils.ShowProgressDialog(pa, "Lütfen Bekleyin",
					"Resimler Listesi Alınıyor..");

			// A new connector is made per tap, with both timeout arguments set to 15000. The
			// progress dialog stays up until oncomplete releases it.
			WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL,
					15000, 15000, WebData.ServiceHOST);
			connector.AddListener(oncomplete, true);
			connector.GetSoapResultAsync(WebData.FotoGaleriEnvelope(id.id
					.replace("\n", "")), "http://tempuri.org/FotoGaleri");

		}
	};

	WSHttpConnector.OnCompleteListener oncomplete = new WSHttpConnector.OnCompleteListener() {

		@Override
		public void OnComplete(int status, String response) {
			// Released first so that both the success path and the alert path close the dialog.
			DialogUtils.ReleaseProgressDialog();
			try {
				// A failed call has no images to page: it ends in the alert below.
				if(status != WSHttpConnector.SUCCESS)
					throw new Exception();
				LazyImageView.imagepathtype = LazyImageView.ImagePathType.commontype;
				response = response.replace("Sıra", "Sira");

				XmlToArrayList parser = new XmlToArrayList();
				// Newlines are stripped from the whole reply, then each Table element becomes one
				// PhotoGalleryImage.
				ArrayList<Object> list = parser.GetObjects(response.replace(
						"\n", ""), "Table", PhotoGalleryImage.class);

				ArrayList<String> paths = new ArrayList<String>();
				for (Object object : list) {
					PhotoGalleryImage image = (PhotoGalleryImage) object;
					// Only b_resim_yol is kept, in reply order, so AlbumViewer receives the paths
					// in that order.
					paths.add(image.b_resim_yol);

				}

				AlbumViewer.files = paths;
				pa.startActivity(new Intent(pa, AlbumViewer.class));
			} catch (Exception e) {
				DialogUtils.ShowAlert(pa, "Hata!",
						"Veriler işlenirken bir sorun oluştu. Tekrar oluştu.");
			}
		}
	};
}
