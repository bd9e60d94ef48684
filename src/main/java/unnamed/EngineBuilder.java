/*
 * Collects image-loading components and, in build, fills each one left null with a default before
 * creating an ImageLoader. The memory cache, bitmap pool and array pool all take their sizes from
 * a single CalculatorConfig. Only requestListener has a setter here, so the other fields keep
 * their initial values until build.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class EngineBuilder {
    private final Map<Class<?>, ModelLoaderFactory<?, ?>> modelLoaderFactories = new ArrayMap();
    private Engine engine;
    private MemoryCache memoryCache;
    private BitmapPool bitmapPool;
    private ArrayPool arrayPool;
    private int threadCount = 4;
    private OptionsFactory optionsFactory = new OptionsFactory();
    private ThreadPool sourceExecutor;
    private ThreadPool diskCacheExecutor;
    private DiskCacheFactory.Factory diskCacheFactory;
    private CalculatorConfig sizeCalculator;
    private ConnectionFactory connectionFactory;
    private ThreadPool animationExecutor;
    /**
     * This defaults to false and is passed to Engine unchanged.
     */
    private boolean memoryCacheEnabled;
    @Nullable
    private RequestListener.Listener requestListener;

    void setRequestListener(@Nullable RequestListener.Listener requestListener) {
        this.requestListener = requestListener;
    }

    @NonNull
    ImageLoader build(@NonNull Context context) {
        if (this.sourceExecutor == null) {
            this.sourceExecutor = ThreadPool.newSourceExecutor();
        }

        if (this.diskCacheExecutor == null) {
            this.diskCacheExecutor = ThreadPool.newDiskCacheExecutor();
        }

        if (this.animationExecutor == null) {
            this.animationExecutor = ThreadPool.newAnimationExecutor();
        }

        // The size calculator is set up before the pools and the memory cache, because all three
        // read their sizes from it.
        if (this.sizeCalculator == null) {
            this.sizeCalculator = (new CalculatorConfig.Builder(context)).build();
        }

        if (this.connectionFactory == null) {
            this.connectionFactory = new DefaultConnectionFactory();
        }

        if (this.memoryCache == null) {
            int size = sizeCalculator.getMemoryCacheSize();
            // A calculated size of 0 or less gives a NullMemoryCache instead of an LRU cache.
            if (size > 0) {
                this.memoryCache = new LruMemoryCache(size);
            } else {
                this.memoryCache = new NullMemoryCache();
            }
        }

        if (this.bitmapPool == null) {
            this.bitmapPool = new LruBitmapPool(this.sizeCalculator.getBitmapPoolSize());
        }

        if (this.arrayPool == null) {
            this.arrayPool = new LruArrayPool(this.sizeCalculator.getArrayPoolSize());
        }

        if (this.diskCacheFactory == null) {
            this.diskCacheFactory = new ExternalDiskCacheFactory(context);
        }

        if (this.engine == null) {
            // Engine is given new engine and animation executors from ThreadPool, not the
            // animationExecutor field set above.
            this.engine = new Engine(this.arrayPool, this.diskCacheFactory, this.diskCacheExecutor, this.sourceExecutor, ThreadPool.newEngineExecutor(), ThreadPool.newAnimationExecutor(), this.memoryCacheEnabled);
        }

        // The listener is wrapped on every build, even when it is null.
        RequestListener requestListener = new RequestListener(this.requestListener);
        // threadCount defaults to 4, and options are created anew on each build.
        return new ImageLoader(context, this.engine, this.arrayPool, this.memoryCache, this.bitmapPool, requestListener, this.connectionFactory, this.threadCount, this.optionsFactory.create(), this.modelLoaderFactories);
    }
}
