package unnamed;

/**
 * Helper object WebVideoSniffer creates for its web view; the sniffer calls no member of it.
 */
public class MediaHelper {
}
