/*
 * Builds object pools that fall back to a factory when empty and run a resetter on release. The
 * create methods wrap an Android support SimplePool or SynchronizedPool in FactoryPool. On acquire
 * it takes a pooled object or makes one, then marks Poolable objects as not released; on release
 * it marks them released, resets them and hands them back to the inner pool. Poolable pools share
 * one no-op resetter, while list pools clear each list on release.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.support.v4.util.Pools.Pool;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Provides factory methods for creating vended objects that implement {@link Poolable}. */
public final class FactoryPools {
  private static final String TAG = "FactoryPools";

  /**
   * Wraps a SimplePool, which does no locking, so the pool belongs to one thread; released objects
   * are not reset.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pool<T> createPool(
      int maxPoolSize, @NonNull Factory<T> factory) {
    Pool<T> pool = wrapPool(new Pools.SimplePool<T>(maxPoolSize), factory);

    return pool;
  }

  /**
   * Same as createPool, except the inner SynchronizedPool locks acquire and release so the pool
   * can be shared across threads.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pool<T> createSynchronizedPool(
          int maxPoolSize, @NonNull Factory<T> factory) {

    Pool<T> pool = wrapPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory);

    return pool;
  }

  @NonNull
  public static <T> Pool<List<T>> createListPool() {
    return createListPool(20);
  }

  /**
   * Lists are cleared on release, so an acquired list is empty whether it is new or reused; once
   * maxPoolSize idle lists are held, further released lists are not kept.
   */
  @NonNull
  public static <T> Pool<List<T>> createListPool(int maxPoolSize) {
    return newFactoryPool(new Pools.SynchronizedPool<List<T>>(maxPoolSize),
            new Factory<List<T>>() {
              @Override
              @NonNull
              public List<T> create() {
                return createList();
              }

              @NonNull
              private List<T> createList() {
                return new ArrayList<T>();
              }
            },
            new Resetter<List<T>>() {
              @Override
              public void reset(@NonNull List<T> object) {
                object.clear();
              }
            });
  }


  @NonNull
  private static <T extends Poolable> Pool<T> wrapPool(
          @NonNull Pool<T> pool, @NonNull Factory<T> factory) {
    return newFactoryPool(pool, factory, FactoryPools.<T>noOpResetter());
  }

  @NonNull
  private static <T> Pool<T> newFactoryPool(
          @NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> noOpResetter() {
    // The unchecked cast lets one shared instance serve every element type, since reset ignores
    // its argument.
    return (Resetter<T>) NO_OP_RESETTER;
  }


  /** A factory we create instances with if the pool is empty. */
  public interface Factory<T> {
    T create();
  }

  /** A callback to allow the vended objects to reset their internal state and data. */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /** Marks a vended object as requiring calls to a {@link ReleaseGuardState}. */
  public interface Poolable {
    @NonNull
    ReleaseGuardState getReleaseGuard();
  }

  /**
   * Pool decorator: the delegate stores idle objects, the factory fills misses, and the resetter
   * cleans objects as they come back.
   */
  static final class FactoryPool<T> implements Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pool<T> delegate;

    FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.delegate = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = delegate.acquire();
      // A null from the delegate means the pool is empty, so a fresh object comes from the
      // factory; with VERBOSE logging on for this tag its class is logged.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }

      // Clearing the released flag lets checkNotReleased on the guard pass while the caller holds
      // the object.
      if (result instanceof Poolable) {
        ((Poolable) result).getReleaseGuard().setReleased(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The flag is set before reset, so any later use of a returned object can be caught by
      // checkNotReleased.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getReleaseGuard().setReleased(true);
      }
      resetter.reset(instance);
      // When the inner pool is already full the instance is not stored and false is returned.
      return delegate.release(instance);
    }
  }

  private static final Resetter<Object> NO_OP_RESETTER =
          new Resetter<Object>() {
            @Override
            public void reset(@NonNull Object object) {
              // Do nothing.
            }
          };
}
