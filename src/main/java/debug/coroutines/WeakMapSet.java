/*
 * Read-only Set view over a ConcurrentWeakMap. Its size is the map's current size. Iteration
 * builds a SetIterator from the map's internal state, read through ConcurrentWeakMap.c, together
 * with the stored transform.
 */
package debug.coroutines;

import java.util.Iterator;

import kotlin.KotlinNothingValueException;
import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMapKt;

import functions.ZipMerger;

public final class WeakMapSet extends AbstractMutableSet
{
    public final ConcurrentWeakMap map;
    public final Function2 transform;
    public WeakMapSet(ConcurrentWeakMap map, ZipMerger transform){
        super();
        this.map=map;
        this.transform=transform;
    }

    // The set is a read-only view of the map
    @Override
    public final boolean add(Object k){
        // If the noImpl call returns, the KotlinNothingValueException that follows still ends the
        // method, so add never returns normally.
        ConcurrentWeakMapKt._access$noImpl();
        throw new KotlinNothingValueException();
    }

    @Override
    public final Iterator iterator()
    {
        // The state is read again on each call, so every new iterator starts from the map's state
        // at that moment.
        return new SetIterator(((SetState)ConcurrentWeakMap.c.get(this.map)),this.transform);
    }

    @Override
    public final int getSize(){
        return this.map.size();
    }
}
