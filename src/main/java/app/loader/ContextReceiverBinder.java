package app.loader;

import android.content.Context;

public final class ContextReceiverBinder extends ReceiverBinder
{
    public ContextReceiverBinder(final Context context, final Class clazz) {
        super(context, clazz);
    }
}
