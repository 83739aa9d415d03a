/*
 * Robolectric tests drive the city guide reached from the main screen's arclick. open() launches
 * MainScreen, calls arclick and takes the started CityGuideMain. Its tab host runs each tab as an
 * activity, which hosted() and tab() reach through the LocalActivityManager. setUp resets the
 * statics the guide reads, registers an orientation sensor that heading() feeds, and gives every
 * new activity the same last-known GPS fix. DataView.staticmarkers, DataView.radius and
 * CityGuideMain.langcode are statics, so an assignment inside a test carries over to every later
 * step of that test.
 */
package tr.valderix.osmangazi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tr.valderix.osmangazi.AppRun.*;

import android.app.*;
import android.content.*;
import android.graphics.Color;
import android.hardware.*;
import android.location.*;
import android.os.*;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.google.android.gms.maps.model.Marker;
import com.google.android.maps.MapView;

import fenrotix.Fragments.HostFragment;

import java.util.ArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.valtano.DataView;
import org.valtano.MixView;

/** Jobs 18–23: the city guide from the main menu's arclick. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CityGuideTest.RealTabHost.class, CityGuideTest.RealTabSpec.class, CityGuideTest.RealTabActivity.class})
public class CityGuideTest
{
	/** Robolectric's TabHost, TabSpec and TabActivity shadows start no intent tab: keep the real ones. */
	@Implements(TabHost.class) public static class RealTabHost extends ShadowViewGroup {}
	@Implements(TabHost.TabSpec.class) public static class RealTabSpec {}
	@Implements(TabActivity.class) public static class RealTabActivity extends ShadowActivityGroup {}

	Application app;
	ShadowSensorManager sensors;
	// One orientation sensor per test instance; setUp adds it to the manager, and heading() sends
	// its events.
	Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

	@Before
	public void setUp()
	{
		// SDK 35's sandbox flag makes every LocalActivityManager start fail under Robolectric
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		// The flag must be off before any activity is built, since the first launch already starts
		// tabs through LocalActivityManager.
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// Statics are set afresh before each test because tests below change langcode and radius,
		// and later assertions depend on these starting values.
		CityGuideMain.lastprogress = 100;
		CityGuideMain.langcode = 1;
		// Radius is in kilometres: 0.1 keeps only the place 43 m away and drops Koza Hanı at 240
		// m, and the settings dialog's 2500 m ends up as 2.5.
		DataView.radius = 0.1f;
		app = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(orientation);
		// 43 m east of the first place; a device's activities share the last location, but under
		// Robolectric each has its own LocationManager: set it on each as it is made.
		here(app);
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
		{
			@Override public void onActivityPreCreated(Activity a, Bundle b) { here(a); }
			@Override public void onActivityCreated(Activity a, Bundle b) { }
			@Override public void onActivityStarted(Activity a) { }
			@Override public void onActivityResumed(Activity a) { }
			@Override public void onActivityPaused(Activity a) { }
			@Override public void onActivityStopped(Activity a) { }
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
			@Override public void onActivityDestroyed(Activity a) { }
		});
	}

	// The first place sits at longitude 29.062, 0.0005° west of this fix: 0.0005 × 111320 m × cos
	// 40.18° ≈ 43 m, the distance the AR tab prints.
	static void here(Context c)
	{
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(40.1840);
		l.setLongitude(29.0625);
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	static CityGuideMain open()
	{
		launch().arclick(null);
		return next(CityGuideMain.class);
	}

	static Activity hosted(CityGuideMain c) { return c.getLocalActivityManager().getCurrentActivity(); }

	// Searches run in the hosted activity's own window, whose decor view is a separate root from
	// the guide's.
	static View tab(CityGuideMain c) { return hosted(c).getWindow().getDecorView(); }

	static String header(CityGuideMain c) { return texts(c.findViewById(R.id.header)); }

	// FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so "Ulu Cami" finds "Ulu Cami
	// Örneği". Returns the first match or null, and callers dereference the result at once.
	static View label(View root, String title)
	{
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}

	static String shown(View webview) { return shadowOf((WebView) webview).getLastLoadDataWithBaseURL().data; }

	// values[0] is the azimuth in degrees: 0 faces north and 270 faces west.
	void heading(float degrees)
	{
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {degrees, 0, 0}).build());
	}

	@Test
	public void historicPlacesOpenCityGuideWithThreeTabs()
	{
		MainScreen ms = launch();
		ms.arclick(null);
		CityGuideMain cgm = next(CityGuideMain.class);
		// the row without a count is left out
		assertEquals(4, DataView.staticmarkers.size());
		assertEquals("Keşf-i Şehir \n", header(cgm));
		cgm.getTabHost().setCurrentTab(2);
		assertEquals("Kent Haritası \n", header(cgm));
		cgm.getTabHost().setCurrentTab(0);
		click(cgm, R.id.rl2);
		assertTrue(hosted(cgm) instanceof MapsTest);
		assertEquals("Kent Rehberi\n", header(cgm));
		assertEquals(View.GONE, cgm.findViewById(R.id.arsettingsbtn).getVisibility());
		click(cgm, R.id.rl1);
		assertEquals("Keşf-i Şehir\n", header(cgm));
		assertEquals(View.VISIBLE, cgm.findViewById(R.id.arsettingsbtn).getVisibility());
		// an answer without rows opens nothing and keeps the markers
		ms.ardatacomplete.OnComplete(200, "<soap:Envelope><soap:Body><TarihiKentHaritasiResult/></soap:Body></soap:Envelope>");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(4, DataView.staticmarkers.size());
	}

	@Test
	public void arTabShowsNearbyPlacesByBearingAndTheirInformation()
	{
		View ar = tab(open());
		assertEquals("Ulu Cami Örneği\n43mt\n", texts(ar));
		// The wider radius takes effect on the next sensor event, so heading(0) both applies it
		// and faces north. The labels then sort left to right by bearing: Koza Hanı, Ulu Cami,
		// Hamamı.
		DataView.radius = 0.5f;
		heading(0);
		assertTrue(label(ar, "Koza Hanı").getX() < label(ar, "Ulu Cami").getX() && label(ar, "Ulu Cami").getX() < label(ar, "Hamamı").getX());
		// Facing west puts Ulu Cami, which lies due west of the fix, at the screen's centre,
		// checked to within one pixel.
		heading(270);
		assertEquals(ar.getResources().getDisplayMetrics().widthPixels / 2, label(ar, "Ulu Cami").getX(), 1);
		CityGuideMain.langcode = 3;
		label(ar, "Ulu Cami").performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ulu Cami Örneği", shadowOf(info).getTitle().toString());
		String html = shown(shadowOf(info).getView());
		assertTrue(html, html.contains("من أقدم مساجد المدينة.<p><img") && html.contains("/kent/1/2.jpg"));
	}

	@Test
	public void settingsSetRadiusAndLanguage()
	{
		CityGuideMain cgm = open();
		assertTrue(Color.luminance(((TextView) cgm.findViewById(R.id.arsettingsbtn)).getCurrentTextColor()) > 0.5f);
		click(cgm, R.id.arsettingsbtn);
		Dialog d = ShadowDialog.getLatestDialog();
		TextView radius = (TextView) d.findViewById(R.id.radiustv);
		SeekBar bar = (SeekBar) d.findViewById(R.id.seekBar2);
		bar.setProgress(800);
		assertEquals("800mt", radius.getText().toString());
		bar.setProgress(2500);
		assertEquals("2km", radius.getText().toString());
		((Spinner) d.findViewById(R.id.langspinner)).setSelection(1);
		// The spinner's listener runs from a posted message, so the looper is drained before
		// langcode is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, CityGuideMain.langcode);
		d.findViewById(R.id.okbtn).performClick();
		assertFalse(d.isShowing());
		// OK stores the bar's metres as kilometres: 2500 becomes 2.5.
		assertEquals(2.5f, DataView.radius, 0);
		click(cgm, R.id.rl2);
		assertNotNull(label(tab(cgm), "Kent Müzesi"));
		click(cgm, R.id.rl1);
		heading(0);
		assertTrue(texts(tab(cgm)).endsWith("Koza Hanı Örneği\n240mt\nKent Müzesi\n1.3km\n"));
		label(tab(cgm), "Kent Müzesi").performClick();
		assertEquals("<html><body>Museum of the city history.</body></html>", shown(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()));
	}

	@Test
	public void mapTabShowsNearbyPlacesWithIconsAndDirections()
	{
		CityGuideMain cgm = open();
		click(cgm, R.id.rl2);
		assertEquals("Ulu Cami Örneği\n", texts(tab(cgm)));
		View ulu = label(tab(cgm), "Ulu Cami Örneği");
		assertEquals(R.drawable.cami, ((Marker) ulu.getTag()).getIcon().resource);
		ulu.performClick();
		ViewGroup popup = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shown(popup.getChildAt(0)).contains("Kentin en eski camilerinden biri.<img src=\"http://127.0.0.1"));
		popup.getChildAt(1).performClick();
		Intent nav = started();
		assertEquals("http://maps.google.com/maps?saddr=40.184,29.0625&daddr=40.184,29.062", nav.getDataString());
		// a device without the maps app
		shadowOf(app).checkActivities(true);
		popup.getChildAt(1).performClick();
		assertTrue(alert(null).startsWith("Haritalar açılırken sorun oluştu."));
	}

	@Test
	public void cityMapTabShowsTheMapPageWithoutHeader()
	{
		MainScreen ms = launch();
		ms.arclick(null);
		CityGuideMain cgm = next(CityGuideMain.class);
		click(cgm, R.id.rl2);
		cgm.finish();
		// only the city map tab hides the header: a page opened after the guide keeps it
		ms.facebookclick(null);
		assertEquals(View.VISIBLE, next(WebPage.class).findViewById(R.id.wepageheader).getVisibility());
		cgm = open();
		click(cgm, R.id.rl3);
		assertEquals(View.GONE, tab(cgm).findViewById(R.id.wepageheader).getVisibility());
		assertEquals("http://203.0.113.18:8013/kentrehberi/", shadowOf((WebView) tab(cgm).findViewById(R.id.global_webview)).getLastLoadedUrl());
		assertEquals("Kent Haritası \n", header(cgm));
		click(cgm, R.id.rl1);
		click(cgm, R.id.rl3);
		assertEquals(View.GONE, tab(cgm).findViewById(R.id.wepageheader).getVisibility());
	}

	@Test
	public void fragmentsHostCityGuideMixViewAndWebPage()
	{
		// Cleared first; open() loads the markers again, and the AR fragment below shows them.
		DataView.staticmarkers.clear();
		open();
		FragmentActivity fa = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HostFragment map = new CityGuideFragment(), ar = new MixViewFragment(), web = new WebPageFragment();
		fa.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).add(android.R.id.content, ar).add(android.R.id.content, web).commit();
		fa.getSupportFragmentManager().executePendingTransactions();
		// a hosted decor view is a root namespace: find its views through its activity
		CityGuide cg = (CityGuide) map.getHostedActivity();
		assertSame(map.getView(), cg.getWindow().getDecorView().getParent());
		MapView mv = (MapView) cg.findViewById(R.id.mapview);
		// MapView keeps its centre in microdegrees, so the fix is scaled by 1E6 and truncated to
		// int. Zoom level 17 and satellite mode are checked in the same string.
		assertEquals((int) (40.1840 * 1E6) + "," + (int) (29.0625 * 1E6) + " 17 true", mv.getMapCenter().getLatitudeE6() + "," + mv.getMapCenter().getLongitudeE6() + " " + mv.getZoomLevel() + " " + mv.isSatellite());
		assertSame(mv.getZoomControls(), ((ViewGroup) cg.findViewById(R.id.zoom)).getChildAt(0));
		assertEquals("Ulu Cami Örneği\n43mt\n", texts(ar.getView()));
		assertEquals(WebPage.url, shadowOf((WebView) web.getHostedActivity().findViewById(R.id.global_webview)).getLastLoadedUrl());
	}
}
