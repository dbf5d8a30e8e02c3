/*
 * Fetches a location's forecast, using a cached one when allowed and otherwise downloading the
 * forecast image, decoding it natively and turning it into a sample for the current moment. The
 * method is synchronized on the class, so concurrent calls run one after another. When useCache is
 * true the store is both read and refreshed; without it nothing is stored apart from the clear
 * done by force. Any exception in the network or decode path yields null.
 */
package com.pridara.meteolib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.pridara.meteo.storage.LocationStore;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.NativeDataVO;
import com.pridara.meteolib.data.vo.WeatherData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MeteoLoader {

    public static synchronized WeatherData loadForecast(Context context, LocationStore store, LocationVO location, boolean useCache, boolean force) {
        if (force) {
            store.clearForecast(location);
        }
        WeatherData existingData = null;
        if (useCache) {
            // Cached data is used while fresh, or while not too old and there is no network
            existingData = store.getForecast(location, System.currentTimeMillis());
            // Cached data is kept when timeRatio is at most 0.25, or below 0.8 while offline; for
            // example, 0.5 with a network is discarded and refetched, and 0.9 is discarded either
            // way.
            if (existingData == null || !(existingData.timeRatio <= 0.25)) {
                if (existingData == null
                        || !(existingData.timeRatio < 0.8 && !NetworkUtils.isNetworkAvailable(context))) {
                    store.clearForecast(location);
                    existingData = null;
                }
            }
        }
        if (existingData != null) {
            return existingData;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        WeatherData result;
        try {
            // An empty column means the grid cell is unknown; the search request's redirect
            // Location header carries row and col, so redirects are not followed.
            if (location.mapCol.equals("")) {
                HttpURLConnection redirectConn = (HttpURLConnection)
                        new URL("http://www.meteo.pl/um/php/mgram_search.php?NALL="
                                + location.latitude + "&EALL=" + location.longitude + "&lang=pl")
                                .openConnection();
                redirectConn.setInstanceFollowRedirects(false);
                Uri redirectUri = Uri.parse(redirectConn.getHeaderField("Location"));
                redirectConn.disconnect();
                location.mapRow = redirectUri.getQueryParameter("row");
                location.mapCol = redirectUri.getQueryParameter("col");

                if (useCache) {
                    store.updateLocation(location);
                }
            }
            InputStream imageStream = new URL(
                    "http://www.meteo.pl/um/metco/mgram_pict.php?ntype=0u&row="
                            + location.mapRow + "&col=" + location.mapCol + "&lang=pl")
                    .openConnection().getInputStream();
            // The timing covers only decoding and native processing, and it is logged in
            // milliseconds.
            long startTime = System.nanoTime();
            Bitmap forecastBitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
            imageStream.close();
            NativeDataVO forecastData = MeteoBitmapProcessor.processBitmap(context, forecastBitmap);
            Log.d("TB", " >>> Decode time: " + (System.nanoTime() - startTime) / 1000000);
            MeteoForecastUtils.computeStartDate(forecastData);
            if (useCache) {
                store.saveForecast(location, forecastData);
                // The result is read back through the store, so the returned sample comes from the
                // freshly saved data.
                result = store.getForecast(location, System.currentTimeMillis());
            } else {
                result = MeteoForecastUtils.getForecastNow(forecastData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
