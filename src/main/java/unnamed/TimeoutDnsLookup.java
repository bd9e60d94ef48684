/*
 * Resolves host names for OkHttp within a time limit: InetAddress.getAllByName runs on a new
 * thread while lookup waits at most timeoutMillis for it. Any failure, whether a timeout, an
 * interruption or a resolver error, is rethrown as UnknownHostException carrying the original
 * cause.
 */
package unnamed;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class TimeoutDnsLookup implements Dns {
    private long timeoutMillis;

    /**
     * Limit in milliseconds; zero or less makes get time out at once unless the lookup has already
     * finished.
     */
    public TimeoutDnsLookup(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        // A null name fails before any thread starts.
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {

            FutureTask<List<InetAddress>> future = new FutureTask<List<InetAddress>>(new Callable<List<InetAddress>>() {
                @Override
                public List<InetAddress> call() throws Exception {
                    return fetch();
                }

                public List<InetAddress> fetch() throws Exception {
                    return Arrays.asList(InetAddress.getAllByName(hostname));
                }
            });
            // A fresh thread runs each lookup. After a timeout it is not cancelled; it runs until
            // the resolver returns, and its result is discarded.
            new Thread(future).start();

            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

}
