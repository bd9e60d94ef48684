package unnamed;

import android.support.annotation.NonNull;

/**
 * Attempts to verify whether or not an object has been returned to an
 * {@link android.support.v4.util.Pools.Pool}.
 */

public abstract class ReleaseGuardState {

  @NonNull
  public static ReleaseGuardState create() {
    return new GuardImpl();
  }

  private ReleaseGuardState() {
    // Do nothing
  }

  abstract void setReleased(boolean isReleased);

  public abstract void checkNotReleased();

  static class GuardImpl extends ReleaseGuardState {
    private volatile boolean isReleased;

    GuardImpl() {
      super();
    }

    @Override
    public void setReleased(boolean isReleased) {
      this.isReleased = isReleased;
    }

    @Override
    public void checkNotReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
