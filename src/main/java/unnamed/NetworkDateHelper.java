/*
 * Gives today's date as an eight-digit yyyyMMdd string, taking it from an HTTP response's Date
 * header when one has been fetched and from the device clock otherwise. getDateString starts an
 * RxJava fetch on the io scheduler and returns at once without waiting for it. The fetched value
 * is stored in the static cachedDate on the main thread. A call therefore returns what an earlier
 * completed fetch stored, or the local date if none has finished yet.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetworkDateHelper {
    /**
     * An empty string means no fetch has delivered yet; being static, the value is shared by every
     * caller.
     */
    private static String cachedDate = "";
    private static Disposable disposable;

    public static String getDateString() {

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(NetworkDateHelper.getNetworkDate());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onNext(String s) {
                cachedDate = s;
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if (disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });

        // When called on the main thread, this check always runs before this call's onNext can
        // store a value.
        if (cachedDate.equals("")) {
            return NetworkDateHelper.getLocalDate();
        } else {
            return cachedDate;
        }
    }

    private static String getLocalDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    private static String getNetworkDate() {
        try {
            // The host comes from a system property, with a default when it is unset. The 5000 ms
            // connect and read timeouts bound the blocking request on the io thread, and any
            // exception falls back to the local date.
            String webUrl = System.getProperty("taiju.apiHost", "http://www.ntsc.ac.cn"); // the host setting (README) serves the time too
            URL url = new URL(webUrl);
            URLConnection connection = url.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.connect();
            
            long date = connection.getDate();
            Date date1 = new Date(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return sdf.format(date1);
        } catch (Exception e) {
            return getLocalDate();
        }
    }

    
}
