/*
 * Builds and immediately shows the alert and progress dialogs of the firmware update flow, all
 * under the same title. Callers pass Kotlin Function0 actions, which run() turns into dialog click
 * listeners; the dialogs that take no action just close on their button. Only the progress dialog
 * is returned, so it is the one dialog the caller must update and dismiss itself.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.torlarel.home.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The firmware update dialogs shown by FirmwareUpgradeHandler.
 */
public final class FirmwareDialogs {
    private FirmwareDialogs() {
    }

    /**
     * Wraps a Kotlin action as a click listener. The dialog and which-button arguments are
     * ignored, so one wrapper works for both positive and negative buttons.
     */
    private static DialogInterface.OnClickListener run(final Function0<Unit> action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                action.invoke();
            }
        };
    }

    /**
     * The action runs only from the close button. Dismissing the dialog with back or an outside
     * touch closes it without calling onCancelAction.
     */
    public static void showFirmwareNotSupportedAnymore(Activity activity, Function0<Unit> onCancelAction) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.firmware_update_title)
                .setMessage(R.string.firmware_not_supported_anymore)
                .setNegativeButton(R.string.firmware_close, run(onCancelAction))
                .show();
    }

    /**
     * The three strings fill the format arguments of firmware_update_attention in this order:
     * current firmware, newest available, current hardware. The placeholders in that resource must
     * follow the same order. Update runs doFirmwareAction and cancel runs onCancelAction.
     */
    public static void showFirmwareUpdateAttentionInfoDialog(Activity activity, String currentFirmware, String newestFwAvailable,
                                                             String currentHardware, Function0<Unit> doFirmwareAction,
                                                             Function0<Unit> onCancelAction) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.firmware_update_title)
                .setMessage(activity.getString(R.string.firmware_update_attention, currentFirmware, newestFwAvailable, currentHardware))
                .setPositiveButton(R.string.firmware_update, run(doFirmwareAction))
                .setNegativeButton(R.string.firmware_cancel, run(onCancelAction))
                .show();
    }

    public static void showFirmwareNoUpdatesAvailable(Activity activity, Function0<Unit> onCancelAction) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.firmware_update_title)
                .setMessage(R.string.firmware_no_updates)
                .setNegativeButton(R.string.firmware_close, run(onCancelAction))
                .show();
    }

    public static void showAppTooOldForFirmware(Activity activity, Function0<Unit> okAction, Function0<Unit> onCancelAction) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.firmware_update_title)
                .setMessage(R.string.firmware_app_too_old)
                .setPositiveButton(R.string.firmware_update_app, run(okAction))
                .setNegativeButton(R.string.firmware_cancel, run(onCancelAction))
                .show();
    }

    /**
     * Returns the shown dialog so the caller can drive it. The bar runs from 0 to 100, so progress
     * is set as a percentage. setCancelable(false) blocks back and outside touches, which leaves
     * dismissal to the caller when the update ends.
     */
    public static ProgressDialog showFirmwareUpdateProgress(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(R.string.firmware_update_title);
        dialog.setMessage(activity.getString(R.string.firmware_update_in_progress));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * A null listener makes the close button only dismiss the dialog. The check-failed and
     * successful dialogs below work the same way.
     */
    public static void showFirmwareUpdateFailed(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.firmware_update_title)
                .setMessage(R.string.firmware_update_failed)
                .setPositiveButton(R.string.firmware_close, null)
                .show();
    }

    public static void showFirmwareUpdateCheckFailed(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.firmware_update_title)
                .setMessage(R.string.firmware_update_check_failed)
                .setPositiveButton(R.string.firmware_close, null)
                .show();
    }

    public static void showFirmwareUpdateSuccessful(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.firmware_update_title)
                .setMessage(R.string.firmware_update_successful)
                .setPositiveButton(R.string.firmware_close, null)
                .show();
    }
}
