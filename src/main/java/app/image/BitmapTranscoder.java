/*
 * Declares one step that turns a resource of one type into a resource of another, given load
 * options.
 */
package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface BitmapTranscoder<Z, R> {
    public Resource<R> transcode(Resource<Z> resource, Options options);
}
