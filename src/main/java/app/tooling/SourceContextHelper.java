/*
 * Answers false for every SourceContext, including null, without reading the argument.
 */
package app.tooling;

import androidx.compose.ui.tooling.data.SourceContext;

public abstract class SourceContextHelper {
    public static final boolean supportsSource(SourceContext sourceContext) {
        return false;
    }
}
