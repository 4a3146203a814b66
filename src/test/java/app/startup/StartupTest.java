/*
 * Robolectric tests of AppInitializer, which runs startup initializers, and of AppOpenManager,
 * which decides on foreground whether to show or load an app-open ad. The nested initializers
 * record each create call in the shared static list created, so tests that read it clear it first.
 * Loop depends on itself to force a cycle. discover passes class names to discoverAndInitialize in
 * a metadata Bundle. The first test nulls the static AppInitializer.instance before starting
 * providers, because that singleton outlives individual tests.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.BriveRo.Boanoiteamore.AdsManager.AppOpenInitializer;
import com.BriveRo.Boanoiteamore.AdsManager.AppOpenManager;
import com.BriveRo.Boanoiteamore.Net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Shared by every instance and test; the order of entries is the order in which create ran.
     */
    public static final List<String> created = new ArrayList<>();

    public static class First implements Initializer<String> {
        public String create(Context context) {
            created.add("first");
            return "first";
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Second.class);
        }
    }

    public static class Second implements Initializer<String> {
        public String create(Context context) {
            created.add("second");
            return "second";
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Loop implements Initializer<String> {
        public String create(Context context) {
            return "loop";
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Loop.class);
        }
    }

    public static void discover(String... names) {
        Bundle bundle = new Bundle();
        // Every Bundle also lists Loop, but with a value other than "androidx.startup". The
        // dependency test passes only if that entry is ignored, while the cycle test lists Loop
        // again with the startup value.
        bundle.putString(Loop.class.getName(), "not startup");
        for (String name : names) {
            bundle.putString(name, "androidx.startup");
        }
        new AppInitializer(RuntimeEnvironment.getApplication()).discoverAndInitialize(bundle);
    }

    @Test
    public void theManifestInitializersRunAtStartAndPutTheAppOpenManagerInPlace() throws Exception {
        AppInitializer.instance = null;
        // Starting the manifest's providers is what runs AppOpenInitializer. Its result is read
        // from the singleton's initialized map, and it must already track the activity created
        // next as currentActivity.
        Net.startProviders(RuntimeEnvironment.getApplication());
        AppOpenManager manager = (AppOpenManager) AppInitializer.instance.initialized.get(AppOpenInitializer.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, manager.currentActivity);
    }

    @Test
    public void dependenciesRunFirstAndEachOnceWhileOtherClassesAreSkipped() {
        created.clear();
        // String carries the startup value but is not an Initializer, so it is skipped. Second is
        // listed on its own and also as First's dependency, yet it runs once and before First,
        // giving ["second", "first"].
        discover(First.class.getName(), Second.class.getName(), String.class.getName());
        assertEquals(List.of("second", "first"), created);
    }

    @Test
    public void aCycleOrAnUnknownClassFails() {
        try {
            discover(Loop.class.getName());
            fail();
        } catch (StartupException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Cycle detected"));
        }
        try {
            // An unknown class name must surface as a StartupException that has the
            // ClassNotFoundException as its cause.
            discover("app.startup.Missing");
            fail();
        } catch (StartupException e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }

    @Test
    public void comingToTheForegroundShowsAFreshAdOrTriesALoad() {
        AppOpenManager manager = new AppOpenManager();
        // The manager receives both the activity callbacks, which tell it the current activity,
        // and the Lifecycle events added below, whose start triggers the show-or-load decision.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(manager);
        // isShowingAd and showCounter are static, so they are reset here to keep state from
        // earlier tests out of the decision.
        AppOpenManager.isShowingAd = false;
        AppOpenManager.showCounter = 0;
        Activity[] shownOn = {null};
        appopen.AppOpenAd fresh = new appopen.AppOpenAd() {
            public void show(Activity activity) {
                shownOn[0] = activity;
                super.show(activity);
            }
        };
        manager.appAd = fresh;
        // A loadTime of now makes the ad fresh. Starting the activity must show it on that
        // activity, and afterwards appAd no longer holds the shown ad.
        manager.loadTime = System.currentTimeMillis();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getLifecycle().addObserver(manager);
        controller.start();
        assertSame(controller.get(), shownOn[0]);
        assertNotSame(fresh, manager.appAd);

        shownOn[0] = null;
        manager.appAd = fresh;
        // The load time is set five hours back, which makes the ad stale. It must not be shown,
        // and appAd must be replaced.
        manager.loadTime = System.currentTimeMillis() - 5 * 3600000L;
        controller.stop().restart();
        assertNull(shownOn[0]);
        assertNotSame(fresh, manager.appAd);

        // With no ad at all, returning to the foreground must leave a non-null appAd behind.
        manager.appAd = null;
        controller.stop().restart();
        assertNotNull(manager.appAd);
    }
}
