// Stand-in for MPAndroidChart (com.github.mikephil), which no registry here serves: only the
// members that WifiTest calls, drawing plain bars.
package com.github.mikephil.charting.components;

/** The chart's description text. */
public class Description extends ComponentBase {
}
