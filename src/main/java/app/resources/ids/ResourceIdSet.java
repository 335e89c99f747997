/*
 * Exposes one fixed integer resource identifier, assigned once when the class initializes.
 */
package app.resources.ids;

public final class ResourceIdSet {

    public static final int resourceId;

    static {
        resourceId = 2131821242;
    }

}
