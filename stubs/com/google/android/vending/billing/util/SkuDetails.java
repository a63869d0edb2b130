// Stand-in: the Play in-app billing helper's product details (Google's TrivialDrive sample, not on
// Maven Central). The stand-in store lists no products.
package com.google.android.vending.billing.util;

public class SkuDetails {
	private final String mPrice;
	private final String mTitle;
	private final String mDescription;

	public SkuDetails(String price, String title, String description) {
		mPrice = price;
		mTitle = title;
		mDescription = description;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}
}
