package com.torlarel.home.util;

import static org.junit.Assert.assertEquals;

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

    private StethoscopeProxy connectedProxy() {
        StethoscopeProxy proxy = TorlarelApp.get(context).getStethoscopeProxy();
        proxy.connect(find(StethoLib.BootMode.appDefault), connectionObserver());
        idle(500);
        return proxy;
    }

    @Test
    public void anOlderFirmwareNeedsTheShippedImageAndAfterTheUpdateNoMore() {
        StethoscopeProxy proxy = connectedProxy();
        assertEquals(StethoscopeProxy.FirmwareUpdateStatus.UpdateNeeded, proxy.getFirmwareUpdateStatus("1.0"));

        TestObserver<Integer> progress = proxy.updateToNewestFirmware("1.0").test();
        for (int i = 0; i < 4_000 && !progress.isTerminated(); i++) {
            idle(10);
        }
        idle(5_000);
        progress.assertComplete();
        assertEquals("5.2.23", scope.firmwareVersion);

        assertEquals(StethoscopeProxy.FirmwareUpdateStatus.NoUpdates, connectedProxy().getFirmwareUpdateStatus("1.0"));
    }
}
