/*
 * Singleton RxJava observer that turns raw GUI packets into touch, loudness, shake, gesture and
 * orientation events. Each packet is parsed on the calling thread into an event code and posted to
 * a main-thread Handler, where GuiMessageHandler calls the registered observer. Stream errors go
 * straight to the observer on the calling thread, and subscription and completion are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torlarel.lib.callbacks.StethoscopeGuiObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class GuiReader implements Observer {
  private static final Handler handler;
  private static StethoscopeGuiObserver guiCallbacks;
  @Nullable
  private static Boolean lastTouchDetected;
  public static final GuiReader INSTANCE = new GuiReader();
  private static final String TAG = GuiReader.class.toString();

  private GuiReader() {
  }

  @Nullable
  public final StethoscopeGuiObserver getGuiCallbacks() {
    return guiCallbacks;
  }

  /**
   * Clearing the last touch state lets a newly set observer receive the current touch state with
   * the next packet.
   */
  public final synchronized void setGuiCallbacks(@Nullable StethoscopeGuiObserver value) {
    guiCallbacks = value;
    lastTouchDetected = null;
  }

  @Override
  public void onSubscribe(@NotNull Disposable d) {
    Intrinsics.checkParameterIsNotNull(d, "d");
  }

  @Override
  public void onNext(Object guiData) { this.processGuiData((GuiData) guiData); }

  public void processGuiData(@NotNull GuiData raw) {
    Intrinsics.checkParameterIsNotNull(raw, "raw");
    this.processGuiBytes(raw.getData());
  }

  @Override
  public synchronized void onError(@NotNull Throwable e) {
    Intrinsics.checkParameterIsNotNull(e, "e");
    StethoscopeGuiObserver observer = guiCallbacks;
    if (observer != null) {
      observer.onError(e);
    }

  }

  @Override
  public void onComplete() {
  }

  private final void processGuiBytes(byte[] bytes) {
    if (bytes == null) {
      Intrinsics.throwNpe();
    }

    // Byte 0 selects the packet kind: 1 is a three-byte status packet, 3 is a gesture or
    // orientation packet, and anything else is ignored. An empty array throws
    // ArrayIndexOutOfBoundsException here.
    boolean touchChanged = bytes[0] == 1;
    boolean orientationChanged = bytes[0] == 3;
    if (touchChanged) {
      if (bytes.length != 3) {
        TLog.bluetooth.warning(TAG, "BT GUI data size=" + bytes.length + ", should be 3");
        return;
      }

      // For example, bytes {1, 1, 3} make touch, too loud and too shaky all true, which are posted
      // as 11, 21 and 31.
      boolean touchDetected = (byte)(bytes[1] & 1) == 1;
      boolean tooLoud = (byte)(bytes[2] & 1) == 1;
      boolean tooShaky = (byte)(bytes[2] & 2) == 2;
      if (lastTouchDetected == null || !Intrinsics.areEqual(lastTouchDetected, touchDetected)) {
        lastTouchDetected = touchDetected;
        notifyEvent(10, (!(lastTouchDetected).booleanValue() ? 12 : 11));
      }

      // Loudness and shake are posted on every status packet, even when they have not changed.
      notifyEvent(20, (!tooLoud ? 22 : 21));
      notifyEvent(30, (!tooShaky ? 32 : 31));
    } else if (orientationChanged) {
      boolean gestureLeft = bytes[1] == 8;
      boolean gestureRight = bytes[1] == 16;
      // Byte 1 must equal 8, 16 or 32 exactly; a byte with several of these bits set matches none
      // of them and posts nothing.
      boolean orientationEvent = bytes[1] == 32;
      if (gestureLeft) {
        notifyEvent(40, 41);
      } else if (gestureRight) {
        notifyEvent(40, 42);
      } else if (orientationEvent) {
        notifyEvent(50, null);
      }
    }

  }

  // Events are delivered to the observer on the main thread.
  private final void notifyEvent(int whatId, @Nullable Integer data) {
    handler.sendMessage(Message.obtain(handler, whatId, data));
  }

  static {
    handler = new Handler(Looper.getMainLooper(), GuiMessageHandler.INSTANCE);
  }
}
