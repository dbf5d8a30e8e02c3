/*
 * Main screen listing saved locations with their current weather. onCreate starts a
 * LocationListLoadTask. onLocationsLoaded removes the progress bar, then either shows the empty
 * view or fills the adapter and starts loadNextForecast. Forecasts load as a chain: each
 * successful onForecastLoaded starts a ForecastLoadTask for the next list item, and after the last
 * item it clears loadingForecast and attaches the banner. A result without weather stops the chain
 * and shows the no-connection view. Adding a location through a child activity started with
 * request code 1 clears the list and reloads it, and the context menu refreshes, renames or
 * removes a single location.
 */
package com.pridara.meteo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pridara.meteo.R;
import com.pridara.meteo.ui.adapters.ForecastListAdapter;
import com.pridara.meteo.ui.adapters.LocationWeatherAdapter;
import com.pridara.meteo.dialogs.LocationDialogs;
import com.pridara.meteo.dialogs.TrackingEvents;
import com.pridara.meteolib.data.vo.LocationWeather;
import com.pridara.meteolib.utils.BannerHost;
import com.pridara.meteolib.utils.BannerInjector;

import java.util.List;

public class ForecastListActivity extends BaseActivity implements BannerHost {
	
	protected RelativeLayout mainLayout;
	protected LinearLayout contentLayout;
	protected ProgressBar progressBar;
	protected ListView listView;
	protected LocationWeatherAdapter adapter;
	protected View emptyLocationView, noConnectionView;


	protected View bannerView = null;
	
	/**
	 * These flags are static and shared by every instance. loadingForecast blocks a second
	 * forecast chain while one is running.
	 */
	static boolean loadingLocations = false;
	static boolean loadingForecast = false;
	
	/**
	 * Stays false until the first onResume, so the resume that follows onCreate does not start a
	 * chain that onLocationsLoaded will start.
	 */
	private boolean resumed = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
	    	    

        setContentView(R.layout.activity_forecast_list);

	    mainLayout =  (RelativeLayout)findViewById(R.id.mainLayout);
	    	    	    
	    noConnectionView = findViewById(R.id.noConnectionLayout);

	    findViewById(R.id.retryButton).setOnClickListener(new RefreshClickListener(this));
	    
	    noConnectionView.setVisibility(View.GONE);
	    
	    contentLayout =  (LinearLayout)findViewById(R.id.contentLayout);
	    contentLayout.setVisibility(View.GONE);
	    
	    listView = ((ListView)findViewById(R.id.listview));
	    listView.setOnScrollListener(new ForecastListScrollListener(this));
	    listView.setOnItemClickListener(new ForecastListItemClickListener(this));
	    registerForContextMenu(listView);
	    
   
        progressBar = ((ProgressBar)findViewById(R.id.progressBar));
	     
	    resumed = false;
	    loadLocations();
    	
    }

 
    private void loadLocations(){
    	
    	if(loadingLocations)
    		return;
    	new LocationListLoadTask(this,this).execute(new Void[0]);
    }

    
    @Override
    protected void onResume() {
        loadingForecast = false;
    	// loadingForecast is cleared first so that later resumes can restart the chain from the
    	// first item.
    	if(resumed && !loadingLocations)
    	loadNextForecast();
    	resumed = true;
    	super.onResume();
    }


    
    final void openForecastDetails(LocationWeather locationWeather){
    	
		// The details screen needs loaded weather, so tapping a row before then only shows a
		// toast.
		if(locationWeather.weather == null){
			Toast.makeText(this, "Poczekaj na za\u0142adowanie danych pogodowych", Toast.LENGTH_LONG).show();
			return;
		}
		
    	Intent intent = new Intent( this,ForecastDetailsActivity.class );
    	intent.putExtra( ForecastDetailsActivity.LOCATION_EXTRA, locationWeather.location );
    	startActivity(intent);
    }
    

    protected void onLocationsLoaded( List<LocationWeather> data){
		if (data == null){
			// return if error
			Log.d("TB"," > Empty result");
			return;
		}

		// The progress bar is removed only once. Its field is set to null so later loads skip this
		// step, and its parent must be a RelativeLayout.
		if(progressBar != null){
			RelativeLayout parent = (RelativeLayout)progressBar.getParent();
			parent.removeView(progressBar);
			progressBar = null;
		}
		
		int len = data.size();
		// show empty view
		if( len == 0 ){
			// return if view already created
			if(emptyLocationView == null)
				showEmptyView();
			return;
		}
		// The first load creates the adapter; later reloads replace its items.
		if(adapter == null){
			adapter = new ForecastListAdapter(this,R.layout.list_item_forecast, R.id.locationNameTF, data);
			listView.setAdapter( adapter );
		}else{
			adapter.setItems( data );
		}
		contentLayout.setVisibility(View.VISIBLE);
		loadNextForecast();
    }
    
    
    final void loadNextForecast(){
    	
    	Log.d("TB"," >> Start Load forecast");
    	
    	// Returns while a chain is running or before any locations have loaded. Otherwise it marks
    	// the chain busy and starts with item 0.
    	if(loadingForecast || adapter == null)
    		return;
    	loadingForecast = true;
    	int len = adapter.getCount();
    	if(len > 0){
    		LocationWeather item = (LocationWeather)adapter.getItem(0);
    		loadForecast( item );
    	}
    }
    
    
    private void loadForecast(LocationWeather forecast){
		new ForecastLoadTask(this,this).execute(new LocationWeather[]{forecast});
	}
    
    protected void onForecastLoaded(LocationWeather locationWeather){
 
    	
		if(locationWeather.weather == null){   	
	    	loadingForecast = false;
	    	showNoConnection();
	    }else{
			// Invalidating the list redraws its rows with the weather just stored in the item.
			adapter.notifyDataSetInvalidated();
			
			// forecasts are loaded one location after another
			int position = adapter.getPosition( locationWeather );
	    	// Example: with 3 items, results at positions 0 and 1 start loads for items 1 and 2.
	    	// At position 2, 3 < 3 is false, so the flag is cleared and the banner is attached.
	    	if(position+1 < adapter.getCount()){
	    		loadForecast( (LocationWeather)adapter.getItem(position+1) );
	    	}else{
	    		loadingForecast = false;
	    		BannerInjector.attachBanner(this, contentLayout);
	    	}
	    }

    }
    
    protected void onForecastReloaded(LocationWeather locationWeather){
    	// A reloaded item that has weather only refreshes the list, and the chain does not
    	// continue.
    	if(locationWeather.weather == null){   	
        	// Clears the flag so that a retry or a later resume can start loading again.
        	loadingForecast = false;
        	showNoConnection();
        }else{
        	adapter.notifyDataSetInvalidated();
        }
    }
    
	
    private void showEmptyView(){
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, then added to mainLayout with match-parent size so it covers
        // the screen area.
        emptyLocationView = inflater.inflate(R.layout.view_empty_location_list, null);
        mainLayout.addView(emptyLocationView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT));
        
        Button addLocationButton = (Button) emptyLocationView.findViewById(R.id.addLocationButton);
        addLocationButton.setOnClickListener(new AddLocationClickListener(this));
    }

    /**
     * Does nothing when no empty view is shown. Setting the field to null lets onLocationsLoaded
     * create the view again.
     */
    private void hideEmptyView(){
    	
    	if(emptyLocationView != null){
    		mainLayout.removeView(emptyLocationView);
    		emptyLocationView = null;
    	}
        
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Ids are 101 for the map, 100 for add and 102 for the about dialog. The order values
		// place "about" first, then add, then map.
		MenuItem item = menu.add( 0,101,2,null );
		item.setIcon( android.R.drawable.ic_dialog_map );
		item.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );
		
		MenuItem addItem = menu.add( 0,100,1,null );
		addItem.setIcon( R.drawable.ic_action_new );
		addItem.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT );
		
		menu.add( 0,102,0,"O aplikacji" );
		
		return super.onCreateOptionsMenu( menu );
	}
	
	
	    
   final void openAddLocation(){
        Intent intent = new Intent( this, AddLocationActivity.class );
		// Uses the same request code 1 as the map screen, so onActivityResult treats both results
		// alike.
		startActivityForResult( intent,1 );
    }
    
    
    
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch( item.getItemId() ){
			case 100:
				openAddLocation();
				break;
			case 101:
				Intent intent = new Intent( this, MapFindActivity.class );
				startActivityForResult( intent,1 );
				break;
			case 102:
				LocationDialogs.showAppInfoDialog( this );
				TrackingEvents.trackAppInfoShown(this.tracker);
		}

		return super.onMenuItemSelected( featureId, item );
	}
	    
	

    private void showNoConnection(){
    	noConnectionView.setVisibility(View.VISIBLE);
    }
    
    final void hideNoConnection(){
    	noConnectionView.setVisibility(View.GONE);
    }

    
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The menu is built only for the list. Ids are 3 for refresh, 2 for rename and 1 for
		// remove, and the header shows the pressed item's location name.
		if(v == listView){
			menu.add(0,3,0,"Od\u015bwie\u017c");
			menu.add(0,2,1,"Zmie\u0144 nazw\u0119");
			menu.add(0,1,2,"Usu\u0144");
			
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			LocationWeather item = (LocationWeather)adapter.getItem( info.position );
			menu.setHeaderTitle( item.location.name );
			
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		boolean result = true;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		LocationWeather locationItem = (LocationWeather)adapter.getItem(info.position);
		
		switch (item.getItemId()) {
			case 1:
				if(locationItem == null)
					break;
		        // The item is removed from both the adapter and the database. A list left empty
		        // shows the empty view.
		        adapter.remove(locationItem);
		        app.database.removeLocation( locationItem.location );
		        
		        TrackingEvents.trackLocationRemoved( this.tracker, locationItem.location);
		        if(adapter.getCount() == 0){
		        	showEmptyView();
		        }
		        break;
		    case 2:
		    	if(locationItem == null)
		    		break;
		    	LocationDialogs.renameLocation( this, locationItem.location, app.database, new ForecastLocationRenamedListener(this) );
		    	break;
		    case 3:
		    	// Refresh is skipped while the forecast chain is running, so a reload never
		    	// overlaps it.
		    	if(locationItem == null || loadingForecast)
		    		break;
		    	new ForecastReloadTask(this,this).execute(new LocationWeather[]{locationItem});
		    	TrackingEvents.trackLocationRefreshed( this.tracker, locationItem.location );
		    	break;
		    default:
		        result = super.onContextItemSelected(item);
		        break;
		}
		return result;
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 
    	// Only request code 1 with resultValue 1 triggers a reload.
    	if( resultCode == Activity.RESULT_OK && requestCode == 1 ){
			int resultValue = data.getExtras().getInt("resultValue");
			if( resultValue == 1 ){
				// The empty view is hidden and the adapter cleared before loading, so
				// onLocationsLoaded starts from a blank list and can recreate the empty view if no
				// locations remain.
				hideEmptyView();
				if(adapter != null)
					adapter.clear();
				loadLocations();
			}
     	}
        super.onActivityResult(requestCode, resultCode, data);
    }



	@Override
	public View getBannerView() {
		return this.bannerView;
	}
	@Override
	public void setBannerView(View bannerView) {
		this.bannerView = bannerView;
	}
	
}
