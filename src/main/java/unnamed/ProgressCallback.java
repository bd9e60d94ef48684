/*
 * Task callback extended with start, per-segment progress and byte-count events.
 */
package unnamed;

public interface ProgressCallback extends TaskCallback{
    void onStart();
    void onSegmentProgress(long downloadedBytes, int completedSegments, int totalSegments);
    void onBytesDownloaded(long bytesDownloaded);
}
