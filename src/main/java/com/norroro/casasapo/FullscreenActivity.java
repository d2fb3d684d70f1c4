/*
 * Shows either an image gallery or a map full screen, chosen by the intent's "fragment" extra,
 * "image" or "map". The "content" bundle extra is unpacked into fresh arguments for the chosen
 * fragment. That fragment is then placed in the container, tagged with the same type string. On
 * recreation no new fragment is built, so the one the fragment manager restores stays in place.
 */
package com.norroro.casasapo;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.norroro.casasapo.Fragments.ImageViewerFragment;
import com.norroro.casasapo.Fragments.FullscreenMapFragment;

public class FullscreenActivity extends ActionBarActivity {
     
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_fullscreen);
		
		Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        
      
        //Criação do fragment de acordo com o pedido da activity que invocou
        Fragment fragmentToAdd=null;
        // Once savedInstanceState is non-null, fragmentToAdd stays null, which avoids stacking a
        // second copy over the restored fragment.
        if(savedInstanceState==null){
        // The "fragment" extra is required; if it is missing, equals is called on null and throws
        // here.
        String fragmentType=	getIntent().getExtras().getString("fragment");
        if(fragmentType.equals("image")){
        	
        	Bundle contentBundle= getIntent().getExtras().getBundle("content");
        	Bundle fragmentArguments= new Bundle();
        	// The "propertyDetail" value is passed on under "contentUrl", the key the viewer gets.
        	// The starting index comes from "initialPosition", which gives 0 when absent.
        	fragmentArguments.putSerializable("contentUrl", 	contentBundle.getSerializable("propertyDetail"));
        	fragmentArguments.putInt("initialPosition", 	contentBundle.getInt("initialPosition"));
        	contentBundle.clear();
        	fragmentToAdd=new ImageViewerFragment();
        	fragmentToAdd.setArguments(fragmentArguments);
        	
        	} else if(fragmentType.equals("map")){
        
            	Bundle contentBundle= getIntent().getExtras().getBundle("content");
            	Bundle fragmentArguments= new Bundle();
            	fragmentArguments.putDouble("latitude",	contentBundle.getDouble("latitude"));
            	fragmentArguments.putDouble("longitude",	contentBundle.getDouble("longitude"));
            	contentBundle.clear();
            	fragmentToAdd=new FullscreenMapFragment();
            	// Retaining the map fragment keeps the same instance, and its map, through
            	// configuration changes.
            	fragmentToAdd.setRetainInstance(true);
            	fragmentToAdd.setArguments(fragmentArguments);
            	

            }
        	
        }
        
        // Any type other than "image" or "map" leaves fragmentToAdd null, so the container stays
        // empty.
        if(fragmentToAdd!=null){
        FragmentManager fragmentManager = getFragmentManager();
	    FragmentTransaction ft = fragmentManager.beginTransaction();
        // The type string doubles as the fragment tag, so findFragmentByTag("image") or
        // findFragmentByTag("map") can look it up later.
        ft.replace(R.id.container, fragmentToAdd, getIntent().getExtras().getString("fragment")).commit();
        }
				
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	
	
    
}
