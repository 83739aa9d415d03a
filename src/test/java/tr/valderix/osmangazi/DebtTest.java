/*
 * Robolectric tests walk the debt flow. query() fills and submits BorcSorgu, list() takes the
 * started BorcListele and waits for its rows, and ticking rows updates the footer total that
 * BorcOde then charges. answer() clicks and waits past any progress dialog for the result
 * AlertDialog. Failures are forced by pointing borc.url, tahakkuk.url or the private static
 * BorcOde.URL at a local port nothing listens on. Each is restored in finally so later steps reach
 * the services again, and PosServer.approveNext(true) approves the next charge.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PosServer;

/** Jobs 16 and 17: debt query, list and payment against the debt, accrual and POS stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DebtTest
{
	@Test
	public void queryListsDebtsAndSumsTicked()
	{
		BorcSorgu s = query(0, "100001");
		BorcListele l = list();
		String rows = texts(l);
		assertTrue(rows, rows.contains("Emlak Vergisi\nTür:\nArsa\nSon Ödeme Tarihi:\n30.11.2025\nBorç Yılı:\n2025\nTaksit Dönemi:\n2\nGecikme Tutarı:\n7.25\nToplam Borç:\n127.75"));
		assertEquals(3, ((ListView) l.findViewById(R.id.listViewBorcListe)).getAdapter().getCount());
		click(l, R.id.buttonOdemeYap);
		assertEquals("Lütfen ödenecek borçları seçiniz", toast());
		tick(l, 0);
		tick(l, 1);
		// Rows 0 and 1 give 377.75; unticking row 0 leaves 127.75, so row 0 alone is 250.00.
		assertEquals("377.75 TL", total(l));
		tick(l, 0);
		assertEquals("127.75 TL", total(l));
		// a second query with no number finds nothing, whatever the first found
		type(s, R.id.editTextBorcSorguEntry, "");
		// An empty number ends in an error dialog and starts no activity.
		assertEquals("Borç listesi alınamadı.", shadowOf(answer(s, R.id.buttonBorcSorguProceed)).getMessage().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// the owner's name does not come: the list shows all the same
		query(0, "100001");
		Intent i = started();
		String debt = System.getProperty("borc.url");
		// Only the list screen built below sees the unreachable address; restoring it in finally
		// keeps the last query working even if the wait times out.
		System.setProperty("borc.url", "http://127.0.0.1:1/service1.svc");
		ListView v = (ListView) Robolectric.buildActivity(BorcListele.class, i).setup().get().findViewById(R.id.listViewBorcListe);
		try { until(() -> v.getAdapter() != null); } finally { System.setProperty("borc.url", debt); }
		assertEquals(3, v.getAdapter().getCount());

		query(0, "999999");
		// An unknown number opens no list; the toast may come only after the request returns,
		// hence the wait.
		until(() -> "Girilen numaraya ait kayıt bulunamadı.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void paymentDeclinedThenApprovedAndRecorded() throws Exception
	{
		query(2, "1234567890");
		BorcListele l = list();
		tick(l, 0);
		click(l, R.id.buttonOdemeYap);
		BorcOde o = next(BorcOde.class);
		// Ticking row 0 alone carries 300.00 to the payment screen.
		assertEquals("300.00 TL", ((TextView) o.findViewById(R.id.textViewOdenecekTutarKart)).getText().toString());
		click(o, R.id.buttonOdemeYapProceed);
		assertEquals("Lütfen gerekli alanları doldurunuz", toast());
		type(o, R.id.editTextKartNo, "4000000000000002");
		type(o, R.id.editTextKartAy, "12");
		type(o, R.id.editTextKartYil, "30");
		type(o, R.id.editTextKartCvv, "123");
		AlertDialog d = answer(o, R.id.buttonOdemeYapProceed);
		assertEquals("Ödeme Başarısız", shadowOf(d).getTitle().toString());
		assertEquals("Red / Onaylanmadı / CVV Hatalı", shadowOf(d).getMessage().toString());
		query(2, "1234567890");
		// A declined charge leaves the debt in place, so this number still lists one row.
		assertEquals(1, ((ListView) list().findViewById(R.id.listViewBorcListe)).getAdapter().getCount());
		// the POS does not answer: a failure with no stale reason, nothing booked
		Field pos = BorcOde.class.getDeclaredField("URL");
		pos.setAccessible(true);
		Object url = pos.get(null);
		// Reflection swaps the private static POS address, and the saved value is put back in
		// finally.
		pos.set(null, "http://127.0.0.1:1/sanalpos.asmx");
		try { d = answer(o, R.id.buttonOdemeYapProceed); } finally { pos.set(null, url); }
		assertEquals("Ödeme Başarısız", shadowOf(d).getTitle().toString());
		assertEquals("", shadowOf(d).getMessage().toString());
		// the card is charged but the accrual service does not answer: the dialog says so
		String accrual = System.getProperty("tahakkuk.url");
		System.setProperty("tahakkuk.url", "http://127.0.0.1:1/Tahakkuk/ProxyTahakkukServices.svc");
		// Approves only the next charge, so this step and the following one each set it.
		PosServer.approveNext(true);
		try { d = answer(o, R.id.buttonOdemeYapProceed); } finally { System.setProperty("tahakkuk.url", accrual); }
		assertEquals("Hata!", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString(), shadowOf(d).getMessage().toString()
			.matches("Referans numaranız: VP\\d{6}\nÖdemeniz tahakkuklara işlenemedi."));

		PosServer.approveNext(true);
		d = answer(o, R.id.buttonOdemeYapProceed);
		assertEquals("Ödeme Başarılı", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString(), shadowOf(d).getMessage().toString()
			.matches("Referans numaranız: VP\\d{6}\nÖdemeniz tahakkuklara işlendi."));
		// The negative button leads back to a fresh list with nothing ticked, so paying at once
		// gives the same toast.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		BorcListele back = list();
		click(back, R.id.buttonOdemeYap);
		assertEquals("Lütfen ödenecek borçları seçiniz", toast());
		query(2, "1234567890");
		// After a booked payment, the same number has no unpaid debt left.
		until(() -> "Ödenmemiş borcunuz bulunmamaktadır.".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static BorcSorgu query(int type, String no)
	{
		BorcSorgu s = Robolectric.buildActivity(BorcSorgu.class).setup().get();
		((Spinner) s.findViewById(R.id.spinnerBorcSorguTipi)).setSelection(type);
		type(s, R.id.editTextBorcSorguEntry, no);
		click(s, R.id.buttonBorcSorguProceed);
		return s;
	}

	private static BorcListele list()
	{
		BorcListele l = next(BorcListele.class);
		ListView v = (ListView) l.findViewById(R.id.listViewBorcListe);
		// tick() reads laid-out children, so the wait also requires at least one child.
		until(() -> v.getAdapter() != null && v.getChildCount() > 0);
		return l;
	}

	private static void tick(BorcListele l, int row)
	{
		((ListView) l.findViewById(R.id.listViewBorcListe)).getChildAt(row).findViewById(R.id.checkBoxBorcCheck).performClick();
	}

	private static String total(BorcListele l)
	{
		return ((TextView) l.findViewById(R.id.textViewFooterToplamBorc)).getText().toString();
	}

	private static void type(Activity a, int id, String text)
	{
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the button and returns the result dialog (not the progress dialog). */
	private static AlertDialog answer(Activity a, int button)
	{
		// ProgressDialog is itself an AlertDialog, so the wait skips it and ends only on a newer
		// dialog of another kind.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(a, button);
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != before
			&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
