/*
 * Passes zero-based index 2, the third item of ApplicationList.appsList, to PromoClickListener.
 */
package com.midevex.appbackupshare;

/**
 * Opens the url of promo entry 3, shown on tile app3 of the exit dialog.
 */
final class PromoThreeClickListener extends PromoClickListener {
	PromoThreeClickListener(ApplicationList activity){
		super(activity,2);
	}
}
