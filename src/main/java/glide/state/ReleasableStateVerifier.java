package glide.state;

import com.bumptech.glide.util.pool.StateVerifier;

/**
 * StateVerifier that keeps its released flag in a volatile field.
 */
public final class ReleasableStateVerifier extends StateVerifier {
  /**
   * Volatile so that a release on one thread is seen by throwIfRecycled on another.
   */
  public volatile boolean isReleased;

  @Override
  public final void a(boolean released) {
    this.isReleased = released;
  }

  @Override
  public final void throwIfRecycled() {
    if (this.isReleased) {
      throw new IllegalStateException("Already released");
    } 
  }
}
