/*
 * Lists font names and draws each row in its own typeface, taken from a shared FontManager, so
 * each name is previewed in its font.
 */
package com.telrania.overlays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class FontListAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final FontManager fontManager;

    public FontListAdapter(Context context, List<String> fontNames,
                           FontManager fontManager) {
        // Resource id 0 is passed because getView inflates the platform's one-line list item
        // itself and never uses the base class's layout.
        super(context, 0,
                fontNames);
        inflater = LayoutInflater.from(context);
        this.fontManager = fontManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(android.R.layout.simple_list_item_1, parent,
                    false);
            holder = new FontViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (FontViewHolder) v.getTag();
        }
        String fontName = getItem(position);
        // FontManager caches typefaces, so only the first row that shows a name loads its font
        // file; a null or empty name gets the default typeface.
        holder.textView.setTypeface(fontManager.getTypeface(fontName));
        holder.textView.setText(fontName);
        return v;
    }

    private static class FontViewHolder {

        TextView textView;

        FontViewHolder(View view) {
            textView = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
