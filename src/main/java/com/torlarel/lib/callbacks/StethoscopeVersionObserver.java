/*
 * Receives the firmware and hardware versions read from the stethoscope, or the error; Versions
 * holds the two strings, set once in the constructor and never changed.
 */
package com.torlarel.lib.callbacks;

public interface StethoscopeVersionObserver {
    void onValueReceived(Versions versions);

    void onError(Throwable e);

    final class Versions {
        private final String firmware;
        private final String hardware;

        public Versions(String firmware, String hardware) {
            this.firmware = firmware;
            this.hardware = hardware;
        }

        public String getFirmware() {
            return firmware;
        }

        public String getHardware() {
            return hardware;
        }
    }
}
