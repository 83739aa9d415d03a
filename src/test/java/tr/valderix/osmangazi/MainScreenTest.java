/*
 * Robolectric tests start the app through AppRun.launch and drive MainScreen: the menu texts, the
 * info and web-page clicks, the call confirmation, the push screen, and empty service answers. The
 * tests read what a click opened through the AppRun helpers started and next. They read alerts
 * only after a dialog captured beforehand, so an earlier alert is not mistaken for the new one.
 */
package tr.valderix.osmangazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.valderix.osmangazi.AppRun.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import Connectors.WSHttpConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.valderix.osmangazi.data.WebData;

/** Jobs 1–5: start, info, social pages, the call, the push message. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	@Test
	public void launcherReachesMainMenu()
	{
		MainScreen ms = launch();
		String menu = texts(ms);
		assertTrue(menu, menu.contains("E-Belediye") && menu.contains("Projeler"));
	}

	@Test
	public void infoAndSocialPages()
	{
		MainScreen ms = launch();
		click(ms, R.id.infoview);
		assertEquals(infoactivity.class.getName(), started().getComponent().getClassName());
		ms.twitterclick(null);
		WebPage page = next(WebPage.class);
		// WebPage keeps the opened address and title in static fields, which the test reads after
		// the page is built.
		assertEquals("https://twitter.com/ExampleCityHall", WebPage.url);
		assertTrue(texts(page).contains("Twitter"));
		ms.facebookclick(null);
		next(WebPage.class);
		assertEquals("Facebook", WebPage.title);
	}

	@Test
	public void callAsksThenCalls()
	{
		MainScreen ms = launch();
		ms.phoneclick(null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Örnek Kurum Aranacak", shadowOf(d).getMessage().toString());
		// Cancel must start no activity, which the empty started-activity queue confirms.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ms.phoneclick(null);
		// Confirming starts an ACTION_CALL intent for the institution's tel: number.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
	}

	@Test
	public void pushShowsStoredMessageAndGoesBack()
	{
		// commit runs before the activity is built, so PushActivity finds the title and content
		// when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE).edit()
			.putString("title", "Duyuru").putString("content", "Yollar kapalı").commit();
		PushActivity p = Robolectric.buildActivity(PushActivity.class).setup().get();
		assertTrue(texts(p).contains("Duyuru\nYollar kapalı"));
		// Back opens MainScreen and finishes the push screen.
		click(p, R.id.pushHeaderBack);
		assertEquals(MainScreen.class.getName(), started().getComponent().getClassName());
		assertTrue(p.isFinishing());
	}

	@Test
	public void answersWithNoRowsEndInAlerts()
	{
		MainScreen ms = launch();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// currentmethod tells DataComplete which answer arrives. An empty NasilYapilir result
		// gives the generic processing message, while an empty BaskanOzgecmis result gives an
		// alert whose text contains "Exception".
		WebData.currentmethod = "http://tempuri.org/NasilYapilir";
		ms.DataComplete.OnComplete(WSHttpConnector.SUCCESS, "<NasilYapilirResult></NasilYapilirResult>");
		assertEquals("Veriler işlenirken bir hata oluştu. Lütfen daha sonra tekrar deneyin.", alert(before));
		before = ShadowAlertDialog.getLatestAlertDialog();
		WebData.currentmethod = "http://tempuri.org/BaskanOzgecmis";
		ms.DataComplete.OnComplete(WSHttpConnector.SUCCESS, "<BaskanOzgecmisResult></BaskanOzgecmisResult>");
		assertTrue(alert(before).contains("Exception"));
	}
}
