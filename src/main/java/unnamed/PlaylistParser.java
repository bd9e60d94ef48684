/*
 * Fetches an HLS-style playlist through HttpUtils and scans it line by line. On a stream-info tag
 * it resolves the next line against the playlist URL and parses that playlist instead. Otherwise
 * it sums the durations of segment tags and, if the total is positive, returns the fetched text's
 * length as a string.
 */
package unnamed;

import java.net.URL;

public class PlaylistParser {

    public String resolveStreamUrl(String playlistUrl) throws Exception {
        String playlist = HttpUtils.readResponseBody(HttpUtils.connect(playlistUrl));
        double totalDuration = 0;
        boolean playlistMaster = false;
        String[] lines = playlist.split("\n");
        for (String line : lines) {
            line = line.trim();
            // After #EXT-X-STREAM-INF the very next trimmed line decides: another tag line gives
            // null, and any other line is resolved against playlistUrl and parsed recursively, so
            // only the first variant is followed.
            if (playlistMaster) {
                if (line.startsWith("#")) {
                    return null;
                } else {
                    return resolveStreamUrl(new URL(new URL(playlistUrl), line).toString());
                }
            } else {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    playlistMaster = true;
                } else if (line.startsWith("#EXTINF:")) {
                    int i = line.indexOf(",");
                    // The value runs from after the 8-character #EXTINF: prefix up to the first
                    // comma, or to the end when there is none; for example, #EXTINF:9.5,title
                    // gives 9.5.
                    String durationStr = line.substring(8, i > 8 ? i : line.length()).trim();
                    try {
                        totalDuration += Double.parseDouble(durationStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A single unparsable duration makes the whole result null.
                        return null;
                    }
                }
            }
        }

        if (totalDuration > 0) {
            // The result counts characters of the fetched text, including the newline
            // readResponseBody adds after each line, not seconds of duration.
            return playlist.length() + "";
        }
        return null;
    }
}
