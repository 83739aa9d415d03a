/*
 * Robolectric tests for the e-municipality menu. egov() launches the main screen, calls egovclick
 * and takes EgovMain; tap() then opens a service by its menu text, and next() returns the activity
 * that was started. Lookups that end in an alert go through alert(), which clicks and waits for
 * the first AlertDialog newer than the one showing before, skipping progress dialogs. Year
 * spinners list years from the current one downward, so a position is year() minus the wanted
 * year. locate() sets the application's last-known GPS fix before a screen reads it.
 */
package tr.valderix.osmangazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.valderix.osmangazi.AppRun.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 6–11 and 13–15: the e-municipality menu (EgovMain) and its services. */
@RunWith(RobolectricTestRunner.class)
public class EgovTest
{
	@Test
	public void taxDebtPage()
	{
		// WebPage.url is static and holds the address of the last page opened.
		tap(egov(), "Vergi Borcu Sorgulama");
		WebPage p = next(WebPage.class);
		assertEquals("https://ebelediye.municipality.example/", WebPage.url);
		assertTrue(texts(p).contains("Vergi Borcu Sorgulama"));
	}

	@Test
	public void currentValue()
	{
		// Robolectric's own Spinner.setSelection calls the listener at once and again on layout:
		// the property keeps Android's single call.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try
		{
			tap(egov(), "Rayiç Değer Sorgulama");
			// Only create() runs at first; a query made before start finds no street chosen and
			// alerts.
			ActivityController<CurrentValueQuery> c = Robolectric.buildActivity(CurrentValueQuery.class, started()).create();
			CurrentValueQuery q = c.get();
			Spinner mah = q.findViewById(R.id.currentvalue_mahspinner), cad = q.findViewById(R.id.currentvalue_cadspinner);
			assertEquals("Kervansaray", mah.getItemAtPosition(0));
			assertEquals("Yeşilova", mah.getItemAtPosition(1));
			assertEquals("Lütfen önce mahalle ve cadde seçiniz.", alert(q, R.id.currentvalue_querybtn));
			// Starting and showing the screen lets the selection listener fire, which loads the
			// streets and sets selectedstreet.
			c.start().resume().visible();
			until(() -> q.selectedstreet != null);
			assertEquals("Han Caddesi", cad.getSelectedItem());
			// Choosing another district reloads the streets asynchronously; the wait needs both
			// the new first street and the selection that follows it.
			mah.setSelection(2);
			until(() -> "Akasya Sokak".equals(cad.getItemAtPosition(0)) && q.selectedstreet.Ad.equals("Akasya Sokak"));
			cad.setSelection(1);
			until(() -> q.selectedstreet.Ad.equals("Lale Caddesi"));
			// the screen opens on this year
			click(q, R.id.currentvalue_querybtn);
			TextView value = q.findViewById(R.id.currentvalue_valtv);
			until(() -> value.getText().toString().equals("1400 TL"));
			Spinner year = q.findViewById(R.id.currentvalue_yearsp);
			// The current year sits at position 0, so year() - 2024 picks 2024: in 2026 that is
			// position 2.
			year.setSelection(year() - 2024);
			click(q, R.id.currentvalue_querybtn);
			until(() -> value.getText().toString().equals("980 TL"));
			// 2023 yields no value, so the query alerts instead of filling the field.
			year.setSelection(year() - 2023);
			assertTrue(alert(q, R.id.currentvalue_querybtn).startsWith("Rayiç değer alınamadı"));
		}
		finally
		{
			// Cleared in finally so other tests keep Robolectric's default spinner behaviour.
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	@Test
	public void documentQuery()
	{
		DocumentStatus s = query("Evrak Sorgulama", "1001", 2024);
		assertEquals(2, ((ViewGroup) s.findViewById(R.id.docdetailcontainer)).getChildCount());
		String t = texts(s);
		assertTrue(t, t.contains("Ali Örnek") && t.contains("05.02.2024") && t.contains("21.02.2024") && t.contains("Yazılı"));
		// The same number in the current year yields a different record.
		assertTrue(texts(query("Evrak Sorgulama", "1001", year())).contains("Zeynep Örnek"));
	}

	@Test
	public void businessLicenceQuery()
	{
		DocumentStatus s = query("İşletme Ruhsatı Sorgulama", "2001", 2024);
		String t = texts(s);
		assertTrue(t, t.contains("İşyeri") && t.contains("Kafe açma izni") && t.contains("10.01.2024") && t.contains("25.01.2024"));
		assertTrue(texts(query("İşletme Ruhsatı Sorgulama", "2001", year())).contains("Firin açma izni"));
	}

	@Test
	public void buildingLicenceQuery()
	{
		DocumentStatus s = query("İnşaat Ruhsatı Takibi", "3001", 2024);
		String t = texts(s);
		assertTrue(t, t.contains("Deniz Deneme") && t.contains("02.04.2024") && t.contains("18.04.2024"));
		assertTrue(texts(query("İnşaat Ruhsatı Takibi", "3001", year())).contains("Ece Deneme"));
	}

	@Test
	public void unknownDocumentsAlertAndStay()
	{
		for(String menu : new String[] { "Evrak Sorgulama", "İşletme Ruhsatı Sorgulama", "İnşaat Ruhsatı Takibi" })
		{
			tap(egov(), menu);
			DocumentQuery q = next(DocumentQuery.class);
			Spinner year = q.findViewById(R.id.documentquery_yearsp);
			// One entry per year from now down to 2010: in 2026 that is 17 entries, with 2010 last
			// at position 16.
			assertEquals(year() - 2009, year.getCount());
			assertEquals("2010", year.getItemAtPosition(year() - 2010));
			((EditText) q.findViewById(R.id.documentquery_et)).setText("1001");
			// The same number finds nothing for 2025, so the screen alerts and starts nothing.
			year.setSelection(year() - 2025);
			assertTrue(menu, alert(q, R.id.documentquery_querybtn).contains("evrak bulunamadı"));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void zoningByParcel()
	{
		ConstructionQuery q = zoning();
		((EditText) q.findViewById(R.id.adano_et)).setText("1250");
		((EditText) q.findViewById(R.id.parselno_et)).setText("4");
		click(q, R.id.querybtn);
		WebPage p = next(WebPage.class);
		assertEquals("http://www.municipality.example/harita/gm.asp?sonuc=PL-1250-4", WebPage.url);
		assertEquals(View.VISIBLE, p.findViewById(R.id.constructionbuttons).getVisibility());
		// Each button on the first page starts its own WebPage; WebPage.url and WebPage.title
		// describe the latest one.
		tap(p, "Plan Listesi");
		next(WebPage.class);
		assertEquals("İmar Plan Listesi", WebPage.title);
		tap(p, "Plan Notları");
		next(WebPage.class);
		assertTrue(WebPage.url, WebPage.url.endsWith("onayli_plan_notlari/Merkez Uygulama İmar Planı.doc"));
		tap(p, "Plan Lejantı");
		next(WebPage.class);
		assertTrue(WebPage.url, WebPage.url.endsWith("plan_lejantlari/Merkez Uygulama İmar Planı.gif"));
	}

	@Test
	public void zoningAlertsAndLocation()
	{
		ConstructionQuery q = zoning();
		((EditText) q.findViewById(R.id.adano_et)).setText("1250");
		assertEquals("Lütfen Ada No ve Parsel No girip tekrar deneyin.", alert(q, R.id.querybtn));
		((EditText) q.findViewById(R.id.parselno_et)).setText("5");
		assertTrue(alert(q, R.id.querybtn).contains("sonuç bulunmamaktadır"));
		((ToggleButton) q.findViewById(R.id.toggleButton1)).setChecked(true);
		assertTrue(alert(q, R.id.querybtn).startsWith("Konum alınırken"));
		locate(41.0, 29.0);
		assertTrue(alert(q, R.id.querybtn).contains("Sınırları İçinde"));
		// The first fix alerts; this one opens the GPS plan page with its coordinates in the
		// address.
		locate(40.19, 29.05);
		click(q, R.id.querybtn);
		WebPage p = next(WebPage.class);
		assertEquals("http://www.municipality.example/harita/GPSplan.asp?k=40.19&d=29.05", WebPage.url);
		assertEquals(View.VISIBLE, p.findViewById(R.id.constructionbuttons).getVisibility());
	}

	@Test
	public void pharmacies()
	{
		// Set before the screen opens, so the list can show distances from this point.
		locate(40.2110, 29.0100);
		tap(egov(), "Nöbetçi Eczaneler");
		PharmacyMain m = next(PharmacyMain.class);
		ViewGroup list = m.findViewById(R.id.pharmacycontainer);
		// The regex expects distances on the first three rows and none on Kemer Eczanesi.
		assertEquals(4, list.getChildCount());
		String t = texts(list);
		assertTrue(t, t.matches("(?s)0\\.1km\\.\nPınar Eczanesi.*km\\.\nHan Eczanesi.*km\\.\nLale Eczanesi.*\n\nKemer Eczanesi.*"));
		list.getChildAt(0).findViewById(com.dk.fenrotix.R.id.contactlistitem_callbtn).performClick();
		// The call button asks for confirmation first; only the positive button starts
		// ACTION_CALL.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02245550103", call.getDataString());
		list.getChildAt(0).findViewById(com.dk.fenrotix.R.id.contactlistitem_locationbtn).performClick();
		Intent way = started();
		// saddr is the fix printed as a double, and daddr is the pharmacy's stored text.
		assertEquals("http://maps.google.com/maps?saddr=40.211,29.01&daddr=40.2100,29.0100", way.getDataString());
		// The fourth row has no distance, and its location button alerts instead of starting
		// directions.
		assertTrue(alert(list.getChildAt(3), com.dk.fenrotix.R.id.contactlistitem_locationbtn).contains("konum hizmeti"));
	}

	@Test
	public void councilAgenda()
	{
		tap(egov(), "Meclis Gündemi");
		CouncilAgendaGrouped g = next(CouncilAgendaGrouped.class);
		String years = texts(g);
		assertTrue(years, years.indexOf("2024 Yılı Gündemleri") < years.indexOf("2023 Yılı Gündemleri"));
		tap(g, "2024 Yılı Gündemleri");
		CouncilAgendaMain m = next(CouncilAgendaMain.class);
		assertTrue(texts(m).contains("02.05.2024 Tarihli Gündem"));
		tap(m, "06.06.2024 Tarihli Gündem");
		DetailsPage d = next(DetailsPage.class);
		TextView date = d.findViewById(R.id.datestring);
		assertEquals("06.06.2024", date.getText().toString());
		// prevclick moves to the earlier agenda, and nextclick moves back.
		d.prevclick(null);
		assertEquals("02.05.2024", date.getText().toString());
		d.nextclick(null);
		assertEquals("06.06.2024", date.getText().toString());
	}

	@Test
	public void councilDecisions()
	{
		tap(egov(), "Meclis Kararları");
		CouncilDecisionActivity c = next(CouncilDecisionActivity.class);
		// Seven year rows: 2016 down to 2010.
		assertEquals(7, ((ViewGroup) c.findViewById(R.id.container)).getChildCount());
		assertTrue(texts(c).matches("(?s).*2016 Yılı Kararları.*2010 Yılı Kararları.*"));
		tap(c, "2016 Yılı Kararları");
		CouncilAgendaMain m = next(CouncilAgendaMain.class);
		assertTrue(texts(m).contains("03.03.2016 Tarihli Karar"));
		tap(m, "01.09.2016 Tarihli Karar");
		DetailsPage d = next(DetailsPage.class);
		assertEquals("01.09.2016", ((TextView) d.findViewById(R.id.datestring)).getText().toString());
	}

	/** Clicks the view and returns the message of the alert it leads to, past any progress dialog. */
	private static String alert(Activity a, int id)
	{
		// Searches from the activity's decor view; the View overload also serves list rows, as in
		// the pharmacy test.
		return alert(a.getWindow().getDecorView(), id);
	}

	private static String alert(View parent, int id)
	{
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		parent.findViewById(id).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static EgovMain egov()
	{
		launch().egovclick(null);
		return next(EgovMain.class);
	}

	private static DocumentStatus query(String menu, String no, int year)
	{
		tap(egov(), menu);
		DocumentQuery q = next(DocumentQuery.class);
		((EditText) q.findViewById(R.id.documentquery_et)).setText(no);
		((Spinner) q.findViewById(R.id.documentquery_yearsp)).setSelection(year() - year);
		click(q, R.id.documentquery_querybtn);
		return next(DocumentStatus.class);
	}

	private static ConstructionQuery zoning()
	{
		tap(egov(), "İmar Durumu");
		return next(ConstructionQuery.class);
	}

	private static int year()
	{
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	private static void locate(double lat, double lon)
	{
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
			.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}
}
