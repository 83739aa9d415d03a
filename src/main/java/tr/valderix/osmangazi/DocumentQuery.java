/*
 * Lets the user look up one of three kinds of municipal record by a number typed into a text field
 * and a year picked from a spinner, then shows the result on another screen. The static type, set
 * by a caller before this screen starts, drives every branch. It picks the header text in
 * onCreate, the SOAP envelope and action sent when the button is pressed, and the row class used
 * to parse the reply. The reply arrives in oncomplete, which hands the parsed list to
 * DocumentStatus through that activity's static fields and starts it, or shows an alert when no
 * row was parsed.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlContentRetriever;
import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.dk.fenrotix.components.HeaderWithBack;

import java.util.ArrayList;
import java.util.Date;

import tr.valderix.osmangazi.data.ConstructionLicense;
import tr.valderix.osmangazi.data.DocumentInfo;
import tr.valderix.osmangazi.data.EnterprizeLicense;
import tr.valderix.osmangazi.data.WebData;

public class DocumentQuery extends Activity {

	public enum querytype
	{
		document,
		enterpriselicense,
		constructionlicense;
	}
	
	/**
	 * Static so that it can be set before the activity is created. Because it is shared, it is
	 * read again when the reply arrives, so it must not change between the button press and the
	 * callback.
	 */
	public static querytype type = querytype.document;
	
	/**
	 * Holds this activity for the anonymous listeners below, where this refers to the listener
	 * itself. It is null until onCreate runs.
	 */
	DocumentQuery dq;
	EditText docnoet;
	ArrayAdapter<String> yearadapter;
	Spinner yearspinner;
	HeaderWithBack hwob;
	View querybtn;
	
	WSHttpConnector connector = new WSHttpConnector(WebData.ServiceURL , 15000, 15000, WebData.ServiceHOST);
	
	View.OnClickListener querylistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The spinner holds only the year strings from GetYears, so the cast holds. The same
			// year and typed number go into whichever envelope is chosen below.
			String year = (String) yearspinner.getSelectedItem();
			
			// Evrak Durumu
			if(type == querytype.document)
			{
				DialogUtils.ShowProgressDialog(dq, "Lütfen Bekleyin.", "Evrak Alınıyor..");
				// The listener is registered before the async call starts so that the reply has a
				// receiver. All three kinds share this one oncomplete, which branches on type
				// again.
				connector.AddListener(oncomplete, true);
				connector.GetSoapResultAsync(WebData.EvrakSorguEnvelope(docnoet.getText().toString(),year), "http://tempuri.org/EvrakSorgu");
			}
			else if(type == querytype.enterpriselicense)
			{
				// Ruhsat Durumu
				
				DialogUtils.ShowProgressDialog(dq, "Lütfen Bekleyin.", "Evrak Alınıyor..");
				connector.AddListener(oncomplete, true);
				connector.GetSoapResultAsync(WebData.IsletmeRuhsatSorgu(docnoet.getText().toString(),year), "http://tempuri.org/IsletmeRuhsatSorgu");
			}
			else if(type == querytype.constructionlicense)
			{
				DialogUtils.ShowProgressDialog(dq, "Lütfen Bekleyin.", "Evrak Alınıyor..");
				connector.AddListener(oncomplete, true);
				connector.GetSoapResultAsync(WebData.InsaatRuhsatSorguEnvelope(docnoet.getText().toString(),year), "http://tempuri.org/InsaatRuhsatSorgu");
				
			}
		}
	};
	
	WSHttpConnector.OnCompleteListener oncomplete = new WSHttpConnector.OnCompleteListener() {
		
		@Override
		public void OnComplete(int status, String response) {
			
			// The progress dialog opened on the button press is dismissed first on every reply,
			// before any parsing.
			DialogUtils.ReleaseProgressDialog();
			if(type == querytype.document)
			{
				XmlToArrayList parser = new XmlToArrayList();
				// Newlines are stripped before parsing, and each element named Table becomes one
				// DocumentInfo. So a reply with a single Table element gives a list of size one
				// and opens the status screen, while a reply with none shows the alert below.
				ArrayList<Object> list = parser.GetObjects(response.replace("\n", ""), "Table", DocumentInfo.class);
				if(list.size() >= 1)
				{
					ArrayList<DocumentInfo> infolar = new ArrayList<DocumentInfo>();
					for(Object obj : list)
					{
						infolar.add((DocumentInfo)obj);
					}
					
					// Results reach DocumentStatus through its static fields, which are set before
					// startActivity so that its onCreate finds them. The type and title set here
					// together decide which list it renders and which header it shows.
					DocumentStatus.documents = infolar;
					DocumentStatus.type = DocumentStatus.DocumentType.document;
					DocumentStatus.title = "Evrak Durumu";
					dq.startActivity(new Intent(dq, DocumentStatus.class));
				}
				else
				{
					DialogUtils.ShowAlert(dq, "Uyarı!", 
							"Bu bilgilere ait evrak bulunamadı. Lütfen bilgileri kontrol edip tekrar deneyin.");
				
				}
			}
			else if( type== querytype.enterpriselicense)
			{
				// Dotless i is replaced so the field names match the parsed tags
				String actualxml = response.replace("ı", "i");
				
				actualxml = actualxml.replace("\n", "");
				
				XmlToArrayList parser = new XmlToArrayList();
				ArrayList<Object> list = parser.GetObjects(actualxml, "Table", EnterprizeLicense.class);
				if(list.size() >= 1)
				{
					ArrayList<EnterprizeLicense> infolar = new ArrayList<EnterprizeLicense>();
					for(Object obj : list)
					{
						infolar.add((EnterprizeLicense)obj);
					}
					
					DocumentStatus.enterprizelisences = infolar;
					DocumentStatus.type = DocumentStatus.DocumentType.enterprizelisence;
					DocumentStatus.title = "Ruhsat Başvuru Durumu";
					dq.startActivity(new Intent(dq, DocumentStatus.class));
				}
				else
				{
					DialogUtils.ShowAlert(dq, "Uyarı!", 
							"Bu bilgilere ait evrak bulunamadı. Lütfen bilgileri kontrol edip tekrar deneyin.");
				
				}
			}
			else if(type == querytype.constructionlicense)
			{
				// Asıl xml'e geç
				String actualxml = XmlContentRetriever.GetStringByTag("InsaatRuhsatSorguResponse", response);
				actualxml = actualxml.replace("\n", "");
				
				XmlToArrayList parser = new XmlToArrayList();
				ArrayList<Object> list = parser.GetObjects(actualxml, "Table", ConstructionLicense.class);
				if(list.size() >= 1)
				{
					ArrayList<ConstructionLicense> infolar = new ArrayList<ConstructionLicense>();
					for(Object obj : list)
					{
						infolar.add((ConstructionLicense)obj);
					}
					
					DocumentStatus.constructionlisences = infolar;
					DocumentStatus.type = DocumentStatus.DocumentType.constructionlisence;
					DocumentStatus.title = "Ruhsat Başvuru Durumu";
					dq.startActivity(new Intent(dq, DocumentStatus.class));
				}
				else
				{
					DialogUtils.ShowAlert(dq, "Uyarı!", 
							"Bu bilgilere ait evrak bulunamadı. Lütfen bilgileri kontrol edip tekrar deneyin.");
				}
			}
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		setContentView(R.layout.documentquery);
		dq = this;
		
		hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The header is chosen only once, here. If type changes after creation, the request sent
		// changes but the title shown does not.
		if(type == querytype.document)
		{
			hwob.SetHeaderText("Evrak Sorgula ");
		}
		else if(type == querytype.constructionlicense)
		{
			hwob.SetHeaderText("İnşaat Ruhsat Takip ");
		}
		else if(type == querytype.enterpriselicense)
		{
			hwob.SetHeaderText("İşletme Ruhsat Sorgula ");
		}
		
		querybtn = findViewById(R.id.documentquery_querybtn);
		querybtn.setOnClickListener(querylistener);
		
		docnoet = (EditText) findViewById(R.id.documentquery_et);
		
		yearspinner = (Spinner) findViewById(R.id.documentquery_yearsp);
		yearadapter = new ArrayAdapter<String>(this, R.layout.customspinneritem, GetYears());
		yearspinner.setAdapter(yearadapter);
		
	}
	
	/**
	 * Builds the year choices newest first, from the current year down to 2010. Date.getYear
	 * counts from 1900, so in 2024 it returns 124 and year becomes 2024. The list then runs from
	 * "2024" through "2010", which is fifteen entries. A spinner starts on its first item, so the
	 * current year is preselected.
	 */
	public ArrayList<String> GetYears()
	{
		Date date = new Date();
		int year = date.getYear()+1900;
		
		ArrayList<String> years = new ArrayList<String>();
		for(int i = year ; i > 2009  ; i--)
		{
			years.add(String.valueOf(i));
		}
		
		return years;
	}
	
}
