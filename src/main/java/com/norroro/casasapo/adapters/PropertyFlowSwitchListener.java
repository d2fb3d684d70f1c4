/*
 * Listener that PropertyAdapter gives to each row's ViewFlow. It holds the row's holder and
 * property and checks the position on every page switch.
 */
package com.norroro.casasapo.adapters;

import android.content.Intent;
import android.view.View;

import com.norroro.auction.data.Property;
import com.norroro.casasapo.DetailActivity;

class PropertyFlowSwitchListener implements org.taptwo.android.widget.ViewFlow.ViewSwitchListener
{
	final PropertyViewHolder holder;
	final Property realEstate;
	final PropertyAdapter owner;
	
	PropertyFlowSwitchListener(PropertyAdapter owner,PropertyViewHolder holder, Property realEstate)
	{
		this.owner = owner;
		this.holder = holder;
		this.realEstate = realEstate;
	}
	
	// Switching to the last ("see more") page opens the detail screen
	@Override
	public void onSwitched(View view, int position)
	{	
		if (position == holder.flow.getViewsCount() - 1)
		{
			// Steps back to the last image first, so the row is left on an image. E.g. three
			// images plus the final page make four views, and reaching index 3 sets the selection
			// to 2.
			holder.flow.setSelection(position - 1);
			owner.getContext().startActivity(
			new Intent(owner.getContext(),DetailActivity.class)
				.putExtra("realestate", realEstate.getGuid()));
		}		
	}
}
