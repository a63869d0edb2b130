// Stand-in: the Play in-app billing helper's result (Google's TrivialDrive sample, not on Maven
// Central). See IabHelper: billing here answers unpaid.
package com.google.android.vending.billing.util;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isFailure() {
		return mResponse != IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
