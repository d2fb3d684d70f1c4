/*
 * Hosts one container of screens, the navigation drawer and a toolbar search box with location
 * suggestions. On create it checks connectivity. Only when online does it set up the toolbar,
 * country detection, a metadata sync fragment with a ToolbarSetup listener, and the image loader.
 * Drawer positions swap in the listing, map, bank, history and favorites screens, mostly through
 * replaceFragment; typed search text restarts a word-search loader whose results become
 * MatrixCursor rows for the suggestion adapter. Back and home pop the back stack past entries
 * named "loading". Once the stack is empty, exitPending makes the next back press close the
 * activity.
 */
package com.norroro.casasapo;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.norroro.auction.data.Location;
import com.norroro.casasapo.Fragments.BankPropertiesFragment;
import com.norroro.casasapo.Fragments.CountryDialogFragment;
import com.norroro.casasapo.Fragments.FavoritesFragment;
import com.norroro.casasapo.Fragments.HistoryFragment;
import com.norroro.casasapo.Fragments.NearMeMapFragment;
import com.norroro.casasapo.Fragments.MetadataSyncFragment;
import com.norroro.casasapo.Fragments.NavigationDrawerFragment;
import com.norroro.casasapo.Fragments.NavigationListener;
import com.norroro.casasapo.Fragments.PropertyListFragment;
import com.norroro.casasapo.Fragments.WaitFragment;
import com.norroro.casasapo.b.WordSearchLoader;
import com.norroro.util.ApiProxy;
import com.norroro.util.AppFormatUtils;
import com.norroro.util.PreferenceHelper;
import app.util.CountryDetector;
import app.util.ErrorLogger;
import app.util.ErrorType;

import java.util.List;
import java.util.regex.Pattern;

public class MainActivity extends ActionBarActivity  implements
        LoaderManager.LoaderCallbacks, NavigationListener {

    /**
     * Null until setupNavigationDrawer runs; isDrawerOpen and onPrepareOptionsMenu treat null as
     * "no drawer yet".
     */
    private NavigationDrawerFragment drawerFragment;
    /**
     * Holds the first menu inflated in onCreateOptionsMenu; later calls don't replace it.
     */
    private Menu menu;
    /**
     * Suggestion adapter shared with the SearchView. It is created in onCreate only when online,
     * and updateSearchResults swaps its cursor.
     */
    SimpleCursorAdapter searchAdapter;
    SearchView searchView;
    /**
     * Set when back leaves the stack empty; while it is true, the next back press finishes the
     * activity.
     */
    boolean exitPending=false;
    /**
     * Set once, in onPrepareOptionsMenu after the drawer exists; it gates menu inflation and
     * drawer position 0.
     */
    private boolean menuCreated=false;
    boolean isNavigating=false;
    private boolean loadingDone=false;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        updateSearchResults(loader, (List) data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A system property can override the proxy URL; it is set before any of the network work
        // below.
        ApiProxy.proxyUrl=System.getProperty("casasapo.proxyUrl","http://mobileapps.example/public/mobile.php");
        setContentView(R.layout.activity_main);

        // Offline, only a toast is shown. None of the toolbar, search adapter, sync fragment or
        // image loader setup happens for this activity instance.
        if(!AppFormatUtils.isNetworkAvailable(this)) {
            Toast.makeText(this,getString(R.string.nointernet), Toast.LENGTH_LONG).show();
        }
        else{
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        String[] columns = {
                "_id",
                "text",
                "neighborhood",
                "town"
        };
        // The initial cursor is empty and is closed once the adapter holds it; real rows arrive
        // later through changeCursorAndColumns.
        MatrixCursor cursor = new MatrixCursor(columns);
        searchAdapter = new SimpleCursorAdapter(this, R.layout.searchresultentry, cursor,  new
                String[]{"text"}, new int[]{android.R.id.text1},0);
        cursor.close();
        updateTitle();
        // Country detection runs only while the "isCountryChanged" preference, stored as a string,
        // is not "true".
        boolean isCountryChanged=Boolean.parseBoolean(PreferenceHelper.getPreference(this,"isCountryChanged","false"));
        if(!isCountryChanged){
            CountryDetector.configureCountry(this.getApplicationContext());
        }

        MetadataSyncFragment metadataSyncFragment=new MetadataSyncFragment();
        FragmentManager manager=getFragmentManager();
        // The sync fragment fills the container first; its listener holds this activity and the
        // toolbar.
        metadataSyncFragment.setListener(new ToolbarSetup(this,toolbar));
        manager.beginTransaction().replace(R.id.container,metadataSyncFragment,"loadfragment").commit();
        Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size=new Point();
        display.getSize(size);

        // Image defaults: FIFO loading, a placeholder while loading, a fallback image on failure
        // or empty URI, memory and disk caching, a 200 ms delay before each load, 50 disk files,
        // 10 threads and a weak-reference memory cache.
        ImageLoaderConfiguration imageLoaderConfig =new ImageLoaderConfiguration.Builder(this).tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_placeholder).showImageOnFail(R
                        .drawable.noimage).showImageForEmptyUri(R.drawable.noimage).cacheInMemory(true).cacheOnDisk(true)
                        .delayBeforeLoading(200)
                        .build())
                .diskCacheFileCount(50)
                .threadPoolSize(10)
                .memoryCache(new WeakMemoryCache())
                .build();

        // Only an outdated Play Services install gets the system error dialog, and any failure
        // while showing it is logged; other statuses fall through with no action.
        int status= GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        switch(status){
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:{
                try {
                    Dialog errorDialog;
                    errorDialog=GooglePlayServicesUtil.getErrorDialog(status,this,0);
                    errorDialog.show();
                }
                catch(Exception e){
                    ErrorLogger.getInstance().logError(ErrorType.MISC,e);
                }
                break;

            }

        }
            // The image loader is initialised only in this online branch, after the Play Services
            // check.
            ImageLoader.getInstance().init(imageLoaderConfig);

        }



    }



    public boolean isDrawerOpen(){
        return drawerFragment!=null && drawerFragment.isDrawerOpen();
    }

    @Override
    public void onPositionSelected(int position) {

        // Position 0 builds a new list fragment only after the options menu has been created;
        // earlier selections are ignored.
        if (position == 0) {
            if (menuCreated) {
                Fragment mainFragment = new PropertyListFragment();

                replaceFragment(null,mainFragment,false,"mainfragment");
            }
        }else if(position ==1){
            // The map screen needs Play Services. It replaces the container directly, not through
            // replaceFragment; without Play Services a toast is shown and the current screen
            // stays.
            if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)==ConnectionResult.SUCCESS){
                FragmentManager manager=getFragmentManager();
                NearMeMapFragment frag=new NearMeMapFragment();
                FragmentTransaction transaction=manager.beginTransaction();
                transaction.replace(R.id.container,frag,"nearme");
                transaction.commit();
            }
            else{

                Toast.makeText(this,this.getString(R.string.common_google_play_services_unknown_issue),Toast.LENGTH_LONG).show();
            }

        }else if(position==2){
            // An existing bank fragment with this tag is reused, while history and favorites are
            // always built anew.
            Fragment frag=getFragmentManager().findFragmentByTag("bankpropfragment");
            if(frag==null){
                frag=new BankPropertiesFragment();
            }
            replaceFragment(null,frag,false,"bankpropfragment");

        }else if(position==3){
            Fragment frag=new HistoryFragment();
            replaceFragment(null,frag,false,"historyfragment");
        }else if(position==4){
            Fragment frag=new FavoritesFragment();
            replaceFragment(null,frag,false,"favoritesfragment");
        }


    }
    /**
     * Finds the drawer fragment declared in the layout and binds it to the drawer layout and
     * toolbar; from then on, isDrawerOpen and the menu logic see a drawer.
     */
    public void setupNavigationDrawer(Toolbar toolbar){

        drawerFragment= (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(R.id.navigation_drawer,(DrawerLayout) findViewById(R.id.drawer_layout),toolbar);

    }
    public void updateTitle() {
        if (getSupportActionBar() != null) { //Show the proper title
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu){


        // The first prepare after the drawer exists sets menuCreated and calls onCreateOptionsMenu
        // directly, because the flag was still false during the earlier inflation pass.
        if(drawerFragment!=null && !menuCreated){
            menuCreated=true;
            onCreateOptionsMenu(menu);

        }
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Shows new_frag in the container. With allow_back, it hides the current fragment and adds the
     * new one under a back stack entry named by tag. Without it, it removes old_frag, or else the
     * current fragment, then replaces. The commit allows state loss, so it can run after state is
     * saved.
     */
    public void replaceFragment(Fragment old_frag,Fragment new_frag, boolean allow_back,String tag){
        FragmentManager manager=getFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();

        Fragment f=manager.findFragmentById(R.id.container);
        if(f!=null){

            // Hiding is skipped when the new fragment is already the one shown.
            if(f!=new_frag){
                transaction.hide(f);
            }
        }
        if(allow_back) {
            transaction.setCustomAnimations(R.anim.in_from_left,R.anim.in_from_right,R.anim.in_from_left,R.anim.in_from_right);

            // Returning here drops the whole transaction, including the hide above, so if the tag
            // already exists the screen stays unchanged.
            if(manager.findFragmentByTag(tag)!=null){return;}
            transaction.add(R.id.container,new_frag,tag);

            transaction.addToBackStack(tag);
            // A null indicator makes the toolbar show the theme's default up arrow for the pushed
            // screen.
            getSupportActionBar().setHomeAsUpIndicator(null);
        }
        else {

            if(old_frag!=null){
                transaction.remove(old_frag);
            }
            else if(f!=null && f!=new_frag){
                transaction.remove(f);
            }
            transaction.replace(R.id.container, new_frag,tag);
        }
        transaction.commitAllowingStateLoss();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(menuCreated && !drawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            if(this.menu==null){
                this.menu=menu;
            }
            MenuItem item = menu.findItem(R.id.action_search);
            searchView = (SearchView) MenuItemCompat.getActionView(item);
            searchView.setOnQueryTextFocusChangeListener(new SearchFocusClearListener(this));
            searchView.setQueryHint(getString(R.string.search_int));

            searchView.setSuggestionsAdapter(searchAdapter);
            searchView.setOnQueryTextFocusChangeListener(new SearchFocusTagListener(this));
            searchView.setOnSuggestionListener(new SearchSuggestionListener(this));
            searchView.setOnQueryTextListener(new SearchQueryListener(this));

        }
        return super.onCreateOptionsMenu(menu);


    }



    /**
     * Restarting loader 99999 with the new text replaces any earlier search; results come back
     * through onLoadFinished.
     */
    void startSearch(String s) {
        Bundle bundle=new Bundle();
        bundle.putString("searchText",s);
        getLoaderManager().restartLoader(99999,bundle,this);
    }



    /**
     * Passes the ids to the list fragment tagged "mainfragment"; that fragment must exist, because
     * the lookup result is used without a null check.
     */
    final void notifyMainFragment(int town, int neighborhood, int state){

        FragmentManager manager=getFragmentManager();

        PropertyListFragment frag=(PropertyListFragment) manager.findFragmentByTag("mainfragment");
        frag.applyFilterIds(town,neighborhood,state);

    }
    /**
     * Labels a suggestion from the most specific parts present: zone with neighborhood, else
     * neighborhood with town, else a localized prefix before the town, else an empty string.
     * Example: zone "A", neighborhood "B" and town "C" give "A, B", because the town is left out
     * when a zone exists.
     */
    private String formatAddress(Location address){
        String out="";
        if(address.getZone()!=null){
            out+=address.getZone().getName();
            if(address.getNeighborhood()!=null){
                out+=", ";
                out+=address.getNeighborhood().getName();
            }
        }
        else if(address.getNeighborhood()!=null){
            out+=address.getNeighborhood().getName();
            if(address.getTown()!=null){
                out+=", ";
                out+=address.getTown().getName();
            }
        }
        else if(address.getTown()!=null){
            out+=getString(R.string.concelhode);
            out+=" ";
            out+=address.getTown().getName();
        }
        return out;
    }



    @Override
    public void onBackPressed(){

        // While exitPending is set, back only closes the activity.
        if(exitPending){
            finish();

        }
        else{
            // The indicator is chosen from the count before popping: two entries will leave one,
            // so the drawer icon comes back; more than two keeps the default up arrow.
            if(getFragmentManager().getBackStackEntryCount()==2){
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
            }
            else if(getFragmentManager().getBackStackEntryCount()>2){
                getSupportActionBar().setHomeAsUpIndicator(null);
            }

            // With any count but one, it pops from the newest entry not named "loading",
            // inclusive, and returns, skipping the exit logic. Example: for [main, detail,
            // loading], index 2 is skipped and "detail" is popped along with "loading". With zero
            // entries the loop doesn't run.
            if(getFragmentManager().getBackStackEntryCount()!=1){
                for(int index=getFragmentManager().getBackStackEntryCount()-1;index>=0;index--){
                    if(!getFragmentManager().getBackStackEntryAt(index).getName().equals("loading")){
                        getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(index).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        return;
                    }
                }

            }

            else{
                // A single entry is popped at once, so the check below already sees an empty
                // stack.
                getFragmentManager().popBackStackImmediate();
            }
            // An empty stack sets exitPending, shows the exit toast and posts ClearFlagRunnable to
            // run 2000 ms later; otherwise default back handling runs.
            if(getFragmentManager().getBackStackEntryCount()==0 ){
                exitPending=true;

                Toast.makeText(this,getResources().getString(R.string.exit),Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new ClearFlagRunnable(this),2000);
            }
            else{
                super.onBackPressed();
            }
        }
    }

     /**
      * Returns the attached fragment tagged "waiting", or else a new unattached one; the show and
      * hide calls act on whichever comes back.
      */
     public WaitFragment getWaitingFragment(){
         WaitFragment frag=(WaitFragment) getFragmentManager().findFragmentByTag("waiting");
         if(frag==null){
            frag=new WaitFragment();
         }
         return frag;
}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens the country dialog and reports the item as handled. Home hides the
        // loader, then pops the back stack the way onBackPressed does but never starts the exit
        // step, and still passes the item to the superclass.
        boolean out=true;
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            CountryDialogFragment dialog=new CountryDialogFragment();
            dialog.show(getFragmentManager(),"dialog");
        }
        else {
            if(id==android.R.id.home){
                hideLoader();
                if(getFragmentManager().getBackStackEntryCount()==2){
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
                }
                else if(getFragmentManager().getBackStackEntryCount()>2){
                    getSupportActionBar().setHomeAsUpIndicator(null);
                }
                if(getFragmentManager().getBackStackEntryCount()!=1){
                    for(int index=getFragmentManager().getBackStackEntryCount()-1;index>=0;index--){
                        if(!getFragmentManager().getBackStackEntryAt(index).getName().equals("loading")){
                            getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(index).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                    }

                }

                else{
                    getFragmentManager().popBackStackImmediate();
                }
            }
            out = super.onOptionsItemSelected(item);
        }
        return out;
    }
    public Menu getMenu(){
        return menu;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Only bundles carrying "searchText" get a word-search loader; anything else yields null.
        if(args!=null && args.containsKey("searchText")){
            WordSearchLoader out=new WordSearchLoader(getApplicationContext(), args.getString
                    ("searchText"));
            return out;
        }
        return null;
    }

    /**
     * Turns locations into suggestion rows. _id is a running index, text is the formatted address
     * with the searched word in bold, and the neighborhood, town and zone columns hold ids, with
     * "0" for parts that are absent. The loader must be the word-search loader, because its word
     * is read through a cast.
     */
    public void updateSearchResults( Loader loader,List<Location> list) {
        String[] columns = {
                "_id",
                "text",
                "neighborhood",
                "town",
                "zone"
        };
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        int dex = 0;
        // One array is reused for every row; addRow copies its values into the cursor.
        String[] attr = new String[5];
        for (Location loc : list) {
            attr[0] = Integer.toString(dex++);
            // highlight the searched word in bold, matched literally and case-insensitively
            attr[1] = formatAddress(loc).replaceAll("(?i)(" + Pattern.quote(((WordSearchLoader) loader).getWord()) + ")", "<b>$1</b>");
            // With a zone present, neighborhood and town are read without null checks, so such
            // locations must carry both.
            if (loc.getZone() != null) {
                attr[2] = String.valueOf(loc.getNeighborhood().getId());
                attr[3] = String.valueOf(loc.getTown().getId());
                attr[4]=String.valueOf(loc.getZone().getId());
            } else if (loc.getNeighborhood() == null) {
                attr[4]="0";
                attr[2] = "0";
                if(loc.getTown()!=null){
                    attr[3]=String.valueOf(loc.getTown().getId());

                }
            } else {
                attr[2] = String.valueOf(loc.getNeighborhood().getId());
                attr[3] = String.valueOf(loc.getTown().getId());
                attr[4]="0";
            }
            matrixCursor.addRow(attr);
        }


        String[] fromCols = {"text"};
        int[] toViews = {android.R.id.text1};
        // Swapping the cursor gives the SearchView the new suggestions; the progress bar in the
        // search plate, if present, then fades out.
        searchAdapter.changeCursorAndColumns(matrixCursor, fromCols, toViews);
        searchAdapter.notifyDataSetChanged();
        if(searchView.findViewById(R.id.search_plate)!=null &&  searchView.findViewById(R.id.search_plate).findViewById(R.id.progressBar)!=null){
            searchView.findViewById(R.id.search_plate).findViewById(R.id.progressBar).animate().alpha(0.0f).setDuration(200).start();
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
    /**
     * Both show and hide go through getWaitingFragment, so they act on the tagged fragment when it
     * is attached.
     */
    public void showLoader(){
        Log.v("LOADER CASASAPO","show called");
        this.getWaitingFragment().showWaitFragment(getFragmentManager());
    }
    public void hideLoader(){
        Log.v("LOADER CASASAPO","hide called");
        this.getWaitingFragment().hideWaitFragment(getFragmentManager());
    }
    public void refreshMainFragment(){
        // Resets the list fragment's filter only if it is present.
        if(getFragmentManager().findFragmentByTag("mainfragment")!=null){
            PropertyListFragment f=(PropertyListFragment) getFragmentManager().findFragmentByTag("mainfragment");
            f.resetFilter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("teste","cenas"+requestCode+"   "+resultCode);
        super.onActivityResult(requestCode,resultCode,data);
    }

}
