/*
 * Caches one list row's four child views; it is stored as the row's tag so recycled rows skip
 * findViewById.
 */
package com.midevex.appbackupshare;

import android.widget.ImageView;
import android.widget.TextView;

final class RowViewHolder {

	RowViewHolder(AppListAdapter adapter){
this.adapter=adapter;
}

ImageView iconView;
TextView nameView;
ImageView tickView;
TextView sizeView;
final AppListAdapter adapter;
}
