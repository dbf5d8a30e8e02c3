/*
 * Shows the forecast for one location, taken from the intent's Parcelable extra or, when there is
 * none, from database location 1. Each resume starts a DetailsLoadTask. onForecastLoaded stores
 * the forecast and, only when its id is newer, starts a ForecastListTask for chart data.
 * onChartDataLoaded turns a list of WeatherData into graph series and then builds the action bar
 * tabs or refreshes the fragment that is shown. One date tab shows a ForecastDetailsFragment, and
 * four icon tabs share a single ForecastChartFragment that updateCurrentFragment fills with the
 * series matching the selected tab. The selected tab index is saved in instance state and
 * reapplied when the tabs are first built.
 */
package com.pridara.meteo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.pridara.meteo.R;
import com.pridara.meteo.activity.chart.ForecastChartFragment;
import com.pridara.meteo.activity.chart.ForecastDetailsFragment;
import com.pridara.meteo.dialogs.LocationDialogs;
import com.pridara.meteo.dialogs.TrackingEvents;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.WeatherData;
import com.pridara.meteolib.utils.BannerHost;
import com.pridara.meteolib.utils.BannerInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ForecastDetailsActivity extends BaseFragmentActivity implements ActionBar.TabListener, BannerHost {

	/**
	 * These flags are static, so every instance of this activity shares them. onResume resets both
	 * to false before it loads.
	 */
	static boolean loadingCharts = false;
	static boolean loadingWeather = false;
	
	/**
	 * Key of the Parcelable LocationVO extra; ForecastListActivity puts the tapped location under
	 * this key.
	 */
	public static String LOCATION_EXTRA = "locationId";

	protected LinearLayout contentLayout;

	protected View bannerView = null;
	private LocationVO location;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.activity_forecast_details);     
      
        Intent intent = getIntent(); 
        if(intent != null && intent.hasExtra(LOCATION_EXTRA)){
        	this.location = (LocationVO) intent.getExtras().getParcelable(LOCATION_EXTRA);
        }else{
        	// Without the extra, database location 1 is used. location must not be null, because
        	// the next line reads its name.
        	this.location = app.database.getLocation(1);
        }
        
        getSupportActionBar().setTitle(location.name);
        contentLayout =  (LinearLayout)findViewById(R.id.contentLayout);
		Log.d("TB"," >> onCreate Details");
	
    }
    
    @Override
    protected void onResume() {
    	// Both flags are cleared on every resume, so a load can start again after the activity
    	// returns to the foreground.
    	loadingCharts = false;
    	loadingWeather = false;
    	refreshForecast();    	
    	super.onResume();
    }

    private void refreshForecast() {    	 
    	loadCurrentWeather();
    }
    
    /**
     * Kept as fields so updateCurrentFragment can tell, by object identity, which chart the
     * selected tab stands for.
     */
    private ActionBar.Tab temperatureTab,precipitationTab,pressureTab,windTab;
    
    private void setupTabs() {
    
    	ActionBar actionBar = getSupportActionBar();


    	// Tabs are built only once. Later chart loads only push fresh series into the fragment
    	// that is currently shown.
    	if(actionBar.getTabCount() > 0){
    		updateCurrentFragment();
    	}else{
    		
    		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

    		Calendar now = Calendar.getInstance(Locale.getDefault());
    		
    	    // The pattern gives a two-digit day of month and the abbreviated month name in the
    	    // default locale, for example "05 Mar".
    	    String nowDate = String.format(Locale.getDefault(), "%td %tb",now, now);
    	    
            ActionBar.Tab daysTab = actionBar.newTab().setText(nowDate);
            
            temperatureTab = actionBar.newTab().setIcon(R.drawable.ic_tab_temp);
            pressureTab = actionBar.newTab().setIcon(R.drawable.ic_tab_cis);
            precipitationTab = actionBar.newTab().setIcon(R.drawable.ic_tab_opad);
            windTab = actionBar.newTab().setIcon(R.drawable.ic_tab_wiatr);

            // all chart tabs share one fragment instance
            ForecastChartFragment chartFragment = new ForecastChartFragment();
            // The arguments are empty; chart content reaches the fragment later through
            // setChartData.
            Bundle args = new Bundle();
            chartFragment.setArguments(args);
            
            temperatureTab.setTabListener(this);
            temperatureTab.setTag(chartFragment);
               
            precipitationTab.setTabListener(this);
            precipitationTab.setTag(chartFragment);
            
            pressureTab.setTabListener(this);
            pressureTab.setTag(chartFragment);
            
            windTab.setTabListener(this);
            windTab.setTag(chartFragment);
            

            daysTab.setTabListener(this);
            daysTab.setTag(new ForecastDetailsFragment());
            
            
            actionBar.addTab(daysTab);
            actionBar.addTab(temperatureTab);
            actionBar.addTab(precipitationTab);
            actionBar.addTab(pressureTab);
            actionBar.addTab(windTab);
            
            // -1 means no index was saved. onRestoreInstanceState fills this field, so a recreated
            // activity reselects the tab it showed before.
            if(this.savedTabIndex > -1){
            	actionBar.setSelectedNavigationItem(this.savedTabIndex);
            }
    	}
    }
    	    
    private void loadCurrentWeather(){

    	// While loadingWeather stays false, each call starts a new weather task.
    	if(loadingWeather)
    		return;
    	
    	Log.d("TB"," >> Get Current meteo");
    	
    	new DetailsLoadTask(this,this).execute(new LocationVO[]{location});
    }

    /**
     * The latest forecast shown. Its id is compared with each new result to decide whether chart
     * data must be fetched again.
     */
    private WeatherData forecast = null;
    private Fragment currentFragment = null;
    
    protected void onForecastLoaded(WeatherData forecast){
    	
    	boolean forecastUpdated = true;
    	if (forecast == null){
    		// return if error
    		Log.d("TB"," > Empty result");
    		return;
    	}else if(this.forecast != null && forecast.id <= this.forecast.id){
    		forecastUpdated = false;
    	}
    	
    	this.forecast = forecast;
    	if(currentFragment instanceof ForecastDetailsFragment)
    	((ForecastDetailsFragment)currentFragment).showForecast( this.forecast );
		
    	// Chart data is only fetched for new forecasts and while loadingCharts is false.
    	if( forecastUpdated && !loadingCharts )
    		new ForecastListTask(this,this).execute( new LocationVO[]{location} );
    	// The banner is attached after every non-null forecast result.
    	BannerInjector.attachBanner(this, contentLayout);
    }

    
    private GraphViewData[] temperatureSeries,feelsLikeSeries;
    private GraphViewData[] pressureSeries;
    private GraphViewData[] snowSeries,rainSeries;
    private GraphViewData[] maxWindSeries,windSeries;
    /**
     * Time range of the chart data, taken from the first and last list entries and passed to the
     * chart with the series.
     */
    private long firstTimestamp,lastTimestamp;
    
    protected void onChartDataLoaded(List<WeatherData> data){
    	
    	Log.d("TB"," > Charts data loaded");
    	
    	if (data == null){
    		// return if error
    		Log.d("TB"," > Empty result");
    		return;
    	}
		
    	int len = data.size();
    	// return if incorrect response
    	if( len == 0 )
    		return;

    	// Each series uses the entry's index, 0 to len-1, as its x value. Real times survive only
    	// as these two end timestamps.
    	firstTimestamp = data.get(0).time;
    	lastTimestamp = data.get(len-1).time;

    	this.temperatureSeries = new GraphViewData[len];
    	this.feelsLikeSeries = new GraphViewData[len];

    	this.pressureSeries = new GraphViewData[len];

    	this.snowSeries = new GraphViewData[len];
    	this.rainSeries = new GraphViewData[len];
    	this.maxWindSeries = new GraphViewData[len];
    	this.windSeries = new GraphViewData[len];
    	
    	for( int i = 0; i < len; i++ ){
    	 	WeatherData item = data.get( i );
    	 	this.temperatureSeries[i] = new GraphViewData( i ,item.temperature );
    	 	this.feelsLikeSeries[i] = new GraphViewData( i ,item.apparentTemp );
    	 		
    		this.pressureSeries[i] = new GraphViewData( i ,item.pressure );

    		// opad - śnieg
    		this.snowSeries[i] = new GraphViewData( i ,item.snowfall );
    		// opad
    		this.rainSeries[i] =  new GraphViewData( i ,item.precipitation );
    		
    	 	
    		this.maxWindSeries[i] = new GraphViewData( i ,item.maxWind );
    		this.windSeries[i] = new GraphViewData( i ,item.wind );
    	}
		
    	
    	// Either builds the tabs on the first load or refreshes the visible fragment with the new
    	// series.
    	setupTabs();		
    }

    private void updateCurrentFragment(){
    	
    	if(this.currentFragment instanceof ForecastChartFragment ){
    		ForecastChartFragment fragment = (ForecastChartFragment)currentFragment;
    		
    		List<GraphViewData[]> series = new ArrayList<GraphViewData[]>();
    		List<Integer> colors = new ArrayList<Integer>();
    		int chartColor = getResources().getColor( R.color.main_theme_color );
    		
    		// dataType 1 to 4 marks temperature, pressure, precipitation and wind. It stays 0,
    		// with no series and an empty label, when the selected tab matches none of the chart
    		// tabs.
    		int dataType = 0;
    		String analyticsLabel = "";
    		
    		ActionBar currentActionBar = getSupportActionBar();
    		// The selected tab is compared by identity with the stored tab fields.
    		ActionBar.Tab selectedTab = currentActionBar.getTabAt( currentActionBar.getSelectedNavigationIndex() );
    		if(selectedTab == temperatureTab){
    			dataType = 1;
    			series.add( this.temperatureSeries );
    			series.add( this.feelsLikeSeries );
    			analyticsLabel = "temperatura";
    			// Colors line up with series by index. Temperature gets the theme color and
    			// feels-like gets the second color; precipitation and wind each use their own
    			// pair.
    			colors.add( chartColor );
    			colors.add( 0xff0991C5 );
    		}else if
    		(selectedTab == pressureTab){
    			dataType = 2;
    			series.add( this.pressureSeries );
    			analyticsLabel = "cisnienie";
    			colors.add( chartColor );
    		}else if
    		(selectedTab == precipitationTab){
    			dataType = 3;
    			series.add( this.snowSeries );
    			series.add( this.rainSeries );
    			analyticsLabel = "opady";
    			colors.add( 0xff0991C5 );
    			colors.add( 0xff4DBE2E );
    		}else if
    		(selectedTab == windTab){
    			dataType = 4;
    			series.add( this.windSeries );
    			series.add( this.maxWindSeries );
    			analyticsLabel = "wiatr";
    			colors.add( 0xff615851 );
    			colors.add( 0xffD2BEAF );
    		}
    		
    		// The same fragment object receives whichever series match the tab, so switching chart
    		// tabs only replaces its data.
    		fragment.setChartData( dataType, series, colors, firstTimestamp, lastTimestamp);
    		TrackingEvents.trackForecastChartShown( tracker, analyticsLabel );
    	}else if(this.currentFragment instanceof ForecastDetailsFragment ){
    		ForecastDetailsFragment fragment = (ForecastDetailsFragment)currentFragment;
    		
    		// The forecast can still be null if this tab is shown before any weather result has
    		// been stored.
    		if(forecast != null)
    		fragment.showForecast( this.forecast );
    		TrackingEvents.trackForecastDetailsShown( tracker );
    	}

    	
    }
    
@Override
public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {


	Fragment selectedFragment = (Fragment)tab.getTag();
	
	// True only for the first selection after the activity starts, when no fragment has been shown
	// yet.
	boolean reloadForecast = (currentFragment == null);
	currentFragment = selectedFragment;
	
	updateCurrentFragment();


	// Returning to the details tab later starts a new weather load. The first selection skips it
	// because onResume has already started one.
	if( !reloadForecast && currentFragment instanceof ForecastDetailsFragment )
		refreshForecast();
    // The fragment stored in the tab's tag replaces whatever the container held. All four chart
    // tabs put in the same chart fragment.
    ft.replace(R.id.fragment_container, selectedFragment);
}

@Override
public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
}

@Override
public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
}

private int savedTabIndex = -1;

@Override
public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // The selected tab index is stored under "tab" and read back in onRestoreInstanceState.
    savedInstanceState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
}

@Override
public void onRestoreInstanceState(Bundle savedInstanceState) {
	// Read into the field here, then used when setupTabs builds the tabs after chart data arrives.
	savedTabIndex = savedInstanceState.getInt("tab");
    super.onRestoreInstanceState(savedInstanceState);
}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item 10 opens this location's forecast page in the browser; item 102, shown as an icon,
		// opens the help dialog.
		menu.add( 0,10,0,"Poka\u017c w przegl\u0105darce" );
		MenuItem item = menu.add( 0,102,0,null );
		item.setIcon( R.drawable.ic_menu_help );
		item.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT );
		return super.onCreateOptionsMenu( menu );
	}
	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch( item.getItemId() ){
			case 10:
				// The page address takes the location's mapRow and mapCol grid coordinates as
				// query parameters.
				String url = "http://www.meteo.pl/um/php/meteorogram_map_um.php?ntype=0u&row="+this.location.mapRow+"&col="+this.location.mapCol+"&lang=pl";
			    Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			    startActivity(browserIntent);
				break;
			case 102:
				LocationDialogs.showLayoutDialog( this, R.layout.help_forecast_details );
				TrackingEvents.trackLocationDetailsShown(this.tracker);
				
				break;
		}

		return super.onMenuItemSelected( featureId, item );
	}

	@Override
	public View getBannerView() {
		// BannerHost accessors that hold this screen's banner view between calls.
		return this.bannerView;
	}
	@Override
	public void setBannerView(View bannerView) {
		this.bannerView = bannerView;
	}
	
}
