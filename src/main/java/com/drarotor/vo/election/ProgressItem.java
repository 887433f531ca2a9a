package com.drarotor.vo.election;

/**
 * One coloured segment of SegmentedProgressBar. Its length is
 * progressItemPercentage / itemToltalPercentage of the bar's width.
 */
public class ProgressItem {
    public int color;
    public int progressItemPercentage;
    public int itemToltalPercentage;
}
