/*
 * Looks up a debt balance for a number the user types, using one of three identifier kinds picked
 * in a spinner. Tapping the button first checks connectivity, then AsyncTaskBorcSorgu shows a
 * blocking progress dialog, calls getBorc off the UI thread and reads the JSON reply in
 * onPostExecute. getBorc maps the spinner label to a request key, posts a JSON body to the service
 * and records the outcome in the success field, which onPostExecute reads afterwards. A zero
 * result code opens BorcListele with the raw reply and the typed number, and codes 1 and 3 show
 * the server's message.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import tr.valderix.osmangazi.data.Helper;

public class BorcSorgu extends Activity {

	EditText edtNo;
	Spinner spinnerBorcSorguTur;
	Button btnBorcSorgula;
	/**
	 * Holds the spinner label exactly as displayed; getBorc turns it into the JSON key, so it has
	 * to stay one of the three labels built in onCreate.
	 */
	String selectedType;
	/**
	 * Static, like jsonString and type, so the last typed value is shared by every instance of
	 * this activity.
	 */
	public static String userEntry;
	ImageView btnBack;
	TextView header;
	public static String jsonString;
	/**
	 * Written by getBorc on the background thread and read in onPostExecute; onPreExecute resets
	 * it to false so a failed call never reuses an earlier success.
	 */
	boolean success;
	ProgressDialog pDialog;
	public static String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.borc_sorgu);

		success = false;
		// Matches the first spinner entry, so a query sends the right key even before the
		// selection listener has fired.
		selectedType = "Sicil No ile";

		// On API levels above 9 this relaxes the thread policy so disk or network access on the
		// calling thread raises no StrictMode penalty.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		edtNo = (EditText) findViewById(R.id.editTextBorcSorguEntry);
		spinnerBorcSorguTur = (Spinner) findViewById(R.id.spinnerBorcSorguTipi);
		btnBorcSorgula = (Button) findViewById(R.id.buttonBorcSorguProceed);
		btnBack = (ImageView) findViewById(R.id.imageViewBorcSorguHeaderBack);
		header = (TextView) findViewById(R.id.textViewBorcSorguHeaderBaslik);

		String[] userEntryTypes = new String[] { "Sicil No ile",
				"T.C. Kimlik No ile", "Vergi No ile" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, userEntryTypes);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerBorcSorguTur.setAdapter(adapter);

		spinnerBorcSorguTur
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						selectedType = spinnerBorcSorguTur
								.getItemAtPosition(position).toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		btnBorcSorgula.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no connection only an error dialog appears and no task is started.
				if (!Helper.checkConnection(BorcSorgu.this)) {
					AlertDialog dialog = Helper.quickDialogBuilder(
							BorcSorgu.this, "Hata",
							"İnternet bağlantınızı kontrol edip tekrar deneyiniz", "Kapat")
									.create();
					dialog.show();
				}
				else {
					new AsyncTaskBorcSorgu().execute();
				}
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so the closing animation replaces the default one.
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

	private class AsyncTaskBorcSorgu extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			success = false;
			pDialog = new ProgressDialog(BorcSorgu.this);
			pDialog.setMessage("Sorgulanıyor...");
			pDialog.setCancelable(false);
			pDialog.show();
		};

		@Override
		protected Void doInBackground(Void... params) {

			// An empty field skips the request entirely, so success stays false and onPostExecute
			// shows the error dialog.
			if (edtNo.length() != 0) {
				userEntry = edtNo.getText().toString();
				try {
					jsonString = getBorc(userEntry);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pDialog.cancel();

			// A non-200 reply or a caught IOException in getBorc leaves success false, and both
			// end in the else branch below.
			if (success == true && !jsonString.isEmpty()) {

				try {
					// The reply must be an object whose GetBorcBakiyeResult array holds the status
					// record first; a missing key or an empty array throws and is reported by the
					// catch below.
					JSONObject obj = new JSONObject(jsonString)
							.getJSONArray("GetBorcBakiyeResult")
							.getJSONObject(0);

					// Code 0 opens the list screen, codes 1 and 3 show SonucMesaji as a toast, and
					// any other code shows nothing.
					if (obj.getInt("SonucKodu") == 0) {
						Intent i = new Intent(BorcSorgu.this,
								BorcListele.class);
						i.putExtra("jsonString", jsonString);
						i.putExtra("sicilNo", userEntry);
						startActivity(i);

						overridePendingTransition(R.anim.push_down_in,
								R.anim.push_up_in);
					} else if (obj.getInt("SonucKodu") == 1) {
						Toast.makeText(BorcSorgu.this,
								obj.getString("SonucMesaji"), Toast.LENGTH_LONG)
								.show();
					} else if (obj.getInt("SonucKodu") == 3) {
						Toast.makeText(BorcSorgu.this,
								obj.getString("SonucMesaji"), Toast.LENGTH_LONG)
								.show();
					}

				} catch (Exception e) {
					Helper.quickDialogBuilder(BorcSorgu.this, "Hata",
							"Borç listesi alınamadı.", "Kapat").create().show();
				}

			} else {

				AlertDialog dialog = Helper.quickDialogBuilder(
						BorcSorgu.this, "Hata",
						"Borç listesi alınamadı.", "Kapat").create();
				dialog.show();
			}
		};
	}

	/**
	 * Sends one POST for userEntry and returns the last line of a 200 reply, "notDone" for any
	 * other status, or null when an IOException is caught. It also sets the static type and the
	 * success field as side effects.
	 */
	public String getBorc(String userEntry) throws JSONException, IOException {

		String output = null;

		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// The base address comes from the borc.url system property, with a built-in default,
			// and "/GetBorcBakiye" is appended to it.
			HttpPost postRequest = new HttpPost(
					System.getProperty("borc.url", "https://203.0.113.10:9011/service1.svc") + "/GetBorcBakiye");

			type = selectedType;

			// "Sicil No ile" becomes SicilNo, "T.C. Kimlik No ile" becomes TcNo and "Vergi No ile"
			// becomes VergiNo; any other label is sent unchanged as the key.
			if (type == "Sicil No ile")
				type = "SicilNo";
			else if (type == "T.C. Kimlik No ile")
				type = "TcNo";
			else if (type == "Vergi No ile")
				type = "VergiNo";

			// Builds {"param":{"Credentials":{...},"<key>":"<entry>"}}; with Vergi No and entry
			// 123 the tail is "VergiNo":"123". JSONObject.quote escapes quotes and backslashes in
			// the entry, so typed text cannot break the body.
			String params = "" + "{\"" + "param" + "\":" + "{"
					+ "\"Credentials\"" + ":{" + "\"UserName\":"
					+ "\"YOUR_USERNAME\"," + "\"Password\":" + "\"YOUR_PASSWORD\""
					+ "}," + "\"" + type + "\":" + JSONObject.quote(userEntry)
					+ "}}";

			StringEntity input = new StringEntity(params);
			input.setContentType("application/json");

			postRequest.setEntity(input);
			HttpResponse response = httpClient.execute(postRequest);

			if (response.getStatusLine().getStatusCode() == 200) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						(response.getEntity().getContent())));

				System.out.println("Output from Server .... \n");
				// keep the last line of the response
				String line;
				while ((line = br.readLine()) != null) {
					output = line;
				}
				// Set only after the whole body has been read, so a read failure leaves it false.
				success = true;
				httpClient.getConnectionManager().shutdown();
			} else {
				success = false;
				output = "notDone";
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return output;
	}

}
