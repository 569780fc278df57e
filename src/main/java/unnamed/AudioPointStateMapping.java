/*
 * Holds two lookup tables, each the length of the AudioPointStates enum. They map every state's
 * ordinal to a case number from 1 to 9. A constant not listed here keeps 0, so a switch that uses
 * the table falls to its default branch. The two tables hold the same values but are separate
 * arrays, one for each switch.
 */
package unnamed;

import com.torlarel.home.ui.AudioPointView;

import kotlin.Metadata;

// Ordinal-to-branch tables for switches over AudioPointView.AudioPointStates.
@Metadata(mv = {1, 1, 13})
public final class AudioPointStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AudioPointView.AudioPointStates.values().length];
    // Assigned in the static block only after table 0 has been filled.
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Indexing by ordinal() means that if the enum constants are reordered, each state still
        // maps to the same case. Example: if recording has ordinal 2, slot 2 holds 3.
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.disabled.ordinal()] = 1;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.empty.ordinal()] = 2;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.recording.ordinal()] = 3;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.waitingForData.ordinal()] = 4;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.recordedOk.ordinal()] = 5;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.qualityCheckFailed.ordinal()] = 6;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.recordedWrong.ordinal()] = 7;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.emptyInactive.ordinal()] = 8;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.checkingQuality.ordinal()] = 9;
        $EnumSwitchMapping$1 = new int[AudioPointView.AudioPointStates.values().length];
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.disabled.ordinal()] = 1;
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.empty.ordinal()] = 2;
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.recording.ordinal()] = 3;
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.waitingForData.ordinal()] = 4;
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.recordedOk.ordinal()] = 5;
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.qualityCheckFailed.ordinal()] = 6;
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.recordedWrong.ordinal()] = 7;
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.emptyInactive.ordinal()] = 8;
        $EnumSwitchMapping$1[AudioPointView.AudioPointStates.checkingQuality.ordinal()] = 9;
    }
}
