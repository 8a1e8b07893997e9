// Stand-in for MPAndroidChart (com.github.mikephil), which no registry here serves: only the
// members that WifiTest calls, drawing plain bars.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** The legend; custom entries replace the ones taken from the data. */
public class Legend extends ComponentBase {
    private List<LegendEntry> customEntries;

    public void setCustom(List<LegendEntry> entries) {
        this.customEntries = new ArrayList<>(entries);
    }

    public List<LegendEntry> getCustom() {
        return customEntries;
    }
}
