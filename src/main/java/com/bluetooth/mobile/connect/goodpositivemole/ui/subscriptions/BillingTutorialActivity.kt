/*
 * Shows a two-plan subscription screen and runs the Play Billing purchase for the plan the user
 * picks. onCreate reads the open type from the launching intent, which chooses both the pair of
 * SKU ids requested through BillingPresenter and the analytics event names used everywhere else;
 * the presenter reports back through the BillingView overrides here. onSubscriptionsLoaded sorts
 * the returned SkuDetails into primarySku and secondarySku by id, fills the price labels, then
 * clicks the second frame in code so a plan is preselected. The action button passes selectedSku
 * to the presenter, and an OK purchase update marks the user premium, switches ads off in shared
 * preferences and leaves through closeTutorial.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.subscriptions

import app.bluetooth.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import billing.PurchaseResult
import billing.RxBillingRepository
import billingsetup.BillingClientParams
import billingsetup.BillingConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.bluetooth.mobile.connect.goodpositivemole.R
import com.bluetooth.mobile.connect.goodpositivemole.app.App
import com.bluetooth.mobile.connect.goodpositivemole.ui.MainActivity
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager
import app.binding.AutoLinkItemBinding
import io.github.armcha.autolink.AutoLinkTextView
import io.github.armcha.autolink.MODE_URL
import kotlin.math.pow
import app.purchase.BillingPresenter

/**
 * Acts as the BillingView that BillingPresenter calls, so every step of the purchase flow reaches
 * this screen through the override methods below.
 */
class BillingTutorialActivity:AppCompatActivity(),BillingPresenter.BillingView {


    /**
     * Set only in onSubscriptionsLoaded from the matching SKU id; until then the first frame's
     * click shows no terms text because of the null check there.
     */
    private var primarySku:SkuDetails?=null
    private var secondarySku:SkuDetails?=null
    /**
     * The SKU sent to launchPurchase; changed only by the two frame click listeners, so it stays
     * null until a frame is clicked, either by the user or by the performClick after loading.
     */
    private var selectedSku:SkuDetails?=null

    private lateinit var binding: AutoLinkItemBinding
    private lateinit var billingPresenter:BillingPresenter
    /**
     * Replaced in onCreate by the intent extra, so this default applies only when the extra is
     * absent.
     */
    private  var openType=OPEN_IN_APP_EXTRA

    /**
     * Only the before-tutorial entry starts MainActivity before finishing; every other open type
     * just finishes and returns to the screen below in the back stack.
     */
    private fun closeTutorial(){
        if (openType == OPEN_BEFORE_TUTORIAL_EXTRA){
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        else{
            finish()
        }
    }

    private fun setClickListeners(){
        // iconThird is the close control: the close event is logged first, while openType still
        // selects the right event name.
        binding.iconThird.setOnClickListener {
            logCloseClick()
            closeTutorial()
        }
        // Picks primarySku; the icons and isSelected flags below change even when no SKU has
        // loaded yet.
        binding.frameSecond.setOnClickListener {
            selectedSku=primarySku

            if (selectedSku != null) {
                // For in-app and on-launch the SKUs are the new2 ones, where primarySku is the
                // month trial, so the month-trial template gets its price; before-tutorial uses
                // new11, where primarySku is the year plan.
                if (openType==OPEN_IN_APP_EXTRA || openType== OPEN_ON_LAUNCH_EXTRA) {
                    val privacy = "https://publisher.example/Bluetooth/Bluetooth-Privacy-Policy.html"
                    val term = "https://publisher.example/Bluetooth/Bluetooth-Terms-of-Use.html"
                    val cancel = "https://support.google.com/googleplay/workflow/9827184?hl=en"
                    val text = resources.getString(R.string.terms_monthtrial, primarySku?.price, privacy, term, cancel)
                    applyLinkText(binding.autoLinkText, text)
                }
                else{
                    val text = resources.getString(
                        R.string.terms_yeartrial,
                        "https://publisher.example/Bluetooth/Bluetooth-Privacy-Policy.html",
                        "https://publisher.example/Bluetooth/Bluetooth-Terms-of-Use.html",
                        "https://support.google.com/googleplay/workflow/9827184?hl=en"
                    )
                    applyLinkText(binding.autoLinkText,text)
                }
            }
            // Swapping both radio images and both isSelected flags keeps exactly one of the two
            // frames marked; the second frame's listener does the reverse.
            binding.iconFirst.setImageResource(R.drawable.radio_checked)
            binding.iconSecond.setImageResource(R.drawable.radio_uncheked)
            binding.frameSecond.isSelected=true
            binding.frameThird.isSelected=false
        }
        // Mirror of the first frame for secondarySku, with the templates swapped: under new2 ids
        // the second plan is the yearly one, under new11 ids it is the month plan priced through
        // terms_monthlow.
        binding.frameThird.setOnClickListener {
            selectedSku=secondarySku

            if (openType==OPEN_IN_APP_EXTRA|| openType== OPEN_ON_LAUNCH_EXTRA) {
                val privacy = "https://publisher.example/Bluetooth/Bluetooth-Privacy-Policy.html"
                val term = "https://publisher.example/Bluetooth/Bluetooth-Terms-of-Use.html"
                val cancel = "https://support.google.com/googleplay/workflow/9827184?hl=en"
                val text =
                    resources.getString(R.string.terms_yeartrial, privacy, term, cancel)
                applyLinkText(binding.autoLinkText, text)
            }
            else{
                val text = resources.getString(
                    R.string.terms_monthlow,
                    secondarySku?.price,
                    "https://publisher.example/Bluetooth/Bluetooth-Privacy-Policy.html",
                    "https://publisher.example/Bluetooth/Bluetooth-Terms-of-Use.html",
                    "https://support.google.com/googleplay/workflow/9827184?hl=en"
                )
                applyLinkText(binding.autoLinkText,text)
            }

            binding.iconSecond.setImageResource(R.drawable.radio_checked)
            binding.iconFirst.setImageResource(R.drawable.radio_uncheked)
            binding.frameSecond.isSelected=false
            binding.frameThird.isSelected=true

        }
        // The click event is chosen by comparing SKU ids with the two loaded SKUs; the result of
        // launchPurchase comes back through the purchase-updates subscription set up in onCreate.
        binding.actionButton.setOnClickListener {
            if (selectedSku?.sku==primarySku?.sku){
                logMonthTrialClick()
            }
            else if (selectedSku?.sku==secondarySku?.sku){
                logYearClick()
            }

            billingPresenter.launchPurchase(selectedSku,this)
        }
    }

    /**
     * The close control stays hidden for 3500 ms; any Throwable from showing it again is caught
     * and ignored.
     */
    private fun delayShowCloseButton(){
        binding.iconThird.setVisibility(View.GONE)
        binding.iconThird.postDelayed( {
            try {
                binding.iconThird.setVisibility(View.VISIBLE)
            } catch (e: Throwable) {
            }
        }, 3500)
    }

    /**
     * Turns a terms string containing raw URLs into text with short clickable labels; it is called
     * from the frame listeners and onSubscriptionsLoaded whenever the selected plan changes the
     * terms.
     */
    private fun applyLinkText(autoLinkTextView: AutoLinkTextView, text: String) {
        val privacy = "Privacy Policy"
        val term = "Terms and Conditions"
        val cancel = "Cancel"
        val urlStyle = StyleSpan(Typeface.NORMAL)
        val urlUnderline = UnderlineSpan()
        val url = MODE_URL
        autoLinkTextView.addAutoLinkMode(url)
        // Shows a readable label instead of the raw link
        autoLinkTextView.attachUrlProcessor {
            // Matching is a case-insensitive substring test; any URL that is neither the terms nor
            // the privacy link, including the cancel link each template receives last, is shown as
            // Cancel.
            when {
                it.contains("https://publisher.example/Bluetooth/Bluetooth-Terms-of-Use.html", true) -> term
                it.contains("https://publisher.example/Bluetooth/Bluetooth-Privacy-Policy.html", true) -> privacy
                else -> cancel
            }
        }
        autoLinkTextView.addSpan(url, urlStyle, urlUnderline)
        // Links take the view's current text color, so only the underline span sets them apart
        // from the surrounding text.
        autoLinkTextView.setUrlModeColor(autoLinkTextView.currentTextColor)
        autoLinkTextView.text = text
        // The first component of the clicked item is the original URL, not the label, and it opens
        // through a plain ACTION_VIEW intent.
        autoLinkTextView.onAutoLinkClick { (url) ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    /**
     * openType can be any string from the intent extra; a value matching none of the three
     * constants logs nothing, and the same holds for every log method below.
     */
    private fun logMonthTrialClick(){
        if (openType== OPEN_BEFORE_TUTORIAL_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_after_year_11")
        }
        else if (openType== OPEN_ON_LAUNCH_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_offfer_month_trial")
        }
        else if (openType== OPEN_IN_APP_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_inside_month_trial")
        }
    }

    private fun logYearClick(){
        if (openType== OPEN_BEFORE_TUTORIAL_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_after_month_trial_11")
        }
        else if (openType== OPEN_ON_LAUNCH_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_offfer_year")
        }
        else if (openType== OPEN_IN_APP_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_inside_year")
        }
    }

    private fun logCloseClick(){
        if (openType== OPEN_BEFORE_TUTORIAL_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_after_close_11")
        }
        else if (openType== OPEN_ON_LAUNCH_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_offer_close")
        }
        else if (openType== OPEN_IN_APP_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_inside_close")
        }
    }

    private fun logOpenEvent(){
        if (openType== OPEN_BEFORE_TUTORIAL_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_after_open_11")
        }
        else if (openType== OPEN_ON_LAUNCH_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_offer_open")
        }
        else if (openType== OPEN_IN_APP_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_inside_open")
        }
    }

    private fun logMonthTrialSuccess(){
        if (openType== OPEN_BEFORE_TUTORIAL_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_after_month_trial_success_11")
        }
        else if (openType== OPEN_ON_LAUNCH_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_offfer_month_trial_success")
        }
        else if (openType== OPEN_IN_APP_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_inside_month_trial_success")
        }
    }

    private fun logYearSuccess(){
        if (openType== OPEN_BEFORE_TUTORIAL_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_after_year_success_11")
        }
        else if (openType== OPEN_ON_LAUNCH_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_offfer_year_success")
        }
        else if (openType== OPEN_IN_APP_EXTRA){
            AnalyticsLogger.logEvent(this,"bt_inside_year_success")
        }
    }

    /**
     * OPEN_TYPE_EXTRA is the intent extra key; the other three are its accepted values, and each
     * one selects SKU ids, texts and event names.
     */
    companion object{
        const val OPEN_TYPE_EXTRA = "OPEN_TYPE"
        const val OPEN_BEFORE_TUTORIAL_EXTRA="OPEN_BEFORE_TUTORIAL"
        const val OPEN_ON_LAUNCH_EXTRA = "OPEN_ON_LAUNCH"
        const val OPEN_IN_APP_EXTRA="OPEN_IN_APP"
    }

    /**
     * No UI reaction when the purchase flow is launched.
     */
    override fun onPurchaseLaunched() {
    }

    override fun onSkuError(e: Throwable?) {
    }

    /**
     * Any purchase error saves the settings and closes the screen, with no message shown.
     */
    override fun onPurchaseError(e: Throwable?) {
        App.getSettings2().save()
        closeTutorial()
    }

    override fun onComplete() {
    }

    /**
     * A null list changes nothing, so the frames stay unselected and selectedSku stays null.
     */
    override fun onSubscriptionsLoaded(skuDetails: List<SkuDetails>?) {

        skuDetails?.toList()?.let { skuList->
            for (item : SkuDetails in skuList){
                // Runs once per item; it has an effect only on a non-empty list.
                binding.constraintContainer.setVisibility(View.GONE)
                // Ids are matched by case-insensitive substring, so an id only needs to contain
                // one of these strings.
                if (item.sku.contains("sub_bt_new2_month_trial",ignoreCase = true)){
                    primarySku=item
                    // priceAmountMicros divided by 10^6: 4990000 micros gives 4.99, shown as the
                    // first item's currency code in lowercase, e.g. "usd 4.99/month"; "%.2f" uses
                    // the default locale, so the decimal separator can be a comma.
                    val price : Float = ((item.priceAmountMicros*1.0f)/10.0.pow(6)).toFloat()
                    binding.textFirst.setText("${skuList.get(0).priceCurrencyCode.lowercase(java.util.Locale.getDefault())} ${"%.2f".format(price)}/month")
                }
                else if (item.sku.contains("sub_bt_new2_year",ignoreCase = true)){
                    secondarySku=item
                    val price : Float = ((item.priceAmountMicros*1.0f)/10.0.pow(6)).toFloat()
                    binding.textSecond.setText("${skuList.get(0).priceCurrencyCode.lowercase(java.util.Locale.getDefault())} ${"%.2f".format(price)}/year")
                }

                else if (item.sku.contains("sub_bt_new11_year",ignoreCase = true)){
                    primarySku=item
                    val price : Float = (item.priceAmountMicros*1.0f/10.0.pow(6)).toFloat()
                    binding.textFirst.setText("${skuList.get(0).priceCurrencyCode.lowercase(java.util.Locale.getDefault())} ${"%.2f".format(price)}/year")

                    // The terms set here are replaced by the frameThird click after the loop,
                    // which sets the text again for secondarySku.
                    val privacy="https://publisher.example/Bluetooth/Bluetooth-Privacy-Policy.html"
                    val term="https://publisher.example/Bluetooth/Bluetooth-Terms-of-Use.html"
                    val cancel="https://support.google.com/googleplay/workflow/9827184?hl=en"
                    val text= getResources().getString(R.string.terms_yeartrial,privacy,term, cancel)
                    applyLinkText(binding.autoLinkText,text)

                }
                else if (item.sku.contains("sub_bt_new11_month_trial",ignoreCase = true)){
                    secondarySku=item
                    val price : Float = (item.priceAmountMicros*1.0f/10.0.pow(6)).toFloat()
                    binding.textSecond.setText("${skuList.get(0).priceCurrencyCode.lowercase(java.util.Locale.getDefault())} ${"%.2f".format(price)}/month")

                    val privacy="https://publisher.example/Bluetooth/Bluetooth-Privacy-Policy.html"
                    val term="https://publisher.example/Bluetooth/Bluetooth-Terms-of-Use.html"
                    val cancel="https://support.google.com/googleplay/workflow/9827184?hl=en"
                    val text= getResources().getString(R.string.terms_monthlow, secondarySku?.price,privacy,term, cancel)
                    applyLinkText(binding.autoLinkText,text)
                }
                else if (item.sku.contains("sub_bt_new11_year",ignoreCase = true)){
                    primarySku=item
                    val price : Float = (item.priceAmountMicros*1.0f/10.0.pow(6)).toFloat()
                    binding.textFirst.setText("${skuList.get(0).priceCurrencyCode.lowercase(java.util.Locale.getDefault())} ${"%.2f".format(price)}/year")
                }
            }
            // Preselects the second plan, which sets selectedSku to secondarySku and shows its
            // terms; it also runs when the list is empty.
            binding.frameThird.performClick()

        }

    }

    /**
     * The binding is inflated before the listeners that use it, and openType is read before
     * anything that logs events or picks SKUs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= AutoLinkItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra falls back to the in-app type, matching the field's default.
        openType=intent.getStringExtra(OPEN_TYPE_EXTRA)?: OPEN_IN_APP_EXTRA
        delayShowCloseButton()
        setClickListeners()

        val billingConfig = BillingConfig()
        val billingParams = BillingClientParams(applicationContext, billingConfig)

        val billingRepository = RxBillingRepository(billingParams)

        // Ties BillingConnectionManager with the repository to this activity's lifecycle.
        lifecycle.addObserver(BillingConnectionManager(billingRepository))

        billingPresenter= BillingPresenter(this,billingRepository)
        // createDisposables must run before the purchase-updates subscription is added to
        // presenter.disposables.
        billingPresenter.createDisposables()
        // Purchase updates and their errors go to onPurchasesUpdated and onQueryError through
        // presenter.view; disposeAll in onDestroy releases this subscription.
        billingPresenter.disposables.add(billingRepository.observePurchaseUpdates()
            .subscribe({ purchaseResult ->
                billingPresenter.view.onPurchasesUpdated(purchaseResult)
            },{ error ->
                billingPresenter.view.onQueryError(error)
            }))
        super.onStart()

        // Before-tutorial gets its own title, button text, visible subtitle, hidden textThird and
        // the new11 ids; all other types request the new2 ids.
        val SKUS: MutableList<String>
        if (openType== OPEN_BEFORE_TUTORIAL_EXTRA){
            binding.titleText.setText(getString(R.string.title_text11))
            binding.textFifth.setText(getString(R.string.action_button_text11))
            binding.subtitleText.setVisibility(View.VISIBLE)
            binding.textThird.setVisibility(View.INVISIBLE)
            SKUS= mutableListOf<String>("sub_bt_new11_month_trial","sub_bt_new11_year")

        }
        else {
            SKUS= mutableListOf<String>("sub_bt_new2_year","sub_bt_new2_month_trial")
        }
        billingPresenter.loadSubscriptions(SKUS)

        logOpenEvent()


    }

    override fun onDestroy() {
        super.onDestroy()
        billingPresenter.disposeAll()
    }

    /**
     * Only an OK response code acts; other codes are ignored without any UI change.
     */
    override fun onPurchasesUpdated(purchaseResult: PurchaseResult?) {

        if (purchaseResult!!.code== BillingClient.BillingResponseCode.OK){
            for (item:Purchase in purchaseResult.purchases){
                billingPresenter.loadSku(item.purchaseToken)

                // Only the first SKU id of each purchase decides whether the month-trial or year
                // success event is logged.
                if ("sub_bt_new2_month_trial" == item.skus.get(0) || "sub_bt_new11_month_trial" == item.skus.get(0)){
                    logMonthTrialSuccess()
                }
                else if("sub_bt_new2_year" == item.skus.get(0) || "sub_bt_new11_year" == item.skus.get(0)){
                    logYearSuccess()
                }
                App.getSettings2().setPremium(true)
                App.getSettings2().save()
                // Ads are switched off by writing false under key "ads"+package in the preferences
                // file "tst"+package, after the premium flag is saved.
                getSharedPreferences("tst"+getPackageName(), Context.MODE_PRIVATE).edit()
                    .putBoolean("ads"+getPackageName(), false).apply()
                closeTutorial()
            }

        }
    }

    /**
     * Errors from the purchase-updates stream are received here with no UI reaction.
     */
    override fun onQueryError(e: Throwable?) {
    }

    /**
     * Back presses do nothing here, so the screen closes only through closeTutorial or by the
     * system.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

    }

}
