/*
 * Runs the in-app purchase screen for the "no_ads" and "bonus_die" products through a
 * BillingClientWrapper that calls back into this activity's listener methods. purchaseQueryResult
 * records the no-ads state in preferences and then asks for product details.
 * productDetailsQueryResult fills each product's label and buy button and wires the button to
 * launch the billing flow. updatePurchaseStatus applies purchases to preferences and the UI, and
 * onDestroy closes the connection opened in onCreate.
 */
package com.solrovik.dicematch

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.solrovik.dicematch.databinding.ActivityPurchaseBinding
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.snackbar.Snackbar

class PurchaseActivity : AppCompatActivity(), PurchaseQueryListener, ProductQueryListener,
    PurchasesListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity is passed for all four arguments; it implements the three listener
        // interfaces whose callbacks follow.
        bcw = BillingClientWrapper(this,this,this,this)
        bcw.startBillingConnection()

    }

    override fun onDestroy() {
        super.onDestroy()
        bcw.terminateBillingConnection()
    }

    //implement updatePurchaseStatus function from PurchasesListener
    override fun updatePurchaseStatus(purchases: List<Purchase>, purchased: Boolean) {
        // Only each purchase's first product id is checked, and nothing happens unless purchased
        // is true.
        for (p in purchases) {
            if (p.products[0] == "no_ads") {
                if (purchased) {
                    savePref(this, "pref_noads", true)
                    disableNoAdsBuyButton()
                    showPurchaseSnackBar(getString(R.string.noads_purchase_thanks))
                }
            } else {
                if (p.products[0] == "bonus_die") {
                    if (purchased) {
                        // Each bonus_die purchase adds 6 to the stored count; if getPref returns
                        // 1, then 7 is saved and shown in the message.
                        val value = getPref(this, "pref_bonusdice", 1) + 6
                        savePref(this, "pref_bonusdice", value)
                        showPurchaseSnackBar(getString(R.string.bonus_purchase_thanks,value))
                    }
                }
            }
        }
    }

    private fun showPurchaseSnackBar(msg:String) {
        Snackbar.make(binding.root, msg, Snackbar.LENGTH_SHORT).show()
    }

    //implement purchaseQueryResults from PurchaseQueryListener
    override fun purchaseQueryResult(purchases: List<Purchase>) {
        // the last "no_ads" purchase in the list decides the state
        val hasNoAds = if (purchases.isEmpty()) {
            false
        } else {
            // If no purchase lists no_ads, the ?. yields null and the comparison is false; a last
            // no_ads purchase that is not PURCHASED also gives false, even if an earlier one was
            // purchased.
            purchases.lastOrNull { p ->
                p.products.contains("no_ads")
            }?.purchaseState == Purchase.PurchaseState.PURCHASED
        }
        Log.d("PURCHASEACT", "noAds: $hasNoAds")
        // The result is saved before queryProductDetails is called, so productDetailsQueryResult
        // can read pref_noads to decide whether to offer the no-ads button.
        savePref(this, "pref_noads", hasNoAds)
        if (hasNoAds) disableNoAdsBuyButton()
        bcw.queryProductDetails()
    }

    private fun disableNoAdsBuyButton() {
        // runOnUiThread lets this be called from the billing callbacks whether or not they run on
        // the UI thread.
        runOnUiThread {
            binding.btnBuyNoAds.setText(R.string.purchased)
            binding.btnBuyNoAds.isEnabled = false
        }
    }

    //implement productDetailsQueryResult from ProductQueryListener
    override fun productDetailsQueryResult(pdList: MutableList<ProductDetails>) {
        //check each product and its pricing
        pdList.forEach { pd ->
            //get price
            val up = pd.oneTimePurchaseOfferDetails//price of product detail
            //update lbl and button depending on product
            //lblPurchaseDetails and lblBonusDetails labels
            //btnBuyNoAds and btnBuyBonus purchase buttons
            runOnUiThread {  //do on UI thread to update UI
                val isNoAds = pd.productId == "no_ads"
                // no_ads is offered only while pref_noads is false; once owned, the button keeps
                // the state set by disableNoAdsBuyButton.
                if (isNoAds && !getPref(this, "pref_noads", false)) {
                    binding.lblPurchaseDetails.text = getString(R.string.stop_ads)
                    up?.formattedPrice?.let { Log.d("BILLING", it) }
                    binding.btnBuyNoAds.text = up?.formattedPrice
                    binding.btnBuyNoAds.isEnabled = true
                    binding.btnBuyNoAds.setOnClickListener {
                        val prodList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(pd)
                                .build()
                        )
                        val flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(prodList).build()
                        // Each click builds new flow params for this single product and hands them
                        // to the wrapper to start the purchase.
                        bcw.launchBillingFlow(this, flowParams)
                    }
                    return@runOnUiThread
                }
                // an already purchased "no_ads" must not take over the bonus button
                if (isNoAds) return@runOnUiThread
                // Any product other than no_ads fills the bonus button, so if several arrive, the
                // last one bound wins.
                binding.lblBonusDetails.text = getString(R.string.bonus_dice_6_pack)
                up?.formattedPrice?.let { Log.d("BILLING", it) }
                binding.btnBuyBonus.text = up?.formattedPrice
                binding.btnBuyBonus.isEnabled = true
                binding.btnBuyBonus.setOnClickListener {
                    val prodList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(pd)
                            .build()
                    )
                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(prodList).build()
                    bcw.launchBillingFlow(this, flowParams)
                }
            }

        }
    }

    /**
     * Both are set in onCreate; using them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPurchaseBinding
    private lateinit var bcw:BillingClientWrapper
}
