/*
 * Hosts a FilterFragment under a toolbar with an up arrow. It seeds the fragment with an optional
 * SearchFilter from the intent and attaches a FilterResultListener bound to this activity to carry
 * the result back.
 */
package com.norroro.casasapo;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.norroro.auction.data.SearchFilter;
import com.norroro.casasapo.Fragments.FilterFragment;

public class FilterActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple);
		
		Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		FragmentManager fragmentManager = getFragmentManager();
		
		FilterFragment ff=new FilterFragment();
	
		// The intent must carry extras. A "filter" extra seeds the fragment, and a "mMap" key hands
		// all extras over as arguments.
		if(getIntent().getExtras().containsKey("filter")){
			// The filter goes in through a setter rather than the arguments, so it lives only as
			// long as this fragment instance.
			ff.setFilter((SearchFilter) (getIntent().getExtras().getSerializable("filter")));
		}
		
		if(getIntent().getExtras().containsKey("mMap")){
			ff.setArguments(getIntent().getExtras());
		}
		
		ff.setFilterListener(new FilterResultListener(this));
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A new fragment replaces the container on every onCreate, so after rotation it is rebuilt
        // from the intent and not from saved fragment state.
        ft.replace(R.id.container, ff).commit();
		
	}

	

}
