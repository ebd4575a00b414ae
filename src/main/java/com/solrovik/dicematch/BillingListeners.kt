package com.solrovik.dicematch

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * The results BillingClientWrapper hands on: owned purchases, product details and purchase updates.
 */
interface PurchaseQueryListener {
    fun purchaseQueryResult(purchases: List<Purchase>)
}

interface ProductQueryListener {
    fun productDetailsQueryResult(pdList: MutableList<ProductDetails>)
}

interface PurchasesListener {
    fun updatePurchaseStatus(purchases: List<Purchase>, purchased: Boolean)
}
