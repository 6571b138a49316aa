package net.lantetix.phone.helper;

import java.util.Objects;

/**
 * Small general helpers.
 */
public final class EtHelper {

    private EtHelper() {
    }

    /**
     * Null-safe inequality: two nulls are equal, and otherwise {@link Object#equals} decides.
     */
    public static boolean objectNotEquals(Object a, Object b) {
        return !Objects.equals(a, b);
    }
}
