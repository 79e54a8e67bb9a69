package com.midevex.appbackupshare;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Reads apps and selected straight from the activity, so changes appear after
 * notifyDataSetChanged.
 */
public final class AppListAdapter extends BaseAdapter
{

	public AppListAdapter(ApplicationList activity,Context paramContext) 
	{		
		this.activity=activity;
		try
		{
			this.inflater = LayoutInflater.from(activity.getApplicationContext());			
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	final ApplicationList activity;
	private LayoutInflater inflater;
	
	public final int getCount(){
		return this.activity.apps.size();
	}

	
	
	public final Object getItem(int paramInt)
	{
		return this.activity.apps.get(paramInt);
	}

	
	
	/**
	 * The id is the position, so ids change whenever the list is re-sorted or reloaded.
	 */
	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	
	/**
	 * Shared across calls. It refers to the row being bound only during getView.
	 */
	RowViewHolder holder;
	
	
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		View localView=null;
		try
		{
			
			// Recycled rows carry their holder in the tag, which avoids repeated view lookups.
			if (paramView != null) {
				localView = paramView;
				holder = (RowViewHolder) localView.getTag();
			} else {
				localView = this.inflater.inflate(R.layout.list_row,null);
				holder = new RowViewHolder(this);
				holder.iconView = ((ImageView)localView.findViewById(R.id.appIcon));
				holder.nameView = ((TextView)localView.findViewById(R.id.appName));
				holder.tickView = ((ImageView)localView.findViewById(R.id.tickMark));		
				holder.sizeView = ((TextView)localView.findViewById(R.id.size));
				localView.setTag(holder);
			}
			holder.iconView.setImageDrawable(this.activity.apps.get(paramInt).getAppIcon());
			// 16 is Gravity.CENTER_VERTICAL.
			holder.nameView.setGravity(16);
			holder.nameView.setText(this.activity.apps.get(paramInt).getAppName());
			
			holder.sizeView.setText("Size :"+this.activity.apps.get(paramInt).getSize()+" ("+this.activity.apps.get(paramInt).getLocation()+")");

			// Any nonzero value counts as ticked. The row background follows the tick state.
			if (this.activity.selected[paramInt] == 0)
			{
				holder.tickView.setImageResource(R.drawable.checkbox_unchecked);
				localView.setBackgroundResource(R.color.list_normal);
			}
			else
			{
				holder.tickView.setImageResource(R.drawable.checkbox_checked);
				localView.setBackgroundResource(R.color.list_select);
			}
			// A new listener on each bind keeps the tick tied to this position when views are
			// recycled.
			holder.tickView.setOnClickListener(new CheckboxClickListener(this,paramInt));
		}
		catch(Exception ex)
		{
			Log.e("Errer in getView()",ex.getMessage());
		}
		return localView;
	}
}
