/*
 * Spinner adapter for map mode names. The closed spinner shows only the name, with the icon's
 * padding cleared. Each drop-down row also shows an icon chosen from the name. Both views inflate
 * row_map_spinner anew on every call.
 */
package com.norroro.casasapo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroro.casasapo.R;

public class MapSpinnerAdapter extends ArrayAdapter<String> {

	private String[] items;
	
	public MapSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createDropDownView(position, convertView, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}
	
	/**
	 * Builds the closed spinner view. No icon resource is set here; only the icon's padding is
	 * zeroed.
	 */
	public View createView(int position, View convertView, ViewGroup parent){
		
		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = vi.inflate(R.layout.row_map_spinner, parent, false);
		
		TextView label = (TextView)row.findViewById(R.id.txtDisplayLocation);
		ImageView icon = (ImageView)row.findViewById(R.id.imgImageBlob);
		
		icon.setPadding(0, 0, 0, 0);
		label.setText(items[position]);
		
		return row;
	}
	
	/**
	 * Names that share a first letter share an icon: "Satellite" and "Street" both resolve to
	 * mapmode_s. An empty name makes charAt(0) throw StringIndexOutOfBoundsException.
	 */
	public View createDropDownView(int position, View convertView, ViewGroup parent){
		
		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = vi.inflate(R.layout.row_map_spinner, parent, false);
		
		TextView label = (TextView)row.findViewById(R.id.txtDisplayLocation);
		ImageView icon = (ImageView)row.findViewById(R.id.imgImageBlob);
		
		label.setText(items[position]);
		// The icon is picked by the first letter of the map mode name
		icon.setImageResource(
				row.getResources().getIdentifier("mapmode_"+ items[position].toLowerCase().charAt(0), "drawable", getContext().getPackageName()));

		return row;
	}
}
