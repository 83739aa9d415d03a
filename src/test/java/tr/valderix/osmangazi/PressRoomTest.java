/*
 * Walks the how-to guides and the four press-room sections from the main menu, checking the rows
 * each list shows and what a detail page's web view loads. The data comes from WebData.ServiceURL
 * and ServiceHOST. failedCallEndsInAlert points that static URL at a closed local port and puts it
 * back in finally, since every test reads it. press and web reach a screen and its WebView shadow,
 * date and share read a detail page, and failure returns the alert that follows a tap.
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
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import tr.valderix.osmangazi.data.WebData;

/** Jobs 29–33: how-to guides and the press room (news, announcements, newspaper, magazine). */
@RunWith(RobolectricTestRunner.class)
public class PressRoomTest
{
	@Test
	public void howToGroupsThenLoadsGuide()
	{
		tap(launch(), "Nasıl Yaparım?");
		HowToDoMain groups = next(HowToDoMain.class);
		// One line per item, each ending in a newline, so this fixes both the order and the count
		// of the groups.
		assertEquals("İmar İşlemleri\nRuhsat İşlemleri\nSosyal Yardımlar\n", texts(groups.findViewById(R.id.howtodomaincontainer)));
		tap(groups, "İmar İşlemleri");
		HowToDoMinor guides = next(HowToDoMinor.class);
		assertEquals("İmar durumu belgesi nasıl alınır?\nYapı ruhsatı başvurusu\n", texts(guides.findViewById(R.id.howtodomaincontainer)));
		tap(guides, "Yapı ruhsatı başvurusu");
		HowToDoDetails page = next(HowToDoDetails.class);
		// A guide is loaded as a URL on the service host, not as inline HTML.
		assertEquals(host() + "/nasil/yapi-ruhsati.html", web(page).getLastLoadedUrl());
	}

	@Test
	public void newsDetailsWalkAndShare()
	{
		NewsMain list = press(NewsMain.class, "HABERLER");
		assertTrue(texts(list).contains("Merkez Parkı açıldı\nYeni park hizmete girdi"));
		tap(list, "Semt pazarı yenileniyor");
		DetailsPage d = next(DetailsPage.class);
		assertEquals("10.05.2024", date(d));
		String page = web(d).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>Semt pazarı yenileniyor</h3>") && page.contains("Semt pazarı kapalı hale getiriliyor."));
		// Sharing sends the item's link, here on the service host.
		assertEquals(host() + "/haber/semt-pazari", share(d));
		// Two steps back then three forward end one item after the one first opened. The
		// 12.05.2024 item lies two back and the 08.05.2024 one lies one forward.
		tap(d, "Önceki");
		tap(d, "Önceki");
		assertEquals("12.05.2024", date(d));
		// This item's link is shared as given, on its own host rather than the service host.
		assertEquals("http://www.osmangazi.bel.tr/sayfa.asp?mdl=haber&param=91", share(d));
		tap(d, "Sonraki");
		tap(d, "Sonraki");
		tap(d, "Sonraki");
		assertEquals("08.05.2024", date(d));
	}

	@Test
	public void announcementsLoadLinkPdfOrContent()
	{
		AnouncementsMain list = press(AnouncementsMain.class, "DUYURULAR");
		tap(list, "İhale ilanı");
		DetailsPage d = next(DetailsPage.class);
		assertEquals("11.05.2024", date(d));
		// A PDF announcement opens through the Google Docs viewer, with the PDF's URL as its url
		// parameter. The next announcement is a plain link loaded as is, and the one after it is
		// inline HTML.
		assertEquals("https://docs.google.com/viewer?url=" + host() + "/belgeler/ihale-101.pdf", web(d).getLastLoadedUrl());
		tap(d, "Sonraki");
		assertEquals("http://www.cityhall.example/sayfa.asp?mdl=duyuru&param=102", web(d).getLastLoadedUrl());
		tap(d, "Sonraki");
		String page = web(d).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>Meclis toplantısı</h3>") && page.contains("Meclis 6 Haziran"));
	}

	@Test
	public void newspaperYearsMonthsIssues()
	{
		HisarGrouped years = press(HisarGrouped.class, "GAZETE HİSAR");
		// Years come newest first.
		assertEquals("2024 Yayınları\n2023 Yayınları\n", texts(years.findViewById(R.id.container)));
		tap(years, "2024 Yayınları");
		HisarGrouped months = next(HisarGrouped.class);
		assertEquals("Mayıs Yayınları\nNisan Yayınları\n", texts(months.findViewById(R.id.container)));
		tap(months, "Mayıs Yayınları");
		HisarMain issues = next(HisarMain.class);
		// Each issue shows a title row and a date row; the date row is tapped next.
		assertTrue(texts(issues).contains("Mayıs_2024 Sayısı\n15 Mayıs_2024 2024\nMayıs_2024 Sayısı\n1 Mayıs_2024 2024"));
		tap(issues, "1 Mayıs_2024 2024");
		DetailsPage d = next(DetailsPage.class);
		assertEquals("01.05.2024", date(d));
		assertEquals(host() + "/hisar/2024-05-01.pdf", web(d).getLastLoadedUrl());
	}

	@Test
	public void magazineYearsMonthsIssues()
	{
		HisarGrouped years = press(HisarGrouped.class, "HİSAR DERGİ");
		assertEquals("2024 Yayınları\n2023 Yayınları\n", texts(years.findViewById(R.id.container)));
		tap(years, "2023 Yayınları");
		HisarGrouped months = next(HisarGrouped.class);
		tap(months, "Eylül Yayınları");
		// Here the title row is tapped, which opens the issue as well.
		tap(next(HisarMain.class), "Eylül_2023 Sayısı");
		DetailsPage d = next(DetailsPage.class);
		assertEquals(host() + "/dergi/2023-09.pdf", web(d).getLastLoadedUrl());
	}

	@Test
	public void failedCallEndsInAlert()
	{
		String url = WebData.ServiceURL;
		// Port 1 on the local host takes no connection, so every call fails.
		WebData.ServiceURL = "http://127.0.0.1:1/x";
		try
		{
			MainScreen ms = launch();
			// How-to failures and press-room failures show different messages.
			assertEquals("Veriler alınırken bir hata oluştu. Lütfen daha sonra tekrar deneyin.", failure(ms, "Nasıl Yaparım?"));
			tap(ms, "Basın Odası");
			PressRoomMain pr = next(PressRoomMain.class);
			for(String item : new String[] { "HABERLER", "DUYURULAR", "GAZETE HİSAR", "HİSAR DERGİ" })
			{
				assertEquals(item, "Data işlenirken bir sorun oluştu. Lütfen tekrar deneyin.", failure(pr, item));
			}
			// No failed tap may have started an activity.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		finally
		{
			WebData.ServiceURL = url;
		}
	}

	/** Taps text and returns the message of the alert (not the progress dialog) that follows. */
	private static String failure(Activity a, String text)
	{
		// The alert shown before the tap is remembered so the wait ignores it.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(a, text);
		// ProgressDialog is itself an AlertDialog, so the loading spinner would match too; it is
		// skipped.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** From the main menu to the press room, then the item's list. */
	private static <T extends Activity> T press(Class<T> type, String item)
	{
		tap(launch(), "Basın Odası");
		tap(next(PressRoomMain.class), item);
		return next(type);
	}

	private static ShadowWebView web(Activity a)
	{
		// DetailsPage holds its web view as detailwv, the how-to page as htd_webview.
		return shadowOf((WebView) a.findViewById(a instanceof DetailsPage ? R.id.detailwv : R.id.htd_webview));
	}

	private static String date(DetailsPage d)
	{
		return ((TextView) d.findViewById(R.id.datestring)).getText().toString();
	}

	/** The text the share choice "Uygulama Seç" sends. */
	private static String share(DetailsPage d)
	{
		tap(d, "Paylaş");
		// Item 0 of the share alert is the chooser; the shared text rides in the wrapped intent's
		// EXTRA_TEXT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chooser = started();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static String host()
	{
		return "http://" + WebData.ServiceHOST;
	}
}
