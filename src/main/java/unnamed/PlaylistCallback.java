/*
 * Task callback that also receives the parsed playlist.
 */
package unnamed;

public interface PlaylistCallback extends TaskCallback {
    void onPlaylistParsed(M3u8Playlist playlist);
}
