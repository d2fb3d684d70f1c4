/*
 * Caches one property row's text views, image flow and flow indicator so getView avoids repeated
 * findViewById lookups.
 */
package com.norroro.casasapo.adapters;

import android.widget.TextView;

import org.taptwo.android.widget.ViewFlow;

/**
 * Row ViewHolder for Property
 * 
 * */
class PropertyViewHolder
{
	TextView priceView;
	TextView propertyView;
	TextView locationView;
	org.taptwo.android.widget.FlowIndicator flowIndicator;
	ViewFlow flow;
}
