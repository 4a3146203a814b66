/*
 * Robolectric tests of app.image's transcoders: JPEG output from a bitmap, DrawableTranscoder's
 * routing by drawable kind, its insertSorted lists, and its construction from three providers. The
 * resource helper wraps plain values so no Glide loading is needed.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f6.a1_2;
import f6.g_2;
import f6.m_2;
import f6.n0_2;
import f6.u0_2;

@RunWith(RobolectricTestRunner.class)
public class TranscoderTest {
    /**
     * One 4×4 bitmap shared by the tests as both input and expected output.
     */
    public final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    /**
     * Minimal Resource that returns value and records a recycle call in recycled[0], so a test can
     * check that the transcoder released its input.
     */
    public static <T> Resource<T> resource(T value, boolean[] recycled) {
        return new Resource<T>() {
            public Class<T> getResourceClass() {
                return null;
            }

            public T get() {
                return value;
            }

            public int getSize() {
                return 1;
            }

            public void recycle() {
                recycled[0] = true;
            }
        };
    }

    @Test
    public void bitmapTranscodesToJpegAndIsRecycled() {
        boolean[] recycled = {false};
        byte[] bytes = new JpegBitmapTranscoder().transcode(resource(bitmap, recycled), new Options()).get();
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        // The input resource must be recycled once it has been transcoded.
        assertTrue(recycled[0]);
    }

    @Test
    public void drawablesGoToTheTranscoderOfTheirKind() {
        List<Object> seen = new ArrayList<>();
        BitmapTranscoder bitmaps = (resource, options) -> {
            seen.add(resource.get());
            return resource;
        };
        BitmapTranscoder gifs = (resource, options) -> {
            seen.add("gif");
            return resource;
        };
        // The two lambdas log what reaches them, so the order of entries in seen shows which
        // transcoder got each drawable.
        DrawableTranscoder transcoder = new DrawableTranscoder(new BitmapPoolAdapter(), bitmaps, gifs);
        transcoder.transcode(resource((Drawable) new BitmapDrawable(null, bitmap), new boolean[1]), new Options());
        // A 4×4 GifDrawable built directly around the shared bitmap as its first frame, with no
        // GIF file read.
        GifDrawable gif = new GifDrawable(RuntimeEnvironment.getApplication(),
                new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter())), UnitTransformation.get(), 4, 4, bitmap);
        transcoder.transcode(resource((Drawable) gif, new boolean[1]), new Options());
        assertEquals(Arrays.asList(bitmap, "gif"), seen);
        // A drawable of neither kind gives null rather than an exception.
        assertNull(transcoder.transcode(resource((Drawable) new ColorDrawable(), new boolean[1]), new Options()));
    }

    @Test
    public void insertSortedKeepsTheListsInOrderTiesAfter() {
        DrawableTranscoder lists = new DrawableTranscoder();
        lists.insertSorted("b", 2, 1);
        lists.insertSorted("a", 1, 5);
        lists.insertSorted("c", 2, 0);
        lists.insertSorted("d", 2, 1);
        // Entries are sorted by primary key, then secondary, with a tie going after existing
        // entries: "d" (2, 1) follows "b" (2, 1), while "c" (2, 0) goes before "b".
        assertEquals(Arrays.asList("a", "c", "b", "d"), lists.names);
        // Keys come back as Double, so the int arguments are widened.
        assertEquals(Arrays.asList(1.0, 2.0, 2.0, 2.0), lists.primaryKeys);
        assertEquals(Arrays.asList(5.0, 0.0, 1.0, 1.0), lists.secondaryKeys);
    }

    @Test
    public void factoryBuildsItsResultFromTheThreeProviders() {
        g_2 first = new g_2();
        m_2 third = new m_2();
        n0_2 firstProvider = () -> first;
        n0_2 thirdProvider = () -> third;
        u0_2 made = (u0_2) new DrawableTranscoder(firstProvider, new a1_2(), thirdProvider).e();
        // The first and third results must be the provided objects themselves, while the second
        // need only exist.
        assertSame(first, made.first);
        assertSame(third, made.third);
        assertTrue(made.second != null);
    }
}
