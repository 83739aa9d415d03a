/*
 * Takes card number, expiry month, two-digit year and CVV for the debts chosen earlier, charges
 * their total through a SOAP payment call, then posts the returned reference number with each
 * selected debt as JSON to a second service that records the payment. The pay button starts
 * AsyncTaskOdeme, whose background step runs doPayment and fills the shared fields referansNo and
 * errorCode. onPostExecute reads those fields and, when a reference exists, calls setBorc, which
 * builds its list through setBorcBakiyeInit. The outcome is kept in odemeSonuc and odemeMesaj and
 * shown in a dialog whose close button opens BorcListele with the query data held statically in
 * BorcSorgu.
 */
package tr.valderix.osmangazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import tr.valderix.osmangazi.data.Helper;

public class BorcOde extends Activity {
	
	private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Both endpoints can be replaced through system properties ("pos.url" here, "tahakkuk.url" in
     * setBorc); the literal is used only when the property is unset.
     */
    private static String URL = System.getProperty("pos.url", "https://payment.example/sanalpos.asmx");
    private static String SOAPACTION = "http://tempuri.org/doPayment";
    private static String METHODNAME = "doPayment";
	EditText kartNo,kartAy,kartYil,kartCvv;
	Button odemeYap;
	TextView header;
	ImageView btnBack;
	TextView tvTutar;
	/**
	 * referansNo and errorCode are written by doPayment on the background thread and read later in
	 * onPostExecute, so they carry the result between the two steps.
	 */
	String referansNo;
	String errorCode;
	ArrayList<BorcObject> secilenBorclar;
	/**
	 * Read from the "tutar" extra and 0 when the extra is missing; it is both displayed and sent
	 * as the charge amount.
	 */
	double odenecekTutar;
	String odemeSonuc;
	String odemeMesaj;
	ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.borc_ode_ekran);
		kartNo=(EditText)findViewById(R.id.editTextKartNo);
		kartAy=(EditText)findViewById(R.id.editTextKartAy);
		kartYil=(EditText)findViewById(R.id.editTextKartYil);
		kartCvv=(EditText)findViewById(R.id.editTextKartCvv);
		tvTutar=(TextView)findViewById(R.id.textViewOdenecekTutarKart);
		odemeYap=(Button)findViewById(R.id.buttonOdemeYapProceed);
		btnBack=(ImageView)findViewById(R.id.imageViewBorcOdeHeaderBack);
		header=(TextView)findViewById(R.id.textViewBorcOdeBaslik);
		Helper.setTypefaceHeader(this, header);
		Helper.setTypefaceNormal(this, tvTutar);
		
		// Holds the same list object the adapter keeps statically, so the adapter must have filled
		// it before this screen opens; setBorcBakiyeInit walks it in order.
		secilenBorclar=CustomBorcAdapter.secilenBorclar; //secili borclar
		odenecekTutar=getIntent().getDoubleExtra("tutar", 0); //secilen borclar toplami
		// Two decimals, with the separator from the default locale, so 125.5 shows as "125.50 TL"
		// or "125,50 TL".
		tvTutar.setText(String.format("%.2f TL", odenecekTutar));
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BorcOde.this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		kartNo.addTextChangedListener(new TextWatcher() {
			   public void afterTextChanged(Editable s) {}
			   public void  beforeTextChanged(CharSequence s, int start, int count, int after) { }
			   public void  onTextChanged(CharSequence s, int start, 
			     int before, int count) {

			    // The length is checked on every change, so typing, pasting or deleting back to
			    // exactly 16 characters moves focus to the month field; the month and year
			    // watchers do the same at 2 characters.
			    if (kartNo.length() == 16)
			    {
			    	kartAy.requestFocus();
			    }

			   }
			  });
		
		kartAy.addTextChangedListener(new TextWatcher() {
			   public void afterTextChanged(Editable s) {}
			   public void  beforeTextChanged(CharSequence s, int start, int count, int after) { }
			   public void  onTextChanged(CharSequence s, int start, 
			     int before, int count) {

			    if (kartAy.length() == 2)
			    {
			    	kartYil.requestFocus();
			    }

			   }
			  });
		
		kartYil.addTextChangedListener(new TextWatcher() {
			   public void afterTextChanged(Editable s) {}
			   public void  beforeTextChanged(CharSequence s, int start, int count, int after) { }
			   public void  onTextChanged(CharSequence s, int start, 
			     int before, int count) {

			    if (kartYil.length() == 2)
			    {
			    	kartCvv.requestFocus();
			    }

			   }
			  });
		
		odemeYap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only empty fields are rejected; any non-empty lengths go on to the payment task.
				if ( kartNo.length() == 0 || kartAy.length() == 0 || kartYil.length() == 0 || kartCvv.length() == 0 ){
					Toast.makeText(BorcOde.this, "Lütfen gerekli alanları doldurunuz", Toast.LENGTH_SHORT).show();					
				} 
				else{						
					
					new AsyncTaskOdeme().execute();
				}
				
			}
		});
	}
	
	/**
	 * Returns the reference number, or null when the call or reading the result throws, since the
	 * exception is swallowed. Both fields are reset first so a failed attempt cannot leave values
	 * from an earlier one. If reading the reference succeeds but reading errorCode fails,
	 * referansNo keeps its value.
	 */
	public String doPayment(String kartNo,String kartAy, String kartYil,String Cvv, String tutar){
		referansNo = null;
		errorCode = null ;
		SoapObject request = new SoapObject(NAMESPACE, METHODNAME);		
		// instalment is always "0"; the caller decides amount, card data and the four-digit year.
		request.addProperty("instalment","0");
		request.addProperty("cardNumber",kartNo);
		request.addProperty("cardCvv",Cvv);			
		request.addProperty("cardExpireMont",kartAy);	
		request.addProperty("cardExpireYear",kartYil);
		request.addProperty("amount",tutar); //sonuc odenecek tutardan alinacak
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = false;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.debug = true;         
        try {
            androidHttpTransport.call(SOAPACTION, envelope);
            SoapObject resultsRequestSOAP = (SoapObject) envelope.getResponse();
            // The result fields sit inside the first property of the response object, not on the
            // response itself.
            SoapObject paymentResult = (SoapObject)resultsRequestSOAP.getProperty(0);             
            referansNo = paymentResult.getPrimitiveProperty("referansNo").toString(); //referans no alindi
            errorCode = paymentResult.getPrimitiveProperty("errorCode").toString();

        } catch (Exception e) {
             e.printStackTrace();
        }
        return referansNo;		
	}
	
	@SuppressLint("SimpleDateFormat")
	public String[] setBorcBakiyeInit(String referansNo) throws ParseException{
		String templist[]=new String[secilenBorclar.size()];
		Calendar c = Calendar.getInstance(); 
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
         String formattedDate = df.format(c.getTime());        
        Date date1=df.parse(formattedDate);
        formattedDate = String.valueOf(date1.getTime());
		for (int i=0 ; i<secilenBorclar.size(); i++){
			BorcObject temp = secilenBorclar.get(i);
			String tutar376=temp.getTutar376();
			String tahakkukAzaltanID=temp.getTahakkukAzaltanID();
			double tutar = temp.getTutar();
			// The string "null" in these two fields becomes "0" so Double.parseDouble succeeds;
			// any other non-numeric text would throw NumberFormatException.
			if (tutar376.equals("null")){
				tutar376 = "0";
			}
			if (tahakkukAzaltanID.equals("null")){
				tahakkukAzaltanID = "0";
			}
			// Numbers are concatenated as doubles, so a tutar376 of "12" is written as 12.0 and
			// the "null" case as 0.0.
			String borcAl="{\"ExtensionData\": null,"+
					"\"AnaPara\":"+tutar+","+
					"\"Gecikme\":"+temp.getGecikmeTutar()+","+ //dynamic
					"\"IslemTarihi\":\"/Date("+formattedDate+")/\","+
					"\"ReferansKodu\":\""+referansNo+"\","+
					"\"TahakkukAzaltanID\":"+Double.parseDouble(tahakkukAzaltanID)+","+
					"\"TahakkukTahakkukId\":"+temp.getTahakkukTahakkukId()+","+  
					"\"Tutar376\":"+Double.parseDouble(tutar376)+""+
				"}";
			templist[i]= borcAl;            
		}		
		return templist;
	}
	
	/**
	 * Returns the last line of the response body, "notDone" on a non-200 status or an IOException,
	 * and null on a MalformedURLException. Card data is not sent here; only the reference and debt
	 * details are.
	 */
	public String setBorc(String referansNo) throws JSONException, IOException, ParseException{
		String json = null;
				try { 			 
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpPost postRequest = new HttpPost(
							System.getProperty("tahakkuk.url", "https://203.0.113.10:8087/Tahakkuk/ProxyTahakkukServices.svc") + "/SetBorcBakiye");			
					String jsonString = "";
					String borcAl="";
					String usernamePass = "{ \"UsernamePassword\":{ \"Username\": \"<USERNAME>\", \"Password\":\"<PASSWORD>\" }, \"OdenecekListe\":[";
					jsonString=usernamePass;
					String myArray[]=setBorcBakiyeInit(referansNo);
					// Objects are joined with commas except after the last, so two debts give
					// "[a,b]" inside the envelope.
					for (int i = 0; i <myArray.length; i++) {						
						borcAl=myArray[i];
						jsonString += borcAl;
						if (i != myArray.length-1){
							jsonString += ",";
						}						
			        }
					jsonString += "]}";					
					StringEntity input = new StringEntity(jsonString);
					input.setContentType("application/json");
					postRequest.setEntity(input);					
					HttpResponse response = httpClient.execute(postRequest);					
					if (response.getStatusLine().getStatusCode() != 200) {
						Toast.makeText(this, "Hata!", Toast.LENGTH_LONG).show();
						return "notDone";
					}			 
					BufferedReader br = new BufferedReader(
						new InputStreamReader((response.getEntity().getContent())));		 
					String output;
					System.out.println("Output from Server .... \n");
					// Only the final line is kept, so a single-line JSON reply comes through whole
					// while earlier lines of a longer body are dropped.
					while ((output = br.readLine()) != null) {
						json = output;
					}			 
					httpClient.getConnectionManager().shutdown();			 
				  } catch (MalformedURLException e) {			 
					e.printStackTrace();			 
				  } catch (IOException e) {			 
					e.printStackTrace();			 
					json = "notDone";
				  }
					return json;
	}
	private class AsyncTaskOdeme extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			
			// A non-cancelable dialog blocks the screen while the payment runs; clearing
			// odemeMesaj stops text from a previous attempt reaching this one.
			pDialog = new ProgressDialog(BorcOde.this);
			pDialog.setMessage("Ödme İşlemi Gerçekleştiriliyor");
			pDialog.setCancelable(false);
			pDialog.show();
			odemeMesaj = null;
		}


		@Override
		protected Void doInBackground(Void... params) {
			// The year gets a "20" prefix, so "27" is sent as "2027"; the amount is the string
			// form of odenecekTutar, e.g. 125.5 becomes "125.5".
			doPayment(kartNo.getText().toString(),kartAy.getText().toString(),"20"+kartYil.getText().toString(),kartCvv.getText().toString(),String.valueOf(odenecekTutar)); // payment islemini baslattik
			return null;
		}
		protected void onPostExecute(Void result) {
			pDialog.cancel();			
			// A null or empty reference sends control to the error-code branch; the text "null"
			// still enters this branch and calls setBorc but adds no reference line.
			if (referansNo != null && !referansNo.equals("")){
				if(!referansNo.equals("null")){ //payment dan referans numarasi gelmisse
					odemeMesaj=("Referans numaranız: "+referansNo);
				}

				String json;
				try {
					
					json = setBorc(referansNo);
					// A "notDone" result is not JSON, so it lands in the JSONException branch and
					// the title becomes "Hata!".
					JSONObject jo = new JSONObject(json);
					odemeMesaj=(odemeMesaj+"\n"+jo.getString("ResultMessage"));
					// A SonucKodu of 0 counts as success; any other value replaces the message
					// with ResultMessage alone, dropping the reference line.
					if (jo.getDouble("SonucKodu") == 0) {
						odemeSonuc=("Ödeme Başarılı");
					}
					else{
						odemeSonuc=("Ödeme Başarısız");
						odemeMesaj=jo.getString("ResultMessage");
					}
					
				} catch (JSONException e) {				
					e.printStackTrace();
					odemeSonuc=("Hata!");
					odemeMesaj=(odemeMesaj+"\nÖdemeniz tahakkuklara işlenemedi.");
				} catch (IOException e) {				
					// IOException and ParseException only print the trace, leaving odemeSonuc and
					// odemeMesaj as they were before this branch.
					e.printStackTrace();
				} catch (ParseException e) {				
					e.printStackTrace();
				}
				
			}
			else{
				odemeSonuc=("Ödeme Başarısız");
				// -1 remains when errorCode is null or not numeric, so no numeric branch matches
				// and the two-letter checks apply; e.g. "TO" fails parseInt and reaches the "TO"
				// test. A code not listed leaves odemeMesaj null.
				int code = -1;
				try {
					code = Integer.parseInt(errorCode);
				} catch (NumberFormatException e) {
				}
				if (code==1)
					odemeMesaj="Bankanızı Arayınız";				
				else if (code==2)
					odemeMesaj=("Kategori yok");  
				else if (code==3)
					odemeMesaj=("Üye kodu hatalı / Tanımsız");
				else if (code==4)
					odemeMesaj=("Karta el koyunuz / Sakıncalı");
				else if (code==5)
					odemeMesaj=("Red / Onaylanmadı / CVV Hatalı");
				else if (code==6)
					odemeMesaj=("Hatalı işlem");
				else if (code==7)
					odemeMesaj=("Karta el koyunuz");
				else if (code==8)
					odemeMesaj=("Kimlik kontrolü / Onaylandı");
				else if (code==11)
					odemeMesaj=("V.I.P. Kodu / Onaylandı");
				else if (code==12)
					odemeMesaj=("Hatalı işlem / Red");
				else if (code==13)
					odemeMesaj=("Hatalı Miktar / Red");
				else if (code==14)
					odemeMesaj=("Kart - Hesap no Hatalı");
				else if (code==15)
					odemeMesaj=("Müşteri Yok");
				else if (code==19)
					odemeMesaj=("İşlemi tekrar gir");
				else if (code==21)
					odemeMesaj=("İşlem yapılmadı");
				else if (code==24 || code==25 || code==26 ||
						code==27 || code==28 || code==32 )
					odemeMesaj=("Dosyasına ulaşılamadı");
				else if (code==30)
					odemeMesaj=("Format hatası (üye işyeri)");
				else if (code==33)
					odemeMesaj=("Süresi bitmiş / iptal kart");
				else if (code==34)
					odemeMesaj=("Sahte Kart");
				else if (code==41)
					odemeMesaj=("Kayıp kart");
				else if (code==43)
					odemeMesaj=("Çalıntı kart");
				else if (code==51)
					odemeMesaj=("Yetersiz hesap / Debit kart");
				else if (code==52)
					odemeMesaj=("Hesap no'yu kontrol edin");
				else if (code==53)
					odemeMesaj=("Hesap Yok");
				else if (code==54)
					odemeMesaj=("Süresi bitmiş kart");
				else if (code==55)
					odemeMesaj=("şifre hatalı");
				else if (code==57)
					odemeMesaj=("Harcama red / Blokeli");
				else if (code==58)
					odemeMesaj=("Term. Transec. yok");
				else if (code==61)
					odemeMesaj=("çekme limit aşımı");
				else if (code==62)
					odemeMesaj=("Yasaklanmış kart");
				else if (code==65)
					odemeMesaj=("Limit aşımı / Borç bakiye var");
				else if (code==75)
					odemeMesaj=("şifre tekrar aşımı");
				else if (code==76)
					odemeMesaj=("Key syn. hatası");
				else if (code==82)
					odemeMesaj=("CVV hatalı / Red");
				else if (code==91)
					odemeMesaj=("Bankasının SWICI arızalı ");
				else if (code==92)
					odemeMesaj=("Bankası bilinmiyor");
				else if (code==96)
					odemeMesaj=("Bankasının sistemi arızalı");
				else if ("TO".equals(errorCode))
					odemeMesaj=("Time out");
				else if ("GP".equals(errorCode))
					odemeMesaj=("Geçersiz pos");
				else if ("TB".equals(errorCode))
					odemeMesaj=("Tutarı bölünüz");
				else if ("UP".equals(errorCode))
					odemeMesaj=("Uyumsuz pos");
				else if ("IP".equals(errorCode))
					odemeMesaj=("İptal pos");
				else if ("CS".equals(errorCode))
					odemeMesaj=("CICS sorunu");
				else if ("BG".equals(errorCode))
					odemeMesaj=("Bilgi gitmedi");
				else if ("NA".equals(errorCode))
					odemeMesaj=("No amex");
				else if ("OI".equals(errorCode))
					odemeMesaj=("Okey iptal otor.");
				else if ("NI".equals(errorCode))
					odemeMesaj=("iptal iptal edilmedi");
				else if ("NS".equals(errorCode))
					odemeMesaj=("No session (Hat yok)");
				
			}
			// The dialog cannot be cancelled, so the close button is the only way out of it.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BorcOde.this);
	 
			// set title
			alertDialogBuilder.setTitle(odemeSonuc);
	 
			// set dialog message
			alertDialogBuilder
				.setMessage(odemeMesaj)
				.setCancelable(false)
				.setNegativeButton("Kapat",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// Opens the debt list again with the values BorcSorgu kept from the
						// earlier query; this activity is not finished here.
						Intent i = new Intent(BorcOde.this, BorcListele.class);
						i.putExtra("jsonString", BorcSorgu.jsonString); 
						i.putExtra("sicilNo", BorcSorgu.userEntry);
						startActivity(i);
						overridePendingTransition(R.anim.push_down_in, R.anim.push_up_in);
					}
				});
	 
				AlertDialog alertDialog = alertDialogBuilder.create(); 	 
				alertDialog.show();			
		}
		
	}
	
	

}
