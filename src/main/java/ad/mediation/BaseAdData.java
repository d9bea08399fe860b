/*
 * Declares an empty abstract base type whose subclasses are Serializable.
 */
package ad.mediation;

import java.io.Serializable;

public abstract class BaseAdData implements Serializable {
}
