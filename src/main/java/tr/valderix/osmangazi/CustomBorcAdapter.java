/*
 * Array adapter that draws one debt row per position, each with a checkbox. The item count comes
 * from the String array given to the superclass, while row data is read from the BorcObject list
 * at the same position, so that list needs at least as many entries. Checking or unchecking a row
 * changes the running total and its label, both held in static fields of BorcListele. It also adds
 * the row's object to, or removes it from, the static selected-debts list, which each new adapter
 * resets.
 */
package tr.valderix.osmangazi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.Helper;

public class CustomBorcAdapter extends ArrayAdapter<String> {
	  /**
	   * Holds the positions of checked rows, taken from checkbox tags, so a redrawn row can show
	   * its checked state again.
	   */
	  private  ArrayList<Object> checkedBoxes;
	private final Context context;
	  private final ArrayList<BorcObject> borclar;
	  private final String[] adapterReq; 
	  /**
	   * Static, and replaced with an empty list by each constructor, so other classes read the
	   * selection of the most recently built adapter.
	   */
	  public static ArrayList<BorcObject> secilenBorclar ;
	  int currentPosition; 

	  public CustomBorcAdapter(Context context, ArrayList<BorcObject> borclar,String[] adapterReq) {
	    super(context, R.layout.haber_row, adapterReq);
	    this.context = context;
	    this.borclar = borclar;
	    this.adapterReq = adapterReq;
	    checkedBoxes = new ArrayList<Object>();
	    secilenBorclar = new ArrayList<BorcObject>();
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, so the checkbox tag is always null here and is
		// set to the current position.
		android.view.View rowView = inflater.inflate(R.layout.borc_liste_row, null);
		 BorcObject secilenItem = borclar.get(position);
		 final BorcObject eklenecekBorc = borclar.get(position);
		 currentPosition = position ;
		
		  TextView tvGenelProgram=(TextView)rowView.findViewById(R.id.textViewGenelProgramAdi);
		  Helper.setTypefaceNormal( context, tvGenelProgram);
		  TextView tvTurAdi =(TextView)rowView.findViewById(R.id.textViewTurAdiEdit);
		 Helper.setTypefaceNormal( context, tvTurAdi);
		 TextView tvSonOdemeTarihi=(TextView)rowView.findViewById(R.id.textViewSonOdemeTarihiEdit);
		 Helper.setTypefaceNormal( context, tvSonOdemeTarihi);
		 TextView tvBorcYili=(TextView)rowView.findViewById(R.id.textViewBorcYiliEdit);
		 Helper.setTypefaceNormal( context, tvBorcYili);
		 TextView tvTaksitDonem=(TextView)rowView.findViewById(R.id.textViewTaksitDonemEdit);
		 Helper.setTypefaceNormal( context, tvTaksitDonem);
		 TextView tvGecikmeTutar=(TextView)rowView.findViewById(R.id.textViewGecikmeTutarEdit);
		 Helper.setTypefaceNormal( context, tvGecikmeTutar);
		 TextView tvTutar=(TextView)rowView.findViewById(R.id.textViewTutarEdit);
		 Helper.setTypefaceNormal( context, tvTutar);
		 CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.checkBoxBorcCheck);
		 if(checkBox.getTag() == null){
			 checkBox.setTag(position);
		 }
		 // The checked state is restored before the listener is attached, so redrawing a checked
		 // row does not add its amount a second time.
		 if(checkedBoxes.contains(checkBox.getTag())){
			 checkBox.setChecked(true);
		 }
		 
		 tvGenelProgram.setText(secilenItem.getGenelProgramAdi());
		 tvTurAdi.setText(secilenItem.getTurAdi());
		 tvSonOdemeTarihi.setText(Helper.convertFromJsonDate(secilenItem.getSonOdemeTarihi()));
		 tvBorcYili.setText(secilenItem.getBorcYili());
		 tvTaksitDonem.setText(secilenItem.getTaksitDonem());
		 tvGecikmeTutar.setText(String.valueOf(secilenItem.getGecikmeTutar()));
		 tvTutar.setText(String.valueOf(secilenItem.getToplamBorc()));
		
		// Captured as final so the listener adds or subtracts this row's amount, for example 10.0
		// plus 5.5 showing "15.50 TL".
		final double rowToplamBorc = secilenItem.getToplamBorc();
		
		checkBox.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
				if(isChecked){
					BorcListele.odenecekTutar +=  rowToplamBorc;
					BorcListele.tvTotalBorc.setText(String.format("%.2f", BorcListele.odenecekTutar)+" TL");
					  // The tag is the position stored as an Integer.
					  checkedBoxes.add(checkBox.getTag());
					  secilenBorclar.add(eklenecekBorc);
					  BorcListele.hasSelected = true;
					  
				}
				else{
						// Unchecking subtracts the row total. At zero kuruş or below, the total resets
						// to 0.0 and hasSelected clears. For example, with 10.0 and 5.0 checked,
						// unchecking 10.0 shows 5.00 and unchecking 5.0 shows "0.0 TL".
						BorcListele.odenecekTutar -=  rowToplamBorc;
						if(Math.round(BorcListele.odenecekTutar * 100) > 0){
							BorcListele.tvTotalBorc.setText(String.format("%.2f", BorcListele.odenecekTutar)+" TL");
							// Because the list holds Objects, remove here matches the Integer tag
							// by value, not by index.
							checkedBoxes.remove(checkBox.getTag());
							secilenBorclar.remove(eklenecekBorc);
						}
						else{
							BorcListele.tvTotalBorc.setText("0.0 TL");
							BorcListele.odenecekTutar = 0.0;
							BorcListele.hasSelected = false; 
							checkedBoxes.remove(checkBox.getTag());
							secilenBorclar.remove(eklenecekBorc);
						}
						
						
				}
				
			}
		});
		
		return rowView;
	  }
	}
