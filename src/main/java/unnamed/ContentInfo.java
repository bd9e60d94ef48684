package unnamed;

/**
 * What ContentTypeResolver made of a response: its media type ("m3u8", "mp4", "flv", "video",
 * "audio" or "other") and the Content-Type it came from.
 */
public class ContentInfo {
    private final String type;
    private final String contentType;

    public ContentInfo(String type, String contentType) {
        this.type = type;
        this.contentType = contentType;
    }

    public String getType() {
        return type;
    }

    public String getContentType() {
        return contentType;
    }
}
