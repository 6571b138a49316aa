package net.lantetix.module.player.orientation;

/**
 * Follows the device's physical orientation and turns the screen on request. Orientations are
 * ActivityInfo.SCREEN_ORIENTATION_* values (portrait is 1).
 */
public interface IOrientationManager {

    /** Starts following the sensor. */
    void register();

    /** Stops following the sensor and forgets the listeners. */
    void unregister();

    /** Lets orientation changes reach the listeners again. */
    void enable();

    /** Keeps orientation changes from the listeners until enable. */
    void disable();

    void addOrientationListener(IOrientationListener listener);

    void removeOrientationListener(IOrientationListener listener);

    /** Sets the screen to [orientation]. */
    void requestChangeScreen(int orientation);

    /** The landscape orientation (normal or reverse) the device last leaned to. */
    int getToggleOrientation();

    boolean isNowLandscape();

    interface IOrientationListener {
        void onOrientationChange(int orientation);
    }
}
