/*
 * Wraps a Drawable as a cached resource that reports its byte size, hands out copies and releases
 * its resources. Kind 0 treats any drawable generically, while the other branches assume a
 * GifDrawable and read its frame state and decoder directly. get() returns a fresh Drawable from
 * the constant state when one exists, so the wrapped instance is shared only when it cannot be
 * copied. For GIFs, recycleResources stops playback and returns frame bitmaps and decoder buffers
 * to their pools.
 */
package app.decode;

import engine.Holder;
import engine.Initializable;

import gif.GifDrawable;
import gif.GifDrawableState;
import gif.GifFrame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.m_2;

import util.Preconditions;

import gifdecoder.GifDecoder;

import pool.ArrayPool;
import pool.BitmapPool;

import registry.DecoderRegistry;

public final class DrawableResource implements Holder, Initializable {
    public final Drawable drawable;
    public final int kind;

    public DrawableResource(Drawable drawable, int i) {
        this.kind = i;
        // A null drawable fails here, at construction, rather than on first use.
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void reset() {
    }

    @Override // engine.Initializable
    public void prepareBitmap() {
        switch (this.kind) {
            // Kind 1 casts straight to GifDrawable. Every other kind checks the type first and
            // does nothing for drawables that are neither bitmap nor GIF.
            case 1:
                ((GifDrawableState) ((GifDrawable) this.drawable).state.frameState).frameBitmap.prepareToDraw();
                return;
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                    return;
                } else {
                    if (drawable instanceof GifDrawable) {
                        ((GifDrawableState) ((GifDrawable) drawable).state.frameState).frameBitmap.prepareToDraw();
                        return;
                    }
                    return;
                }
        }
    }

    @Override // engine.Holder
    public final int getSize() {
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                // Counts 4 bytes per pixel, e.g. 100 by 50 gives 20000. The max keeps the size at
                // 1 when the product is zero or negative, e.g. a width of -1 and a height of 50.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
            default:
                GifDrawableState gifDrawableState = (GifDrawableState) ((GifDrawable) this.drawable).state.frameState;
                GifDecoder gifDecoder = gifDrawableState.gifDecoder;
                // Adds the raw data's limit, the block array's length and 4 bytes per pixel entry
                // to the state's frameSize, e.g. limit 1000, block 256 and 100 pixels give 1656
                // plus frameSize.
                int length = gifDecoder.rawData.limit() + gifDecoder.block.length + (gifDecoder.pixels.length * 4);
                return gifDrawableState.frameSize + length;
        }
    }

    @Override // engine.Holder
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                // Reports the runtime class of the wrapped drawable, such as BitmapDrawable,
                // rather than Drawable.
                return this.drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }

    @Override // engine.Holder
    public final void recycleResources() {
        switch (this.kind) {
            case 0:
                break;
            default:
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                gifDrawable.stop();
                gifDrawable.isRecycled = true;
                GifDrawableState gifDrawableState = (GifDrawableState) gifDrawable.state.frameState;
                gifDrawableState.callbacks.clear();
                Bitmap frameBitmap = gifDrawableState.frameBitmap;
                if (frameBitmap != null) {
                    // Nulling the field after pooling keeps a second recycle call from putting the
                    // same bitmap into the pool twice.
                    gifDrawableState.bitmapPool.put(frameBitmap);
                    gifDrawableState.frameBitmap = null;
                }
                gifDrawableState.isRunning = false;
                GifFrame currentFrame = gifDrawableState.currentFrame;
                m_2 requestManager = gifDrawableState.requestManager;
                // The current, next and pending frames are each passed to requestManager.i only
                // when non-null, then nulled, with the same guard against repeats.
                if (currentFrame != null) {
                    requestManager.i(currentFrame);
                    gifDrawableState.currentFrame = null;
                }
                GifFrame nextFrame = gifDrawableState.nextFrame;
                if (nextFrame != null) {
                    requestManager.i(nextFrame);
                    gifDrawableState.nextFrame = null;
                }
                GifFrame pendingFrame = gifDrawableState.pendingFrame;
                if (pendingFrame != null) {
                    requestManager.i(pendingFrame);
                    gifDrawableState.pendingFrame = null;
                }
                GifDecoder gifDecoder = gifDrawableState.gifDecoder;
                gifDecoder.header = null;
                byte[] block = gifDecoder.block;
                DecoderRegistry decoderRegistry = gifDecoder.bitmapProvider;
                // The decoder's arrays go back to the ArrayPool held in the bitmapProvider's
                // second field; if that field is null they are simply not pooled.
                if (block != null) {
                    ArrayPool arrayPool = (ArrayPool) decoderRegistry.second;
                    if (arrayPool != null) {
                        arrayPool.put(block);
                    }
                }
                int[] pixels = gifDecoder.pixels;
                if (pixels != null) {
                    ArrayPool arrayPool = (ArrayPool) decoderRegistry.second;
                    if (arrayPool != null) {
                        arrayPool.put(pixels);
                    }
                }
                Bitmap previousImage = gifDecoder.previousImage;
                // Unlike the array pool, the BitmapPool in first is used without a null check, so
                // it must be present whenever previousImage is set.
                if (previousImage != null) {
                    ((BitmapPool) decoderRegistry.first).put(previousImage);
                }
                gifDecoder.previousImage = null;
                // rawData and frameData have no pool and are just dropped.
                gifDecoder.rawData = null;
                gifDecoder.frameData = null;
                byte[] workBuffer = gifDecoder.workBuffer;
                if (workBuffer != null) {
                    ArrayPool arrayPool = (ArrayPool) decoderRegistry.second;
                    if (arrayPool != null) {
                        arrayPool.put(workBuffer);
                    }
                }
                gifDrawableState.isCleared = true;
                return;
        }
    }

    @Override // engine.Holder
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A null ConstantState means the drawable cannot be copied, so every caller receives the
        // same wrapped instance.
        return constantState == null ? drawable : constantState.newDrawable();
    }
}
