/*
 * Holds one node of a tree built from a name, path, depth, line number, parameter list and the
 * inlined and hasSource flags. The constructor stores the children list it is given as the node's
 * child list.
 */
package app.tooling;

import java.util.ArrayList;
import java.util.List;

public final class ToolingNode {
    public final List children;
    public final int depth;
    public final boolean hasSource;
    /**
     * The constructor does not set this field, so it starts at 0. It is the only field that can
     * change after construction.
     */
    public int index;
    public final boolean inlined;
    public final int lineNumber;
    public final String name;
    public final List parameters;

    public final String path;

    public ToolingNode(String name, String path, int depth, ArrayList children, int lineNumber, List parameters, boolean inlined, boolean hasSource) {
        this.name = name;
        this.path = path;
        this.depth = depth;
        this.children = children;
        this.lineNumber = lineNumber;
        this.parameters = parameters;
        this.inlined = inlined;
        this.hasSource = hasSource;
    }
}
