/*
 * Encodes a bitmap resource as JPEG at full quality into a byte-array resource, recycling the
 * input once it is encoded.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

public final class JpegBitmapTranscoder implements BitmapTranscoder<Bitmap, byte[]>{
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream toTranscode = new ByteArrayOutputStream();
        resource.get().compress(format, quality, toTranscode);
        // Recycled only after compress has finished reading the bitmap, so the caller must not use
        // the input resource after this call.
        resource.recycle();
        return new BytesResource(toTranscode.toByteArray());
    }
}
