/*
 * Drives the app in Robolectric. A static block sets up the servers and settings; launch and next
 * open screens from the intents they start; click and tap act on views; until, alert and toast
 * wait for answers from worker threads by idling the main looper between checks.
 */
package tr.valderix.osmangazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.CityHallServer;
import stubs.DebtServer;
import stubs.PosServer;

/**
 * Test support: starts the stand-in servers on 127.0.0.1 once, points the app's settings at them
 * before any app class reads them, sends the outside addresses the screens name (images, pages) to
 * a closed local port, and takes the steps a user takes through the screens.
 */
public class AppRun
{
	public static GreenMail mail;

	/**
	 * Runs once, when a test first touches AppRun. WebData reads service.url and service.host when
	 * it loads, so this must happen before any app class is used.
	 */
	static
	{
		// Set before any server starts, so every connection made in the tests goes through it.
		ProxySelector.setDefault(new LocalOnly());
		try
		{
			// Each server is asked for port 0, binds a free port, and the port is read back from
			// its address.
			String cityhall = "127.0.0.1:" + CityHallServer.start(0).getAddress().getPort();
			System.setProperty("service.url", "http://" + cityhall + "/WebService.asmx");
			// The Host header value includes the port, matching the URL.
			System.setProperty("service.host", cityhall);
			String debt = "http://127.0.0.1:" + DebtServer.start(0).getAddress().getPort();
			System.setProperty("borc.url", debt + "/service1.svc");
			System.setProperty("tahakkuk.url", debt + "/Tahakkuk/ProxyTahakkukServices.svc");
			System.setProperty("pos.url", "http://127.0.0.1:" + PosServer.start(0).getAddress().getPort() + "/sanalpos.asmx");
			// GreenMail also binds a free port, and mail.port takes the one it got.
			mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
			mail.start();
			mail.setUser("mobileapp@mail.example", "mobileapp@mail.example", "YOUR_MAIL_PASSWORD");
			System.setProperty("mail.host", "127.0.0.1");
			System.setProperty("mail.port", String.valueOf(mail.getSmtp().getPort()));
		}
		catch(Exception e)
		{
			// A failure here fails class initialisation, so every test that uses AppRun errors
			// out.
			throw new RuntimeException(e);
		}
	}

	/** Opens the launcher and returns the main menu it leads to. */
	public static MainScreen launch()
	{
		Robolectric.buildActivity(Splash.class).setup();
		// Runs Splash's delayed post; SPLASH_MILLIS must not exceed this second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return next(MainScreen.class);
	}

	/** Runs the main looper until cond holds: the SOAP and HTTP calls answer on other threads. */
	public static void until(BooleanSupplier cond)
	{
		// 500 rounds of idling plus a 20 ms sleep give at least ten seconds before timing out.
		for(int i = 0; i < 500; i++)
		{
			// Idling first runs the work the worker threads posted to the main thread, before cond
			// is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if(cond.getAsBoolean())
				return;
			try { Thread.sleep(20); } catch(InterruptedException e) { }
		}
		fail("timed out");
	}

	/** The intent of the next screen started, waiting for it. */
	public static Intent started()
	{
		Intent[] i = new Intent[1];
		// getNextStartedActivity consumes the intent; the array carries it out of the lambda.
		until(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return i[0];
	}

	/** Opens the next screen started, which must be of the given class. */
	public static <T extends Activity> T next(Class<T> type)
	{
		Intent i = started();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// Built with the intent so its extras reach the new screen.
		return Robolectric.buildActivity(type, i).setup().get();
	}

	public static void click(Activity a, int id)
	{
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view showing text, or the nearest of its parents that listens to clicks. */
	public static void tap(Activity a, String text)
	{
		for(TextView t : views(a.getWindow().getDecorView(), TextView.class))
			if(text.contentEquals(t.getText()))
			{
				View v = t;
				// Stops at the root, whose parent is not a View, and clicks it even if it has no
				// listener.
				while(!v.hasOnClickListeners() && v.getParent() instanceof View)
					v = (View) v.getParent();
				v.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				// Only the first matching text, in the order views gives, is tapped.
				return;
			}
		fail("no " + text);
	}

	/** Every view of the given type under v, in order. */
	public static <T> List<T> views(View v, Class<T> type)
	{
		List<T> l = new ArrayList<T>();
		if(type.isInstance(v))
			l.add(type.cast(v));
		if(v instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				l.addAll(views(((ViewGroup) v).getChildAt(i), type));
		return l;
	}

	/** The message of the newest alert, waiting for one newer than before. */
	public static String alert(AlertDialog before)
	{
		// Compared by reference with before, so an alert already shown does not count.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	public static String toast()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text shown under v, one a line. */
	public static String texts(View v)
	{
		StringBuilder s = new StringBuilder();
		if(v instanceof TextView)
			s.append(((TextView) v).getText()).append('\n');
		if(v instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	public static String texts(Activity a)
	{
		return texts(a.getWindow().getDecorView());
	}

	/** HTTP to any host but this machine goes to a closed local port. */
	static class LocalOnly extends ProxySelector
	{
		public List<Proxy> select(URI uri)
		{
			// https also starts with http and is redirected. Other schemes, such as the socket
			// URIs that plain connections ask about, go direct.
			if("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost()) || !uri.getScheme().startsWith("http"))
				return Arrays.asList(Proxy.NO_PROXY);
			// Connections to this proxy are refused at once, so outside loads fail fast instead of
			// reaching the network.
			return Arrays.asList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
		}

		public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
	}
}
