/*
 * Receives connection progress events, the connect and disconnect, and connection errors;
 * TutorialVm ignores the events.
 */
package com.torlarel.lib.callbacks;

public interface StethoscopeConnectionObserver {
    void onConnectionEvent(ConnectionEvent event);

    void onStethoscopeConnected();

    void onStethoscopeDisconnected();

    void onConnectionError(Throwable e);

    enum ConnectionEvent {connectingBtLe, connected, disconnected}
}
