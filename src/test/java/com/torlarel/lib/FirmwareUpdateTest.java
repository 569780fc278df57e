/*
 * Drives a firmware update through StethoLib against the scope. update() connects, subscribes a
 * TestObserver to the progress stream and advances the looper in 5 ms steps until four progress
 * values have arrived, giving up after 2000 steps; by then the device must be in its bootloader.
 * The tests then let the update run out, corrupt its pages or silence the bootloader, and check
 * how the progress stream ends and which firmware version the device reports.
 */
package com.torlarel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlarel.lib.callbacks.StethoscopeVersionObserver;

import java.util.List;

import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest extends StethoscopeTestBase {

    private TestObserver<Integer> update() {
        connect();
        TestObserver<Integer> progress = lib.updateToNewestFirmware(scope.hardwareVersion, scope.firmwareVersion, "1.0").test();
        for (int i = 0; i < 2_000 && progress.valueCount() < 4; i++) {
            idle(5);
        }
        assertTrue(scope.bootloader);
        return progress;
    }

    @Test
    public void theShippedImageIsNewerThanTheDeviceFirmwareSoAnUpdateIsNeeded() {
        // compareVersion gives 1 against the older 5.1, which has only two parts, and 0 against an
        // equal three-part version.
        StethoLib.StethoVersion newest = lib.getNewestFirmwareVersion("2.3.0", "5.1.0", "1.0");
        assertEquals("5.2.23", newest.toString());
        assertEquals(1, newest.compareVersion(new StethoLib.StethoVersion("5.1")));
        assertEquals(0, newest.compareVersion(new StethoLib.StethoVersion("5.2.23")));
    }

    @Test
    public void anUpdateReachesOneHundredPercentAndTheDeviceRestartsWithTheImageVersion() {
        TestObserver<Integer> progress = update();
        idle(5_000);
        progress.assertComplete();
        List<Integer> percents = progress.values();
        assertEquals(100, (int) percents.get(percents.size() - 1));
        assertEquals("5.2.23", scope.firmwareVersion);

        // A second connect reads the versions back through the normal app path, confirming the
        // device restarted with the new image.
        connect();
        final String[] firmware = new String[1];
        lib.readStethoscopeVersion(new StethoscopeVersionObserver() {
            public void onValueReceived(Versions versions) { firmware[0] = versions.getFirmware(); }
            public void onError(Throwable e) { }
        });
        idle(200);
        assertEquals("5.2.23", firmware[0]);
    }

    @Test
    public void pagesFailingTheirCrcEndTheUpdateWithAnError() {
        scope.corruptPages = true;
        TestObserver<Integer> progress = update();
        idle(200_000);
        progress.assertError(Throwable.class);
        // After the error the device still reports its old firmware, so failed pages leave the
        // installed image in place.
        assertEquals("5.1.0", scope.firmwareVersion);
    }

    @Test
    public void aBootloaderThatStopsAnsweringEndsTheUpdateWithAnError() {
        TestObserver<Integer> progress = update();
        // Silenced only after update() saw the bootloader; 45 s of looper time is enough for the
        // error to arrive.
        scope.answering = false;
        idle(45_000);
        progress.assertError(Throwable.class);
    }
}
