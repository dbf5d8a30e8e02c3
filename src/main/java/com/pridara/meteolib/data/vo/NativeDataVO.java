/*
 * Serializable holder of forecast series and timing values, with public fields and no logic.
 * Nothing here sizes the arrays, keeps them the same length or checks them for null, so readers
 * depend on whoever fills them.
 */
package com.pridara.meteolib.data.vo;

import java.io.Serializable;

public class NativeDataVO implements Serializable {

	public int meteoTimeInMilis;
	public int startDayOfMonth;
	public int startMonth;
	public double startHour;
	public long startDateInMilis;
	public int hourDifference; 
	public int hourPixelDifference;
	public double wschodSlonca;
	public double zachodSlonca;
	
	public double[] temperatureValues;
	public double[] tempGruntuMinValues;
	public double[] tempGruntuMaxValues;
	public double[] tempOdczuwalnaValues;
	public double[] tempRosyValues;
	
	public double[] hourValues;
	
	public double[] deszczValues;
	public double[] sniegValues;

	public double[] cisnienieValues;
	public double[] wiatrValues;
	public double[] maxWiatrValues;
	public double[] wilgotnoscValues;
	/**
	 * The only int series; all other series are double arrays.
	 */
	public int[] widzialnoscValues;
	public double[] mglaValues;
	public double[] chmuryNiskieValues;
	public double[] chmurySrednieValues;
	public double[] chmuryWysokieValues;

}
