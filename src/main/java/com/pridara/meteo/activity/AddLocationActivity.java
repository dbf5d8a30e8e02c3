/*
 * Lets the user find a location to add: text typed in the search field filters a list of stored
 * locations read from the app database through a cursor adapter, and a separate button opens the
 * map picker. Listener objects built around this activity handle typing, scrolling, filtering and
 * row taps, and they share its fields, such as the adapter, the empty view and the handler.
 * Confirming a choice calls returnResult, which sets an OK result with resultValue 1.
 * ForecastListActivity starts this screen with request code 1 and reloads its list when it gets
 * that result.
 */
package com.pridara.meteo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pridara.meteo.R;

public class AddLocationActivity extends BaseActivity {

	protected ListView listView;
	
	protected ProgressBar progressBar;
	protected EditText locationInput;
	protected LinearLayout contentLayout;
	protected SimpleCursorAdapter adapter;
	protected View emptyLocationView;

	protected Handler handler;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setSubtitle("Dodaj miejsce");
		
        setContentView(R.layout.activity_add_location);
    	
        // Created in onCreate, so it is bound to the main thread's looper.
        handler = new Handler();
        
	    contentLayout =  (LinearLayout)findViewById(R.id.contentLayout);	        
	    
	    emptyLocationView = findViewById(R.id.emptyLocationFilterView);
	    
	    findViewById(R.id.addFromMapButton).setOnClickListener(new OpenMapClickListener(this));
	    
	    emptyLocationView.setVisibility(View.GONE);
	    
	    listView = ((ListView)findViewById(R.id.listview));
	    listView.setOnScrollListener(new LocationSearchScrollListener(this));
	    listView.setOnItemClickListener(new SuggestionClickListener(this));
        progressBar = ((ProgressBar)findViewById(R.id.progressBar));
        progressBar.setVisibility(View.GONE);
		
	    
	    locationInput = (EditText)findViewById(R.id.locationInput);
	    locationInput.addTextChangedListener(new SearchTextWatcher(this));
	    	    
 		
        // The database is opened before the location cursor is queried from it.
        app.database.open();
        Cursor cursor = app.database.getLocationsCursor();

        // older platforms need the activity to manage the cursor lifecycle
 		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			startManagingCursor(cursor);
		}
				
 		// Binds the cursor's name and state columns to the two text views of each row, so the
 		// cursor must expose both columns.
 		adapter = new SimpleCursorAdapter(this,
				   R.layout.list_item_storage_location,
				   cursor, new String[] { "name","state" },
				   new int[] { android.R.id.text1,android.R.id.text2 });
        
 		// Filtering the adapter runs this provider and swaps in the cursor it returns.
 		adapter.setFilterQueryProvider(new SearchQueryProvider(this));
 		
 		listView.setAdapter(adapter);
    
    }
    

    @Override
    protected void onDestroy() {
        // Closes the last cursor; a filter's changeCursor has closed the ones before it.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    final void setEmptyViewVisible(boolean visible){
 	   this.emptyLocationView.setVisibility( visible ? View.VISIBLE : View.GONE );	   
    }
  
    /**
     * Sets the result without finishing the activity. The caller only reloads for request code 1
     * with resultValue 1.
     */
    final void returnResult(){
		Intent intent = new Intent();
		intent.putExtra("resultValue", 1);
		setResult(Activity.RESULT_OK, intent);
		
    }

	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu( menu );
	}

    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch( item.getItemId() ){
			case 100:
                
		}

		return super.onMenuItemSelected( featureId, item );
	}
	

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child that returns OK for request code 1 with resultValue 1 has its result passed on
		// to this activity's own caller.
		if( resultCode == Activity.RESULT_OK && requestCode == 1 ){
			int resultValue = data.getExtras().getInt("resultValue");
			if( resultValue == 1 ){
                returnResult();
                
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
