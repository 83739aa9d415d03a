/*
 * Robolectric tests walk the media screens from GalleryMain to photo albums, festival sub-albums,
 * album viewers, video lists and players, using the AppRun helpers to read texts and started
 * screens. Because image tasks are dropped, the images helper reads the address each LazyImageView
 * was given, not what it loaded. The viewers switch the static LazyImageView path and layout modes
 * on open and must restore them on close, so the tests check those statics after each exit. Static
 * lists and service URLs set by a test are either set before the activity is built or restored in
 * finally.
 */
package tr.valderix.osmangazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.valderix.osmangazi.AppRun.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.dk.fenrotix.components.LazyImageView;
import com.dk.fenrotix.components.LazyListItemA;

import fenrotix.Fragments.GalleryImageFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import tr.valderix.osmangazi.data.PhotoGalleryID;
import tr.valderix.osmangazi.data.WebData;

/** Jobs 24–26: photo albums, festival sub-albums, album viewers, videos and players. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest
{
	@Before
	public void noImageFetch()
	{
		// AppRun sets the stand-ins' addresses before WebData reads them.
		assertTrue(AppRun.mail != null);
		// LazyImageView loads images in AsyncTasks; they are dropped so no address is fetched.
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
	}

	@Test
	public void photoAlbumsFoldFestivalsAndPageImages()
	{
		MainScreen ms = launch();
		ms.mediaclick(null);
		GalleryMain gm = next(GalleryMain.class);
		click(gm, R.id.photoitem);
		PhotoAlbums pa = next(PhotoAlbums.class);
		String list = texts(pa);
		// Festival albums named with a year are folded into one entry without the year, so the
		// list shows no year text.
		assertTrue(list, list.contains("PARK AÇILIŞLARI\n\nKÜLTÜR GECELERİ\n\nANMA ŞENLİKLERİ"));
		assertFalse(list, list.contains("2024"));
		// The first thumbnail address is built from gallery id 81.
		assertTrue(images(pa.findViewById(R.id.photoalbumscontainer)).get(0).endsWith("/images/fotoGaleri/81/k.jpg"));

		tap(pa, R.id.photoalbumscontainer, "PARK AÇILIŞLARI");
		AlbumViewer av = next(AlbumViewer.class);
		// While the viewer is open, the global modes are the gallery path type and keepratio. A
		// header click finishes it and puts back the news path type and fitscreen.
		assertEquals(LazyImageView.ImagePathType.osmangazigaleri, LazyImageView.imagepathtype);
		assertEquals(LazyImageView.LayoutType.keepratio, LazyImageView.LAYOUT_TYPE_GLOBAL);
		assertPages(av, AlbumViewer.files, "/81/1.jpg", "/81/2.jpg");
		av.findViewById(R.id.header).performClick();
		assertTrue(av.isFinishing());
		assertEquals(LazyImageView.ImagePathType.osmangazihaber, LazyImageView.imagepathtype);
		assertEquals(LazyImageView.LayoutType.fitscreen, LazyImageView.LAYOUT_TYPE_GLOBAL);

		tap(pa, R.id.photoalbumscontainer, "ANMA ŞENLİKLERİ");
		SubPhotoAlbumActivity sub = next(SubPhotoAlbumActivity.class);
		assertTrue(texts(sub).contains("2024 ANMA ŞENLİKLERİ\n\n2023 ANMA ŞENLİKLERİ"));
		tap(sub, R.id.subphotoalbumscontainer, "2023 ANMA ŞENLİKLERİ");
		av = next(AlbumViewer.class);
		assertPages(av, AlbumViewer.files, "/84/1.jpg");
		// The back key restores the layout mode just as the header does.
		av.onBackPressed();
		assertEquals(LazyImageView.LayoutType.fitscreen, LazyImageView.LAYOUT_TYPE_GLOBAL);

		// with no festival album there is nothing to fold
		PhotoGalleryID park = new PhotoGalleryID();
		park.Galeri_adi = "PARK AÇILIŞLARI";
		park.id = "81";
		// A static list preset before the build lets PhotoAlbums be built directly. Each row's
		// text ends with a blank line.
		PhotoAlbums.list = new ArrayList<PhotoGalleryID>(Arrays.asList(park));
		assertEquals("PARK AÇILIŞLARI\n\n", texts(Robolectric.buildActivity(PhotoAlbums.class).setup().get().findViewById(R.id.photoalbumscontainer)));
	}

	@Test
	public void videoPlaysChosenId()
	{
		GalleryMain gm = Robolectric.buildActivity(GalleryMain.class).setup().get();
		click(gm, R.id.videoitem);
		VideoAlbums va = next(VideoAlbums.class);
		assertTrue(texts(va).contains("Park Açılışı\n\nKent Meydanı Tanıtımı\n\nBaşkandan Mesaj"));
		assertTrue(images(va.findViewById(R.id.videoalbumscontainer)).get(1).endsWith("/images/video/72/k.jpg"));
		tap(va, R.id.videoalbumscontainer, "Kent Meydanı Tanıtımı");
		YoutubeActivity yt = next(YoutubeActivity.class);
		// The player page is the first child of the content view, and it loads the embed address
		// of the tapped video's id.
		WebView web = (WebView) ((ViewGroup) yt.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/embed/Vid0000002b", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void playersPlayTheGivenUrl()
	{
		// Both the app's and the library's WebVideoPlayer take the path from a static url set
		// before the build and start playing on setup.
		WebVideoPlayer.url = "http://127.0.0.1:1/tv/a.mp4";
		ShadowVideoView v = shadowOf((VideoView) Robolectric.buildActivity(WebVideoPlayer.class).setup().get().findViewById(R.id.VidView));
		assertEquals(WebVideoPlayer.url, v.getVideoPath());
		assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
		com.dk.fenrotix.activities.WebVideoPlayer.url = "http://127.0.0.1:1/tv/b.mp4";
		v = shadowOf((VideoView) Robolectric.buildActivity(com.dk.fenrotix.activities.WebVideoPlayer.class).setup().get().findViewById(R.id.VidView));
		assertEquals("http://127.0.0.1:1/tv/b.mp4", v.getVideoPath());
		assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
	}

	@Test
	public void libraryAlbumViewerPagesEachFileType()
	{
		com.dk.fenrotix.activities.AlbumViewer.files = new ArrayList<String>(Arrays.asList("/sdcard/a/1.jpg", "/sdcard/a/2.jpg"));
		// For the url file type the fragment uses URL resources. The external and internal types
		// both map to Local.
		GalleryImageFragment.FragmentResourceType[] expected = { GalleryImageFragment.FragmentResourceType.URL,
				GalleryImageFragment.FragmentResourceType.Local, GalleryImageFragment.FragmentResourceType.Local };
		com.dk.fenrotix.activities.AlbumViewer.FileType[] types = { com.dk.fenrotix.activities.AlbumViewer.FileType.url,
				com.dk.fenrotix.activities.AlbumViewer.FileType.external, com.dk.fenrotix.activities.AlbumViewer.FileType.internal };
		for(int i = 0; i < types.length; i++)
		{
			com.dk.fenrotix.activities.AlbumViewer.type = types[i];
			ActivityController<com.dk.fenrotix.activities.AlbumViewer> c = Robolectric.buildActivity(com.dk.fenrotix.activities.AlbumViewer.class).setup();
			com.dk.fenrotix.activities.AlbumViewer av = c.get();
			assertEquals(expected[i], GalleryImageFragment.fragmentResourceType);
			assertPages(av, com.dk.fenrotix.activities.AlbumViewer.files, "/a/1.jpg", "/a/2.jpg");
			// the header, the back key and Geri each close it and leave the other screens' image modes
			if(i == 0)
				av.findViewById(R.id.header).performClick();
			else if(i == 1)
				av.onBackPressed();
			else
				av.Geri(null);
			assertTrue(av.isFinishing());
			// Tearing the activity fully down before the checks shows that the restored modes
			// survive destroy as well.
			c.pause().stop().destroy();
			assertEquals(LazyImageView.ImagePathType.osmangazihaber, LazyImageView.imagepathtype);
			assertEquals(LazyImageView.LayoutType.fitscreen, LazyImageView.LAYOUT_TYPE_GLOBAL);
		}
	}

	@Test
	public void failedCallEndsInAlert()
	{
		String url = WebData.ServiceURL;
		// The service URL points to a local port that these calls are expected to fail on. The
		// original value is put back in finally because the field is static and shared with the
		// other tests.
		WebData.ServiceURL = "http://127.0.0.1:1/x";
		try
		{
			GalleryMain gm = Robolectric.buildActivity(GalleryMain.class).setup().get();
			// A preset list of one plain and one festival-style album lets PhotoAlbums be built
			// without a service call. Both use id 81.
			PhotoAlbums.list = new ArrayList<PhotoGalleryID>();
			for(String name : new String[] { "PARK AÇILIŞLARI", "2024 ANMA ŞENLİKLERİ" })
			{
				PhotoGalleryID g = new PhotoGalleryID();
				g.id = "81";
				g.Galeri_adi = name;
				PhotoAlbums.list.add(g);
			}
			PhotoAlbums pa = Robolectric.buildActivity(PhotoAlbums.class).setup().get();
			Runnable[] taps = { () -> click(gm, R.id.photoitem), () -> click(gm, R.id.videoitem),
					() -> tap(pa, R.id.photoalbumscontainer, "PARK AÇILIŞLARI") };
			String[] alerts = { "Veri işlenirken bir sorun oluştu. Lütfen tekrar deneyin", "Veri işlenirken bir sorun oluştu. Lütfen tekrar deneyin",
					"Veriler işlenirken bir sorun oluştu. Tekrar oluştu." };
			for(int i = 0; i < taps.length; i++)
			{
				AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
				taps[i].run();
				// The wait skips a ProgressDialog, so a loading indicator shown first is not taken
				// for the answer.
				until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
				assertEquals(alerts[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			}
			// None of the failed calls may start a screen.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		finally
		{
			WebData.ServiceURL = url;
		}
	}

	/** Taps the row of the list under id that shows title. */
	private static void tap(Activity a, int id, String title)
	{
		LinearLayout list = (LinearLayout) a.findViewById(id);
		for(int i = 0; i < list.getChildCount(); i++)
			if(texts(list.getChildAt(i)).startsWith(title + "\n"))
			{
				list.getChildAt(i).performClick();
				return;
			}
		throw new AssertionError(title);
	}

	/** The addresses of the LazyImageViews under v, in order. */
	private static ArrayList<String> images(View v)
	{
		ArrayList<String> urls = new ArrayList<String>();
		if(v instanceof LazyImageView)
			urls.add((String) ReflectionHelpers.getField(v, "url"));
		else if(v instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				urls.addAll(images(((ViewGroup) v).getChildAt(i)));
		return urls;
	}

	/** The viewer has one page a file, each showing its image; it pages to the last one. */
	private static void assertPages(Activity a, ArrayList<String> files, String... ends)
	{
		assertEquals(ends.length, files.size());
		ViewPager vp = (ViewPager) a.findViewById(R.id.pager);
		assertEquals(ends.length, vp.getAdapter().getCount());
		// Paging to the last item and idling the main looper builds the pages around it, whose
		// LazyImageViews are then searched. Each expected ending must appear in some address;
		// their order is not checked.
		vp.setCurrentItem(ends.length - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ArrayList<String> shown = images(vp);
		for(String end : ends)
			assertTrue(shown + " " + end, shown.stream().anyMatch(s -> s.endsWith(end)));
	}
}
