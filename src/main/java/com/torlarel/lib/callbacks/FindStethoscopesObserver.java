/*
 * Receives a scan's progress: its start, each stethoscope found, an error, and its end.
 */
package com.torlarel.lib.callbacks;

import com.torlarel.lib.Stethoscope;

public interface FindStethoscopesObserver {
    void onSearchStarted();

    void onStethoscopeFound(Stethoscope stethoscope);

    void onSearchError(Throwable e);

    void onSearchFinished();
}
