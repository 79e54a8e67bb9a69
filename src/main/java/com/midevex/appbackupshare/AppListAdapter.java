/*
 * Turns the activity's apps list into list rows, reading activity.apps for the count, items and
 * row text, and activity.selected for each row's tick and background. Rows are recycled through a
 * RowViewHolder stored as the view's tag. Every bound row gets a fresh CheckboxClickListener for
 * its position. selected must be at least as long as apps; the activity rebuilds it at apps.size()
 * each time it reloads the list.
 */
package com.midevex.appbackupshare;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppListAdapter extends BaseAdapter
{

	public AppListAdapter(ApplicationList activity,Context context) 
	{		
		this.activity=activity;
		this.inflater = LayoutInflater.from(activity.getApplicationContext());
	}
	final ApplicationList activity;
	private LayoutInflater inflater;
	
	public final int getCount(){
		return this.activity.apps.size();
	}

	
	
	public final Object getItem(int position)
	{
		return this.activity.apps.get(position);
	}

	
	
	public final long getItemId(int position)
	{
		return position;
	}

	
	/**
	 * Shared across calls and reassigned on every getView, so it only ever means the row currently
	 * being bound.
	 */
	RowViewHolder holder;
	
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView=null;
		try
		{
			
			// A recycled row already carries its holder in the tag, so only newly inflated rows
			// pay for findViewById.
			if (convertView != null) {
				rowView = convertView;
				holder = (RowViewHolder) rowView.getTag();
			} else {
				rowView = this.inflater.inflate(R.layout.list_row,null);
				holder = new RowViewHolder(this);
				holder.iconView = ((ImageView)rowView.findViewById(R.id.appIcon));
				holder.nameView = ((TextView)rowView.findViewById(R.id.appName));
				holder.tickView = ((ImageView)rowView.findViewById(R.id.tickMark));		
				holder.sizeView = ((TextView)rowView.findViewById(R.id.size));
				rowView.setTag(holder);
			}
			holder.iconView.setImageDrawable(this.activity.apps.get(position).getAppIcon());
			holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
			holder.nameView.setText(this.activity.apps.get(position).getAppName());
			
			// Reads as "Size :S (L)" for size S and location L.
			holder.sizeView.setText("Size :"+this.activity.apps.get(position).getSize()+" ("+this.activity.apps.get(position).getLocation()+")");

			if (this.activity.selected[position] == 0)
			{
				holder.tickView.setImageResource(R.drawable.checkbox_unchecked);
				rowView.setBackgroundResource(R.color.list_normal);
			}
			else
			{
				holder.tickView.setImageResource(R.drawable.checkbox_checked);
				rowView.setBackgroundResource(R.color.list_select);
			}
			// The listener is rebuilt on each bind because a recycled row may now show a different
			// position.
			holder.tickView.setOnClickListener(new CheckboxClickListener(this,position));
		}
		catch(Exception ex)
		{
			Log.e("Errer in getView()",ex.getMessage());
		}
		return rowView;
	}
}
