/*
 * Converts a held GIF drawable into a byte-array holder of its source bytes, or, in mode 0,
 * returns the holder unchanged; transform branches on the mode fixed at construction.
 */
package app.bytes.transform;

import app.decode.DecodeOptions;

import app.holder.Holder;

import app.gif.GifDrawable;
import app.gif.GifDrawableState;

import com.google.android.material.datepicker.o_2;

import app.buffer.ReferenceRegistry;

import app.bytes.ByteArrayData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ReadOnlyBufferTransformer implements Transformer {

  /**
   * Zero means pass-through; any other value takes the GIF byte path in transform.
   */
  public final int mode;

  public ReadOnlyBufferTransformer(int mode) {
    this.mode = mode;
  }
  public static final ReadOnlyBufferTransformer IDENTITY = new ReadOnlyBufferTransformer(0);

  @Override
  public final Holder transform(Holder holder, DecodeOptions options) {
    switch (mode) {
      case 0:
        return holder;
      default:
        // For non-zero modes the holder must contain a GifDrawable whose state is a
        // GifDrawableState, or these casts throw ClassCastException.
        GifDrawable drawable = (GifDrawable) holder.get();
        GifDrawableState state = (GifDrawableState) drawable.stateHolder.state;
        ByteBuffer buffer = state.source.buffer
                                    .asReadOnlyBuffer();
        AtomicReference ref = ReferenceRegistry.bufferRef;

        // Reuse the backing array only when it is writable and covers the whole buffer
        o_2 slice;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
          slice = new o_2(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
          slice = null;
        }
        byte[] bytes;
        if (slice != null && slice.a == 0 && slice.b == ((byte[]) slice.c).length) {
          bytes = buffer.array();
        } else {
          ByteBuffer copy = buffer.asReadOnlyBuffer();
          bytes = new byte[copy.limit()];
          ((Buffer) copy).position(0);
          copy.get(bytes);
        }

        return new ByteArrayData(bytes);
    }
  }
}
