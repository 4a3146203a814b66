/*
 * Runs androidx.startup Initializer classes listed in a metadata Bundle, each one once and after
 * its dependencies. getInstance returns a process-wide singleton that holds the application
 * context. discoverAndInitialize collects Initializer classes from the bundle into discovered and
 * calls initializeComponent for each. initializeComponent creates dependencies first, then caches
 * each result in initialized. A set of classes still in progress is passed down the recursion to
 * detect dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.BriveRo.Boanoiteamore.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Keeping the application context rather than the given one stops the singleton from
        // holding on to an activity.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked locking: the volatile field makes other threads see a fully built object,
        // and the second check inside the lock stops two threads from both creating one. Later
        // calls ignore their context argument.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Keys whose value equals the androidx_startup string are taken as class names. Classes that
     * do not implement Initializer are skipped silently, and an unknown class name throws
     * StartupException. A null bundle does nothing.
     */
    public final void discoverAndInitialize(Bundle bundle) {
        String startupValue = this.context.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    if (startupValue.equals(bundle.getString(key, null))) {
                        Class cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                for (Class cls : (HashSet<Class>) this.discovered) {
                    initializeComponent(cls, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        Object obj = null;
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Cycle example: A depends on B and B depends on A. Initializing A adds A to the set
            // and recursion into B adds B. B's dependency A is then found in the set, and
            // IllegalStateException is thrown.
            if (!hashSet.contains(cls)) {
                if (!this.initialized.containsKey(cls)) {
                    hashSet.add(cls);
                    try {
                        // Needs a no-argument constructor. Any Throwable from construction, from
                        // dependency initialization (including a nested cycle error) or from
                        // create is rethrown as StartupException.
                        Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class dependency = (Class) it.next();
                                if (!this.initialized.containsKey(dependency)) {
                                    initializeComponent(dependency, hashSet);
                                }
                            }
                        }
                        obj = initializer.create(this.context);
                        // The class leaves the in-progress set only after create succeeds. Caching
                        // the result means later requests return it without creating it again.
                        hashSet.remove(cls);
                        this.initialized.put(cls, obj);
                        return obj;
                    } catch (Throwable th) {
                        throw new StartupException(th);
                    }
                } else {
                    obj = this.initialized.get(cls);
                    return obj;
                }
            } else {
                obj = String.format("Cannot initialize %s. Cycle detected.", cls.getName());
                throw new IllegalStateException(obj.toString());
            }
        } finally {
            Trace.endSection();
        }
    }
}
