/*
 * ListView adapter that inflates the platform single-choice row, reuses any recycled row and ticks
 * only the row whose position equals selectedPosition.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of the download screen's source picker: one name a row, the selected source ticked.
 */
public class SourceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    /**
     * -1 means no row is ticked. A new value only shows once the rows are rebound, for example
     * after notifyDataSetChanged().
     */
    private int selectedPosition = -1;

    public SourceListAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never indexes it.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every row, recycled or new, being the CheckedTextView root of
        // simple_list_item_single_choice.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(names.get(position));
        row.setChecked(position == selectedPosition);
        return row;
    }
}
