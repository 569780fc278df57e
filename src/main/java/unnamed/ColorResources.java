package unnamed;

import android.content.Context;

public class ColorResources {
    /**
     * Returns whatever gn.c gives for this context and resource id.
     */
    public static int getColor(Context context, int colorResource) {
        return gn.c(context, colorResource);
    }
}
