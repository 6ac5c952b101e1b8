/*
 * Acts as a Glide-style model loader for content Uris that point into the media store, on API 29
 * and later. Each Uri becomes a load keyed by the Uri itself, with a fetcher that receives both a
 * file-based and a Uri-based loader for the requested data class.
 */
package app.loader;

import C2.UriUtil;

import N0.DecodeOptions;

import T0.LoadData;
import T0.ModelLoader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import h1.UriKey;

public final class MediaUriLoader implements ModelLoader {
    public final Context appContext;
    public final ModelLoader fileLoader;
    public final Class dataClass;
    public final ModelLoader uriLoader;

    public MediaUriLoader(final Context context, final ModelLoader fileLoader, final ModelLoader uriLoader, final Class dataClass) {
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // activity.
        this.appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final LoadData buildLoadData(final Object o, final int n, final int n2, final DecodeOptions options) {
        final Uri uri = (Uri)o;
        return new LoadData(new UriKey(uri), new MediaUriFetcher(this.appContext, this.fileLoader, this.uriLoader, uri, n, n2, options, this.dataClass));
    }

    @Override
    public final boolean handles(final Object o) {
        return Build.VERSION.SDK_INT >= 29 && UriUtil.isMediaStoreUri((Uri)o);
    }
}
