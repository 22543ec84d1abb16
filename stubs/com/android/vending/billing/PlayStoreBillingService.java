/*
 * Plain stand-in for the Play Store's billing service, which is not rebuilt here. It answers
 * unpaid: no item is owned and no purchase completes. Only a test's own call to addOwnedItem
 * gives it an owned item.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class PlayStoreBillingService extends IInAppBillingService.Stub {
    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private final ArrayList<String> ownedItems = new ArrayList<String>();

    /** For tests only: lists this item as bought. */
    public void addOwnedItem(String sku) {
        ownedItems.add(sku);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String sku : ownedItems) {
            data.add("{\"productId\":\"" + sku + "\"}");
            signatures.add("");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESPONSE_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(ownedItems));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /** No purchase completes: the answer carries no buy intent. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESPONSE_USER_CANCELED);
        return bundle;
    }
}
