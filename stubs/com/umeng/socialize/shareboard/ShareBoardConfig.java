// Stand-in for Umeng share (com.umeng.socialize.shareboard.ShareBoardConfig): look of the share
// board; the stand-in board is a plain list dialog and keeps these settings only.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;

    int menuItemBackgroundShape;
    int backgroundColor;
    String cancelButtonText = "Cancel";
    boolean indicatorVisibility = true;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        this.cancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        this.indicatorVisibility = visible;
        return this;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }
}
