/*
 * Serves as the menu of the e-government section. Each click handler either opens a screen
 * directly, or first sets a static value on the target activity, or fetches a list from the SOAP
 * service and opens a screen showing it. Handlers that fetch store the SOAP action in the shared
 * WebData.currentmethod before the async call. The single oncomplete listener reads it back to
 * choose the row element, the row class and the target activity. Results reach the next screen
 * through its static list field, which is set just before startActivity.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;
import Utils.UIUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dk.fenrotix.components.HeaderWithBack;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.CouncilAgenda;
import tr.valderix.osmangazi.data.District;
import tr.valderix.osmangazi.data.Pharmacy;
import tr.valderix.osmangazi.data.WebData;

public class EgovMain extends Activity {

	/**
	 * Holds this activity for use inside the anonymous listeners, where this refers to the
	 * listener. It is assigned in onCreate.
	 */
	EgovMain egm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		setContentView(R.layout.egovmain);
		egm = this;
		
		HeaderWithBack hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void vergiclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		// The page and its title are passed through WebPage's static fields, so they are set
		// before startActivity.
		WebPage.url = "https://ebelediye.municipality.example/";
		WebPage.title = "Vergi Borcu Sorgulama";
		egm.startActivity(new Intent(egm, WebPage.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	public void rayicclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		
		DialogUtils.ShowProgressDialog(egm, "Lütfen Bekleyin.", "Mahalle Listesi Alınıyor..");
		// currentmethod is set before the request starts because oncomplete uses it to decide how
		// to parse the reply. The same string is also passed as the SOAP action.
		WebData.currentmethod = "http://tempuri.org/Mahalle";
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.MahalleEnvelope(), "http://tempuri.org/Mahalle");
	}
	
	public void evrakclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		// DocumentQuery reads this static type in its onCreate and again when its reply arrives,
		// so it is set before the activity starts. The next two handlers differ only in the value
		// they set.
		DocumentQuery.type = DocumentQuery.querytype.document;
		egm.startActivity(new Intent(egm, DocumentQuery.class));
	}
	
	public void isletmeruhsatclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		DocumentQuery.type = DocumentQuery.querytype.enterpriselicense;
		egm.startActivity(new Intent(egm, DocumentQuery.class));
	}
	
	public void insaatclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		DocumentQuery.type = DocumentQuery.querytype.constructionlicense;
		egm.startActivity(new Intent(egm, DocumentQuery.class));
	}
	
	public void imarclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		egm.startActivity(new Intent(egm, ConstructionQuery.class));
	}
	
	public void sikayetclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		Email.type = Email.mailtype.requestandstuff;
		egm.startActivity(new Intent(egm, Email.class));
	}
	
	public void eczaneclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		
		DialogUtils.ShowProgressDialog(egm, "Lütfen Bekleyin.", "Eczaneler Alınıyor..");
		WebData.currentmethod = "http://tempuri.org/NobetciEczaneler";
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.NobetciEczanelerEnvelope(), "http://tempuri.org/NobetciEczaneler");
	}
	
	public void meclisclick(View v)
	{
		UIUtils.ClickEffect(v, egm);
		
		DialogUtils.ShowProgressDialog(egm, "Lütfen Bekleyin.", "Gündem Alınıyor..");
		WebData.currentmethod = "http://tempuri.org/MeclisGundem";
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.MeclisGundemEnvelope(), "http://tempuri.org/MeclisGundem");
		
	}
	
	public void mecliskararclick(View v) {
		
		startActivity(new Intent(egm, CouncilDecisionActivity.class));
	}
	
	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL , 15000, 15000, WebData.ServiceHOST);
	
	WSHttpConnector.OnCompleteListener oncomplete = new WSHttpConnector.OnCompleteListener() {
		
		@Override
		public void OnComplete(int status, String response) {
			
			// The dialog is dismissed before parsing, so it is closed even when parsing throws and
			// the alert below is shown.
			DialogUtils.ReleaseProgressDialog();
			try
			{
				// contentEquals compares the whole string, so currentmethod must match one of the
				// three actions exactly. Otherwise nothing happens beyond closing the dialog.
				if(WebData.currentmethod.contentEquals("http://tempuri.org/NobetciEczaneler"))
				{
					XmlToArrayList parser = new XmlToArrayList();
					// Pharmacy rows are read from elements named Table1, while the other two
					// replies use Table. The list size is not checked, so an empty result still
					// opens the pharmacy screen.
					ArrayList<Object> list = parser.GetObjects(response.replace("\n", ""), "Table1", Pharmacy.class);
					ArrayList<Pharmacy> pharmacylist = new ArrayList<Pharmacy>();
					for(Object obj : list)
					{
						pharmacylist.add((Pharmacy)obj);
					}
					
					PharmacyMain.list = pharmacylist;
					egm.startActivity(new Intent(egm, PharmacyMain.class));
				}
				else if(WebData.currentmethod.contentEquals("http://tempuri.org/MeclisGundem"))
				{
					XmlToArrayList parser = new XmlToArrayList();
					ArrayList<Object> list = parser.GetObjects(response.replace("\n", ""), "Table", CouncilAgenda.class);
					ArrayList<CouncilAgenda> agendalist = new ArrayList<CouncilAgenda>();
					for(Object obj : list)
					{
						agendalist.add((CouncilAgenda)obj);
					}
					
					CouncilAgendaGrouped.list = agendalist;
					egm.startActivity(new Intent(egm, CouncilAgendaGrouped.class));
				}
				else if(WebData.currentmethod.contentEquals("http://tempuri.org/Mahalle"))
				{
					XmlToArrayList parser = new XmlToArrayList();
					ArrayList<Object> list = parser.GetObjects(response.replace("\n", ""), "Table", District.class);
					ArrayList<District> districtlist = new ArrayList<District>();
					for(Object obj : list)
					{
						districtlist.add((District)obj);
					}
					
					CurrentValueQuery.list = districtlist;
					egm.startActivity(new Intent(egm, CurrentValueQuery.class));
				}
			}
			catch(Exception e)
			{
				// Any exception thrown while parsing or casting in the branches above ends here
				// with the same connection warning. This includes a null currentmethod.
				DialogUtils.ShowAlert(egm, "Uyarı!", 
						"Veriler alınırken sorun oluştu. Lütfen bağlantınızı kontrol edip tekrar deneyin.");
			}
		}
	};
}
