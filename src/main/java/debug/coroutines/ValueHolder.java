/*
 * Wraps one object reference, set at construction and never reassigned.
 */
package debug.coroutines;

public final class ValueHolder
{
    public final Object value;
    public ValueHolder(Object value)
    {
        this.value=value;
    }
}
