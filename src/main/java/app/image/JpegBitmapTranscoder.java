package app.image;

import android.graphics.Bitmap;

import c3.h_2;

import e3.w_2;

import java.io.ByteArrayOutputStream;

public final class JpegBitmapTranscoder implements BitmapTranscoder<Bitmap, byte[]>{
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /**
     * 100 is the top of JPEG's 0 to 100 quality range.
     */
    public final int quality = 100;

    @Override
    public final w_2<byte[]> transcode(w_2<Bitmap> resource, h_2 options) {
        ByteArrayOutputStream toTranscode = new ByteArrayOutputStream();
        resource.get().compress(format, quality, toTranscode);
        // The source resource is released once compressed. Only the byte copy is used after this.
        resource.d();
        return new m3.b_2(toTranscode.toByteArray());
    }
}
