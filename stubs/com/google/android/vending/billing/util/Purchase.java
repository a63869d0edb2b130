// Stand-in: the Play in-app billing helper's purchase record (Google's TrivialDrive sample, not on
// Maven Central). The stand-in store sells nothing, so no purchase is ever made.
package com.google.android.vending.billing.util;

public class Purchase {
	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
