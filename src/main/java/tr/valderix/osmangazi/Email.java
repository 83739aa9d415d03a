/*
 * Collects a contact form, checks the identity number against the upper-cased name and surname
 * with a SOAP call, and only then mails the form to one of two recipients. Control runs from
 * SendListener (field checks, KPS request) to tcnocomplete (checks the reply) to MailThread
 * (builds the body, attaches photos, sends) to MailHandler (shows the result toast). The static
 * type is set from outside before the activity starts and is read twice: in onCreate for the
 * header text and in MailThread for the recipient. Photo paths returned by AttachPhoto pile up in
 * photouris until a send succeeds.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Utils.DialogUtils;
import Utils.IPUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dk.fenrotix.components.HeaderWithBack;

import java.util.ArrayList;
import java.util.Locale;

import tr.valderix.osmangazi.data.Mail;
import tr.valderix.osmangazi.data.WebData;

public class Email extends Activity {

	public enum mailtype {
		president, requestandstuff
	}
	
	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL,15000,15000,WebData.ServiceHOST);
	TextView sendbtn,attachbtn;
	/**
	 * Static, so it keeps its value across instances; onCreate and MailThread both read it, so it
	 * must be set before the activity is started.
	 */
	public static mailtype type=mailtype.president;
	EditText msg,name,surname,email,phone,tcno;
	/**
	 * Holds this activity so the anonymous listeners and MailThread can pass it as a Context and
	 * call runOnUiThread on it.
	 */
	Email e;
	Spinner typespinner;
	/**
	 * Grows with each AttachPhoto result and is cleared once a mail is sent, so every photo attached
	 * since the last mail goes into the next one.
	 */
	ArrayList<String> photouris=new ArrayList<String>();
	ArrayList<String> requesttypes=new ArrayList<String>();
	ArrayList<String> messagetypes=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		setContentView(R.layout.mail);
		e=this;

		// These three entries fill the spinner, and its selected item becomes the subject line of
		// the mail body.
		messagetypes.add("Bilgi");
		messagetypes.add("Talep");
		messagetypes.add("Şikayet");
		
		typespinner = (Spinner) findViewById(R.id.president_send_mail_messagetype_spinner);
		
		
		name=(EditText)findViewById(R.id.president_send_nameinput_et);
		surname=(EditText)findViewById(R.id.president_send_surnameinput_et);
		phone=(EditText) findViewById(R.id.president_send_message_phoneinput_et);
		email=(EditText)findViewById(R.id.president_send_message_emailinput_et);
		msg=(EditText)findViewById(R.id.president_send_message_messageinput_et);
		tcno=(EditText)findViewById(R.id.president_send_message_tcno_et);
		attachbtn=(TextView)findViewById(R.id.president_send_message_addphotobutton_tv);
		sendbtn=(TextView)findViewById(R.id.president_send_message_sendbutton_tv);
		
		
		sendbtn.setOnClickListener(SendListener);
		attachbtn.setOnClickListener(AttachListener);
		HeaderWithBack hwob=(HeaderWithBack)findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
		ArrayAdapter<String> adapter=null;
		// Both branches build the same adapter; only the header text differs between the two mail
		// types.
		if(type==mailtype.president){
					
			hwob.SetHeaderText("Mesaj Gönder ");
			adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.customspinneritem, messagetypes);
		}
		else if(type==mailtype.requestandstuff){
			hwob.SetHeaderText("İstek ve Şikayet ");
			adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.customspinneritem, messagetypes);
		}
		adapter.setDropDownViewResource(R.layout.customspinneritem);	
		typespinner.setAdapter(adapter);

	}
	private View.OnClickListener SendListener = new View.OnClickListener(){

		@SuppressLint("DefaultLocale")
		@Override
		public void onClick(View v) {
			try{
			Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
			// Fields are checked in a fixed order and only the first empty one gets a toast, so
			// nothing is sent until all six have text; contentEquals is true only for zero length,
			// so a field holding just spaces passes.
			if("".contentEquals(name.getText()))
			{
				Toast.makeText(getApplicationContext(), "Lüften adınızı giriniz", Toast.LENGTH_LONG).show();
			}
			else if("".contentEquals(surname.getText()))
			{
				Toast.makeText(getApplicationContext(), "Lüften soyadınızı giriniz", Toast.LENGTH_LONG).show();
			}
			else if("".contentEquals(phone.getText()))
			{
				Toast.makeText(getApplicationContext(), "Lüften telefon numaranızı giriniz", Toast.LENGTH_LONG).show();
			}
			else if("".contentEquals(email.getText()))
			{
				Toast.makeText(getApplicationContext(), "Lüften e-mail adresinizi giriniz", Toast.LENGTH_LONG).show();
			}
			else if("".contentEquals(tcno.getText()))
			{
				Toast.makeText(getApplicationContext(), "Lüften TC Kimlik Numaranızı giriniz", Toast.LENGTH_LONG).show();
			}
			else if("".contentEquals(msg.getText()))
			{
				Toast.makeText(getApplicationContext(), "Lüften mesajınızı giriniz", Toast.LENGTH_LONG).show();
			}
			else{
				
				// Verify the identity number against name and surname before sending
				DialogUtils.ShowProgressDialog(e, "Lütfen Bekleyin", "Bilgileriniz doğrulanıyor..");
				// The listener is registered before the async request starts so the KPS reply
				// reaches tcnocomplete.
				connector.AddListener(tcnocomplete,true );
				// The Turkish locale maps dotted i to İ, so "ali" becomes "ALİ", whereas the
				// default locale gives "ALI".
				String namestr=name.getText().toString().toUpperCase(new Locale("tr","TR"));
				String surnamestr=surname.getText().toString().toUpperCase(new Locale("tr","TR"));
					connector.GetSoapResultAsync(WebData.KPSEnvelope(namestr, surnamestr, tcno.getText().toString().toUpperCase()), "http://tempuri.org/KPS");
			}
			}
			catch(Exception e){
				if(e!=null)
					e.printStackTrace();
			}
	}};
	
	
	WSHttpConnector.OnCompleteListener tcnocomplete=new WSHttpConnector.OnCompleteListener() {
		
		@Override
		public void OnComplete(int status, String response) {

			DialogUtils.ReleaseProgressDialog();
			// Any reply that contains the substring "true" counts as a match; every other reply
			// takes the alert branch and no mail is sent.
			if(response.contains("true"))
			{
				// The dialog is posted to the UI thread, and the mail thread starts right away
				// without waiting for it to show.
				e.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						DialogUtils.ShowProgressDialog(e, "Lütfen Bekleyin", "Mesaj Gönderiliyor");
						
					}
				});
			  MailThread  thread=new MailThread();
			  thread.start();
				
			}
			else
			{
				DialogUtils.ShowAlert(e, "Uyarı", "Girdiğiniz TC kimlik nuamarası ile diğer bilgiler uyuşmamaktadır. Lütfen kontrol ederek tekrar deneyiniz.");
			}
		}
	};
	
	
	private View.OnClickListener AttachListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(e,AttachPhoto.class);
			intent.putExtra("callerActivity", "Email");
			startActivityForResult(intent, 102);
			
		}
	};
	/**
	 * MailThread calls handleMessage directly, so this code runs on the mail thread; that is why
	 * each toast goes through runOnUiThread.
	 */
	Handler MailHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			DialogUtils.ReleaseProgressDialog();
			Boolean obj=(Boolean)msg.obj;
			if(obj){
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
				Toast.makeText(e, "Mail başarıyla gönderildi.", Toast.LENGTH_LONG)
						.show();
					}
				});
			} else {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(e, "Mail gönderilemedi.", Toast.LENGTH_LONG)
								.show();							
					}
				});
				

			}
		}		
	};

	class MailThread extends Thread {
		public void run() {
			// Starts false, so an exception anywhere before send completes is reported as a failed
			// mail.
			Boolean sent=false;
			try{
			StringBuffer mesaj=new StringBuffer();
			mesaj.delete(0, mesaj.length());
			// The body holds one "label : value" line per form field, followed by the device IP.
			mesaj.append("Mesaj Konusu : ").append(typespinner.getSelectedItem()).append("\n")
			.append("Adı :").append(name.getText()).append("\n")
			.append("Soyadı :").append(surname.getText()).append("\n")
			.append("Telefon :").append(phone.getText()).append("\n")
			.append("Email :").append(email.getText()).append("\n")
			.append("TC Kimlik No :").append(tcno.getText()).append("\n")
			.append("Mesaj : ").append(msg.getText()).append("\n")
			.append("IP Adresi : ").append(IPUtils.GetIP()).append("\n");
			// Append the last known location, GPS first, then network provider
			try{
				// The GPS provider's last fix is tried first and the network provider's only when
				// that is null; an exception or no fix from either appends the same "no location"
				// line instead.
				LocationManager locationManager=(LocationManager)getSystemService(Activity.LOCATION_SERVICE);
				Location location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if(location!=null){
				 mesaj.append("Latitude : ")
					.append(location.getLatitude()).append("\n")
					.append("Longitude : ")
					.append(location.getLongitude()).append("\n")
					.append("Konum (GPS) : ")
					.append("https://maps.google.com/maps?q=" + location.getLatitude() + "," + location.getLongitude());
				 }else{
					 try{
							LocationManager locationManager2=(LocationManager)getSystemService(Activity.LOCATION_SERVICE);
							Location location2=locationManager2.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							if(location2!=null)
							mesaj.append("Latitude : ")
							.append(location2.getLatitude()).append("\n")
							.append("Longitude : ")
							.append(location2.getLongitude()).append("\n")
							.append("Konum (NETWORK PROVIDER) : ")
							.append("https://maps.google.com/maps?q=" + location2.getLatitude() + "," + location2.getLongitude());
							else
								mesaj.append("GPS veya Network üzerinden konum bilgisi alınamadı.").append("\n");
							}
							catch(Exception e){
								mesaj.append("GPS veya Network üzerinden konum bilgisi alınamadı.").append("\n");
							}
				 }
			}
			catch(Exception e){
				mesaj.append("GPS veya Network üzerinden konum bilgisi alınamadı.").append("\n");

			}
			Mail m = new Mail("mobileapp@mail.example", "YOUR_MAIL_PASSWORD");
			String adress="";
			// The president type goes to the first recipient; any other value, including
			// requestandstuff, goes to the second.
			if(type==mailtype.president){
				adress="president@municipality.example";
			}else{
				adress="helpdesk@municipality.example";
			}
			String[] toArr = {adress}; 
			m.setTo(toArr); 
			m.setFrom("mobileapp@mail.example"); 
			m.setSubject("ANDROIDDEN MESAJINIZ VAR!"); 
			m.setBody(mesaj.toString());
			 
			// Every photo path attached since the last successful send is added.
			for(String uri : photouris){
				m.addAttachment(uri);
			}
			sent=m.send();
			// The list is cleared only on success, so after a failed send the same photos go into
			// the next attempt.
			if(sent)
				photouris.clear();

			}
			catch(Exception e){
				Log.e("Mail", "Mail gönderirken hata oluştu!");
			}
			
			Message msg=new Message();
			// The result travels in obj; MailHandler unboxes it, and it is never null here because
			// sent starts false.
			msg.obj=sent;
			MailHandler.handleMessage(msg);
			
		}
	}
	
	

	/**
	 * A result is taken only when resultCode is 102 and the callerClass extra is "AttachPhoto";
	 * requestCode is not checked. Null data or missing extras throw and are caught, so nothing is
	 * added.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		android.util.Log.d("CheckStartActivity", "onActivityResult and resultCode = " + resultCode);
	    super.onActivityResult(requestCode, resultCode, data);
	    try{
		if(resultCode == 102 && data.getExtras().getString("callerClass") != null && data.getExtras().getString("callerClass").contentEquals("AttachPhoto")) {

			// Photo keys are 1-based and inclusive: a photoNumber of 2 adds the extras photo_1 and
			// photo_2, and 0 adds nothing.
			for(int i=1;i<=data.getExtras().getInt("photoNumber");i++){
				photouris.add(data.getExtras().getString("photo_"+Integer.toString(i)));	
			}					     	    
	    }
	    
	    }
	    catch(Exception e){
	    	if(e!=null)
	    		e.printStackTrace();
	    	
	    }
	    
	}
	
}
