/*
 * Covers StethoLib against the scope: scanning by boot mode, connecting and disconnecting, the
 * connection watchdog and retries, authorization, identity reads, version limits, volume and
 * channel, audio filters, display writes, GUI notifications, reboot and shutdown, and requests
 * left unanswered. Each test issues calls with write() and read() observers from the base class,
 * idles the main looper for a set time, and compares the recorded event names and the scope's
 * stored state. Many checks rest on fixed looper times, so they pin down timeouts as well as
 * results.
 */
package com.torlarel.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.torlarel.lib.bluetooth.gatt.requests.RequestAuthorization;
import com.torlarel.lib.callbacks.StethoscopeGuiObserver;
import com.torlarel.lib.callbacks.StethoscopeVersionObserver;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BleScanner;
import unnamed.ByteStrings;
import unnamed.DisplayWrite;

@RunWith(RobolectricTestRunner.class)
public class StethoLibTest extends StethoscopeTestBase {

    @Test
    public void scanFindsTheStethoscopeOnlyInItsBootMode() {
        assertNotNull(find(StethoLib.BootMode.appDefault));
        // Only the start and finish of the scan are recorded, with no search error.
        assertEquals(Arrays.asList("started", "finished"), events);
        assertNull(find(StethoLib.BootMode.bootloader));
    }

    @Test
    public void connectReportsConnectedOnceTheVendorServiceIsFoundAndDisconnectEndsIt() {
        Stethoscope found = find(StethoLib.BootMode.appDefault);
        events.clear();
        lib.connect(found, connectionObserver());
        idle(200);
        // One connection event comes before "connected", and getStethoscope returns the connected
        // device until disconnect clears it.
        assertEquals(Arrays.asList("event:connectingBtLe", "connected"), events);
        assertEquals(found, lib.getStethoscope());

        lib.disconnect();
        idle(50);
        assertEquals("disconnected", events.get(2));
        assertNull(lib.getStethoscope());
    }

    @Test
    public void aSilentStethoscopeFailsTheConnectionAfterTheWatchdog() {
        scope.answering = false;
        lib.connect(find(StethoLib.BootMode.appDefault), connectionObserver());
        // No error at 29 s but one by 30.5 s, so the watchdog fires in between.
        idle(29_000);
        assertFalse(events.contains("connectionError"));
        idle(1_500);
        assertTrue(events.toString(), events.contains("connectionError"));
    }

    @Test
    public void aRefusedConnectionIsRetriedFiveTimesThenReported() {
        Stethoscope found = find(StethoLib.BootMode.appDefault);
        scope.poweredOn = false;
        lib.connect(found, connectionObserver());
        idle(500);
        // Six GATT clients means the first attempt plus five retries, after which the error is the
        // last event.
        assertEquals(6, org.robolectric.Shadows.shadowOf(found.getBtDevice()).getBluetoothGatts().size());
        assertEquals("connectionError", events.get(events.size() - 1));
        // no refused attempt keeps its client
        for (android.bluetooth.BluetoothGatt gatt : org.robolectric.Shadows.shadowOf(found.getBtDevice()).getBluetoothGatts()) {
            assertTrue(org.robolectric.Shadows.shadowOf(gatt).isClosed());
        }
    }

    @Test
    public void authorizeAcceptsTheDeviceTokenAndRetriesAWrongOneUntilTheQueueTimeout() {
        connect();
        // The first token is accepted and the second is not; the battery read queued behind the
        // wrong one gets no answer until that authorization has stopped retrying.
        lib.authorize(117L, RequestAuthorization.Params.serial, write("auth"));
        idle(100);
        lib.authorize(5L, RequestAuthorization.Params.serial, write("wrong"));
        lib.getBatteryLevel(read("battery"));
        idle(800);
        // By 900 ms only the two authorization results are in; the third event, from the queued
        // battery read, comes within the next 300 ms, and a fresh read after that returns 87.
        assertEquals(Arrays.asList("auth:ok", "wrong:error"), events);
        idle(300);
        assertEquals(3, events.size());
        lib.getBatteryLevel(read("battery"));
        idle(100);
        assertEquals("battery:87", events.get(3));
    }

    @Test
    public void identityReadsVersionsSerialBatteryAndInitStat() {
        connect();
        final StethoscopeVersionObserver.Versions[] versions = new StethoscopeVersionObserver.Versions[1];
        lib.readStethoscopeVersion(new StethoscopeVersionObserver() {
            public void onValueReceived(Versions v) { versions[0] = v; }
            public void onError(Throwable e) { events.add("versionError"); }
        });
        lib.readStethoscopeSerialNumber(read("serial"));
        lib.getBatteryLevel(read("battery"));
        lib.getStethoscopeInitStat(read("initStat"));
        idle(500);
        assertEquals("5.1.0", versions[0].getFirmware());
        assertEquals("2.3.0", versions[0].getHardware());
        // The init stat string comes through raw, line ending included.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("serial:TS-000117", "battery:87", "initStat:+INITSTAT:0,OK\r\n")));
    }

    @Test
    public void versionsBelowTheHardwareOrConfiguredFirmwareMinimumAreRejected() throws Throwable {
        // The minimum is written before a new StethoLib is built, because the one from setUp
        // existed before the preference was set; the assertion message shows "5.2" is taken as
        // 5.2.0.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("MIN_SUPPORTED_FIRMWARE", "5.2").commit();
        lib = new StethoLib(context);
        connect();
        final Throwable[] error = new Throwable[1];
        StethoscopeVersionObserver observer = new StethoscopeVersionObserver() {
            public void onValueReceived(Versions v) { events.add("versions"); }
            public void onError(Throwable e) { error[0] = e; }
        };
        lib.readStethoscopeVersion(observer);
        idle(200);
        assertTrue(error[0] instanceof StethoLib.FirmwareVersionException);
        try {
            // checkVersionCompatibility also rejects the firmware after the versions were read.
            lib.checkVersionCompatibility();
            throw new AssertionError("firmware 5.1.0 passed a 5.2.0 minimum");
        } catch (StethoLib.FirmwareVersionException expected) {
        }

        // With hardware 2.1.9 the error becomes a HardwareVersionException although the firmware
        // is still below its minimum, and onValueReceived is reached in neither case.
        scope.hardwareVersion = "2.1.9";
        lib.readStethoscopeVersion(observer);
        idle(200);
        assertTrue(error[0] instanceof StethoLib.HardwareVersionException);
        assertFalse(events.contains("versions"));
    }

    @Test
    public void volumeIsSentInHalfDbStepsAndReadBackAsAFraction() {
        connect();
        lib.setStethoscopeAudioVolume(0.5, write("volume"));
        lib.setStethoscopeChannelMode((byte) 2, write("channel"));
        idle(200);
        // 0.5 reaches the device as -39 half-dB steps, that is -19.5 dB, and reads back as 0.5.
        assertEquals(-39, scope.volumeHalfDb);
        lib.getStethoscopeAudioVolume(read("volume"));
        lib.getStethoscopeChannelMode(read("channel"));
        idle(200);
        assertEquals(Arrays.asList("volume:ok", "channel:ok", "volume:0.5", "channel:2"), events);
    }

    @Test
    public void audioFiltersSendTheTypeAndBothCoefficientTables() {
        connect();
        lib.setDefaultAudioFilter(StethoLib.AudioFilter.lungs, write("filter"));
        lib.getBatteryLevel(read("battery"));
        idle(300);
        // The battery read issued after the filter call reports first, so the filter write
        // completes later than the read queued after it.
        assertEquals(Arrays.asList("battery:87", "filter:ok"), events);
        assertEquals(1, scope.filterType);
        // The IIR table must match byte for byte, while of the FIR table only the first byte is
        // checked.
        assertArrayEquals(ByteStrings.parse("000000003460fa00973f0bfe3460fa0000000000f51f0bffc6a0f401"), scope.iirFilter);
        assertEquals(0x5a, scope.firFilter[0] & 0xff);
    }

    @Test
    public void displayWritesReachTheDeviceAndTheAfterSuccessStepFollows() {
        connect();
        lib.setStethoscopeDisplayAfterSuccess(StethoLib.StethoscopeDisplayState.bodyBack, 1000, write("after"));
        // 1200 ms covers the 1000 ms delay before the after-success step.
        idle(1200);
        lib.setStethoscopeTouchState(DisplayWrite.TouchState.touchDetected, write("touch"));
        lib.setStethoscopeDisplayAudioPointNewGui(5, write("point"));
        lib.getGuiDriver().showHeartOnly();
        idle(300);
        assertEquals(Arrays.asList("after:ok", "touch:ok", "point:ok"), events);
        // showHeartOnly takes no observer, so it shows only in the command list; each device
        // command is listed as Arrays.toString of its bytes, seven in order.
        assertEquals(Arrays.asList("[1, 1]", "[2, 2]", "[7, 5]", "[9, 1]", "[8, 5]", "[1, 1]", "[2, 5]"), commands());
    }

    @Test
    public void guiEventsReachTheObserverUntilStopped() {
        connect();
        lib.startGuiNotifications(new StethoscopeGuiObserver() {
            public void onTouchDetected(boolean touched) { events.add("touch:" + touched); }
            public void onTooLoudDetected(boolean tooLoud) { events.add("loud:" + tooLoud); }
            public void onTooShakyDetected(boolean tooShaky) { events.add("shaky:" + tooShaky); }
            public void onGestureLeft() { events.add("left"); }
            public void onGestureRight() { events.add("right"); }
            public void onOrientationChange(byte orientation) { events.add("orientation"); }
            public void onError(Throwable e) { events.add("error"); }
        });
        idle(100);
        // Before stopping, the three GUI flags and the right gesture come through; the gesture
        // sent after stopGuiNotifications adds nothing.
        scope.guiState(true, true, false);
        scope.gesture(false, true);
        idle(100);
        lib.stopGuiNotifications();
        idle(100);
        scope.gesture(true, false);
        idle(100);
        assertEquals(Arrays.asList("touch:true", "loud:true", "shaky:false", "right"), events);
    }

    @Test
    public void shutdownPowersTheDeviceOffAndRebootBringsItUpInTheBootloader() {
        connect();
        lib.reboot(StethoLib.BootMode.bootloader, write("reboot"));
        idle(200);
        // Rebooting ends the connection, and the device is then found when scanning in bootloader
        // mode.
        assertEquals(Arrays.asList("reboot:ok", "disconnected"), events);
        assertNotNull(find(StethoLib.BootMode.bootloader));

        // Back in app mode, so connect(), which scans in app mode, finds it again.
        scope.bootloader = false;
        events.clear();
        connect();
        lib.shutdownStethoscope(write("shutdown"));
        idle(200);
        assertEquals(Arrays.asList("shutdown:ok", "disconnected"), events);
        assertFalse(scope.poweredOn);
    }

    @Test
    public void aRequestTheDeviceDoesNotAnswerEndsInAnErrorAndTheQueueMovesOn() {
        connect();
        scope.answering = false;
        lib.getBatteryLevel(read("battery"));
        // With no answer nothing is reported at 900 ms, the error arrives by 1100 ms, and a read
        // queued after it succeeds once the device answers again.
        idle(900);
        assertTrue(events.isEmpty());
        idle(200);
        assertEquals(Arrays.asList("battery:error"), events);
        scope.answering = true;
        lib.getBatteryLevel(read("battery"));
        idle(100);
        assertEquals("battery:87", events.get(1));
    }

    /**
     * Turns each recorded display command into its Arrays.toString form so the sequence can be
     * compared as a list.
     */
    private java.util.List<String> commands() {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (byte[] c : scope.displayCommands) {
            list.add(Arrays.toString(c));
        }
        return list;
    }
}
