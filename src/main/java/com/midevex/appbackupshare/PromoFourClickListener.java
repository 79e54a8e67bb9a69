/*
 * Passes zero-based index 3, the fourth item of ApplicationList.appsList, to PromoClickListener.
 */
package com.midevex.appbackupshare;

/**
 * Opens the url of promo entry 4, shown on tile app4 of the exit dialog.
 */
final class PromoFourClickListener extends PromoClickListener {
	PromoFourClickListener(ApplicationList activity){
		super(activity,3);
	}
}
