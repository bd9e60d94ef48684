/*
 * Holds an album's display name and the file path of its cover image.
 */
package unnamed;

public class Album {

    public String name;
    public String coverPath;

    public Album(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }

}
