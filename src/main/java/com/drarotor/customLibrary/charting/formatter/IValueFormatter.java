package com.drarotor.customLibrary.charting.formatter;

import com.drarotor.customLibrary.charting.data.Entry;
import com.drarotor.customLibrary.charting.utils.ViewPortHandler;

/**
 * Turns a drawn value into its label text.
 */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
