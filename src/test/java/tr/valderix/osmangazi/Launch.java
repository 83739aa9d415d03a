/*
 * Boots the app through AppRun.launch and prints the service addresses that the launch left in
 * WebData and in system properties, then the texts of the screen it reached.
 */
package tr.valderix.osmangazi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tr.valderix.osmangazi.data.WebData;

/**
 * The app's start in its host: AppRun starts the stand-ins (city-hall service, debt and accrual
 * service, virtual POS, SMTP server), then the launcher runs and the main menu is printed.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start()
	{
		MainScreen ms = AppRun.launch();
		System.out.println("city hall: " + WebData.ServiceURL + "\ndebt: " + System.getProperty("borc.url")
			+ "\naccrual: " + System.getProperty("tahakkuk.url") + "\npos: " + System.getProperty("pos.url")
			+ "\nsmtp: 127.0.0.1:" + System.getProperty("mail.port"));
		// getSimpleName shows which activity launch returned, so a wrong start screen is plain in
		// the printout.
		System.out.println("main menu (" + ms.getClass().getSimpleName() + "):\n" + AppRun.texts(ms));
	}
}
