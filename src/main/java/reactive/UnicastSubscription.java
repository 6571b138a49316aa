/*
 * Subscription tied to one UnicastProcessor that passes its calls on to that processor's fields.
 * poll, isEmpty and clear pass through to processor.b. request adds to processor.k and then calls
 * processor.f(). cancel acts once and, unless fusion was granted, clears b and g.
 */
package reactive;

import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.processors.UnicastProcessor;

public final class UnicastSubscription
  extends BasicIntQueueSubscription<Object>
{
  private static final long serialVersionUID = -4896760517184205454L;
  
  public final UnicastProcessor processor;
  
  public UnicastSubscription(UnicastProcessor parent)
  {
    processor = parent;
  }
  
  @Override
  public int requestFusion(int mode)
  {
    // Bit 0x2 is RxJava's ASYNC fusion mode. A request for ANY (3) sets processor.l and returns 2,
    // while a SYNC-only request (1) returns 0, meaning no fusion.
    if ((mode & 0x2) != 0)
    {
      processor.l = true;
      return 2;
    }
    return 0;
  }
  
  @Override
  public Object poll()
  {
    return processor.b.poll();
  }
  
  @Override
  public boolean isEmpty()
  {
    return processor.b.isEmpty();
  }
  
  @Override
  public void clear()
  {
    processor.b.clear();
  }
  
  @Override
  public void request(long n)
  {
    // validate rejects n of zero or less, so nothing is added. BackpressureHelper.add caps the
    // total at Long.MAX_VALUE instead of letting it overflow.
    if (SubscriptionHelper.validate(n))
    {
      BackpressureHelper.add(processor.k, n);
      processor.f();
    }
  }
  
  @Override
  public void cancel()
  {
    if (processor.h) {
      return;
    }
    processor.h = true;
    
    // getAndSet(null) hands the Runnable to a single caller, so it runs at most once.
    Runnable r = (Runnable)processor.c.getAndSet(null);
    if (r != null) {
      r.run();
    }
    // The clearing is skipped when fusion set processor.l. Otherwise, only the caller whose
    // getAndIncrement on j moves it from 0 clears b and nulls g.
    if ((!processor.l) && (processor.j.getAndIncrement() == 0))
    {
      processor.b.clear();
      processor.g.lazySet(null);
    }
  }
}
