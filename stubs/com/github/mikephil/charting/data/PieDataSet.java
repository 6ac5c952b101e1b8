package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for MPAndroidChart's PieDataSet: the entries of a pie, its label and slice colours, and whether values are drawn. */
public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        // Null entries are kept here, so getEntryCount throws; MPAndroidChart's DataSet swaps null
        // for an empty list.
        this.entries = entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public String getLabel() {
        return label;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
