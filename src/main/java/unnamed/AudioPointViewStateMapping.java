package unnamed;

import com.torlarel.home.ui.AudioPointView;

public final class AudioPointViewStateMapping {
    /**
     * Each AudioPointView.State ordinal maps to a 1-based case number. Entries left unset stay 0,
     * which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AudioPointView.State.values().length];

    static {
        // Indexing by ordinal keeps these lookups correct even if the enum constants are
        // reordered.
        $EnumSwitchMapping$0[AudioPointView.State.empty.ordinal()] = 1;
        $EnumSwitchMapping$0[AudioPointView.State.disabled.ordinal()] = 2;
        $EnumSwitchMapping$0[AudioPointView.State.recording.ordinal()] = 3;
        $EnumSwitchMapping$0[AudioPointView.State.waitingForData.ordinal()] = 4;
        $EnumSwitchMapping$0[AudioPointView.State.checkingQuality.ordinal()] = 5;
        $EnumSwitchMapping$0[AudioPointView.State.qualityCheckFailed.ordinal()] = 6;
        $EnumSwitchMapping$0[AudioPointView.State.recordedOk.ordinal()] = 7;
        $EnumSwitchMapping$0[AudioPointView.State.recordedWrong.ordinal()] = 8;
        $EnumSwitchMapping$0[AudioPointView.State.emptyInactive.ordinal()] = 9;
    }
}
