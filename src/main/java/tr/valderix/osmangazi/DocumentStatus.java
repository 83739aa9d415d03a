/*
 * Renders the records fetched by DocumentQuery as stacked row views, with one layout per record
 * kind. Everything is read from static fields that the caller fills before starting it: type picks
 * the branch, title the header, and the matching list the records. Each branch builds a parallel
 * pair of field names and display labels. It then rewrites the date fields of each record in place
 * from yyyy-MM-dd to dd.MM.yyyy. Finally it adds one SimpleMultiRowItem per record, or two per
 * plain document, to the container.
 */
package tr.valderix.osmangazi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.SimpleMultiRowItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tr.valderix.osmangazi.data.ConstructionLicense;
import tr.valderix.osmangazi.data.DocumentInfo;
import tr.valderix.osmangazi.data.EnterprizeLicense;

public class DocumentStatus extends Activity {

	public enum DocumentType
	{
		document,
		enterprizelisence,
		constructionlisence;
	}
	
	/**
	 * Set by the caller together with the list that matches it. The branch chosen in onCreate
	 * iterates only the list that corresponds to this value.
	 */
	public static DocumentType type = DocumentType.document;
	
	public static ArrayList<DocumentInfo> documents;
	public static ArrayList<EnterprizeLicense> enterprizelisences;
	public static ArrayList<ConstructionLicense> constructionlisences;
	
	DocumentStatus ds;
	
	LinearLayout container;
	HeaderWithBack hwob;
	
	TextView evrakno, giristarih, muracateden, basvurukonusu, referansno, sontarihi, sonmudurluk, aciklama;
	TextView cevaptarihi, cevapsekli;
	
	/**
	 * Header text for this screen. A space is appended to it when it is shown.
	 */
	public static String title = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Finishes and returns before any layout is set when plain documents are expected but no
		// document list was supplied.
		if (type == DocumentType.document && documents == null) { finish(); return; }
		Splash.SetStyles();
		setContentView(R.layout.documentdetail);
		
		container = (LinearLayout) findViewById(R.id.docdetailcontainer);
		
		hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		hwob.SetHeaderText(title+" ");
		
		ds = this;
		
		if(type == DocumentType.document)
		{
			// labels and fields are parallel: the label at each index names the record field at
			// the same index. Both lists must therefore keep the same order and length. labels2
			// and fields2 form a second pair of this kind for the reply details.
			ArrayList<String> labels = new ArrayList<String>();
			labels.add("Evrak No");
			labels.add("Giriş Tarihi");
			labels.add("Müracat Eden");
			labels.add("Başvuru Konusu");
			labels.add("Referans No");
			labels.add("Son Tarihi");
			labels.add("Son Müdürlük");
			labels.add("Açıklama");
			
			ArrayList<String> labels2 = new ArrayList<String>();
			labels2.add("Cevap Tarihi");
			labels2.add("Cevap Şekli");
			
			
			ArrayList<String> fields = new ArrayList<String>();
			fields.add("Evrak_No");
			fields.add("GirisTarihi");
			fields.add("Muracat_Sahibi");
			fields.add("Konu");
			fields.add("ReferansNo");
			fields.add("Son_islem_tarihi");
			fields.add("Son_islem_yapan_Md");
			fields.add("Aciklama");
			
			
			ArrayList<String> fields2 = new ArrayList<String>();
			fields2.add("CevapTarihi");
			fields2.add("Ad");
			
			for(DocumentInfo info : documents)
			{
				try
				{
					// The date fields arrive as strings whose first ten characters are yyyy-MM-dd,
					// so "2015-03-07T00:00:00" becomes "07.03.2015". Any failure is swallowed and
					// the field keeps its old value. Failures include a null field, a string
					// shorter than ten characters, or text that does not parse.
					String datestr = info.GirisTarihi.substring(0, 10);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					SimpleDateFormat sdfold = new SimpleDateFormat("yyyy-MM-dd");
					
					Date date = sdfold.parse(datestr);
					String finaldate = sdf.format(date);
					
					// The record is changed in place inside the static list. If this screen is
					// created again for the same list, the value is already "07.03.2015". Parsing
					// that as yyyy-MM-dd fails at the dot, so the field is left alone rather than
					// reformatted a second time.
					info.GirisTarihi = finaldate;
				}
				catch(Exception e)
				{
				}
				
				try
				{
					String datestr = info.Son_islem_tarihi.substring(0, 10);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					SimpleDateFormat sdfold = new SimpleDateFormat("yyyy-MM-dd");
					
					Date date = sdfold.parse(datestr);
					String finaldate = sdf.format(date);
					
					info.Son_islem_tarihi = finaldate;
				}
				catch(Exception e)
				{
				}
				
				try
				{
					String datestr = info.CevapTarihi.substring(0, 10);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					SimpleDateFormat sdfold = new SimpleDateFormat("yyyy-MM-dd");
					
					Date date = sdfold.parse(datestr);
					String finaldate = sdf.format(date);
					
					info.CevapTarihi = finaldate;
				}
				catch(Exception e)
				{
				}
				
				
				// Each document yields two views, in order: the main details, and then the reply
				// date and reply kind built from fields2 and labels2.
				SimpleMultiRowItem smri = new SimpleMultiRowItem(ds, info, fields, labels);
				SimpleMultiRowItem smri2 = new SimpleMultiRowItem(ds, info, fields2, labels2);
				container.addView(smri);
				container.addView(smri2);
			}
		}
		else if(type == DocumentType.constructionlisence)
		{
			// onCreate already runs on the UI thread, so runOnUiThread runs this immediately. A
			// header font size of 20 is set only on the two license screens.
			ds.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					hwob.SetFontSize(20);
				}
			});
			
			
			// Labels and fields are again matched by position, so here "Evrak No" is shown for the
			// record's Kod field.
			ArrayList<String> fields = new ArrayList<String>();
			ArrayList<String> labels = new ArrayList<String>();
			
			labels.add("Evrak No");
			labels.add("Büro");
			labels.add("Havale Tarihi");
			labels.add("İlgili Memur");
			labels.add("Yapılan İş");
			labels.add("Çıkış Tarihi");
			
			fields.add("Kod");
			fields.add("Buro");
			fields.add("HavaleTarihi");
			fields.add("MemurAdSoyad");
			fields.add("YapilanIs");
			fields.add("CikisTarihi");
			
			// Only the two dates of each construction license, CikisTarihi and HavaleTarihi, are
			// reformatted. They use the same method and the same silent fallback as the document
			// dates.
			for(ConstructionLicense cl : constructionlisences)
			{
				try
				{
					String datestr = cl.CikisTarihi.substring(0, 10);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					SimpleDateFormat sdfold = new SimpleDateFormat("yyyy-MM-dd");
					
					Date date = sdfold.parse(datestr);
					String finaldate = sdf.format(date);
					
					cl.CikisTarihi = finaldate;
				}
				catch(Exception e)
				{
				}
				
				try
				{
					String datestr = cl.HavaleTarihi.substring(0, 10);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					SimpleDateFormat sdfold = new SimpleDateFormat("yyyy-MM-dd");
					
					Date date = sdfold.parse(datestr);
					String finaldate = sdf.format(date);
					
					cl.HavaleTarihi = finaldate;
				}
				catch(Exception e)
				{
				}
				
				
				SimpleMultiRowItem smri = new SimpleMultiRowItem(ds, cl, fields, labels);
				container.addView(smri);
			}
			
		}
		else if(type == DocumentType.enterprizelisence)
		{
			ds.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					hwob.SetFontSize(20);
				}
			});
			
			ArrayList<String> fields = new ArrayList<String>();
			ArrayList<String> labels = new ArrayList<String>();
			// Fields and labels are filled in separate blocks here but still pair by position.
			// Reordering one block therefore requires reordering the other.
			fields.add("Kod");
			fields.add("Konu_x0020_Adi");
			fields.add("HavaleTarihi");
			fields.add("IstekOzu");
			fields.add("YapilanIs");
			fields.add("CikisTarihi");
			
			labels.add("Evrak No");
			labels.add("Konu");
			labels.add("Havale Tarihi");
			labels.add("İstek Özü");
			labels.add("Yapılan İş");
			labels.add("Çıkış Tarihi");
			
			// Each enterprise license yields one view, with HavaleTarihi and CikisTarihi
			// reformatted the same way as above.
			for(EnterprizeLicense el : enterprizelisences)
			{
				try
				{
					String datestr = el.HavaleTarihi.substring(0, 10);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					SimpleDateFormat sdfold = new SimpleDateFormat("yyyy-MM-dd");
					
					Date date = sdfold.parse(datestr);
					String finaldate = sdf.format(date);
					
					el.HavaleTarihi = finaldate;
				}
				catch(Exception e)
				{
				}
				
				try
				{
					String datestr = el.CikisTarihi.substring(0, 10);
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					SimpleDateFormat sdfold = new SimpleDateFormat("yyyy-MM-dd");
					
					Date date = sdfold.parse(datestr);
					String finaldate = sdf.format(date);
					
					el.CikisTarihi = finaldate;
				}
				catch(Exception e)
				{
				}
				
				
				
				SimpleMultiRowItem smri = new SimpleMultiRowItem(ds, el, fields, labels);
				container.addView(smri);
			}
		}
		
	}
}
