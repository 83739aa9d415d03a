/*
 * Shows one item per year from 2016 down to 2010 and, on click, fetches that year's council
 * decisions through a SOAP call. The response listener parses the rows into CouncilAgenda objects
 * and puts them into CouncilAgendaMain's static list. It then opens CouncilAgendaMain with the
 * type extra "karar", which switches its labels to decisions.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.IconListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.CouncilAgenda;
import tr.valderix.osmangazi.data.WebData;

public class CouncilDecisionActivity extends Activity {

	LinearLayout container;

	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL, 20000, 20000, WebData.ServiceHOST);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_council_decision);

		HeaderWithBack hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		hwob.SetHeaderText("Meclis Kararları ");

		container = (LinearLayout) findViewById(R.id.container);

		int year = 2016;

		// Seven items, 2016 to 2010 inclusive; each carries its year as a String, which the click
		// handler sends as the request parameter.
		while (year >= 2010) {
			IconListItemA item = new IconListItemA(CouncilDecisionActivity.this,
					year + " Yılı Kararları", R.drawable.osmlogosmall, "" + year, false);

			item.SetFontSize(13);
			container.addView(item);
			item.setOnClickListener(groupclick);

			year--;
		}
	}

	View.OnClickListener groupclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			IconListItemA item = (IconListItemA) v;

			DialogUtils.ShowProgressDialog(CouncilDecisionActivity.this, "Lütfen Bekleyin.",
					"Kararlar Getiriliyor..");
			// Records the pending SOAP action in the shared WebData.currentmethod; the completion
			// handler acts only while it still holds this value.
			WebData.currentmethod = "http://tempuri.org/MeclisKararlari";

			connector.AddListener(oncomplete, true);
			connector.GetSoapResultAsync(WebData.MeclisKararlariEnvelope(item.GetData().toString()), "http://tempuri.org/MeclisKararlari");
		}

	};

	WSHttpConnector.OnCompleteListener oncomplete = new WSHttpConnector.OnCompleteListener() {

		@Override
		public void OnComplete(int resulCode, String resultString) {
			// Released before any check, so the dialog closes on failure too.
			DialogUtils.ReleaseProgressDialog();
			try {
				if (WebData.currentmethod.contentEquals("http://tempuri.org/MeclisKararlari")) {
					XmlToArrayList parser = new XmlToArrayList();
					// Newlines are stripped from the response before it is parsed into rows.
					ArrayList<Object> list = parser.GetObjects(resultString.replace("\n", ""), "Table", CouncilAgenda.class);

					ArrayList<CouncilAgenda> clist = new ArrayList<CouncilAgenda>();
					for (Object obj : list) {
						clist.add((CouncilAgenda) obj);
					}
					CouncilAgendaMain.list = clist;

					startActivity(new Intent(CouncilDecisionActivity.this, CouncilAgendaMain.class).putExtra("type", "karar"));
				}
			} catch (Exception e) {
				DialogUtils.ShowAlert(CouncilDecisionActivity.this, "Uyarı!",
						"Veriler alınırken sorun oluştu. Lütfen bağlantınızı kontrol edip tekrar deneyin.");
			}
		}
	};
}
