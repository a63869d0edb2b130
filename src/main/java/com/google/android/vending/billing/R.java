package com.google.android.vending.billing;

public final class R {
}
