/*
 * Returns the chart data held by the given provider by calling its getData; the class is abstract,
 * keeps no state and is used only through this static method.
 */
package chart;

import com.drarotor.customLibrary.charting.data.ChartData;
import com.drarotor.customLibrary.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

public abstract class ChartDataUtils {
	public static ChartData getChartData(BarLineScatterCandleBubbleDataProvider pv) {
		return pv.getData();
	}
}
