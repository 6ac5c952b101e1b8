/*
 * Turns GlideUrl models into loads fetched by HttpUrlFetcher, with a timeout read from the decode
 * options. When a cache is present, the URL may first be swapped for an equal instance held in an
 * LRU cache.
 */
package app.loader;

import N0.DecodeOptions;
import N0.Option;

import T0.GlideUrl;
import T0.LoadData;
import T0.ModelKey;
import T0.ModelLoader;
import T0.ModelLruCache;

import c4.ExcelResultCallback;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

public final class TimeoutUrlLoader implements ModelLoader {
    /**
     * Defaults to 2500 when the options do not set this key.
     */
    public static final Option TIMEOUT =
            Option.memory(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final ExcelResultCallback cache;

    public TimeoutUrlLoader(ExcelResultCallback cache) {
        this.cache = cache;
    }

    @Override
    public final LoadData buildLoadData(Object model, int i, int i2, DecodeOptions options) {
        GlideUrl url = (GlideUrl) model;
        ExcelResultCallback cache = this.cache;
        if (cache != null) {
            ModelKey key = ModelKey.get(url);
            Object hit = ((ModelLruCache) cache.lruCache).get(key);
            // The lookup key goes back to the pool once the lookup is done, so a miss has to take
            // a fresh key to store.
            ArrayDeque arrayDeque = ModelKey.keyPool;
            synchronized (arrayDeque) {
                arrayDeque.offer(key);
            }
            GlideUrl cached = (GlideUrl) hit;
            if (cached == null) {
                ((ModelLruCache) cache.lruCache).put(ModelKey.get(url), url);
            } else {
                // On a hit, the cached instance replaces the model, so equal URLs share one
                // GlideUrl object.
                url = cached;
            }
        }
        return new LoadData(url, new HttpUrlFetcher(url, ((Integer) options.get(TIMEOUT)).intValue()));
    }

    @Override
    public final boolean handles(Object obj) {
        GlideUrl url = (GlideUrl) obj;
        return true;
    }
}
