/*
 * Decodes animated WebP images through the platform ImageDecoder, and on API 31 and up animated
 * AVIF too. Kind 0 takes a ByteBuffer and any other kind an InputStream. isAnimated asks for the
 * image type by passing the registry's first field as an ArrayList, plus its second as an
 * ArrayPool for streams, and accepts only those animated types. decodeImage turns the input into
 * an ImageDecoder source and passes it, with the requested width, height and options, to
 * DecoderRegistry.decode.
 */
package app.decode;

import load.DecodeOptions;
import load.ResourceDecoder;

import engine.Holder;

import pool.ArrayPool;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import util.ReferenceRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import registry.DecoderRegistry;

public final class AnimatedImageDecoder implements ResourceDecoder {
    public final int kind;
    public final DecoderRegistry registry;

    public AnimatedImageDecoder(DecoderRegistry decoderRegistry, int i) {
        this.kind = i;
        this.registry = decoderRegistry;
    }

    @Override // load.ResourceDecoder
    public final boolean isAnimated(Object obj, DecodeOptions decodeOptions) throws IOException {
        ImageHeaderParser$ImageType type;
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                DecoderRegistry decoderRegistry = this.registry;
                type = com.bumptech.glide.d_2.H((ArrayList) decoderRegistry.first, byteBuffer);
                break;
            default:
                InputStream inputStream = (InputStream) obj;
                DecoderRegistry streamRegistry = this.registry;
                type = com.bumptech.glide.d_2.G((ArrayList) streamRegistry.first, inputStream, (ArrayPool) streamRegistry.second);
                break;
        }
        // The AVIF check applies only on API 31 and higher; on older devices animated AVIF input
        // returns false here.
        return type == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF);
    }

    @Override // load.ResourceDecoder
    public final Holder decodeImage(Object obj, int width, int height, DecodeOptions decodeOptions) throws IOException {
        switch (this.kind) {
            case 0:
                return DecoderRegistry.decode(ImageDecoder.createSource((ByteBuffer) obj), width, height, decodeOptions);
            default:
                // The stream is first read into a ByteBuffer by ReferenceRegistry.toByteBuffer, so
                // both kinds create the source from a buffer.
                return DecoderRegistry.decode(ImageDecoder.createSource(ReferenceRegistry.toByteBuffer((InputStream) obj)), width, height, decodeOptions);
        }
    }
}
