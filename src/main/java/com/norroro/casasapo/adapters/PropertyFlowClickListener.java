package com.norroro.casasapo.adapters;

import android.content.Intent;
import android.view.View;

import com.norroro.auction.data.Property;
import com.norroro.casasapo.DetailActivity;

/**
 * Opens DetailActivity for the bound property, passing its guid under the "realestate" extra and
 * using the owning adapter's context.
 */
class PropertyFlowClickListener implements View.OnClickListener
{
	final PropertyAdapter owner;
	final Property realEstate;
	
	PropertyFlowClickListener(PropertyAdapter owner,Property realEstate)
	{
		this.owner = owner;
		this.realEstate = realEstate;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.getContext().startActivity(
		new Intent(owner.getContext(),DetailActivity.class)
			.putExtra("realestate", realEstate.getGuid()));
	}
}
