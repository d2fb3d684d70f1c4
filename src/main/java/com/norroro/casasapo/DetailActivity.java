/*
 * Shows a detail screen by hosting a DetailFragment under a toolbar with an up arrow. The fragment
 * takes the launching intent's extras as its arguments and reports back through a
 * DetailFinishListener bound to this activity.
 */
package com.norroro.casasapo;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.norroro.casasapo.Fragments.DetailFragment;

public class DetailActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple);
		
		Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        DetailFragment df = new DetailFragment();
        // The callback is set on this new instance before the commit. Every onCreate, including
        // one after rotation, builds a new fragment and replaces the container with it.
        df.setCallback(new DetailFinishListener(this));		
		Bundle detailBundle= getIntent().getExtras();
		df.setArguments(detailBundle);		
		FragmentManager fragmentManager = getFragmentManager();
	    FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, df).commit();
	    
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow acts like the back key and does not navigate to a parent, so the
				// user returns to whichever screen opened this one; the call then still falls
				// through to super.
				onBackPressed();
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	

}
