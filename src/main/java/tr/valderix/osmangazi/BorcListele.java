/*
 * Shows a list of debts parsed from the JSON string passed in the launching Intent, lets the user
 * pick entries, and opens BorcOde with the amount to pay. onCreate resets the static total and
 * selection flag, wires the buttons and starts AsyncTaskBorcListe only when a connection is
 * available. The task's background step parses the Intent extras into borclar and adapterReq. Its
 * post step asks the service for the person record by sicilNo and then binds CustomBorcAdapter to
 * the list. The total, flag, button and footer are public static, so other classes can reach them;
 * nothing here changes them after the reset.
 */
package tr.valderix.osmangazi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.valderix.osmangazi.data.Helper;

public class BorcListele extends Activity{

	JSONArray jsonArray;
	String jsonString, sicilNo;
	ListView container;
	String[] adapterReq;
	/**
	 * Passed to BorcOde as the "tutar" extra; being static, one value is shared by every instance
	 * of this screen.
	 */
	public static double odenecekTutar;
	/**
	 * Must be true for the pay button to open BorcOde; otherwise a toast asks the user to select
	 * debts.
	 */
	public static boolean hasSelected=false;
	public static Button btnOdeme;
	ArrayList<BorcObject> borclar;
	public static TextView tvTotalBorc;
	ImageView imgBack;
	ProgressDialog pDialog;
	TextView header;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.borc_liste);

		// permitAll allows network calls on the main thread, which getKisi makes when it is called
		// from onPostExecute.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy); 
		}

		container = (ListView) findViewById(R.id.listViewBorcListe);
		tvTotalBorc = (TextView) findViewById(R.id.textViewFooterToplamBorc);
		imgBack = (ImageView) findViewById(R.id.imageViewBorcListeHeaderBack);
		btnOdeme = (Button) findViewById(R.id.buttonOdemeYap);
		header = (TextView) findViewById(R.id.textViewBorcListeHeaderBaslik);

		Helper.setTypefaceHeader(BorcListele.this, header);
		Helper.setTypefaceNormal(BorcListele.this, tvTotalBorc);
		// Reset on every creation so an earlier visit's total is not reused; with 0 the footer
		// reads 0.00 TL, formatted in the default locale, so the separator may be a comma.
		odenecekTutar = 0;
		hasSelected = false;
		tvTotalBorc.setText(String.format("%.2f", odenecekTutar)+" TL");

		btnOdeme.setOnClickListener(new View.OnClickListener() {//butun borclari odeme
			@Override
			public void onClick(View arg0) {
				if(hasSelected){
					Intent i = new Intent(BorcListele.this, BorcOde.class);
					i.putExtra("tutar", odenecekTutar);
					startActivity(i);	
					// Zero animation resources turn off the transition.
					overridePendingTransition(0, 0);
				}else{
					Toast.makeText(BorcListele.this, "Lütfen ödenecek borçları seçiniz", Toast.LENGTH_SHORT).show();
				}
			}
		});

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_down_out, R.anim.push_up_out);	
			}
		});
		

		// Without a connection only the error dialog is shown; the task never starts and the list
		// stays empty.
		if (!Helper.checkConnection(BorcListele.this)) {
			AlertDialog dialog = Helper.quickDialogBuilder(this, "Hata", "İnternet bağlantınızı kontrol edip tekrar deneyiniz", "Kapat").create();
			dialog.show();
		} else {
			new AsyncTaskBorcListe().execute();
		}


	}

	private class AsyncTaskBorcListe extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(BorcListele.this);
			pDialog.setMessage("Borçlar listeleniyor");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// jsonString must hold an object with a GetBorcBakiyeResult array.
			jsonString = getIntent().getStringExtra("jsonString");
			sicilNo = getIntent().getStringExtra("sicilNo");
			try {
				JSONObject mainObj = new JSONObject(jsonString);
				jsonArray = mainObj.getJSONArray("GetBorcBakiyeResult");			
				borclar = new ArrayList<BorcObject>();
				// One slot per array entry, filled by index in initiliezVariables.
				adapterReq = new String[jsonArray.length()];
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Must run after the collections above are created, since it only appends to and fills
			// them.
			initiliezVariables();
			return null;
		}
		
		protected void onPostExecute(Void v){

			pDialog.cancel();
			
			String adSoyad = "";
			try {
				// A "notDone" result makes the JSONArray constructor throw JSONException, leaving
				// adSoyad empty.
				String kisiBilgi=getKisi(sicilNo);
				JSONArray jsonArray= new JSONArray(kisiBilgi);
				// Only the first record of the response array is read.
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				adSoyad = jsonObject.getString("AdSoyadUnvan");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The adapter gets the parsed debts and their program names at matching indexes.
			CustomBorcAdapter adapter = new CustomBorcAdapter(BorcListele.this, borclar, adapterReq);
			container.setAdapter(adapter);
			
		}
	}

	public void initiliezVariables(){
		try {
			// The array is parsed again from jsonString rather than reusing the one read in
			// doInBackground.
			jsonArray = new JSONObject(jsonString).getJSONArray("GetBorcBakiyeResult");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				BorcObject borcObject = new BorcObject();
				borcObject.setGenelProgramAdi(jsonObject.getString("GenelProgramAdi"));
				borcObject.setTurAdi(jsonObject.getString("TurAdi"));
				borcObject.setSonOdemeTarihi(jsonObject.getString("SonOdemeTarihi"));
				borcObject.setBorcYili(jsonObject.getString("BorcYili"));
				// TaksitDonem may be absent, null or non-numeric; any failure stores the text
				// "null". For example, 2.6 rounds to 3 and is stored as "3".
				try {
					borcObject.setTaksitDonem(String.valueOf((int) Math.round(jsonObject.getDouble("TaksitDonem"))));
				} catch (Exception e) {
					borcObject.setTaksitDonem("null");
				}
				borcObject.setGecikmeTutar(jsonObject.getDouble("GecikmeTutar"));
				borcObject.setToplamBorc(jsonObject.getDouble("ToplamBorc"));
				borcObject.setTahakkukAzaltanID(jsonObject.getString("TahakkukAzaltanID"));
				borcObject.setTahakkukTahakkukId(jsonObject.getString("TahakkukTahakkukId"));
				borcObject.setTutar(jsonObject.getDouble("Tutar"));
				borcObject.setTutar376(jsonObject.getString("Tutar376"));
				borclar.add(borcObject);
				// Index i keeps adapterReq aligned with borclar; a JSONException midway ends the
				// loop, so later slots stay null and borclar is shorter.
				adapterReq[i] = jsonObject.getString("GenelProgramAdi");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getKisi(String sicilNo) throws JSONException, IOException {
		String output=null;
		try{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// The base URL is read from the borc.url system property, with a built-in default, and
			// the method name is appended.
			HttpPost postRequest = new HttpPost(System.getProperty("borc.url", "https://203.0.113.10:9011/service1.svc") + "/GetSicilFromSicilNo");
			// The body puts the sicil number under the key named by BorcSorgu.type;
			// JSONObject.quote turns it into an escaped JSON string.
			StringEntity input = new StringEntity("{\"param\":{\"Credentials\":{\"UserName\":\"YOUR_USERNAME\",\"Password\":\"YOUR_PASSWORD\"},\""+BorcSorgu.type+"\":"+JSONObject.quote(sicilNo)+"}}");
			input.setContentType("application/json");
			postRequest.setEntity(input);
			// Send the request; It will immediately return the response in HttpResponse object if any
			HttpResponse response = httpClient.execute(postRequest);

			// verify the valid error code first
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 yields "notDone" without reading the body.
			if (statusCode == 200)
			{
				BufferedReader br = new BufferedReader(
						new InputStreamReader((response.getEntity().getContent())));
				// Keep the last line of the response
				String line;
				while ((line = br.readLine()) != null)
				{
					output = line;
				}
				// The connection manager is shut down only on the 200 path.
				httpClient.getConnectionManager().shutdown();
			}
			else
			{
				output = "notDone";
			}                    
		}
		catch (MalformedURLException e){
			// Caught before IOException because it is a subclass; here output stays null rather
			// than "notDone".
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
			output = "notDone";
		}
		return output;
	}

}
