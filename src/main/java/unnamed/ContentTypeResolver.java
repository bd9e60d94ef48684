package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Helpers of WebVideoSniffer: the media type of a response, the log of sniffed requests and the
 * white/black list check of a url.
 */
public class ContentTypeResolver {

    /**
     * The media type of a response from its url and Content-Type header text, or null when the
     * response is a page, script, style, image or data and so no video.
     */
    public static ContentInfo resolveContentType(String url, String contentType) {
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.US);
        String path = url == null ? "" : url.toLowerCase(Locale.US).split("\\?")[0];
        if (ct.contains("mpegurl") || path.endsWith(".m3u8")) {
            return new ContentInfo("m3u8", contentType);
        }
        if (ct.contains("video/mp4") || path.endsWith(".mp4")) {
            return new ContentInfo("mp4", contentType);
        }
        if (ct.contains("flv") || path.endsWith(".flv")) {
            return new ContentInfo("flv", contentType);
        }
        if (ct.contains("video/")) {
            return new ContentInfo("video", contentType);
        }
        if (ct.contains("audio/")) {
            return new ContentInfo("audio", contentType);
        }
        if (ct.contains("text/") || ct.contains("image/") || ct.contains("javascript")
                || ct.contains("json") || ct.contains("xml") || ct.contains("css") || ct.contains("font")) {
            return null;
        }
        return new ContentInfo("other", contentType);
    }

    /** Logs a request the sniffer saw. */
    public static void recordRequest(String url, String method) {
        Logger.d("sniff:" + method, url);
    }

    /**
     * -1 when url matches an entry of blackList, 1 when it matches one of whiteList, else 0.
     * Entries are regular expressions found anywhere in the url (plain text when not a valid regex).
     */
    public static int checkUrlFilter(List<String> whiteList, List<String> blackList, String url) {
        if (url == null) {
            return 0;
        }
        if (matchesAny(blackList, url)) {
            return -1;
        }
        if (matchesAny(whiteList, url)) {
            return 1;
        }
        return 0;
    }

    private static boolean matchesAny(List<String> patterns, String url) {
        if (patterns == null) {
            return false;
        }
        for (String p : patterns) {
            if (p == null || p.isEmpty()) {
                continue;
            }
            try {
                if (Pattern.compile(p).matcher(url).find()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                if (url.contains(p)) {
                    return true;
                }
            }
        }
        return false;
    }
}
