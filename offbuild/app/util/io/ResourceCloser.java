/*
 * Closes a resource that may be null and hands the outcome to IoUtils.suppressClose. The failure,
 * or null on success, goes with it, and any close failure is still rethrown; the result is always
 * null.
 */
package app.util.io;

import db.IoUtils;
import resource.Resource;

public final class ResourceCloser implements Converter {
    @Override
    public Object convert(Object o) {
        // Any argument that is not a Resource fails this cast with ClassCastException before close
        // is tried.
        return convert((Resource) o);
    }

    public Void convert(Resource resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (Throwable e) {
                // The close helper runs with the failure before it is rethrown
                try {
                    throw e;
                } finally {
                    IoUtils.suppressClose(resource, e);
                }
            }
            IoUtils.suppressClose(resource, null);
        }
        return null;
    }
}
