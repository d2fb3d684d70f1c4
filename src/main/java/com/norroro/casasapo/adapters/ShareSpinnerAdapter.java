/*
 * Backs a share-option spinner from an array of names. getView and getDropDownView each inflate a
 * new row_share_spinner row on every call and ignore convertView. The closed spinner shows only
 * the name, with zero padding on the image view. The open list adds padding and an icon chosen
 * from the name.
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

/**
 * Custom Adapter for the share Spinner
 * 
 * */
public class ShareSpinnerAdapter extends ArrayAdapter
{
	/**
	 * Same array handed to the superclass. Both row builders read names from it by position.
	 */
	private String[] items;

	public ShareSpinnerAdapter(Context context, int rowTextId,
			String[] arr)
	{
		super(context, rowTextId, arr);
		this.items = arr;
	}

	public View createRowView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_share_spinner, parent,
				false);
		TextView nameView = (TextView) rowView.findViewById(R.id.shareName);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.imgShareContent);
		// No icon is assigned in this row, unlike the drop-down row.
		imageView.setPadding(0, 0, 0, 0);
		nameView.setText(items[position]);
		return rowView;
	}

	public View createDropDownView(int position, View convertView,
			ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_share_spinner, parent,
				false);
		TextView nameView = (TextView) rowView.findViewById(R.id.shareName);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.imgShareContent);
		imageView.setPadding(15, 20, 5, 20);
		// A name such as "Email" maps to drawable sharemode_e. Each name must be non-empty,
		// because charAt(0) throws on an empty string.
		nameView.setText(items[position]);
		// Icon drawable is picked by the first letter of the share mode name
		imageView.setImageResource(rowView
				.getResources()
				.getIdentifier(
						"sharemode_" + items[position].toLowerCase().charAt(0),
						"drawable", this.getContext().getPackageName()));
		return rowView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return createDropDownView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return createRowView(position, convertView, parent);
	}
}
