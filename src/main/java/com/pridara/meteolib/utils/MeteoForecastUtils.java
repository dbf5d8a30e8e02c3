/*
 * Converts the start fields that native parsing produced into an absolute time, then maps any
 * moment onto one sample of the forecast's value arrays. computeStartDate must run first, since
 * getForecastAt measures offsets from the startDateInMilis it writes. Both work on the same
 * NativeDataVO, and computeStartDate also rewrites its day field.
 */
package com.pridara.meteolib.utils;

import com.pridara.meteolib.data.vo.NativeDataVO;
import com.pridara.meteolib.data.vo.WeatherData;

import java.util.Calendar;

public class MeteoForecastUtils {

    public static void computeStartDate(NativeDataVO data) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);

        int currentYear = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);

        // Forecast starting in January while it is still December belongs to next year
        int extraYear = 0;
        if (month == Calendar.DECEMBER && data.startMonth == Calendar.JANUARY) {
            extraYear = 1;
        }

        // Splits the fractional hour into seconds: a startHour of 6.75 gives 0.75 * 3600 = 2700 s,
        // which is 45 minutes and 0 seconds.
        int fractionalHour = (int) ((data.startHour - (int) data.startHour) * 3600);
        int minutes = fractionalHour / 60;
        int seconds = fractionalHour - minutes * 60;

        // Day 0 means the last day of the previous month
        boolean dayAdjusted = false;
        if (data.startDayOfMonth == 0) {
            data.startDayOfMonth = 1;
            dayAdjusted = true;
        }

        now.set(currentYear + extraYear, data.startMonth, data.startDayOfMonth,
                (int) data.startHour, minutes, seconds);

        if (dayAdjusted) {
            // For example, March with day 0 is set to March 1 and then steps back to the last day
            // of February, leap years included.
            now.add(Calendar.DAY_OF_MONTH, -1);
        }

        data.startDateInMilis = now.getTimeInMillis();
    }

    public static WeatherData getForecastNow(NativeDataVO data) {
        return getForecastAt(Calendar.getInstance(), data);
    }

    public static WeatherData getForecastAt(Calendar date, NativeDataVO data) {
        WeatherData result = new WeatherData();
        result.time = date.getTimeInMillis();
        // This is the fraction of the forecast period elapsed at date; a date before the start, or
        // at or after the end, gives null.
        double offset = (double) (result.time - data.startDateInMilis) / data.meteoTimeInMilis;
        if (offset >= 1 || offset < 0) {
            result = null;
        } else {
            long totalPoints = 412;
            // The index is truncated: with 412 points an offset of 0.5 reads entry 206 and 0.999
            // reads 411, so each values array needs at least 412 entries.
            int index = (int) (totalPoints * offset);
            result.sunrise = data.wschodSlonca;
            result.sunset = data.zachodSlonca;
            result.hour = data.hourValues[index];
            result.pressure = data.cisnienieValues[index];
            result.temperature = data.temperatureValues[index];
            result.apparentTemp = data.tempOdczuwalnaValues[index];
            result.precipitation = data.deszczValues[index];
            result.snowfall = data.sniegValues[index];
            result.humidity = data.wilgotnoscValues[index];
            result.visibility = data.widzialnoscValues[index];
            result.wind = data.wiatrValues[index];
            result.maxWind = data.maxWiatrValues[index];
            result.fog = data.mglaValues[index];
            result.cloudLow = data.chmuryNiskieValues[index];
            result.cloudMid = data.chmurySrednieValues[index];
            result.cloudHigh = data.chmuryWysokieValues[index];
            // timeRatio keeps the elapsed fraction so callers can judge how far into the forecast
            // the sample lies.
            result.timeRatio = offset;
        }
        return result;
    }
}
