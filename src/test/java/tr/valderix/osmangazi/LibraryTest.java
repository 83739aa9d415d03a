/*
 * Three Robolectric tests drive the shared component library and the utility classes from a set-up
 * MainActivity, with local HttpServer instances as endpoints. The static AppRun helpers gather
 * view texts (texts) and poll conditions (until). Static fields on the components are assigned
 * before the views that use them are built. READ_TIMEOUT is put back afterwards because a static
 * value outlives the test. The helpers event and list keep the test bodies short.
 */
package tr.valderix.osmangazi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tr.valderix.osmangazi.AppRun.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.fenrotix.MainActivity;
import com.dk.fenrotix.components.*;
import com.dk.fenrotix.components.listitems.ImageNtext;
import com.dk.fenrotix.data.CalendarDataContainer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import Parsers.NameValue;
import Utils.*;
import tr.valderix.osmangazi.data.News;

/** Jobs 38 and 39: the com.dk.fenrotix components and the Utils calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest
{
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // image files are decoded for real
	public void everyComponentBuildsAndShowsItsLayout() throws Exception
	{
		// Runs before the activity and every component are built.
		Splash.SetStyles();
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// These static host fields are assigned before any component that reads them is created,
		// and they stay set for the rest of the run.
		LazyImageView.activity = a;
		ContactListItem.parent = a;
		CalendarView.parent = a;
		// texts yields the tree's texts one per line, as the exact-match assertions further down
		// show, so contains checks a label among the inflated views.
		assertTrue(texts(a.getLayoutInflater().inflate(R.layout.newsmain, null)).contains("Haberler"));
		// The OK icon must be present both in a header inflated from XML (here inside
		// howtododetails) and in one built in code.
		assertNotNull(((HeaderWithOK) a.getLayoutInflater().inflate(R.layout.howtododetails, null).findViewById(R.id.header)).GetOK().getDrawable());
		assertNotNull(new HeaderWithOK(a).GetOK().getDrawable());
		assertNotNull(new HeaderWithBack(a).GetArrow().getDrawable());
		// the title reads on the dark header background
		for(View h : Arrays.asList(new HeaderWithOK(a), new HeaderWithBack(a)))
			assertTrue(Color.luminance(((TextView) h.findViewById(R.id.header_tv)).getCurrentTextColor()) > 0.5f);

		IconListItemA ia = new IconListItemA(a, "Vergi", R.drawable.osmlogosmall, "v", true, false);
		IconListItemA ib = new IconListItemA(a, "Eğitim", R.drawable.osmlogosmall, "e", false, false, "http://127.0.0.1:1/egitim.png");
		assertEquals("Vergi", ia.GetLabel());
		assertEquals("Eğitim", ib.GetLabel());
		IconListItemA ic = new IconListItemA(a, "Harç", R.drawable.osmlogosmall, "h");
		assertEquals("Harç", ic.GetLabel());
		// ib is the only variant given an image address, and its ilitem_a_iv view is expected to
		// be hidden.
		assertEquals(View.GONE, ib.findViewById(R.id.ilitem_a_iv).getVisibility());
		// a press the list takes back for a scroll gives the row its own background again
		Drawable bg = ic.GetContainer().getBackground();
		// DOWN followed by CANCEL is the sequence a parent sends when it takes over a touch to
		// scroll, so the row sees a press that never becomes a click.
		for(int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL })
			ic.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		assertSame(bg, ic.GetContainer().getBackground());

		// A 4 by 4 PNG written into the app's files directory serves as the local image for the
		// Local resource type.
		File png = new File(a.getFilesDir(), "k.png");
		try(FileOutputStream out = new FileOutputStream(png)) { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); }
		LazyImageView liv = new LazyImageView(a);
		liv.Type = LazyImageView.ImageResourceType.Local;
		liv.ShowImage(png.getPath());
		LazyListItemA la = new LazyListItemA(a, "Başlık", "Özet", png.getPath(), "n", LazyImageView.ImageResourceType.Local);
		LazyListItemA lb = new LazyListItemA(a, "Proje", "Bitti", png.getPath(), "p", LazyImageView.ImageResourceType.Local, 2, 720, "");
		// Loading finishes later than ShowImage returns, so each view is polled until its
		// lazyimage child holds a decoded BitmapDrawable.
		for(View v : Arrays.asList(liv, la.findViewById(R.id.llitem_a_liv), lb.findViewById(R.id.llitem_a_liv)))
			until(() -> ((ImageView) v.findViewById(R.id.lazyimage)).getDrawable() instanceof BitmapDrawable);
		assertTrue(texts(la).contains("Başlık\nÖzet"));
		assertTrue(texts(lb).contains("Proje\nBitti"));
		// lb got 2 and 720 among its arguments, and the test expects 360, half of 720.
		assertEquals(360, lb.findViewById(R.id.llitem_a_liv).getLayoutParams().height);

		// with no path type each address keeps its own cache file; a download cut by a timeout is fetched anew
		int[] stalls = { 1 };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The image width comes from the path's digits. For example, /b/80.png gives w = 80
			// and /cut/60.png gives 60, so each address yields a different bitmap.
			int w = Integer.parseInt(ex.getRequestURI().getPath().replaceAll("\\D", ""));
			ByteArrayOutputStream img = new ByteArrayOutputStream();
			// A Random seeded with w fills every pixel, and OR-ing 0xff000000 forces full alpha,
			// so a completely received image is opaque everywhere.
			Bitmap.createBitmap(new Random(w).ints(w * w).map(p -> p | 0xff000000).toArray(), w, w, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, img);
			// The short-circuit means stalls[0]-- runs only for /cut paths. The first /cut request
			// sees 1 > 0 and stalls, and the second sees 0 and is served whole.
			boolean stall = ex.getRequestURI().getPath().startsWith("/cut") && stalls[0]-- > 0;
			// The header promises the full length while a stalled reply writes half the bytes and
			// leaves the exchange open, so the client waits until its read times out instead of
			// seeing the stream end.
			ex.sendResponseHeaders(200, img.size());
			ex.getResponseBody().write(img.toByteArray(), 0, stall ? img.size() / 2 : img.size());
			ex.getResponseBody().flush();
			if(!stall)
				ex.close();
		});
		server.start();
		LazyImageView.imagepathtype = null;
		// A 500 ms read timeout makes the stalled download give up quickly. A distinct
		// notfounddrawable object lets assertSame recognise the fallback.
		LazyImageView.READ_TIMEOUT = 500;
		LazyImageView.notfounddrawable = new ColorDrawable(Color.GRAY);
		List<Drawable> shown = new ArrayList<Drawable>();
		for(String path : list("/a/40.png", "/b/80.png", "/cut/60.png", "/cut/60.png"))
		{
			LazyImageView v = new LazyImageView(a);
			v.ShowImage("http://127.0.0.1:" + server.getAddress().getPort() + path);
			ImageView iv = (ImageView) v.findViewById(R.id.lazyimage);
			// Any drawable ends the wait, whether it is a decoded bitmap or the fallback.
			until(() -> iv.getDrawable() != null);
			shown.add(iv.getDrawable());
		}
		server.stop(0);
		// Restores the timeout value the other tests run with.
		LazyImageView.READ_TIMEOUT = 20000;
		// Entry 1 must be the 80-pixel image, not the 40-pixel one fetched just before for a
		// different address.
		assertEquals(80, ((BitmapDrawable) shown.get(1)).getBitmap().getWidth());
		// The timed-out third load shows the fallback drawable.
		assertSame(LazyImageView.notfounddrawable, shown.get(2));
		// Pixel (59, 59) is the last one of the 60 by 60 image, in the half a stalled reply never
		// sent. Opaque alpha there means the second /cut load fetched the whole image.
		assertEquals(255, Color.alpha(((BitmapDrawable) shown.get(3)).getBitmap().getPixel(59, 59)));

		ContactListItem c = new ContactListItem(a, "d", "Merkez Eczanesi", "5550100", "Atatürk Cd. 1", "Merkez Eczanesi", "0224", "1.2km.");
		assertTrue(texts(c), texts(c).contains("Merkez Eczanesi\n5550100\nAtatürk Cd. 1") && texts(c).contains("1.2km."));
		// A tap on the call button asks first; the question is the contact's name followed by "
		// Aranacak".
		c.findViewById(R.id.contactlistitem_callbtn).performClick();
		assertEquals("Merkez Eczanesi Aranacak", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// an item with no phone: call, then cancel, only closes the question
		new ContactListItem(a).findViewById(R.id.contactlistitem_callbtn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Drains queued main-thread work before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());

		// November 2026 starts on a Sunday: its 30th is in a sixth week row
		Date nov30 = new GregorianCalendar(2026, Calendar.NOVEMBER, 30).getTime();
		// One event falls on the current day and one on nov30. The calendar opens on the current
		// month, so the first event call finds only the first event.
		CalendarView.datacontainers = new ArrayList<CalendarDataContainer>(Arrays.asList(new CalendarDataContainer("Konser", "", new Date()), new CalendarDataContainer("Fuar", "", nov30)));
		CalendarView cv = new CalendarView(a);
		assertEquals("Konser", event(cv));
		Calendar now = Calendar.getInstance();
		// i is the number of months from nov30's month to now: the year difference times 12 plus
		// the month difference. For example, a current month five months later gives i = 5 and
		// five clicks back. At or before that month, i <= 0 and no click happens.
		for(int i = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - Calendar.NOVEMBER; i > 0; i--)
			cv.findViewById(R.id.calendarleftbtn).performClick();
		assertEquals("Fuar", event(cv));
		// December 2026 starts on a Tuesday: one empty cell and its 31 days, the sixth row cleared
		cv.findViewById(R.id.calendarrightbtn).performClick();
		assertEquals(32, views(cv, CalendarCell.class).size());

		// Rows follow the field list. "yok" names no value set on the News object and gets no row,
		// while each present field shows its label line, then its value line.
		News n = new News();
		n.baslik = "Yeni park";
		n.ozet = "Açıldı";
		assertEquals("Başlık\nYeni park\nÖzet\nAçıldı\n", texts(new SimpleMultiRowItem(a, n, list("baslik", "yok", "ozet"), list("Başlık", "Yok", "Özet"))));

		// The value with two spaces comes out as "AliVeli", so the table's text drops the spaces.
		// The header row of column names precedes the data row.
		ArrayList<NameValue> line = new ArrayList<NameValue>(Arrays.asList(new NameValue("Ad", "Ali  Veli"), new NameValue("Yil", "2020")));
		String table = texts(new DataTable(a, new ArrayList<ArrayList<NameValue>>(Arrays.asList(line)), list("Ad", "Yil")));
		assertTrue(table, table.startsWith("Ad\nYil\n") && table.contains("AliVeli\n2020\n"));

		WebMap map = new WebMap(a);
		// The pin call loads a maps query of the form latitude+longitude+(label), as the expected
		// address shows.
		map.ShowLocationWithPin("40.19", "29.06", "Belediye");
		assertEquals("https://maps.google.com/maps?q=40.19+29.06+(Belediye)", shadowOf((WebView) map.findViewById(R.id.webmapwv)).getLastLoadedUrl());
		// The URL and labels come only from the attribute set. The page is loaded at construction,
		// and the progress label is expected among the texts even with showprogress set to "no".
		WebViewPro pro = new WebViewPro(a, Robolectric.buildAttributeSet().addAttribute(R.attr.url, "http://127.0.0.1:1/sayfa")
				.addAttribute(R.attr.showprogress, "no").addAttribute(R.attr.progresslabel, "Yükleniyor").build());
		assertEquals("http://127.0.0.1:1/sayfa", shadowOf(pro.GetWebView()).getLastLoadedUrl());
		assertTrue(texts(pro).contains("Yükleniyor"));

		// The ScrollContainer's title comes first, then its items in the order they were added.
		ScrollContainer sc = new ScrollContainer(a, "Liste");
		sc.AddItem(new TextListItem(a, "t", "Satır"));
		sc.AddItem(new ImageNtext(a, a.getResources().getDrawable(R.drawable.osmlogosmall), "Resimli"));
		assertEquals("Liste\nSatır\nResimli\n", texts(sc));
	}

	@Test
	public void utilsPostToTheHostAndKeepValues() throws Exception
	{
		// A synchronized list, because the server handler adds from its own thread while the test
		// thread reads.
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Right after the add, size 1 means the first request, so only that one is answered 500.
		// Every later request gets 200 with no body.
		server.createContext("/", ex -> { got.add(ex.getRequestMethod() + " " + ex.getRequestURI()); ex.sendResponseHeaders(got.size() == 1 ? 500 : 200, -1); ex.close(); });
		server.start();
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the first answer is an error: the device stays unregistered and the next call posts again
		RegisteryUtils.RegisterDevice(a, host, "regprefs", "Osmangazi", "7", "token1");
		until(() -> got.size() == 1);
		// until cannot wait for something that must not happen, so a fixed pause gives a late
		// callback time to write the preference before its absence is checked.
		Thread.sleep(200);
		assertNull(a.getSharedPreferences("regprefs", 0).getString("registered", null));
		RegisteryUtils.RegisterDevice(a, host, "regprefs", "Osmangazi", "7", "token1");
		until(() -> "true".equals(a.getSharedPreferences("regprefs", 0).getString("registered", null)));
		// A third registration for an already registered device. The final count of 3 (failed
		// post, successful post, location) shows it posted nothing.
		RegisteryUtils.RegisterDevice(a, host, "regprefs", "Osmangazi", "7", "token1");
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(40.19);
		loc.setLongitude(29.06);
		// The shadow's last known GPS fix is the location that ReportLocation sends.
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
		RegisteryUtils.ReportLocation(a, "Osman & Gazi", host, "7");
		until(() -> got.size() >= 3);
		// A pause after the third request catches any extra request before the exact count is
		// checked.
		Thread.sleep(200);
		server.stop(0);
		assertEquals(got.toString(), 3, got.size());
		assertTrue(got.get(1), got.get(1).startsWith("POST /apns.php?task=register&clientid=7&appname=Osmangazi&") && got.get(1).contains("&devicetoken=token1&"));
		// The ampersand and spaces in the app name reach the query form-encoded as
		// "Osman+%26+Gazi", and the coordinates are the last two parameters.
		assertTrue(got.get(2), got.get(2).startsWith("POST /location.php?task=locationregister&clientid=7&appname=Osman+%26+Gazi&") && got.get(2).endsWith("&latitude=40.19&longitude=29.06"));

		Utility.SetSharedPrefValue(a, "dil", "tr");
		// Reading through a second MainActivity instance shows that the value is not tied to the
		// activity that stored it.
		assertEquals("tr", Utility.GetSharedPrefValue(Robolectric.buildActivity(MainActivity.class).setup().get(), "dil"));
		// A missing key reads as an empty string, not null.
		assertEquals("", Utility.GetSharedPrefValue(a, "yok"));
		TextView tv = new TextView(a);
		tv.setText("Hello world");
		// With a limit of 5, a longer text keeps its first 5 characters plus "...". A text of 5 or
		// fewer, like "Hi", stays as it is.
		TextUtils.MakeTeaser(tv, 5);
		assertEquals("Hello...", tv.getText().toString());
		tv.setText("Hi");
		TextUtils.MakeTeaser(tv, 5);
		assertEquals("Hi", tv.getText().toString());
	}

	/**
	 * ClickEffect swaps the background, then puts the original back exactly once.
	 */
	@Test
	public void clickEffectShowsThenRestoresTheBackgroundOnce() throws Exception
	{
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		View v = new View(a);
		Drawable bg = new ColorDrawable(Color.WHITE);
		v.setBackgroundDrawable(bg);
		UIUtils.ClickEffect(v, a);
		// The sleep and idle let due main-thread work run, so the swapped background is in place
		// when it is checked.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(bg, v.getBackground());
		until(() -> v.getBackground() == bg);
		// A background set after the restore must still be there 400 ms later, so no second
		// restore overwrote it.
		Drawable later = new ColorDrawable(Color.BLACK);
		v.setBackgroundDrawable(later);
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(later, v.getBackground());
	}

	/** Taps the shown day with events, then its first event; returns what the listener got. */
	private static Object event(CalendarView cv)
	{
		// A one-element array lets the listener lambda store what it received. The method returns
		// null when the listener was never called.
		Object[] chosen = new Object[1];
		cv.SetOnEventSelectListener(data -> chosen[0] = data);
		// Only days that carry data are clicked. With one event in the shown month, that is the
		// event's day.
		for(CalendarCell day : views(cv, CalendarCell.class))
			if(day.GetData() != null)
				day.performClick();
		views(cv, CalendarRow.class).get(0).performClick();
		return chosen[0];
	}

	private static ArrayList<String> list(String... s)
	{
		// A new ArrayList gives callers a resizable list of the ArrayList type, unlike the
		// fixed-size view from Arrays.asList.
		return new ArrayList<String>(Arrays.asList(s));
	}
}
