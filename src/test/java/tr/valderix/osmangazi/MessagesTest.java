/*
 * Drives the request and complaint form under Robolectric and checks what reaches the mail server
 * held in AppRun's static mail. Each test opens an Email activity through the menus, by
 * complaintForm's E-Belediye path or from the president page, fills the six fields, clicks send
 * and waits for the toast. The server's store is shared across tests, so every mailing test purges
 * it first and only() then demands exactly one message. pickFromGallery takes AttachPhoto through
 * a camera and gallery picks, answered by gallery()'s cursor, and hands its result back to the
 * form.
 */
package tr.valderix.osmangazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.valderix.osmangazi.AppRun.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12, 27, 28: request/complaint form, president page, message to the president. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void complaintChecksFieldsAndIdentityThenMailsHelpdeskWithPhotos() throws Exception
	{
		// Clear out mails left by other tests; only() below fails on any count but one.
		mail.purgeEmailFromAllMailboxes();
		Email e = complaintForm();
		assertTrue(texts(e).contains("İstek ve Şikayet"));
		// Each click with a field still empty must toast the prompt for the first empty one, in
		// this order, and filling that field moves the prompt on. On the third pass name and
		// surname are set, so the toast asks for 'telefon numaranızı'.
		String[] asks = {"adınızı", "soyadınızı", "telefon numaranızı", "e-mail adresinizi", "TC Kimlik Numaranızı", "mesajınızı"};
		int[] ids = {R.id.president_send_nameinput_et, R.id.president_send_surnameinput_et, R.id.president_send_message_phoneinput_et,
			R.id.president_send_message_emailinput_et, R.id.president_send_message_tcno_et, R.id.president_send_message_messageinput_et};
		String[] values = {"Ayşe", "Deneme", "5550001", "ayse@mail.example", "10000000147", "Yol bozuk"};
		for(int i = 0; i < 6; i++)
		{
			click(e, R.id.president_send_message_sendbutton_tv);
			assertEquals("Lüften " + asks[i] + " giriniz", toast());
			((TextView) e.findViewById(ids[i])).setText(values[i]);
		}
		// All fields are set, but 10000000147 fails the form's identity number check: an alert
		// containing 'uyuşmamaktadır' shows and no mail is sent.
		click(e, R.id.president_send_message_sendbutton_tv);
		dialogSaying("uyuşmamaktadır");
		assertEquals(0, mail.getReceivedMessages().length);

		// Five pictures are picked but the form keeps four. The mail below therefore has the text
		// part plus four attachments (count 5), and part 4 bears the fourth picture's file name.
		String photo = pickFromGallery(e, 5);
		// With a last known GPS fix the body gets a maps link of latitude,longitude, here
		// q=40.19,29.06.
		shadowOf((LocationManager) e.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(40.19, 29.06));
		((TextView) e.findViewById(R.id.president_send_message_tcno_et)).setText("10000000146");
		// Sends again after the number is changed to 10000000146, which the check accepts.
		click(e, R.id.president_send_message_sendbutton_tv);
		until(() -> "Mail başarıyla gönderildi.".equals(ShadowToast.getTextOfLatestToast()));
		MimeMessage m = only("helpdesk@municipality.example");
		Multipart parts = (Multipart) m.getContent();
		// MIME text may come back with CRLF line ends; turning them into \n lets the expected text
		// be written plainly.
		String body = ((String) parts.getBodyPart(0).getContent()).replace("\r\n", "\n");
		// Fields follow in this fixed 'Label :value' order; the comparison stops at the IP label
		// and leaves its value unchecked.
		assertTrue(body, body.startsWith("Mesaj Konusu : Bilgi\nAdı :Ayşe\nSoyadı :Deneme\nTelefon :5550001\nEmail :ayse@mail.example\n"
			+ "TC Kimlik No :10000000146\nMesaj : Yol bozuk\nIP Adresi : "));
		assertTrue(body, body.contains("Konum (GPS) : https://maps.google.com/maps?q=40.19,29.06"));
		assertEquals(5, parts.getCount());
		assertEquals(new File(photo).getName(), parts.getBodyPart(4).getFileName());
	}

	@Test
	public void mailWithoutLocationAndRefusedMail() throws Exception
	{
		mail.purgeEmailFromAllMailboxes();
		Email e = filledForm(complaintForm());
		click(e, R.id.president_send_message_sendbutton_tv);
		until(() -> "Mail başarıyla gönderildi.".equals(ShadowToast.getTextOfLatestToast()));
		// No fix is set in this test, so the body carries the no-location sentence instead of a
		// maps link.
		assertTrue(((String) ((Multipart) only("helpdesk@municipality.example").getContent()).getBodyPart(0).getContent())
			.contains("GPS veya Network üzerinden konum bilgisi alınamadı."));

		// A different password on the server for the sending account makes the next send fail with
		// 'Mail gönderilemedi.'. finally restores it so later tests can send.
		mail.getUserManager().getUserByEmail("mobileapp@mail.example").setPassword("other");
		try
		{
			// Drops the earlier success toast, so the wait reads only toasts from this send.
			ShadowToast.reset();
			click(e, R.id.president_send_message_sendbutton_tv);
			until(() -> "Mail gönderilemedi.".equals(ShadowToast.getTextOfLatestToast()));
		}
		finally
		{
			mail.getUserManager().getUserByEmail("mobileapp@mail.example").setPassword("YOUR_MAIL_PASSWORD");
		}
	}

	@Test
	public void presidentPageShowsTextsAndOffersVideo()
	{
		MainScreen ms = launch();
		tap(ms, "Başkan");
		PresidentMain p = next(PresidentMain.class);
		assertTrue(shadowOf(p.container).getLastLoadDataWithBaseURL().data.contains("1970 yılında"));
		// The alert offering the president's video is kept and answered at the end.
		AlertDialog video = dialogSaying("Başkanımızın mesajını izlemek ister misiniz ?");
		// Wait for the message text to load before its tab is tapped.
		until(() -> p.msgFromPresident.length() > 0);
		tap(p, "Başkandan Mesaj");
		assertTrue(shadowOf(p.container).getLastLoadDataWithBaseURL().data.contains("Değerli hemşehrilerim"));
		tap(p, "Özgeçmiş");
		assertTrue(shadowOf(p.container).getLastLoadDataWithBaseURL().data.contains("1970 yılında"));
		// Accepting the video alert starts YoutubeActivity with VIDEO_ID set to the expected id.
		video.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(YoutubeActivity.class);
		assertEquals("a1B2c3D4e5F", YoutubeActivity.VIDEO_ID);
	}

	@Test
	public void messageToPresidentAfterComplaintGoesToPresident() throws Exception
	{
		mail.purgeEmailFromAllMailboxes();
		// The complaint form is opened but not sent. The form opened afterwards from the president
		// page must still mail the president address, not the helpdesk.
		complaintForm();
		MainScreen ms = launch();
		tap(ms, "Başkan");
		PresidentMain p = next(PresidentMain.class);
		tap(p, "Başkana Mesaj");
		Email e = filledForm(next(Email.class));
		assertTrue(texts(e).contains("Mesaj Gönder"));
		click(e, R.id.president_send_message_sendbutton_tv);
		until(() -> "Mail başarıyla gönderildi.".equals(ShadowToast.getTextOfLatestToast()));
		only("president@municipality.example");
	}

	/**
	 * Path from the main menu: E-Belediye, then 'İstek ve Şikayet', landing on the Email form.
	 */
	private Email complaintForm()
	{
		tap(launch(), "E-Belediye");
		tap(next(EgovMain.class), "İstek ve Şikayet");
		return next(Email.class);
	}

	/**
	 * Fills the six fields with values the form accepts, including an identity number that passes
	 * its check, so one click mails.
	 */
	private Email filledForm(Email e)
	{
		int[] ids = {R.id.president_send_nameinput_et, R.id.president_send_surnameinput_et, R.id.president_send_message_phoneinput_et,
			R.id.president_send_message_emailinput_et, R.id.president_send_message_tcno_et, R.id.president_send_message_messageinput_et};
		String[] values = {"Ali", "Örnek", "5550002", "ali@mail.example", "20000000046", "Merhaba"};
		for(int i = 0; i < 6; i++)
			((TextView) e.findViewById(ids[i])).setText(values[i]);
		return e;
	}

	/**
	 * Cancels a camera capture, then picks count images from the host's gallery in AttachPhoto;
	 * returns the path of the fourth, the last one kept.
	 */
	private String pickFromGallery(Email e, int count) throws Exception
	{
		click(e, R.id.president_send_message_addphotobutton_tv);
		AttachPhoto a = next(AttachPhoto.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(a, R.id.add_photo_ll);
		// The positive choice starts a camera capture, which is answered as cancelled with no
		// data, so no picture is added.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(a).receiveResult(started(), Activity.RESULT_CANCELED, null);
		String path = null;
		for(int i = 0; i < count; i++)
		{
			click(a, R.id.add_photo_ll);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Intent pick = started();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			File f = tmp.newFile("photo" + i + ".png");
			try(FileOutputStream out = new FileOutputStream(f))
			{
				// A real PNG is written so the picked file holds an image.
				Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Uri uri = Uri.parse("content://gallery/images/" + (i + 1));
			shadowOf(a.getContentResolver()).setCursor(uri, gallery(f.getAbsolutePath()));
			shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
			if(i == 3)
				path = f.getAbsolutePath();
		}
		assertNotNull(((android.widget.ImageView) a.findViewById(R.id.fotograf4)).getDrawable());
		((com.dk.fenrotix.components.HeaderWithOK) a.findViewById(R.id.header)).GetOK().performClick();
		assertTrue(a.isFinishing());
		assertEquals(102, shadowOf(a).getResultCode());
		// The result is passed to the form by hand; receiveResult matches a.getIntent() against
		// the form's started intents to find the request code.
		shadowOf(e).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		return path;
	}

	/** The host gallery's answer for a picked image: its DATA column. */
	private static BaseCursor gallery(String path)
	{
		// One row: moveToFirst always succeeds, getColumnIndex finds only DATA (0, else -1), and
		// getString returns the path for any column.
		return new BaseCursor()
		{
			@Override public boolean moveToFirst() { return true; }
			@Override public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
			@Override public String getString(int column) { return path; }
			@Override public void close() { }
		};
	}

	private static Location location(double lat, double lon)
	{
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		return l;
	}

	/** The shown alert whose message holds part, waiting for it. */
	private static AlertDialog dialogSaying(String part)
	{
		// A one-slot array carries the match out of the lambda, whose captured locals must be
		// effectively final.
		AlertDialog[] d = new AlertDialog[1];
		until(() -> {
			// Only showing alerts count; String.valueOf turns a missing message into "null" rather
			// than throwing.
			for(Dialog x : ShadowDialog.getShownDialogs())
				if(x instanceof AlertDialog && x.isShowing() && String.valueOf(shadowOf((AlertDialog) x).getMessage()).contains(part))
					return (d[0] = (AlertDialog) x) != null;
			return false;
		});
		return d[0];
	}

	/** The one mail received, which must go to the given address. */
	private static MimeMessage only(String to) throws Exception
	{
		MimeMessage[] got = mail.getReceivedMessages();
		assertEquals(1, got.length);
		// Exactly one mail, and its first recipient must be the given address.
		assertEquals(to, got[0].getAllRecipients()[0].toString());
		return got[0];
	}
}
