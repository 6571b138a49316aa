/*
 * Fills in the default for the startWithMoveTo argument of PathMeasure.getSegment, then forwards
 * the call, which writes the requested distance range of the measured path into the destination
 * path.
 */
package app.graphics;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.PathMeasure;

public abstract class PathMeasureDefaults {
    // Bit 8 of the mask means startWithMoveTo was not passed and defaults to true.
    public static boolean getSegment$default(PathMeasure pathMeasure, float startDistance, float stopDistance, Path path, boolean startWithMoveTo, int defaultsMask, Object superMarker) {
        // A non-null superMarker marks a super call, which is refused with the exception below.
        // Only the null case gets defaults filled in and forwards the call.
        if (superMarker == null) {
            if ((defaultsMask & 8) != 0) {
                startWithMoveTo = true;
            }
            return pathMeasure.getSegment(startDistance, stopDistance, path, startWithMoveTo);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSegment");
    }
}
