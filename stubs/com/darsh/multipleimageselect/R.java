// Stand-in for the resource class of multiple-image-select (com.darsh.multipleimageselect.R): the
// library's layouts and drawables that the copied adapters use live in this app's res/, so each id
// is the app's own.
package com.darsh.multipleimageselect;

public final class R {
    public static final class layout {
        public static int grid_view_item_album_select = com.xs.video.taiju.tv.R.layout.grid_view_item_album_select;
        public static int grid_view_item_image_select = com.xs.video.taiju.tv.R.layout.grid_view_item_image_select;
    }

    public static final class id {
        public static int image_view_album_image = com.xs.video.taiju.tv.R.id.image_view_album_image;
        public static int text_view_album_name = com.xs.video.taiju.tv.R.id.text_view_album_name;
        public static int image_view_image_select = com.xs.video.taiju.tv.R.id.image_view_image_select;
        public static int view_alpha = com.xs.video.taiju.tv.R.id.view_alpha;
    }

    public static final class drawable {
        public static int image_placeholder = com.xs.video.taiju.tv.R.drawable.image_placeholder;
        public static int ic_done_white = com.xs.video.taiju.tv.R.drawable.ic_done_white;
    }
}
