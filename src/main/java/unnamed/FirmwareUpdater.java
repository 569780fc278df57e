package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torlarel.lib.StethoLib;
import com.torlarel.lib.Stethoscope;
import com.torlarel.lib.callbacks.FindStethoscopesObserver;
import com.torlarel.lib.callbacks.StethoscopeConnectionObserver;
import com.torlarel.lib.callbacks.StethoscopeWriteObserver;
import com.torlarel.lib.callbacks.UploadFirmwareObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

@Metadata(mv = {1, 1, 13}, d1 = "\0t\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0012\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 22\u00020\u0001:\u00012B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0012\u0010\u001c\u001a\u00020\u001d2\b\b\u0002\u0010\u001e\u001a\u00020\u001fH\u0002J(\u0010 \u001a\u00020\n2\u0006\u0010!\u001a\u00020\"2\u0006\u0010#\u001a\u00020\"2\u0006\u0010$\u001a\u00020\"2\u0006\u0010%\u001a\u00020\"H\u0002J(\u0010&\u001a\u00020\r2\u0006\u0010!\u001a\u00020\"2\u0006\u0010#\u001a\u00020\"2\u0006\u0010$\u001a\u00020\"2\u0006\u0010%\u001a\u00020\"H\u0002J&\u0010'\u001a\u00020(2\u0006\u0010!\u001a\u00020\"2\u0006\u0010#\u001a\u00020\"2\u0006\u0010)\u001a\u00020\"2\u0006\u0010%\u001a\u00020\"J\b\u0010*\u001a\u00020\u001fH\u0002J\b\u0010+\u001a\u00020\u001dH\u0002J\u0010\u0010,\u001a\u00020\u001d2\u0006\u0010-\u001a\u00020\u0014H\u0002J\b\u0010.\u001a\u00020\u001dH\u0002J6\u0010/\u001a\b\u0012\u0004\u0012\u00020\u0014002\u0006\u0010!\u001a\u00020\"2\u0006\u0010#\u001a\u00020\"2\u0006\u0010$\u001a\u00020\"2\u0006\u0010%\u001a\u00020\"2\b\b\u0002\u00101\u001a\u00020\u001fR\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0012\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0015\u001a\n\u0012\u0004\u0012\u00020\u0014\u0018\u00010\u0016X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0019\u001a\u0004\u0018\u00010\u001aX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001b\u001a\u00020\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00063", d2 = {"Lcom/torlarel/lib/updater/FirmwareUpdater;",
        "", "context", "Landroid/content/Context;", "stethoLib", "Lcom/torlarel/lib/StethoLib;",
        "(Landroid/content/Context;Lcom/torlarel/lib/StethoLib;)V", "connectBootloaderWatchdog",
        "Lcom/torlarel/lib/util/WatchdogHandler;", "firmwareBytes", "", "firmwareProviders",
        "Ljava/util/ArrayList;", "Lcom/torlarel/lib/updater/FirmwareProvider;", "firmwareUploadWatchdog",
        "handler", "Landroid/os/Handler;", "lock", "newestProvider", "percentage", "", "progressSubject", "Lio/reactivex/subjects/PublishSubject;",
        "rebootCheckAttempts", "rebootWatchdog", "rebootedStethoscope", "Lcom/torlarel/lib/Stethoscope;",
        "uploadRetryCount", "doUploadFirmware", "", "smallChunk", "", "getNewestFirmwareBytes", "hardwareVersion", "",
        "firmwareVersion", "appVersion", "deviceId", "getNewestFirmwareProvider", "getNewestFirmwareVersion",
        "Lcom/torlarel/lib/StethoLib$VersionInfo;", "applicationId", "handleFirmwareUploadFailed",
        "handleRebootComplete", "notifyPercentage", "progress", "onUploadFinishedSuccessfully",
        "updateToNewestFirmware", "Lio/reactivex/Observable;", "needsReboot", "Companion", "torlarel-lib_release"})
public final class FirmwareUpdater {
  private static final String TAG = FirmwareUpdater.class.getSimpleName();

  private static final long REBOOT_WAIT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);

  private static final int CONNECT_TO_BOOTLOADER_MAX_TIMEOUT_MS = (int)TimeUnit.SECONDS.toMillis(10);

  private static final int UPLOAD_MAX_IDLE_TIME_MS = (int)TimeUnit.SECONDS.toMillis(10);

  public static final Companion Companion = new Companion(null);

  private final StethoLib stethoLib;

  private final ArrayList<FirmwareProvider> firmwareProviders;

  private final Object lock;

  private Handler handler;

  private final Watchdog rebootWatchdog;

  private final Watchdog connectBootloaderWatchdog;

  private final Watchdog firmwareUploadWatchdog;

  private PublishSubject<Integer> progressSubject;

  private int percentage;

  private int rebootCheckAttempts;

  private int uploadRetryCount;

  private FirmwareProvider newestProvider;

  private byte[] firmwareBytes;

  private Stethoscope rebootedStethoscope;

  private final void notifyPercentage(int progress) {
    PublishSubject<Integer> subject = this.progressSubject;
    if (subject != null) {
      subject.onNext((progress > 100) ? 100 : progress);
    } 
  }

  private final FirmwareProvider getNewestFirmwareProvider(String hardwareVersion, String firmwareVersion, String appVersion, String deviceId) {
    return SequencesKt.first(SequencesKt.sortedWith(CollectionsKt.asSequence(this.firmwareProviders), new ProviderVersionComparator(hardwareVersion, firmwareVersion, appVersion, deviceId)));
  }

  private final byte[] getNewestFirmwareBytes(String hardwareVersion, String firmwareVersion, String appVersion, String deviceId) {
    if (this.newestProvider == null)
      this.newestProvider = getNewestFirmwareProvider(hardwareVersion, firmwareVersion, appVersion, deviceId); 
    FirmwareProvider firmwareProvider = this.newestProvider;
    if (firmwareProvider == null)
      Intrinsics.throwNpe(); 
    firmwareProvider.getNewestAvailableFirmwareVersion(hardwareVersion, firmwareVersion, appVersion, deviceId);
    FirmwareProvider provider = this.newestProvider;
    if (provider == null)
      Intrinsics.throwNpe(); 
    return provider.getNewestFirmware();
  }

  private final void handleRebootComplete() {
    if (this.progressSubject == null)
      return; 
    this.connectBootloaderWatchdog.start(CONNECT_TO_BOOTLOADER_MAX_TIMEOUT_MS);
    this.stethoLib.connect(this.rebootedStethoscope, new StethoscopeConnectionObserver() {
          @Override
          public void onStethoscopeConnected() {
            FirmwareUpdater.this.connectBootloaderWatchdog.stop();
            Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
            TLog.bluetooth.debug(TAG, "Bootloader connected");
            FirmwareUpdater.this.notifyPercentage(FirmwareUpdater.this.percentage++);
            FirmwareUpdater.this.doUploadFirmware(false);
          }

          @Override
          public void onStethoscopeDisconnected() {
            Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
            TLog.bluetooth.debug(TAG, "Bootloader disconnected");
            FirmwareUpdater.this.firmwareUploadWatchdog.stop();
            if (FirmwareUpdater.this.progressSubject != null) {
              PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
              if (subject == null)
                Intrinsics.throwNpe(); 
              if (!(subject.hasComplete() || subject.hasThrowable())) {
                PublishSubject<Integer> current = FirmwareUpdater.this.progressSubject;
                if (current != null)
                  current.onError(new Exception("Bootloader disconnected")); 
                FirmwareUpdater.this.progressSubject = null;
              } 
            } 
          }

          @Override
          public void onConnectionEvent(StethoscopeConnectionObserver.ConnectionEvent event) {
            Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
            TLog.bluetooth.debug(TAG, "Bootloader connection state: " + event);
          }

          @Override
          public void onConnectionError(Throwable throwable) {
            Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
            TLog.bluetooth.warning(throwable, TAG, "Could not connect to bootloader)");
            PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
            if (subject != null)
              subject.onError((throwable == null) ? new Exception("Error while connecting to device") : throwable); 
            FirmwareUpdater.this.progressSubject = null;
          }
        }, StethoLib.BootMode.bootloader);
  }

  private final void doUploadFirmware(boolean smallChunk) {
    Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
    TLog.bluetooth.debug(TAG, "Initiating firmware upload...");
    this.firmwareUploadWatchdog.start(UPLOAD_MAX_IDLE_TIME_MS);
    this.stethoLib.stopFirmwareUpload();
    int chunkSize = 2048;
    if (smallChunk)
      chunkSize = 16; 
    this.stethoLib.uploadFirmware(this.firmwareBytes, chunkSize, new UploadFirmwareObserver() {
          @Override
          public void onSuccess() {
            Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
            TLog.dev.debug(TAG, "Firmware upload complete, rebooting device");
            FirmwareUpdater.this.firmwareUploadWatchdog.stop();
            FirmwareUpdater.this.onUploadFinishedSuccessfully();
          }

          @Override
          public void onProgress(ResponseData info) {
            Intrinsics.checkParameterIsNotNull(info, "info");
            if (FirmwareUpdater.this.progressSubject == null) {
              FirmwareUpdater.this.firmwareUploadWatchdog.stop();
              FirmwareUpdater.this.stethoLib.stopFirmwareUpload();
              return;
            } 
            // any progress restarts the idle timeout
            FirmwareUpdater.this.firmwareUploadWatchdog.start(FirmwareUpdater.UPLOAD_MAX_IDLE_TIME_MS);
            int progress = info.getCurrent() * 100 / info.getTotal();
            if (progress > FirmwareUpdater.this.percentage)
              FirmwareUpdater.this.notifyPercentage(progress); 
          }

          @Override
          public void onError(Throwable throwable) {
            Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
            TLog.dev.warning(throwable, TAG, "Error while uploading firmware");
            if (!FirmwareUpdater.this.handleFirmwareUploadFailed()) {
              FirmwareUpdater.this.firmwareUploadWatchdog.stop();
              if (FirmwareUpdater.this.stethoLib.getStethoscope() != null)
                FirmwareUpdater.this.stethoLib.disconnect(); 
              if (throwable != null) {
                PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
                if (subject != null)
                  subject.onError(throwable); 
              } else {
                PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
                if (subject != null)
                  subject.onError(new Exception("Unknown error while uploading firmware")); 
              } 
              FirmwareUpdater.this.progressSubject = null;
            } 
          }
        });
  }

  private final boolean handleFirmwareUploadFailed() {
    Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
    TLog.dev.warning(TAG, "Firmware upload failed");
    int retryCount = this.uploadRetryCount;
    if (retryCount < 2) {
      Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
      TLog.dev.warning(TAG, "Retrying firmware upload, uploadRetryCount=" + this.uploadRetryCount);
      this.uploadRetryCount++;
      doUploadFirmware(false);
      return true;
    } 
    if (retryCount == 2) {
      Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
      TLog.dev.warning(TAG, "Last retry to upload firmware (small chunk size), uploadRetryCount=" + this.uploadRetryCount);
      this.uploadRetryCount++;
      doUploadFirmware(true);
      return true;
    } 
    return false;
  }

  private final void onUploadFinishedSuccessfully() {
    this.stethoLib.disconnect();
    notifyPercentage(100);
    PublishSubject<Integer> subject = this.progressSubject;
    if (subject != null)
      subject.onComplete(); 
    this.progressSubject = null;
  }

  public final StethoLib.StethoVersion getNewestFirmwareVersion(String hardwareVersion, String firmwareVersion, String applicationId, String deviceId) {
    Intrinsics.checkParameterIsNotNull(hardwareVersion, "hardwareVersion");
    Intrinsics.checkParameterIsNotNull(firmwareVersion, "firmwareVersion");
    Intrinsics.checkParameterIsNotNull(applicationId, "applicationId");
    Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
    this.newestProvider = getNewestFirmwareProvider(hardwareVersion, firmwareVersion, applicationId, deviceId);
    FirmwareProvider provider = this.newestProvider;
    if (provider == null)
      Intrinsics.throwNpe(); 
    return provider.getNewestAvailableFirmwareVersion(hardwareVersion, firmwareVersion, applicationId, deviceId);
  }

  public final Observable<Integer> updateToNewestFirmware(final String hardwareVersion, final String firmwareVersion, final String appVersion, final String deviceId, final boolean needsReboot) {
    Intrinsics.checkParameterIsNotNull(hardwareVersion, "hardwareVersion");
    Intrinsics.checkParameterIsNotNull(firmwareVersion, "firmwareVersion");
    Intrinsics.checkParameterIsNotNull(appVersion, "appVersion");
    Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
    this.percentage = 0;
    this.rebootCheckAttempts = 0;
    this.uploadRetryCount = 0;
    synchronized (this.lock) {
      this.rebootedStethoscope = null;
    } 
    this.progressSubject = SubjectUtils.resetSubject(this.progressSubject);
    Observable.empty()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe(new Observer<Object>() {
          @Override
          public void onComplete() {
            try {
              if (FirmwareUpdater.this.firmwareBytes == null)
                FirmwareUpdater.this.firmwareBytes = FirmwareUpdater.this.getNewestFirmwareBytes(hardwareVersion, firmwareVersion, appVersion, deviceId); 
            } catch (Exception exception) {
              Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
              TLog.dev.warning(exception, TAG, "Could not get/download newest firmware");
              PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
              if (subject != null)
                subject.onError(new Exception("Could not get/download newest firmware")); 
              FirmwareUpdater.this.progressSubject = null;
              return;
            } 
            FirmwareUpdater.this.notifyPercentage(FirmwareUpdater.this.percentage++);
            if (!needsReboot) {
              Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
              TLog.dev.debug(TAG, "No need to reboot the device");
              FirmwareUpdater.this.handler.sendEmptyMessage(100);
            } else {
              Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
              TLog.dev.debug(TAG, "About to reboot the device");
              FirmwareUpdater.this.rebootWatchdog.start((int)(5 * FirmwareUpdater.REBOOT_WAIT_TIMEOUT_MS));
              FirmwareUpdater.this.stethoLib.reboot(StethoLib.BootMode.bootloader, new StethoscopeWriteObserver() {
                    @Override
                    public void onSuccess() {
                      Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                      TLog.bluetooth.debug(TAG, "Reboot scheduled, waiting...");
                      FirmwareUpdater.this.stethoLib.disconnect();
                      FirmwareUpdater.this.handler.sendMessageDelayed(FirmwareUpdater.this.handler.obtainMessage(100), FirmwareUpdater.REBOOT_WAIT_TIMEOUT_MS);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                      FirmwareUpdater.this.rebootWatchdog.stop();
                      if (throwable != null) {
                        PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
                        if (subject != null)
                          subject.onError(throwable); 
                      } else {
                        PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
                        if (subject != null)
                          subject.onError(new Exception("Error while rebooting device")); 
                      } 
                      FirmwareUpdater.this.progressSubject = null;
                    }
                  });
            } 
          }

          @Override
          public void onError(Throwable e) {
            Intrinsics.checkParameterIsNotNull(e, "e");
          }

          @Override
          public void onNext(Object t) {
            Intrinsics.checkParameterIsNotNull(t, "t");
          }

          @Override
          public void onSubscribe(Disposable d) {
            Intrinsics.checkParameterIsNotNull(d, "d");
          }
        });
    PublishSubject<Integer> subject = this.progressSubject;
    if (subject == null)
      Intrinsics.throwNpe(); 
    return subject;
  }

  public FirmwareUpdater(Context context, StethoLib stethoLib) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(stethoLib, "stethoLib");
    this.stethoLib = stethoLib;
    this.firmwareProviders = new ArrayList<>();
    this.lock = new Object();
    this.rebootWatchdog = new Watchdog(new Watchdog.TimeoutListener() {
          @Override
          public final void onTimeout() {
            synchronized (FirmwareUpdater.this.lock) {
              if (FirmwareUpdater.this.rebootedStethoscope == null) {
                Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                TLog.dev.error(TAG, "Watchdog timeout, device not found after reboot");
                PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
                if (subject != null)
                  subject.onError(new Exception("Could not reboot the device")); 
                FirmwareUpdater.this.progressSubject = null;
              } 
            } 
          }
        });
    this.connectBootloaderWatchdog = new Watchdog(new Watchdog.TimeoutListener() {
          @Override
          public final void onTimeout() {
            Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
            TLog.dev.warning(TAG, "Watchdog timeout, connect to bootloader failed");
            PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
            if (subject != null)
              subject.onError(new Exception("Error while connecting to bootloader (watchdog timeout)")); 
            FirmwareUpdater.this.progressSubject = null;
          }
        });
    this.firmwareUploadWatchdog = new Watchdog(new Watchdog.TimeoutListener() {
          @Override
          public final void onTimeout() {
            // Once the retries are used up, the update ends with an error.
            if (!FirmwareUpdater.this.handleFirmwareUploadFailed()) {
              FirmwareUpdater.this.stethoLib.stopFirmwareUpload();
              if (FirmwareUpdater.this.stethoLib.getStethoscope() != null)
                FirmwareUpdater.this.stethoLib.disconnect();
              PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
              if (subject != null)
                subject.onError(new Exception("Firmware upload stopped responding")); 
              FirmwareUpdater.this.progressSubject = null;
            } 
          }
        });
    this.firmwareProviders.add(new ContextFirmwareProvider(context));
    this.handler = new Handler(new Handler.Callback() {
          @Override
          public final boolean handleMessage(Message msg) {
            // 100: look for the stethoscope in bootloader mode
            if (msg.what == 100) {
              FirmwareUpdater.this.rebootCheckAttempts++;
              FirmwareUpdater.this.stethoLib.findStethoscopesInBootloaderMode(new FindStethoscopesObserver() {
                    @Override
                    public void onStethoscopeFound(Stethoscope stethoscope) {
                      Intrinsics.checkParameterIsNotNull(stethoscope, "stethoscope");
                      synchronized (FirmwareUpdater.this.lock) {
                        if (FirmwareUpdater.this.rebootedStethoscope != null || FirmwareUpdater.this.progressSubject == null) {
                          return;
                        } 
                        try {
                          FirmwareUpdater.this.rebootWatchdog.stop();
                          Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                          TLog.dev.debug(TAG, "Found device in bootloader mode");
                          FirmwareUpdater.this.rebootedStethoscope = stethoscope;
                          FirmwareUpdater.this.notifyPercentage(FirmwareUpdater.this.percentage++);
                          FirmwareUpdater.this.handleRebootComplete();
                        } catch (Throwable throwable) {
                          Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                          TLog.dev.warning(throwable, TAG, "Error after reboot");
                        } 
                      } 
                    }

                    @Override
                    public void onSearchStarted() {}

                    @Override
                    public void onSearchError(Throwable error) {
                      Intrinsics.checkParameterIsNotNull(error, "error");
                      synchronized (FirmwareUpdater.this.lock) {
                        if (FirmwareUpdater.this.rebootedStethoscope == null)
                          searchAgainOrFail(); 
                      } 
                    }

                    @Override
                    public void onSearchFinished() {
                      synchronized (FirmwareUpdater.this.lock) {
                        if (FirmwareUpdater.this.rebootedStethoscope == null)
                          searchAgainOrFail(); 
                      } 
                    }

                    private final void searchAgainOrFail() {
                      if (FirmwareUpdater.this.progressSubject == null)
                        return; 
                      if (FirmwareUpdater.this.rebootCheckAttempts < 5) {
                        Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                        TLog.dev.debug(TAG, "Stethoscope still not found, re-searching");
                        FirmwareUpdater.this.handler.sendEmptyMessageDelayed(100, FirmwareUpdater.REBOOT_WAIT_TIMEOUT_MS);
                      } else {
                        Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                        TLog.dev.error(TAG, "Stethoscope still not found, max search attempts reached");
                        PublishSubject<Integer> subject = FirmwareUpdater.this.progressSubject;
                        if (subject != null)
                          subject.onError(new Exception("Could not find bootloader")); 
                        FirmwareUpdater.this.progressSubject = null;
                      } 
                    }
                  },  (int)(FirmwareUpdater.REBOOT_WAIT_TIMEOUT_MS * 5 * 0.9D));
              return true;
            } 
            return true;
          }
        });
  }
  
  @Metadata(mv = {1, 1, 13}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\t\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u000b\u001a\n \r*\u0004\u0018\u00010\f0\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lcom/torlarel/lib/updater/FirmwareUpdater$Companion;",
      "", "()V", "CONNECT_TO_BOOTLOADER_MAX_TIMEOUT_MS", "", "FIRMWARE_BIG_CHUNK_SIZE",
      "FIRMWARE_SMALL_CHUNK_SIZE", "MSG_CHECK_REBOOT", "REBOOT_CHECK_MAX_COUNT", "REBOOT_WAIT_TIMEOUT_MS", "",
      "TAG", "", "kotlin.jvm.PlatformType", "UPLOAD_MAX_IDLE_TIME_MS", "UPLOAD_RETRY_MAX_COUNT",
      "torlarel-lib_release"})
  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
