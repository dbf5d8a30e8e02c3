/*
 * Shows a meteogram image read from the app's bundled assets and can draw a vertical red line on
 * it at the current forecast time. onCreate wires the refresh button and calls loadMeteogram.
 * loadMeteogram decodes the asset into the bitmap field and parses it with MeteoBitmapProcessor
 * into the nativeData field. showForecastMarker reads both fields, so it needs a load that got
 * through decoding and parsing, and it draws on a copy so the stored bitmap stays unmarked.
 */
package com.pridara.meteo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridara.meteo.R;
import com.pridara.meteolib.data.vo.NativeDataVO;
import com.pridara.meteolib.data.vo.WeatherData;
import com.pridara.meteolib.utils.MeteoBitmapProcessor;
import com.pridara.meteolib.utils.MeteoForecastUtils;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends BaseActivity {

    private ImageView imageView;

    private Bitmap bitmap;
    private TextView statusText;

    private NativeDataVO nativeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has turned the home/up button on, so this screen ends up with
        // it off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        setContentView(R.layout.activity_main);

        Button button = (Button) findViewById(R.id.refreshButton);
        button.setOnClickListener(new MainRefreshClickListener(this));

        imageView = (ImageView) findViewById(R.id.imageView);
        statusText = (TextView) findViewById(R.id.statusTF);

        loadMeteogram();
    }

    private void loadMeteogram() {
        try {
            // Decoding as ARGB_8888 fixes the config that showForecastMarker later reuses for its
            // mutable copy.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream asset = getAssets().open("mgram_pict.png");
            bitmap = BitmapFactory.decodeStream(asset, null, options);
            asset.close();
            imageView.setImageBitmap(bitmap);

            long start = SystemClock.uptimeMillis();
            // The local result is published to the field only after computeStartDate has run on
            // it; on IOException the field keeps its previous value.
            NativeDataVO nativeData = MeteoBitmapProcessor.processBitmap(this, bitmap);
            MeteoForecastUtils.computeStartDate(nativeData);
            this.nativeData = nativeData;
            long end = SystemClock.uptimeMillis();
            Log.d("TB", "Execution time: " + (end - start));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    final void showForecastMarker() {
        // A null result means nativeData has no entry for the present time, and the else branch
        // only logs.
        WeatherData now = MeteoForecastUtils.getForecastNow(nativeData);

        if (now != null) {
            int offset = 64;

            // Drawing on a mutable copy leaves this.bitmap untouched, so repeated calls show a
            // single line each, not an accumulating set.
            Bitmap bitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
            double ratio = now.timeRatio;

            String msg = " #METEO# ciśnienie: " + now.pressure +
                    ", temp: " + now.temperature +
                    ", temp odcz: " + now.apparentTemp +
                    ", deszcz: " + now.precipitation +
                    ", snieg: " + now.snowfall +
                    ", wilg: " + now.humidity +
                    ", widzialnosci: " + now.visibility +
                    ", wiatr: " + now.wind +
                    ", max wiatr: " + now.maxWind +
                    ", mgla: " + now.fog +
                    ", ch niskie: " + now.cloudLow +
                    ", ch wysokie: " + now.cloudHigh +
                    ", ch srednie: " + now.cloudMid;

            statusText.setText(msg);
            Log.d("TB", msg);

            // vertical red line marking the current time on the meteogram
            for (int i = 0; i < 546; i++) {
                // x is offset plus ratio times 412; for example, timeRatio 0.5 gives 64 + 206 =
                // 270. y runs from 58 to 603, so both must lie inside the bitmap or setPixel
                // throws.
                bitmap.setPixel((int) (offset + 412 * ratio), 58 + i, 0xffff0000);
            }
            imageView.setImageBitmap(bitmap);

        } else {
            Log.d("TB", "Old meteogram!");
        }
    }
}
