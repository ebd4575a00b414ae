/*
 * Wraps the Play Billing client for two in-app products: it connects, restores and finalizes owned
 * purchases, fetches product details, launches purchase flows and reports results through three
 * optional listeners. Calls run in order startBillingConnection, then queryPurchases once setup
 * succeeds, with queryProductDetails and launchBillingFlow called by the user of this class; new
 * purchases come back through onPurchasesUpdated, since this class is the client's purchase
 * listener. Each purchased item is acknowledged, and each product except no_ads is also consumed
 * so it can be bought again. All billing calls are asynchronous, and their callbacks only log
 * failures.
 */
package com.solrovik.dicematch

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams

class BillingClientWrapper(
    context: Context,
    private val purchaseQueryListener: PurchaseQueryListener?,
    private val productQueryListener: ProductQueryListener?,
    private val purchasesListener: PurchasesListener?
) : PurchasesUpdatedListener {

    companion object {
        private const val TAG = "BillingClient"
        /**
         * Product IDs requested by queryProductDetails; no_ads stays owned while the other IDs are
         * consumed after purchase.
         */
        private val LIST_OF_PRODUCTS = listOf(
            "no_ads",
            "bonus_die"
        )
    }

    /**
     * Pending purchases for one-time products are enabled, so purchases still awaiting payment can
     * arrive in the PENDING state; only PURCHASED ones are finalized here.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()

    fun startBillingConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(
                billingResult: BillingResult
            ) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.d(TAG, "Billing response OK")
                    queryPurchases()
                } else {
                    Log.e(TAG, billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i(TAG, "Billing connection disconnected")
                // Reconnects at once on every disconnect, which runs setup again and, if it
                // succeeds, another purchase query.
                startBillingConnection()
            }
        })
    }

    fun queryPurchases() {
        // Only logs when the client is not ready; the query is still sent and its callback reports
        // any failure code.
        if (!billingClient.isReady) Log.e(TAG, "queryPurchases: BillingClient is not ready")
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build(),
            object : PurchasesResponseListener{
                override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        for (purchase in purchasesList) {
                            // Already acknowledged purchases are skipped, so only new ones are
                            // acknowledged or consumed here.
                            if (!purchase.isAcknowledged) {
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    acknowledgePurchase(purchase)
                                    // Consumption is requested right after the acknowledgement
                                    // starts, without waiting for its result.
                                    if (!purchase.products.contains("no_ads")) consumePurchase(
                                        purchase
                                    )
                                }
                            }
                        }
                        Log.d(TAG, "Purchases: $purchasesList")
                        // The listener gets the full list, including pending and already
                        // acknowledged items, before the asynchronous acknowledge and consume
                        // calls finish.
                        purchaseQueryListener?.purchaseQueryResult(purchasesList)
                    } else {
                        Log.e(TAG, "queryPurchases: ${billingResult.debugMessage}")
                    }
                }
            }
        )
    }

    fun queryProductDetails() {
        val params = QueryProductDetailsParams.newBuilder()
        val productList = mutableListOf<Product>()
        // Builds one INAPP product entry per ID, so a single request covers both products.
        for (product in LIST_OF_PRODUCTS) {
            productList.add(
                Product.newBuilder()
                    .setProductId(product)
                    .setProductType(ProductType.INAPP)
                    .build()
            )
        }
        params.setProductList(productList)

        Log.i(TAG, "queryProductDetailsAsync")
        billingClient.queryProductDetailsAsync(params.build()) {
                billingResult,
                productDetailsResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage

            when (responseCode) {
                BillingResponseCode.OK -> {
                    // An OK response with an empty list means none of the IDs resolved, so the
                    // listener is not called.
                    if (productDetailsResult.productDetailsList.isEmpty()) {
                        Log.e(TAG,
                            "onProductDetailsResponse: Found null or empty ProductDetails. " +
                                    "Check to see if the Products you requested are correctly published " +
                                    "in the Google Play Console."
                        )
                    } else {
                        productQueryListener?.productDetailsQueryResult(
                            productDetailsResult.productDetailsList
                        )
                    }
                }
                else -> Log.i(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        if (!billingClient.isReady) Log.e(TAG, "launchBillingFlow: BillingClient is not ready")
        Log.e(TAG, "Launching Billing Flow")
        // The result of the flow arrives later in onPurchasesUpdated, not here.
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Purchases go to the listener with true whenever the response is OK and the list is not
        // empty, before any acknowledgement finishes.
        if (billingResult.responseCode == BillingResponseCode.OK && purchases?.isNotEmpty() == true) {
            purchases.forEach { purchase ->
                acknowledgePurchase(purchase)
            }
            purchasesListener?.updatePurchaseStatus(purchases, true)
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.e(TAG, "User has cancelled")
        } else {
            // Handle any other error codes.
            Log.e(TAG, "Purchase Error: ${billingResult.responseCode}")
        }
    }

    private fun acknowledgePurchase(purchase: Purchase?) {
        purchase?.let {
            // The acknowledged check makes repeat calls for the same purchase do nothing.
            if (!it.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(it.purchaseToken)
                billingClient.acknowledgePurchase(params.build()) { billingResult ->
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        // Consumption waits for a successful acknowledgement and a PURCHASED
                        // state, so pending purchases are not consumed here.
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            Log.e(TAG,"Purchase Acknowledged")
                            if (!it.products.contains("no_ads")) consumePurchase(it)
                        }
                    }
                }
            }
        }
    }

    private fun consumePurchase(purchase: Purchase?) {
        purchase?.let {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            Log.d("PURCHASE", "Consuming purchase")
            billingClient.consumeAsync(consumeParams)
            { billingResult, purchaseToken ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.d(TAG, "Purchase $purchaseToken Consumed")
                } else if (billingResult.responseCode == BillingResponseCode.ERROR) {
                    Log.e(TAG, "Error consuming purchase: ${billingResult.debugMessage}")
                }
            }
        }
    }

    fun terminateBillingConnection() {
        Log.i(TAG, "Terminating connection")
        billingClient.endConnection()
    }
}
