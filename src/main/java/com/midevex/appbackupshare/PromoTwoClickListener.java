/*
 * Passes zero-based index 1, the second item of ApplicationList.appsList, to PromoClickListener.
 */
package com.midevex.appbackupshare;

/**
 * Opens the url of promo entry 2, shown on tile app2 of the exit dialog.
 */
final class PromoTwoClickListener extends PromoClickListener {
	PromoTwoClickListener(ApplicationList activity){
		super(activity,1);
	}
}
