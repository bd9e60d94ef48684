/*
 * Base for list adapters backed by an ArrayList. It keeps the context, an inflater made from it,
 * the item list and a square image size that subclasses read in getView; count, item and id come
 * straight from the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected Context context;
    protected ArrayList<T> items;
    /**
     * Edge length in pixels of each cell's image, 0 until setImageSize is called.
     */
    protected int imageSize;

    public ListBaseAdapter(Context mContext, ArrayList<T> items) {
        this.items = items;
        this.context = mContext;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when items move.
        return position;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * After this call, getCount and getItem throw NullPointerException, so the adapter must not be
     * asked for views again.
     */
    public void clear() {
        items = null;
        context = null;
    }

}
