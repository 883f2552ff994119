/*
 * Feeds a list view with one row per AppSetting: each row shows the app's name on a button and its
 * icon, which Picasso loads from a URL, and a tap on the icon starts a view intent for the app's
 * link. Rows are reused through a holder kept in the row's tag. setItems swaps the backing list
 * and asks the view to redraw.
 */
package com.telrania.overlays;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter that lists promoted apps; tapping an app's icon opens its link.
 */
public class AppListAdapter extends ArrayAdapter<AppSetting> {

	/**
	 * Must be an Activity, because getView casts it to get a layout inflater; it is also used to
	 * load icons and to start the link intent.
	 */
	private Context context;
	private int layoutId;
	static class AppViewHolder {
		Button nameView;
		ImageView iconView;
	}
	/**
	 * getView reads rows from this list, and getCount counts it.
	 */
	private ArrayList<AppSetting> items = new ArrayList<AppSetting>();

	public AppListAdapter(Context context, int layoutResourceId,
                          ArrayList<AppSetting> apps) {
		super(context, layoutResourceId, apps);
		this.context = context;
		this.layoutId = layoutResourceId;
		this.items = apps;
	}

	public void setItems(ArrayList<AppSetting> appSettings) {
		this.items = appSettings;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AppViewHolder holder = null;

		// A new row is inflated and its two views are looked up once, while a recycled row reuses
		// the holder stored in its tag.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutId, parent, false);
			holder = new AppViewHolder();
			holder.nameView = (Button) row.findViewById(R.id.appname_textView);
			holder.iconView = (ImageView) row.findViewById(R.id.app_icon_imageview);
			row.setTag(holder);
		} else {
			holder = (AppViewHolder) row.getTag();
		}

		final AppSetting app = items.get(position);
		holder.nameView.setText(app.getName());
		Picasso.with(context).load(app.getIconUrl()).into(holder.iconView);
		holder.iconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String link = app.getLink();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				context.startActivity(browserIntent);
			}
		});
		return row;

	}
}
