/*
 * Turns a platform Bluetooth LE scan into an RxJava Observable of stethoscopes. Each subscription
 * starts its own filtered, low-latency scan and emits each device address once. The scan completes
 * when a timeout on the main looper fires or stopScan is called; a scan failure ends it with an
 * error instead. The finishing step of the latest subscription is kept in a field, which is how
 * stopScan reaches it.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.torlarel.lib.StethoLib;
import com.torlarel.lib.Stethoscope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Scans with the platform LE scanner, filtered by the service a stethoscope advertises in each
 * boot mode: the vendor service in the app, the boot service in the bootloader.
 */
public class LeScanner implements BleScanner {
    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable finishScan;

    public LeScanner(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Observable<Stethoscope> startScan(final int timeoutMs, final StethoLib.BootMode mode) {
        return Observable.create(new ObservableOnSubscribe<Stethoscope>() {
            @Override
            public void subscribe(final ObservableEmitter<Stethoscope> emitter) {
                // With no adapter or no LE scanner, the subscriber gets an error and no scan
                // starts.
                final BluetoothLeScanner leScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
                if (leScanner == null) {
                    emitter.onError(new Exception("Bluetooth LE scanner not available"));
                    return;
                }
                // Holds the addresses seen in this subscription. Results for a device can repeat,
                // and add() returns false for a repeat, so only the first result becomes an
                // onNext.
                final Set<String> found = new HashSet<>();
                final ScanCallback callback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        if (found.add(result.getDevice().getAddress())) {
                            emitter.onNext(new Stethoscope(result.getDevice()));
                        }
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        handler.removeCallbacksAndMessages(emitter);
                        emitter.onError(new Exception("Scan failed with code " + errorCode));
                    }
                };
                // Common end of a scan: it drops the pending timeout (posted with the emitter as
                // token), stops the platform scan and completes the stream.
                final Runnable finish = new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacksAndMessages(emitter);
                        leScanner.stopScan(callback);
                        emitter.onComplete();
                    }
                };
                // Only the most recent subscription is remembered, so stopScan ends that one.
                finishScan = finish;
                ParcelUuid service = new ParcelUuid(mode == StethoLib.BootMode.bootloader ? bootServiceUuid : vendorServiceUuid);
                leScanner.startScan(Collections.singletonList(new ScanFilter.Builder().setServiceUuid(service).build()),
                        new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback);
                // The emitter is the token, so removeCallbacksAndMessages(emitter) cancels only
                // this subscription's timeout. For example, with timeoutMs 10000 the scan finishes
                // 10 s after subscribe.
                handler.postAtTime(finish, emitter, SystemClock.uptimeMillis() + timeoutMs);
            }
        });
    }

    @Override
    public void stopScan() {
        Runnable finish = finishScan;
        if (finish != null) {
            // Cleared before running, so a second stopScan does nothing.
            finishScan = null;
            finish.run();
        }
    }
}
