/*
 * One playlist entry: the segment URI as written and its duration in seconds. The natural ordering
 * compares URIs as strings, so comparing with anything other than an M3u8Segment throws
 * ClassCastException. toString gives, for example, "seg7 (9.5sec)".
 */
package unnamed;

import android.support.annotation.NonNull;

public class M3u8Segment implements Comparable {

    private String url;
    private float duration;
    private int order = 0;

    @Override
    public int compareTo(@NonNull Object o) {
        return this.compareByUrl((M3u8Segment) o);
    }

    public M3u8Segment(String url, float duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return this.url;
    }

    public float getDuration() {
        return this.duration;
    }

    @Override
    public String toString() {
        return url + " (" + duration + "sec)";
    }

    public int compareByUrl(@NonNull M3u8Segment o) {

        int n = 0;

        n = this.url.compareTo(o.url);

        return n;

    }

}
