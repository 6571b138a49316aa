package cast.remote;

import kotlin.jvm.functions.Function1;

import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.dsl.OptionDSLKt;

/**
 * String concatenation helpers built on StringBuilder, plus a Koin definition helper.
 */
public abstract class TextConcatUtil {

    /** Wraps the factory in a KoinDefinition for the module and applies the options block. */
    public static KoinDefinition withKoinOptions(org.koin.core.module.Module module, SingleInstanceFactory provider, Function1 function1) {
        return OptionDSLKt.onOptions(new KoinDefinition<>(module, provider), function1);
    }
    /** 
     * Concatenate four Strings into a single StringBuilder with capacity.
     */
    public static String concatFourStrings(int capacity, String s1, String s2, String s3, String s4) {
        // Capacity only presizes the buffer, and a longer result still grows it. A null string is
        // appended as "null".
        final StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1).append(s2).append(s3).append(s4);
        return sb.toString();
    }
    
    /**
     * Concatenate String, String, char into a StringBuilder started from the first String.
     */
    public static String concatWithChar(String s1, String s2, char c) {
        // s1 must not be null, because the StringBuilder(String) constructor throws on null, while
        // append writes "null".
        final StringBuilder sb = new StringBuilder(s1);
        sb.append(s2).append(c);
        return sb.toString();
    }
    
    /**
     * Concatenate String, int into single StringBuilder with capacity.
     */
    public static String concatIntString(int capacity, String s1, int s2) {
        // The int is appended in decimal, so ("id=", 42) gives "id=42".
        final StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1).append(s2);
        return sb.toString();
    }
    
    /**
     * Concatenate four Strings into single StringBuilder with capacity.
     */
    public static StringBuilder buildFourStrings(int capacity, String s1, String s2, String s3, String s4) {
        // Returns the builder rather than a String so callers can keep appending.
        final StringBuilder sb = new StringBuilder(capacity);
        sb.append(s1).append(s2).append(s3).append(s4);
        return sb;
    }
}
