/*
 * Holds three untyped fields that take a different role depending on the method that uses them.
 * insertSorted treats them as parallel lists, e() casts each field to n0_2 and combines their e()
 * results into a u0_2, and transcode uses names as a bitmap pool and the other two as transcoders.
 * Each caller must build the object with fields that fit the method it means to call, or the casts
 * fail.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import f6.a1_2;
import f6.g_2;
import f6.l0_2;
import f6.m_2;
import f6.n0_2;
import f6.u0_2;
import f6.z0_2;

import java.util.ArrayList;
import java.util.List;

public final class DrawableTranscoder implements BitmapTranscoder, l0_2 {
    public final Object secondaryKeys;
    public final Object primaryKeys;
    public final Object names;

    /**
     * Stores the arguments in the order names, secondaryKeys, primaryKeys, which is not the
     * parameter order of the two key fields.
     */
    public DrawableTranscoder(Object names, Object secondaryKeys, Object primaryKeys) {
        this.names = names;
        this.secondaryKeys = secondaryKeys;
        this.primaryKeys = primaryKeys;
    }

    /**
     * Makes three empty lists, the only setup under which insertSorted works.
     */
    public DrawableTranscoder() {
        names = new ArrayList();
        secondaryKeys = new ArrayList();
        primaryKeys = new ArrayList();
    }

    // Inserts keeping the lists ordered by primary key, then by secondary key
    public void insertSorted(String leftPrimary, double x, double y){
        // Finds the first entry that sorts after (x, y), so equal pairs go after existing ones.
        // Example: primary [1.0, 2.0], secondary [5.0, 3.0], insert x=2.0, y=1.0: index 0 fails (2
        // > 1), index 1 breaks (2 == 2 and 1 < 3), so the new entry lands at index 1.
        int i;
        for(i = 0; i < ((List)names).size(); ++i) {
            double rightPrimary = (Double)((List)primaryKeys).get(i);
            double rightSecondary = (Double)((List)secondaryKeys).get(i);
            if (x < rightPrimary || rightPrimary == x && y < rightSecondary) {
                break;
            }
        }

        ((List)names).add(i, leftPrimary);
        ((List)primaryKeys).add(i, x);
        ((List)secondaryKeys).add(i, y);
    }

    @Override
    public Object e() {
        g_2 primaryFactory = (g_2)((n0_2)names).e();
        z0_2 secondaryFactory = (z0_2)((a1_2)((n0_2)secondaryKeys)).e();
        m_2 nameFactory = (m_2)((n0_2)primaryKeys).e();
        return new u0_2(primaryFactory, secondaryFactory, nameFactory);
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            // Wraps the drawable's bitmap with names as the pool and hands it to the transcoder in
            // secondaryKeys.
            return ((BitmapTranscoder)secondaryKeys).transcode(
                    BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), (BitmapPool)names),
                    options);
        } else if (drawable instanceof GifDrawable) {
            // A GifDrawable resource is passed on unchanged.
            return ((BitmapTranscoder) primaryKeys).transcode(resource, options);
        }
        // Any other drawable type yields null rather than an error.
        return null;
    }
}
