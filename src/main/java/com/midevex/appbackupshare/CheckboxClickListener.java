/*
 * Flips one row's selected flag between 0 and 1; the position is fixed when the row is bound.
 */
package com.midevex.appbackupshare;

import android.view.View;

final class CheckboxClickListener implements View.OnClickListener

{
	final AppListAdapter adapter;
	private final int position;
	CheckboxClickListener(AppListAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	public final void onClick(View v)
	{
		try
		{
							
			if (adapter.activity.selected[this.position] == 0) {
				adapter.activity.selected[this.position] = 1;
			}else{
				adapter.activity.selected[this.position] = 0;
			}
			// Redrawing the list lets getView update the tick image and the row background.
			adapter.activity.adapter.notifyDataSetChanged();
			
		}
		catch (Exception e)
		{
		}
	}
}
