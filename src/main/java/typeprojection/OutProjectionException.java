/*
 * Checked exception carrying a fixed message, with no cause and no extra state.
 */
package typeprojection;

public final class OutProjectionException extends Exception {
   public OutProjectionException() {
      super("Out-projection in in-position");
   }
}
