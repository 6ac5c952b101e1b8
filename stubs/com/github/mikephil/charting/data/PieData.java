package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's PieData: the one data set a PieChart shows. */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDrawValues(boolean enabled) {
        dataSet.setDrawValues(enabled);
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
