// Stand-in for MPAndroidChart (com.github.mikephil), which no registry here serves: only the
// members that WifiTest calls, drawing plain bars.
package com.github.mikephil.charting.components;

/** A value axis (left or right of the chart). */
public class YAxis extends AxisBase {
}
