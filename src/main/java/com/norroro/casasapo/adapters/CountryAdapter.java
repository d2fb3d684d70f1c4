/*
 * Spinner adapter that shows each country as a name with a flag drawable. The closed view and the
 * drop-down rows are both built by createView. countryNames and countryCodes are parallel arrays
 * read at the same position.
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

public class CountryAdapter extends ArrayAdapter<String> {

	private String[] countryNames;
	private final String[] countryCodes;

	public CountryAdapter(Context context, int textViewResourceId, String[] countries, String[] countriesCodes) {
		super(context, textViewResourceId, countries);
		this.countryNames = countries;
		this.countryCodes = countriesCodes;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	/**
	 * Inflates a new row on each call. The flag is found by resource name: code "pt" resolves the
	 * drawable country_pt, and getIdentifier returns 0 when no drawable of that name exists.
	 */
	public View createView(int position, View convertView, ViewGroup parent){
		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = vi.inflate(R.layout.country_row, parent, false);

		TextView label = (TextView)row.findViewById(R.id.countryName);
		ImageView icon = (ImageView)row.findViewById(R.id.countryImg);

		label.setText(countryNames[position]);
		icon.setImageResource(
				row.getResources().getIdentifier("country_" + countryCodes[position], "drawable", getContext().getPackageName()));

		return row;
	}
}
