/*
 * Shared fixture that puts the scope and a StethoLib on the main looper of a Robolectric
 * application. Setup runs before each test, and tests drive all timing with idle(); callbacks from
 * every observer made here land in events as a name, "name:ok", "name:error" or "name:value".
 * connect() must run before any request, and it clears events, so afterwards a test sees only its
 * own callbacks.
 */
package com.torlarel.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.torlarel.lib.callbacks.FindStethoscopesObserver;
import com.torlarel.lib.callbacks.StethoscopeConnectionObserver;
import com.torlarel.lib.callbacks.StethoscopeReadObserver;
import com.torlarel.lib.callbacks.StethoscopeWriteObserver;
import com.torlarel.stubs.StandInStethoscope;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;

/**
 * A stand-in stethoscope and the app's StethoLib on one Robolectric main looper; the IO scheduler
 * runs in place, so idle() plays out every exchange in order.
 */
public abstract class StethoscopeTestBase {
    protected Context context;
    protected StandInStethoscope scope;
    protected StethoLib lib;
    /** Every callback the observers below received, as "name:value". */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void setUpStethoscope() {
        // Trampoline runs IO work on the calling thread; it is reset after each test so the
        // handler does not leak into other test classes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        context = app;
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Done before the scope and StethoLib are built, so both start with permissions granted
        // and the adapter enabled.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        scope = new StandInStethoscope(app, "00:11:22:33:44:55", "Stethoscope");
        lib = new StethoLib(app);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    protected static void idle(long ms) {
        // Moves the looper's clock forward by ms and runs every task due in that span, so timers
        // inside StethoLib fire only when a test advances time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs a 1000 ms scan for the given mode and idles 1100 ms so onSearchFinished is delivered;
     * returns the found device whose address matches the scope's, or null, and adds "started" and
     * "finished" to events.
     */
    protected Stethoscope find(StethoLib.BootMode mode) {
        final List<Stethoscope> found = new ArrayList<>();
        lib.findStethoscopes(new FindStethoscopesObserver() {
            public void onSearchStarted() { events.add("started"); }
            public void onStethoscopeFound(Stethoscope s) { found.add(s); }
            public void onSearchError(Throwable e) { events.add("searchError"); }
            public void onSearchFinished() { events.add("finished"); }
        }, 1000, mode);
        idle(1100);
        for (Stethoscope s : found) {
            if (s.getBtDevice().getAddress().equals(scope.getAddress())) {
                return s;
            }
        }
        return null;
    }

    protected StethoscopeConnectionObserver connectionObserver() {
        return new StethoscopeConnectionObserver() {
            public void onConnectionEvent(ConnectionEvent event) { events.add("event:" + event); }
            public void onStethoscopeConnected() { events.add("connected"); }
            public void onStethoscopeDisconnected() { events.add("disconnected"); }
            public void onConnectionError(Throwable e) { events.add("connectionError"); }
        };
    }

    protected void connect() {
        // events is cleared only after the connection is confirmed, dropping both the scan and the
        // connection entries.
        lib.connect(find(StethoLib.BootMode.appDefault), connectionObserver());
        idle(200);
        assertTrue(events.toString(), events.contains("connected"));
        events.clear();
    }

    protected StethoscopeWriteObserver write(final String name) {
        return new StethoscopeWriteObserver() {
            public void onSuccess() { events.add(name + ":ok"); }
            public void onError(Throwable error) { events.add(name + ":error"); }
        };
    }

    protected <T> StethoscopeReadObserver<T> read(final String name) {
        return new StethoscopeReadObserver<T>() {
            // The value is joined by string concatenation, so a null value appears as "name:null".
            public void onValueReceived(T value) { events.add(name + ":" + value); }
            public void onError(Throwable e) { events.add(name + ":error"); }
        };
    }
}
