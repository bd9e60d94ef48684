/*
 * Holds a playlist's source URL, the base URL used to resolve relative segment paths, and the
 * ordered segment list; getSegments returns the internal list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class M3u8Playlist {
    private List<M3u8Segment> segments;
    public String url;
    private String baseUrl;

    public M3u8Playlist() {
        segments = new ArrayList<M3u8Segment>();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    public List<M3u8Segment> getSegments() {
        return segments;
    }

    public void addSegment(M3u8Segment segment) {
        // Segments with a null or empty URI are dropped.
        if(segment.getUrl() != null && segment.getUrl().length() > 0) {
            segments.add(segment);
        }
    }
}
