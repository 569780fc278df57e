/*
 * Maps the ordinals of five FirmwareUpdateStatus values to case numbers 1 to 5. Any other constant
 * keeps 0 and falls to a switch's default branch.
 */
package unnamed;

import com.torlarel.home.util.StethoscopeProxy;

import kotlin.Metadata;

// Ordinal-to-branch table for switches over StethoscopeProxy.FirmwareUpdateStatus.
@Metadata(mv = {1, 1, 13})
public final class FirmwareUpdateResultMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[StethoscopeProxy.FirmwareUpdateStatus.values().length];

    static {
        $EnumSwitchMapping$0[StethoscopeProxy.FirmwareUpdateStatus.UpdateNeeded.ordinal()] = 1;
        $EnumSwitchMapping$0[StethoscopeProxy.FirmwareUpdateStatus.NotSupportedAnymore.ordinal()] = 2;
        $EnumSwitchMapping$0[StethoscopeProxy.FirmwareUpdateStatus.CheckFailed.ordinal()] = 3;
        $EnumSwitchMapping$0[StethoscopeProxy.FirmwareUpdateStatus.AppTooOld.ordinal()] = 4;
        // NoUpdates maps to 5, whatever its ordinal is.
        $EnumSwitchMapping$0[StethoscopeProxy.FirmwareUpdateStatus.NoUpdates.ordinal()] = 5;
    }
}
