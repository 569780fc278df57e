package unnamed;

import android.view.View;

/**
 * The click listener a binding sets on its views: it hands each click back to the binding with the
 * source id the binding gave it, so one callback serves several views.
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final ClickCallback callback;
    private final int sourceId;

    public IndexedClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback._internalCallbackOnClick(sourceId, view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
