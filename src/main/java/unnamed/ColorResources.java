package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorResources {
    /**
     * Returns the colour of this resource id in the given context.
     */
    public static int getColor(Context context, int colorResource) {
        return ContextCompat.getColor(context, colorResource);
    }
}
