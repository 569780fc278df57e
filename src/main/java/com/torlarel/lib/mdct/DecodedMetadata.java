/*
 * Holds the three numbers passed to the constructor and returns them unchanged; the fields are
 * final and unchecked, so zero or negative values pass through as given.
 */
package com.torlarel.lib.mdct;

/**
 * The audio format carried by a decoded frame.
 */
public class DecodedMetadata {
    private final int samplingRate;
    private final int bitsPerSample;
    private final int channelCount;

    public DecodedMetadata(int samplingRate, int bitsPerSample, int channelCount) {
        this.samplingRate = samplingRate;
        this.bitsPerSample = bitsPerSample;
        this.channelCount = channelCount;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int getChannelCount() {
        return channelCount;
    }
}
