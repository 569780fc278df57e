package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u000b\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u000b\u0018\u00002\u00020\u0001:\u00010B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\"\u0010\u001d\u001a\u00020\u001e2\f\u0010\u001f\u001a\b\u0012\u0004\u0012\u00020\u001e0 2\f\u0010!\u001a\b\u0012\u0004\u0012\u00020\u001e0 J\u0006\u0010\"\u001a\u00020\u001eJ\u0014\u0010#\u001a\u00020\u001e2\f\u0010!\u001a\b\u0012\u0004\u0012\u00020\u001e0 J:\u0010$\u001a\u00020\u001e2\u0006\u0010%\u001a\u00020&2\u0006\u0010'\u001a\u00020&2\u0006\u0010(\u001a\u00020&2\f\u0010)\u001a\b\u0012\u0004\u0012\u00020\u001e0 2\f\u0010!\u001a\b\u0012\u0004\u0012\u00020\u001e0 J\u0014\u0010*\u001a\u00020\u001e2\f\u0010!\u001a\b\u0012\u0004\u0012\u00020\u001e0 J\u0006\u0010+\u001a\u00020\u001eJ\u000e\u0010,\u001a\u00020\u001e2\u0006\u0010-\u001a\u00020\u0012J\u0006\u0010.\u001a\u00020\u001eJ\u0006\u0010/\u001a\u00020\u001eR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001a\u0010\u000b\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\b\"\u0004\b\r\u0010\nR&\u0010\u000f\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\u00068F@BX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\b\"\u0004\b\u0010\u0010\nR\u001a\u0010\u0011\u001a\u00020\u0012X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001a\u0010\u0017\u001a\u00020\u0018X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001c\u00a8\u00061", d2 = {"Lcom/torlarel/home/util/FirmwareUpgradeHandler;",
        "", "activity", "Landroid/app/Activity;", "(Landroid/app/Activity;)V", "firmwareNeedsUpdate",
        "", "getFirmwareNeedsUpdate", "()Z", "setFirmwareNeedsUpdate", "(Z)V", "forceUpdate", "getForceUpdate",
        "setForceUpdate", "value", "isUpdatingFirmware", "setUpdatingFirmware", "lastPercentage", "",
        "getLastPercentage", "()I", "setLastPercentage", "(I)V", "listener",
        "Lcom/torlarel/home/util/FirmwareUpgradeHandler$FirmwareUpgradeListener;", "getListener",
        "()Lcom/torlarel/home/util/FirmwareUpgradeHandler$FirmwareUpgradeListener;", "setListener",
        "(Lcom/torlarel/home/util/FirmwareUpgradeHandler$FirmwareUpgradeListener;)V", "showAppTooOldForFirmware",
        "", "okAction", "Lkotlin/Function0;", "onCancelAction", "showFirmwareNoUpdatesAvailable",
        "showFirmwareNotSupportedAnymore", "showFirmwareUpdateAttentionInfoDialog", "currentFirmware", "",
        "newestFwAvailable", "currentHardware", "doFirmwareAction", "showFirmwareUpdateCheckFailed",
        "showFirmwareUpdateFailed", "showFirmwareUpdateProgress", "percentage", "showFirmwareUpdateSuccessful",
        "updateAppFromGooglePlay", "FirmwareUpgradeListener", "app_prodRelease"})
public final class FirmwareUpgradeHandler {
    private final Activity activity;
    private FirmwareUpgradeListener listener;
    private boolean firmwareNeedsUpdate;
    private boolean forceUpdate;
    private boolean updatingFirmware;
    private int lastPercentage;
    private ProgressDialog progressDialog;

    public FirmwareUpgradeHandler(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        Activity current = this.activity;
        if (!(current instanceof FirmwareUpgradeListener)) {
            current = null;
        }
        FirmwareUpgradeListener activityListener = (FirmwareUpgradeListener) current;
        if (activityListener != null) {
            this.listener = activityListener;
            return;
        }
        throw new IllegalArgumentException("Activity must implement FirmwareUpgradeListener");
    }

    public final boolean getFirmwareNeedsUpdate() {
        return firmwareNeedsUpdate;
    }

    public final void setForceUpdate(boolean value) {
        this.forceUpdate = value;
    }

    public final boolean getForceUpdate() {
        return forceUpdate;
    }

    public final boolean isUpdatingFirmware() {
        return this.updatingFirmware;
    }

    private final void setUpdatingFirmware(boolean value) {
        this.updatingFirmware = value;
        if (value) {
            this.lastPercentage = 0;
            listener.onFirmwareUpgradeStart();
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        listener.onFirmwareUpgradeStop();
    }

    public final void showFirmwareNotSupportedAnymore(Function0<Unit> onCancelAction) {
        Intrinsics.checkParameterIsNotNull(onCancelAction, "onCancelAction");
        FirmwareDialogs.showFirmwareNotSupportedAnymore(this.activity, onCancelAction);
    }

    public final void showFirmwareUpdateAttentionInfoDialog(String currentFirmware, String newestFwAvailable,
                                                            String currentHardware, Function0<Unit> doFirmwareAction,
                                                            Function0<Unit> onCancelAction) {
        Intrinsics.checkParameterIsNotNull(currentFirmware, "currentFirmware");
        Intrinsics.checkParameterIsNotNull(newestFwAvailable, "newestFwAvailable");
        Intrinsics.checkParameterIsNotNull(currentHardware, "currentHardware");
        Intrinsics.checkParameterIsNotNull(doFirmwareAction, "doFirmwareAction");
        Intrinsics.checkParameterIsNotNull(onCancelAction, "onCancelAction");
        FirmwareDialogs.showFirmwareUpdateAttentionInfoDialog(this.activity, currentFirmware, newestFwAvailable, currentHardware, doFirmwareAction, onCancelAction);
    }

    public final void showFirmwareNoUpdatesAvailable(Function0<Unit> onCancelAction) {
        Intrinsics.checkParameterIsNotNull(onCancelAction, "onCancelAction");
        FirmwareDialogs.showFirmwareNoUpdatesAvailable(this.activity, onCancelAction);
    }

    public final void showAppTooOldForFirmware(Function0<Unit> okAction, Function0<Unit> onCancelAction) {
        Intrinsics.checkParameterIsNotNull(okAction, "okAction");
        Intrinsics.checkParameterIsNotNull(onCancelAction, "onCancelAction");
        FirmwareDialogs.showAppTooOldForFirmware(this.activity, okAction, onCancelAction);
    }

    public final void setLastPercentage(int percentage) {
        if (!this.updatingFirmware) {
            setUpdatingFirmware(true);
        }
        if (this.lastPercentage != percentage) {
            this.lastPercentage = percentage;
            listener.onFirmwareUpgradeProgress(this.lastPercentage);
        }
    }

    public final void showFirmwareUpdateProgress(int percentage) {
        setLastPercentage(percentage);
        if (progressDialog == null) {
            progressDialog = FirmwareDialogs.showFirmwareUpdateProgress(this.activity);
        }
        progressDialog.setProgress(percentage);
    }

    public final void showFirmwareUpdateFailed() {
        if (!this.updatingFirmware) {
            return;
        }
        setUpdatingFirmware(false);
        FirmwareDialogs.showFirmwareUpdateFailed(this.activity);
    }

    public final void showFirmwareUpdateSuccessful() {
        if (this.updatingFirmware) {
            setUpdatingFirmware(false);
        }
        FirmwareDialogs.showFirmwareUpdateSuccessful(this.activity);
    }

    public final void showFirmwareUpdateCheckFailed()
    {
        if (this.updatingFirmware) {
            setUpdatingFirmware(false);
        }
        FirmwareDialogs.showFirmwareUpdateCheckFailed(this.activity);
    }

    public final void updateAppFromGooglePlay() {
        listener.updateAppFromGooglePlay();
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0003H&J\b\u0010\u0007\u001a\u00020\u0003H&J\b\u0010\b\u001a\u00020\u0003H&\u00a8\u0006\t", d2 = {"Lcom/torlarel/home/util/FirmwareUpgradeHandler$FirmwareUpgradeListener;",
            "", "onFirmwareUpgradeProgress", "", "percentage", "", "onFirmwareUpgradeStart", "onFirmwareUpgradeStop",
            "updateAppFromGooglePlay", "app_prodRelease"})
    public interface FirmwareUpgradeListener {
        void onFirmwareUpgradeStart();

        void onFirmwareUpgradeProgress(int percentage);

        void onFirmwareUpgradeStop();

        void updateAppFromGooglePlay();
    }
}
