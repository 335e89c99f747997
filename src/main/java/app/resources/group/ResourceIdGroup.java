/*
 * Exposes four fixed integer resource identifiers, assigned once when the class initializes.
 */
package app.resources.group;

public final class ResourceIdGroup {

    public static final int resourceIdFirst;
    public static final int resourceIdSecond;
    public static final int resourceIdThird;
    public static final int resourceIdFourth;

    static {
        // Because these are assigned in a static block, callers read them at runtime rather than
        // having them inlined.
        resourceIdFirst = 2131821028;
        resourceIdSecond = 2131821043;
        resourceIdThird = 2131821044;
        resourceIdFourth = 2131821045;
    }
}
