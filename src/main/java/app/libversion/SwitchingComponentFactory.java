/*
 * Firebase component factory that does one of two jobs, chosen by kind. For kind 0 it passes the
 * container's Context to a version extractor and returns a LibraryVersion named by label. For any
 * other kind it pushes a trace named label, creates the target component through that component's
 * own factory, and pops the trace.
 */
package app.libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.FirebaseTrace;

public final class SwitchingComponentFactory implements ComponentFactory {

    // 0: builds a LibraryVersion from a version extractor, otherwise wraps a component factory in a trace
    public final int kind;

    /**
     * Serves as the library name for kind 0 and as the trace name otherwise.
     */
    public final String label;

    public final Object target;

    public SwitchingComponentFactory(final String label, final Object target, final int kind) {
        this.kind = kind;
        this.label = label;
        this.target = target;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                // When kind is 0, target must be a VersionExtractor; otherwise it must be a
                // Component. A mismatch throws ClassCastException.
                String version = ((LibraryVersionComponent.VersionExtractor) target)
                        .extract(container.get(Context.class));
                return new LibraryVersion(label, version);
            default:
                try {
                    FirebaseTrace.pushTrace(label);
                    return ((Component) target).getFactory().create(container);
                } finally {
                    // The pop sits in finally so push and pop stay paired even when the wrapped
                    // factory throws.
                    FirebaseTrace.popTrace();
                }
        }
    }
}
