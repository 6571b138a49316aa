/*
 * Immutable value of four feature flags with field-by-field equality, a hash that matches that
 * equality and a readable string form. Two instances are equal exactly when menu, push, realtime
 * and subchannel all match.
 */
package app.core;

public final class TypeSupport
{
    public final boolean menu;

    public final boolean push;

    public final boolean realtime;

    public final boolean subchannel;

    public TypeSupport(boolean menu, boolean push, boolean realtime, boolean subchannel){
        this.menu=menu;
        this.push=push;
        this.realtime=realtime;
        this.subchannel=subchannel;
    }

    @Override
    public final boolean equals(Object other)
    {
        if(this==other)
        {
            return true;
        }
        else if(!(other instanceof TypeSupport))
        {
            return false;
        }
        else
        {
            // Reached only for another TypeSupport, since same-reference and foreign-type cases
            // have already returned.
            TypeSupport typesupport=(TypeSupport)other;
            return menu==typesupport.menu&&push==typesupport.push&&realtime==typesupport.realtime&&subchannel==typesupport.subchannel;
        }
    }

    @Override
    public final int hashCode()
    {
        // Uses Boolean's hash constants, 1231 for true and 1237 for false, and folds them with
        // multiplier 31 in field order. With all four flags false: 1237*31+1237 = 39584, then
        // 39584*31+1237 = 1228341, then 1228341*31+1237 = 38079808.
        return ((((menu?1231:1237)*31+(push?1231:1237))*31+(realtime?1231:1237))*31+(subchannel?1231:1237));
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("TypeSupport(menu=").append(menu).append(", push=").append(push).append(", realtime=").append(realtime).append(", subchannel=").append(subchannel).append(")").toString();
    }

}
