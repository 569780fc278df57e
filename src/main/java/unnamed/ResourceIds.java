/*
 * Holds one generated integer resource id under IntegerIds.
 */
package unnamed;

public final class ResourceIds {

    public static final class IntegerIds {
        final public static int torlarel_2_3_5_2_23 = 2131689472;
    }
}
