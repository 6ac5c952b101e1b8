package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Legend: the colour key a chart draws below the pie, unless switched off. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
