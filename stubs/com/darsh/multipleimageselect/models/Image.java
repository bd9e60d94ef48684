// Stand-in for multiple-image-select (com.darsh.multipleimageselect.models.Image): one picture of
// the device gallery as the copied select adapters show it.
package com.darsh.multipleimageselect.models;

public class Image {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public Image(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }
}
