package com.norroro.casasapo;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.norroro.casasapo.Fragments.WalkthroughPageFragment;

/**
 * Two-page walkthrough. The current page is the fragment tagged "walk" in R.id.container.
 */
public class WalkthroughActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_activity);
        WalkthroughPageFragment frag=new WalkthroughPageFragment();
        frag.setPageIndex(0);
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.replace(R.id.container,frag,"walk").commit();

    }
    public void finishWalkthrough(){
        FragmentManager manager=getFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        // Requires a fragment tagged "walk" to be attached.
        transaction.remove(manager.findFragmentByTag("walk")).commit();
        finish();
    }
    public void showSecondPage(){
        FragmentManager manager=getFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        // The removal is committed and run on its own before the replace, so the new page's lookups
        // through the activity find its own views. The new page reuses the "walk" tag so
        // finishWalkthrough can find it.
        transaction.remove(manager.findFragmentByTag("walk")).commit();
        manager.executePendingTransactions();
        WalkthroughPageFragment frag=new WalkthroughPageFragment();
        frag.setPageIndex(1);

        transaction=manager.beginTransaction();
        transaction.replace(R.id.container,frag,"walk").commit();

    }
}
