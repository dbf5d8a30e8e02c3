/*
 * Splash screen that starts a DatabaseSeedTask on launch. When onLoadFinished is called, it opens
 * the forecast list and finishes itself, so Back does not return here.
 */
package com.pridara.meteo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.pridara.meteo.R;

public class IntroActivity extends Activity {
  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// This window flag lets the splash screen appear above the lock screen; it is set before
		// the layout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		
		setContentView(R.layout.activity_intro);
		super.onCreate(savedInstanceState);
	
		startLoading();
	}


    private void startLoading(){    	
	    DatabaseSeedTask databaseSeedTask = new DatabaseSeedTask(this,this);
		databaseSeedTask.execute(new Void[0]);
	}
	
	private void openMainScreen(){
        Intent intent = new Intent( this,ForecastListActivity.class );
        startActivity(intent);
        finish();
    }
	 
	 final void onLoadFinished( ){
		 openMainScreen();	
	 }
	 
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}
	
}
