/*
 * Builds a lookup table from AudioPointView.AudioPointStates ordinals to case numbers 1 through 9.
 * The table is filled once in the static initializer, so code can branch on a state by indexing
 * the array instead of comparing enum constants.
 */
package unnamed;

import com.torlarel.home.ui.AudioPointView;

public final class AudioPointViewStateMapping {
    /**
     * Each AudioPointView.AudioPointStates ordinal maps to a 1-based case number. Entries left unset stay 0,
     * which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AudioPointView.AudioPointStates.values().length];

    static {
        // Indexing by ordinal keeps the table correct if the enum's declaration order changes. The
        // numbers only have to stay aligned with whatever reads this table.
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.empty.ordinal()] = 1;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.disabled.ordinal()] = 2;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.recording.ordinal()] = 3;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.waitingForData.ordinal()] = 4;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.checkingQuality.ordinal()] = 5;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.qualityCheckFailed.ordinal()] = 6;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.recordedOk.ordinal()] = 7;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.recordedWrong.ordinal()] = 8;
        $EnumSwitchMapping$0[AudioPointView.AudioPointStates.emptyInactive.ordinal()] = 9;
    }
}
