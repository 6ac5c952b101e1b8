/*
 * Holds a BaseConfig with a request code, flags and label as final fields. It declares no methods
 * of its own.
 */
package app.ui.actions;

import app.config.BaseConfig;

public final class ParamsHolder implements Bindable {
    public final BaseConfig source;
    public final int requestCode;
    public final int flags;
    public final String label;

    public ParamsHolder(final BaseConfig source, final int requestCode, final int flags, final String label) {
        this.source = source;
        this.requestCode = requestCode;
        this.flags = flags;
        this.label = label;
    }
}
