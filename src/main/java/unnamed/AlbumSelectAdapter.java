/*
 * Supplies grid cells for albums. Each getView call reuses or inflates a cell, sizes its image to
 * the shared square imageSize, shows the album name, and loads the cover path into the image
 * through Glide with center-crop and a placeholder.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.darsh.multipleimageselect.R;

import java.util.ArrayList;

public class AlbumSelectAdapter extends ListBaseAdapter<Album> {

    public AlbumSelectAdapter(Context mContext, ArrayList<Album> items) {
        super(mContext, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AlbumViewHolder holder;
        // A null convertView means no recycled cell is available, so the layout is inflated once
        // and its child views are cached in a holder stored as the view's tag; recycled cells skip
        // the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_item_album_select, null);
            holder = new AlbumViewHolder();
            holder.albumImage = (ImageView) convertView.findViewById(R.id.image_view_album_image);
            holder.albumName = (TextView) convertView.findViewById(R.id.text_view_album_name);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        // Both sides use imageSize from the base class, which stays 0 until setImageSize is
        // called.
        holder.albumImage.getLayoutParams().width = imageSize;
        holder.albumImage.getLayoutParams().height = imageSize;
        holder.albumName.setText(items.get(position).name);

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.image_placeholder);
        // Loading into the same ImageView of a recycled cell replaces its earlier Glide request,
        // and the placeholder shows until the cover arrives.
        Glide.with(context)
                .load(items.get(position).coverPath)
                .apply(requestOptions)
                .into(holder.albumImage);

        return convertView;

    }

    /**
     * Kept in the cell's tag so findViewById runs only when a cell is first inflated; the private
     * constructor limits creation to the enclosing adapter.
     */
    static class AlbumViewHolder {

        public ImageView albumImage;
        public TextView albumName;

        private AlbumViewHolder() {}

    }

}
