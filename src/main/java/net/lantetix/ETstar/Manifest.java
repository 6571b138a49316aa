/*
 * Holds the app-specific C2D_MESSAGE permission name as a constant.
 */
package net.lantetix.ETstar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="net.lantetix.ETstar.permission.C2D_MESSAGE";
    }
}
