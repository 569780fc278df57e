/*
 * Main-thread side of the GUI event path. It decodes the what and obj codes that GuiReader posts
 * and calls the matching method on whichever observer is registered when the message is handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torlarel.lib.callbacks.StethoscopeGuiObserver;

import kotlin.jvm.internal.Intrinsics;

final class GuiMessageHandler implements Handler.Callback {
  public static final GuiMessageHandler INSTANCE = new GuiMessageHandler();

  @Override
  public final boolean handleMessage(Message msg) {
    // An odd obj code marks the true case: 11 for touch, 21 for too loud, 31 for too shaky and 41
    // for a left gesture. Any other value, including null, gives false or a right gesture.
    switch(msg.what) {
      case 10:
        StethoscopeGuiObserver observer = GuiReader.INSTANCE.getGuiCallbacks();
        if (observer != null) {
          observer.onTouchDetected(Intrinsics.areEqual(msg.obj, 11));
        }
        break;
      case 20:
        observer = GuiReader.INSTANCE.getGuiCallbacks();
        if (observer != null) {
          observer.onTooLoudDetected(Intrinsics.areEqual(msg.obj, 21));
        }
        break;
      case 30:
        observer = GuiReader.INSTANCE.getGuiCallbacks();
        if (observer != null) {
          observer.onTooShakyDetected(Intrinsics.areEqual(msg.obj, 31));
        }
        break;
      case 40:
        if (Intrinsics.areEqual(msg.obj, 41)) {
          observer = GuiReader.INSTANCE.getGuiCallbacks();
          if (observer != null) {
            observer.onGestureLeft();
          }
        } else {
          observer = GuiReader.INSTANCE.getGuiCallbacks();
          if (observer != null) {
            observer.onGestureRight();
          }
        }
        break;
      // Code 50, and any unknown code, reports an orientation change with the fixed value 0.
      default:
        observer = GuiReader.INSTANCE.getGuiCallbacks();
        if (observer != null) {
          observer.onOrientationChange((byte)0);
        }
    }

    // Returning true tells the Handler that the message was consumed.
    return true;
  }
}
