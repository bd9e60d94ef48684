/*
 * Supplies grid cells for images. Each cell is recycled or inflated, its image and an overlay view
 * are sized to the shared square imageSize, and a selected image gets a half-transparent overlay
 * plus a check drawable as foreground. The image path is then loaded through Glide with a
 * placeholder.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.darsh.multipleimageselect.R;
import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

public class ImageSelectAdapter extends ListBaseAdapter<Image> {

    public ImageSelectAdapter(Context mContext, ArrayList<Image> items) {
        super(mContext, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageViewHolder holder;
        // Without a recycled cell the layout is inflated and both child views are cached in a
        // holder stored as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_item_image_select, null);
            holder = new ImageViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view_image_select);
            holder.alphaView = convertView.findViewById(R.id.view_alpha);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // The overlay gets the same square size as the image so it covers the whole image when
        // dimmed.
        holder.imageView.getLayoutParams().width = imageSize;
        holder.imageView.getLayoutParams().height = imageSize;
        holder.alphaView.getLayoutParams().width = imageSize;
        holder.alphaView.getLayoutParams().height = imageSize;

        // Both branches set alpha and foreground, which a recycled cell needs so it does not keep
        // the selection mark of the image it showed before.
        if (items.get(position).isSelected) {
            // The cast requires the inflated root to be a FrameLayout, otherwise setting the
            // foreground throws ClassCastException.
            holder.alphaView.setAlpha(0.5f);
            ((FrameLayout) convertView).setForeground(context.getResources().getDrawable(R.drawable.ic_done_white));
        } else {
            holder.alphaView.setAlpha(0f);
            ((FrameLayout) convertView).setForeground(null);
        }

        // Unlike the album cells, no centerCrop is requested here.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_placeholder);
        Glide.with(context)
                .load(items.get(position).path)
                .apply(requestOptions)
                .into(holder.imageView);

        return convertView;

    }

    /**
     * Kept in the cell's tag so findViewById runs only when a cell is first inflated.
     */
    static class ImageViewHolder {

        public ImageView imageView;
        public View alphaView;

        private ImageViewHolder() {}

    }

}
