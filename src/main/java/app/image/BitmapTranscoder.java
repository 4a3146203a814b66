package app.image;

import c3.h_2;

import e3.w_2;

/**
 * Converts a resource of type Z into one of type R, with options passed through.
 */
public interface BitmapTranscoder<Z, R> {
    public w_2<R> transcode(w_2<Z> resource, h_2 options);
}
