/*
 * Robolectric tests for the events calendar, cinema and project screens. open() goes main menu →
 * "Etkinlikler" → EventsMain → the given item, while projects come either from the main menu or
 * from a ProjectsMain built directly. Each path ends on a DetailsPage that the helpers probe.
 * html() reads its web view, shared() and assertCalendar() follow the intents its buttons start,
 * and directions() sets a fix before asking for a route. Dates depend on today, so expected
 * strings come from day() rather than literals.
 */
package tr.valderix.osmangazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.valderix.osmangazi.AppRun.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dk.fenrotix.components.CalendarCell;
import com.dk.fenrotix.components.CalendarRow;
import com.dk.fenrotix.components.LazyListItemA;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 34–37: events calendar, cinema, projects from the main menu, the projects menu. */
@RunWith(RobolectricTestRunner.class)
public class EventsProjectsTest
{
	/** No image is fetched: LazyImageView's tasks don't run. */
	@Before
	public void noOutsideImages()
	{
		// The executor drops every runnable, so image tasks never run and none of their callbacks
		// fire.
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
	}

	@Test
	public void eventsCalendarOpensEventWithCalendarAndDirections()
	{
		Events ev = open(R.id.eventsitem, Events.class);
		Locale tr = new Locale("tr");
		// The Turkish locale is used for both format and upper-casing, since Turkish upper-cases i
		// to İ.
		assertEquals(new SimpleDateFormat("MMMM yyyy", tr).format(new Date()).toUpperCase(tr),
			((TextView) ev.findViewById(R.id.calendarmonthtv)).getText().toString());
		CalendarCell cell = cell(ev, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		assertEquals(View.VISIBLE, cell.findViewById(R.id.calendarindicatorcontainer).getVisibility());
		cell.performClick();
		assertEquals("Bahar Konseri\nKültür Merkezi Saat: 20:00\n", texts(ev.findViewById(R.id.calendarrowcontainer)));
		views(ev.getWindow().getDecorView(), CalendarRow.class).get(0).performClick();
		DetailsPage dp = next(DetailsPage.class);
		assertEquals(day(0), ((TextView) dp.findViewById(R.id.datestring)).getText().toString());
		assertCalendar(dp, "Bahar Konseri", "40.1880,29.0550");
		// saddr is the simulated fix, and daddr is the event's coordinates.
		assertEquals("http://maps.google.com/maps?saddr=40.2,29.0&daddr=40.1880,29.0550", directions(dp).getDataString());
	}

	@Test
	public void eventWithoutCoordinatesAlertsOnDirections()
	{
		Events ev = open(R.id.eventsitem, Events.class);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 3);
		// Three days ahead may fall in the next month: the 30th of a 31-day month becomes the 2nd.
		// The calendar is then moved forward a month first.
		if(c.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH))
			click(ev, R.id.calendarrightbtn);
		cell(ev, c.get(Calendar.DAY_OF_MONTH)).performClick();
		views(ev.getWindow().getDecorView(), CalendarRow.class).get(0).performClick();
		DetailsPage dp = next(DetailsPage.class);
		assertEquals(day(3), ((TextView) dp.findViewById(R.id.datestring)).getText().toString());
		// Taken before the tap, so the alert found afterwards is known to be a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		directions(dp);
		assertTrue(alert(before).startsWith("Haritalar açılırken sorun oluştu"));
	}

	@Test
	public void cinemaListsTodaysShowings()
	{
		AKMCinema cinema = open(R.id.cinemaitem, AKMCinema.class);
		List<LazyListItemA> rows = views(cinema.findViewById(R.id.cinemacontainer), LazyListItemA.class);
		assertEquals(2, rows.size());
		String list = texts(cinema);
		assertTrue(list, list.contains("Dağların Sesi\n" + day(0) + " / Kültür Merkezi Salon 1")
			&& list.contains("Kayıp Anahtar\n" + day(0) + " / Kültür Merkezi Salon 2"));
		rows.get(0).performClick();
		DetailsPage dp = next(DetailsPage.class);
		assertEquals("Seanslar:14:00 - 17:00 - 20:00", ((TextView) dp.findViewById(R.id.seans_tv)).getText().toString());
		assertEquals(day(0), ((TextView) dp.findViewById(R.id.datestring)).getText().toString());
		assertTrue(html(dp).contains("/images/etkinlik/111/k.jpg"));
		assertCalendar(dp, "Dağların Sesi", "Kültür Merkezi Salon 1");
		// The cinema's route ends at fixed coordinates, not at the hall name used in the calendar
		// entry.
		assertEquals("http://maps.google.com/maps?saddr=40.2,29.0&daddr=40.243813,28.971781", directions(dp).getDataString());
	}

	@Test
	public void projectsFromMainMenu()
	{
		MainScreen ms = launch();
		tap(ms, "Projeler");
		ProjectCategoryContainer pcc = next(ProjectCategoryContainer.class);
		assertTrue(texts(pcc).startsWith("PROJELERİMİZ"));
		assertEquals("Eğitim\nParklar Ve Çevre\nPazar Alanları\nUlaşım\n", texts(pcc.findViewById(R.id.container)));
		tap(pcc, "Parklar Ve Çevre");
		ProjectsContainer pc = next(ProjectsContainer.class);
		assertEquals("Merkez Parkı\nYeni yeşil alan\nGölet Parkı\nGölet çevresi düzenlemesi\n", texts(pc.findViewById(R.id.container)));
		views(pc.findViewById(R.id.container), LazyListItemA.class).get(0).performClick();
		DetailsPage dp = next(DetailsPage.class);
		assertEquals(View.GONE, dp.findViewById(R.id.extralayout).getVisibility());
		assertTrue(html(dp).contains("<h3>Merkez Parkı</h3>\n<p>Merkez Parkı 20 dönüm alanda yapılıyor.</p>"));
		String link = shared(dp);
		assertTrue(link, link.contains("mdl=calismalar") && link.endsWith("&param=11"));
	}

	@Test
	public void projectsMenu()
	{
		// Built directly rather than through the main menu; each item click starts a container
		// that next() picks up.
		ProjectsMain pm = Robolectric.buildActivity(ProjectsMain.class).setup().get();
		click(pm, R.id.visionitem);
		ProjectCategoryContainer pcc = next(ProjectCategoryContainer.class);
		assertTrue(texts(pcc).startsWith("16 VİZYON PROJE"));
		assertEquals("16 Vizyon Proje\n", texts(pcc.findViewById(R.id.container)));
		click(pm, R.id.studyitem);
		assertTrue(texts(next(ProjectCategoryContainer.class).findViewById(R.id.container)).startsWith("Eğitim\n"));
		click(pm, R.id.cityacademyitem);
		ProjectsContainer pc = next(ProjectsContainer.class);
		assertTrue(texts(pc).startsWith("Şehircilik Akademisi"));
		assertTrue(texts(pc).contains("Kent Okuma Atölyesi\nKent tarihi üzerine atölye\nMimarlık Söyleşileri"));
		click(pm, R.id.presidentindahouseitem);
		pc = next(ProjectsContainer.class);
		assertTrue(texts(pc).contains("Çınarlı Mahallesi Ziyareti\n\nYeşilova Mahallesi Ziyareti"));
		views(pc.findViewById(R.id.container), LazyListItemA.class).get(1).performClick();
		DetailsPage dp = next(DetailsPage.class);
		assertEquals("13.04.2024", ((TextView) dp.findViewById(R.id.datestring)).getText().toString());
		assertTrue(html(dp), html(dp).contains("/images/baskanMahallemizde/42/b.jpg"));
		String link = shared(dp);
		assertTrue(link, link.contains("mdl=baskanMahallemizde") && link.endsWith("&param=42"));
	}

	/** The link the share dialog's first choice sends. */
	private static String shared(DetailsPage dp)
	{
		tap(dp, "Paylaş");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, which is unwrapped
		// here.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Main menu → events → the item given, opening the screen given. */
	private static <T extends Activity> T open(int item, Class<T> type)
	{
		tap(launch(), "Etkinlikler");
		click(next(EventsMain.class), item);
		return next(type);
	}

	/** "Add to calendar" sends title, place and two hours from the start of the item's day. */
	private static void assertCalendar(DetailsPage dp, String title, String place)
	{
		tap(dp, "Takvime Ekle");
		Intent cal = started();
		assertEquals(Intent.ACTION_EDIT, cal.getAction());
		assertEquals(title, cal.getStringExtra("title"));
		assertEquals(place, cal.getStringExtra("eventLocation"));
		Calendar c = Calendar.getInstance();
		// Local midnight of today; the millisecond field is cleared separately because set()
		// leaves it untouched.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		assertEquals(c.getTimeInMillis(), cal.getLongExtra("beginTime", 0));
		// 7200000 ms puts the end two hours after the start.
		assertEquals(c.getTimeInMillis() + 7200000, cal.getLongExtra("endTime", 0));
	}

	/** Taps "directions" with the device at 40.2,29.0; the intent started, if any. */
	private static Intent directions(DetailsPage dp)
	{
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.2);
		here.setLongitude(29.0);
		// simulateLocation both reports the fix to listeners and stores it as last known, so the
		// tap below sees 40.2, 29.0.
		shadowOf((LocationManager) dp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		tap(dp, "Yol Tarifi");
		// Null when the tap shows an alert instead of starting an activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The date days from today, as dd.MM.yyyy. */
	private static String day(int days)
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// dd.MM.yyyy is the form the detail pages' date fields are compared in.
		return new SimpleDateFormat("dd.MM.yyyy").format(c.getTime());
	}

	private static CalendarCell cell(Activity a, int day)
	{
		for(CalendarCell c : views(a.getWindow().getDecorView(), CalendarCell.class))
			if(c.GetDay() == day)
				return c;
		// Fails when the day is not among the cells shown, such as a date in another month.
		throw new AssertionError("no day " + day);
	}

	private static String html(DetailsPage dp)
	{
		// The HTML last passed to loadDataWithBaseURL on the detail web view.
		return shadowOf((WebView) dp.findViewById(R.id.detailwv)).getLastLoadDataWithBaseURL().data;
	}
}
