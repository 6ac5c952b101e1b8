package app.bytes.transform;

import app.decode.DecodeOptions;

import app.holder.Holder;

/**
 * Maps one decoded Holder to another; implementations may return the input unchanged.
 */
public interface Transformer {

  /**
   * Applies the transformation to the given {@link Holder} and returns the resulting
   * {@link Holder}.
   */
  Holder transform(Holder holder, DecodeOptions options);
}
