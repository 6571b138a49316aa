/*
 * Stand-in for at.bartinger.list.item.EntryAdapter (list-sections library, not served): a list adapter
 * over section and entry items. A section is a grey header row that can't be tapped; an entry shows its
 * icon, its title and, when it has one, its subtitle.
 */
package at.bartinger.list.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EntryAdapter extends ArrayAdapter<Item> {

    public EntryAdapter(Context context, ArrayList<Item> items) {
        super(context, 0, items);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isSection() ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return !getItem(position).isSection();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setCompoundDrawablePadding(pad);
        Item item = getItem(position);
        if (item.isSection()) {
            row.setText(((SectionItem) item).title);
            row.setTypeface(Typeface.DEFAULT_BOLD);
            row.setTextColor(Color.parseColor("#616161"));
            row.setBackgroundColor(Color.parseColor("#EEEEEE"));
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            EntryItem entry = (EntryItem) item;
            row.setText(entry.subtitle == null || entry.subtitle.isEmpty() ? entry.title : entry.title + "\n" + entry.subtitle);
            row.setTypeface(Typeface.DEFAULT);
            row.setTextColor(Color.parseColor("#212121"));
            row.setBackgroundColor(Color.TRANSPARENT);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.icon, 0, 0, 0);
        }
        return row;
    }
}
