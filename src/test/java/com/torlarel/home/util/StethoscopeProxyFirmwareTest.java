/*
 * Checks StethoscopeProxy's firmware status against the StethoscopeTestBase stethoscope: with its
 * older firmware the status is UpdateNeeded, and after updateToNewestFirmware completes, a fresh
 * connection reports NoUpdates. A second test reboots the stethoscope into bootloader mode first
 * and still expects the update to complete and leave firmware 5.2.23. connectedProxy and update
 * share the wait pattern of idling the looper until the update's observable ends.
 */
package com.torlarel.home.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlarel.home.TorlarelApp;
import com.torlarel.lib.StethoLib;
import com.torlarel.lib.StethoscopeTestBase;

import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The firmware status the unbrick dialogs are chosen by, before and after an update of the stand-in stethoscope. */
@RunWith(RobolectricTestRunner.class)
public class StethoscopeProxyFirmwareTest extends StethoscopeTestBase {

    /**
     * Takes the app's single proxy and waits 500 ms of looper time for the connection.
     */
    private StethoscopeProxy connectedProxy() {
        StethoscopeProxy proxy = TorlarelApp.get(context).getStethoscopeProxy();
        proxy.connect(find(StethoLib.BootMode.appDefault), connectionObserver());
        idle(500);
        return proxy;
    }

    private void update(StethoscopeProxy proxy) {
        // test() subscribes at once, so the update starts here and its events are collected on
        // progress.
        TestObserver<Integer> progress = proxy.updateToNewestFirmware("1.0").test();
        // At most 4000 rounds of 10 ms, 40 s of looper time, until the progress stream completes
        // or errors.
        for (int i = 0; i < 4_000 && !progress.isTerminated(); i++) {
            idle(10);
        }
        // A further 5 s of looper time before the stethoscope's version is read.
        idle(5_000);
        progress.assertComplete();
        assertEquals("5.2.23", scope.firmwareVersion);
    }

    @Test
    public void anOlderFirmwareNeedsTheShippedImageAndAfterTheUpdateNoMore() {
        StethoscopeProxy proxy = connectedProxy();
        assertEquals(StethoscopeProxy.FirmwareUpdateStatus.UpdateNeeded, proxy.getFirmwareUpdateStatus("1.0"));

        update(proxy);

        // Connects again after the update and asks the same question with the same argument as
        // before.
        assertEquals(StethoscopeProxy.FirmwareUpdateStatus.NoUpdates, connectedProxy().getFirmwareUpdateStatus("1.0"));
    }

    @Test
    public void aStethoscopeLeftInBootloaderModeIsFoundAndGivenTheImage() {
        connect();
        // The stethoscope is rebooted into bootloader mode through the library, not through the
        // proxy.
        lib.reboot(StethoLib.BootMode.bootloader, write("reboot"));
        idle(500);
        assertTrue(scope.bootloader);
        // The proxy is used without connectedProxy, so the update must find and serve the
        // stethoscope in bootloader mode.
        update(TorlarelApp.get(context).getStethoscopeProxy());
    }
}
