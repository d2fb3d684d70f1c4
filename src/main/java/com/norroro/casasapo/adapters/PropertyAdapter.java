/*
 * Lists properties as rows showing price, a localized name, a location line and a swipeable image
 * flow. For every property it builds an ImageFlowAdapter from the property's 512x384 image URLs
 * with a trailing "see more" page. These adapters go into flowAdapters at the same index as their
 * property in items, and the constructor and each add method extend both lists together. getView
 * binds the row's text and attaches the matching flow adapter. It also attaches a switch listener
 * that opens the detail screen when the last page is reached.
 */
package com.norroro.casasapo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norroro.auction.data.Photo;
import com.norroro.auction.data.Property;
import com.norroro.casasapo.R;
import com.norroro.util.AppFormatUtils;

import app.util.TagExtractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

/**
 * Custom ListView Adapter for Property
 * 
 * */
public class PropertyAdapter extends ArrayAdapter
{
	/**
	 * Same list object as the one passed to the ArrayAdapter constructor, so properties appended
	 * through super.addAll can be read here by position.
	 */
	private List items;
	private boolean showFeatured = false;
	/**
	 * Kept parallel to items: entry i is the ImageFlowAdapter for property i, and getView indexes
	 * it with the row position.
	 */
	private List flowAdapters;
	private int defaultIndex = 0;

	/**
	 * Wrapper method for addItems
	 */
	@Override
	public void addAll(Object[] addItems)
	{
		// The array must really be a Property[]. Any other runtime array type throws
		// ClassCastException here.
		addItems((Property[])addItems);
	}

	public PropertyAdapter(Context context, int resourceId, List items,
			boolean showFeatured)
	{
		super(context, resourceId, items);
		this.items = items;

		// Lets load all of the Flow Adapters
		flowAdapters = new ArrayList<ImageFlowAdapter>();
		for (Property property : (List<Property>) this.items)
		{
			List<String> headers = new ArrayList<String>();
			// A property without images gets one empty URL, so its flow still has an image page
			// before the "see more" page.
			if (property.getImages().isEmpty())
				headers.add("");
			for (Photo image : (List<Photo>) property.getImages())
				headers.add(image.getUrl512x384());

			flowAdapters.add(new ImageFlowAdapter(
					context, 
					0, 
					headers, 
					true,
					new PropertyDetailClickListener(this, property)));
		}
		this.showFeatured = showFeatured;
	}
	
	@Override
	public void addAll(Collection addItems)
	{
		// The superclass appends the properties to items first. The loop then appends one flow
		// adapter per property in the same order, so both lists stay aligned.
		super.addAll(addItems);
		for (Property property : (Collection<Property>)addItems)
		{
			List<String> headers = new ArrayList<String>();
			if (property.getImages().isEmpty())
				headers.add("");
			for (Photo image : (List<Photo>) property.getImages())
				headers.add(image.getUrl512x384());

			flowAdapters.add(new ImageFlowAdapter(
					this.getContext(), 
					0, headers, 
					true, 
					new PropertyDetailClickListener(this, property)));
		}
	}

	public void addItems(Property... contents)
	{
		// Calls ArrayAdapter's own varargs addAll, not the override above, which would route back
		// into this method.
		super.addAll(contents);
		for (Property property : contents)
		{
			List<String> headers = new ArrayList<String>();
			if (property.getImages().isEmpty())
				headers.add("");
			for (Photo image : (List<Photo>) property.getImages())
				headers.add(image.getUrl512x384());

			flowAdapters.add(new ImageFlowAdapter(
					this.getContext(), 
					0, headers, 
					true, 
					new PropertyDetailClickListener(this, property)));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		// Read from items by position, which matches getItem because both use the same list.
		final Property p = (Property) items.get(position);
		final PropertyViewHolder holder;

		// reuse views
		if (rowView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_property, parent, false);
			// configure view holder
			holder = new PropertyViewHolder();
			holder.priceView = (TextView) rowView.findViewById(R.id.txtPrice);
			holder.propertyView = (TextView) rowView
					.findViewById(R.id.txtProperty);
			// The tag holds the language code. It is read back below and passed to
			// TagExtractor.extractTag with each name.
			holder.propertyView.setTag(AppFormatUtils
					.getLanguageCode(getContext()));
			holder.locationView = (TextView) rowView.findViewById(R.id.txtTown);
			holder.flow = (ViewFlow) rowView.findViewById(R.id.viewflow);
			holder.flowIndicator = (org.taptwo.android.widget.FlowIndicator) rowView
					.findViewById(R.id.viewflowindic);
			// Done only at inflation: showFeatured is fixed for the adapter, so recycled rows
			// already have the right visibility.
			if (!showFeatured)
				rowView.findViewById(R.id.txtDestaque).setVisibility(View.GONE);
			rowView.setTag(holder);
		} else
		{
			holder = (PropertyViewHolder) rowView.getTag();
		}

		holder.locationView.setText("");
		if (p.getLocations() != null)
		{
			// The location reads "Town, County". Without a town name it reads "County". With
			// neither, the text stays empty.
			if (p.getLocations().getTown() == null
					|| p.getLocations().getTown().getName().equals(
							""))
			{
				if (p.getLocations().getCounty() != null
						&& !p.getLocations().getCounty().getLabel().equals(
								""))
					holder.locationView.setText(p.getLocations()
							.getCounty().getLabel());
			} else
			{
				holder.locationView.setText(p.getLocations()
						.getTown().getName());
				if (p.getLocations().getCounty() != null
						&& !p.getLocations().getCounty().getLabel().equals(
								""))
					holder.locationView
							.setText(holder.locationView.getText() + ", "
									+ p.getLocations().getCounty().getLabel());
			}
		}
		holder.priceView.setText(p.formatPrice(this.getContext(), 
				this.getContext().getString(R.string.price_notavailable)));
		// Format Property Name
		if (p.getProptype().getId() != 0)
			holder.propertyView.setText(TagExtractor.extractTag(p.getCategory().getName(), (String)holder.propertyView.getTag()) 
					+ " " + TagExtractor.extractTag(p.getProptype().getName(),(String)holder.propertyView.getTag()));	
		else
			holder.propertyView.setText(TagExtractor.extractTag(p.getCategory().getName(),(String)holder.propertyView.getTag()));

		// Lets also just always add the view flow
		holder.flow.setAdapter((Adapter) flowAdapters.get(position));
		// A new listener per bind captures this row's holder and current property, so reaching the
		// last page opens the property now shown.
		holder.flow.setOnViewSwitchListener(new PropertyFlowSwitchListener(this, holder, p));
		holder.flow.setFlowIndicator(holder.flowIndicator);
		return rowView;
	}
}
