/*
 * Exposes one static int array holding a single fixed resource id.
 */
package ad.mediation;

public abstract class ResourceIds {
    public static final int[] styleableIds = {2130969171};
}
