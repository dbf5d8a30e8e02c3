/*
 * Background task that initialises the application database and, when it holds no locations,
 * inserts four fixed sample locations. When the task finishes, it tells the IntroActivity that
 * loading is done, but only if an activity is still attached.
 */
package com.pridara.meteo.activity;

import android.app.Activity;

import com.pridara.common.tasks.ActivityTask;
import com.pridara.meteo.MeteoApplication;
import com.pridara.meteolib.data.vo.LocationVO;

class DatabaseSeedTask extends ActivityTask {

	final IntroActivity activity;

	public DatabaseSeedTask(IntroActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Object doInBackground(Object... params) {
		return seedLocations((Void[]) params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		finishSeeding((Integer) result);
	}

	protected Integer seedLocations(Void... params) {
		MeteoApplication app = (MeteoApplication) this.activity.getApplication();

		// Runs before app.database is read below, so the location query works on an initialised
		// database.
		app.initDatabase();

		// Inserts only into an empty location list, so running the task again on a seeded database
		// adds no duplicates.
		if (app.database.getLocations().size() == 0) {
			LocationVO l1 = new LocationVO();
			l1.name = "Wroc?aw_db";
			l1.latitude = "51.146173";
			l1.longitude = "16.946322";

			LocationVO l2 = new LocationVO();
			l2.name = "G?ubczyce_db";
			l2.latitude = "50.229967";
			l2.longitude = "17.822386";

			LocationVO l3 = new LocationVO();
			l3.name = "Opole_db";
			l3.latitude = "50.675304";
			l3.longitude = "17.921263";

			LocationVO l4 = new LocationVO();
			l4.name = "Strzelce Opolskie_db";
			l4.latitude = "50.51097";
			l4.longitude = "18.305363";

			app.database.add(l1);
			app.database.add(l2);
			app.database.add(l3);
			app.database.add(l4);
		}
		// The result is always null; finishSeeding only passes it on to the superclass.
		return null;
	}

	protected void finishSeeding(Integer result) {
		// activity still visible
		if (attachedActivity != null) {
			((IntroActivity) attachedActivity).onLoadFinished();
		}

		super.onPostExecute(result);
	}

}
