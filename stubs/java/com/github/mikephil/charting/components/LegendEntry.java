// Stand-in for MPAndroidChart (com.github.mikephil), which no registry here serves: only the
// members that WifiTest calls, drawing plain bars.
package com.github.mikephil.charting.components;

/** One entry of a custom legend. */
public class LegendEntry {
}
