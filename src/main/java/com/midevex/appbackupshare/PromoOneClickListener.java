/*
 * Passes zero-based index 0, the first item of ApplicationList.appsList, to PromoClickListener.
 */
package com.midevex.appbackupshare;

/**
 * Opens the url of promo entry 1, shown on tile app1 of the exit dialog.
 */
final class PromoOneClickListener extends PromoClickListener {
	PromoOneClickListener(ApplicationList activity){
		super(activity,0);
	}
}
