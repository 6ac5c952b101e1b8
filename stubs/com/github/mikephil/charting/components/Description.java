package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description: the text a chart draws in its corner, unless switched off. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return "Description Label";
    }
}
