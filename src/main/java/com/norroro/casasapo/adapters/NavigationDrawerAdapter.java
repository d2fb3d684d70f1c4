/*
 * Binds the navigation drawer entries. Each row shows a PlaceItem's name with a thumbnail whose
 * drawable depends on whether the item is selected. Views are recycled through a
 * NavigationDrawerHolder kept on the row's tag.
 */
package com.norroro.casasapo.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroro.casasapo.R;
import com.norroro.casasapo.c.PlaceItem;

import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<PlaceItem> {

	/**
	 * The same list passed to ArrayAdapter, read by position.
	 */
	List items;
	
	public NavigationDrawerAdapter(Context context, int textViewResourceId, List<PlaceItem> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		NavigationDrawerHolder holder;
		
    	if (convertView == null) {
    		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_navigation_drawer, parent, false);
			holder = new NavigationDrawerHolder();
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.imgThumbnail);
			holder.detail = (TextView)convertView.findViewById(R.id.txtDetail);
			
			convertView.setTag(holder);
			
    	} else
    		holder = (NavigationDrawerHolder)convertView.getTag();
    	
		PlaceItem item = (PlaceItem) items.get(position);
		
		// The item's int values are used directly as drawable resource ids: getCode when the item
		// is not selected, getCount when it is. Each bind decodes a new bitmap from that resource.
		if(!item.isSelected())
			holder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), item.getCode()));
		else
			holder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), item.getCount()));
		
		holder.detail.setText(item.getName());
		
	    return convertView;
	}
}
