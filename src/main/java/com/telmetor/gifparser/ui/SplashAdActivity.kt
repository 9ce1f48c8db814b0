/*
 * Gates app start on a one-time privacy agreement stored in SharedPreferences, then initializes
 * SDKs and either opens the main screen directly or shows a splash ad first. checkPolicy reads the
 * saved flag and calls onPolicyAgreed without saving if it is set; otherwise a non-cancelable
 * dialog with two linked, bold, colored phrases asks the user. Agreeing persists the flag, while
 * disagreeing just finishes. SdkInitializer runs only after agreement on either path. Both the
 * purchased-and-logged-in shortcut and the ad controller's callback end in navigateToMainActivity,
 * and the controller is released in onDestroy.
 */
package com.telmetor.gifparser.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.ad.topon.kt.SplashAdController
import com.telmetor.gifparser.R
import com.telmetor.gifparser.component.ActivityNavigator
import com.telmetor.gifparser.component.SdkInitializer
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.ActivitySplashBinding
import com.telmetor.gifparser.ui.base.BaseActivity

/**
 * App 启动界面，在此界面进行隐私政策的确认与开屏广告的展示
 */
class SplashAdActivity : BaseActivity<ActivitySplashBinding>() {
    /**
     * Becomes true once agreement is known, either loaded from preferences or after the user taps
     * agree.
     */
    private var policyVerified: Boolean = false
    /**
     * Held for the activity's whole lifetime so onDestroy can release it.
     */
    private val topOnSplash = SplashAdController()

    override fun ActivitySplashBinding.initBinding() {
        checkPolicy()
    }

    private fun checkPolicy() {
        val pref = getSharedPreferences(NAME_PRIVACY_POLICY, Context.MODE_PRIVATE)
        // Defaults to false when the key is missing, as on first launch, which leads to the
        // dialog.
        policyVerified = pref.getBoolean(KEY_PRIVACY_POLICY, false)
        if (policyVerified) {
            onPolicyAgreed(needToSave = false)
        } else {
            showPolicy()
        }
    }

    private fun navigateToMainActivity() {
        // Guards against the callback arriving after the activity is already finishing or
        // destroyed, so no main screen is opened from a dead activity.
        if (isFinishing || isDestroyed) return
        ActivityNavigator.openMain(this)
        finish()
    }

    private fun onPolicyAgreed(needToSave: Boolean) {
        // Only a fresh agreement writes the flag; the stored path passes false to skip a redundant
        // write.
        if (needToSave) {
            val pref = getSharedPreferences(NAME_PRIVACY_POLICY, Context.MODE_PRIVATE)
            val editor = pref.edit()
            editor.putBoolean(KEY_PRIVACY_POLICY, true)
            // apply commits in the background without blocking the UI thread.
            editor.apply()
        }
        // Reached only after agreement, so SDKs are never initialized before consent.
        SdkInitializer.instance.init(this)

        policyVerified = true

        //如果用户已经是支付后的状态，直接跳转
        if (Repository.isPurchased() && Repository.isLoggedIn()) {
            navigateToMainActivity()
        } else {
            //splash
            topOnSplash.launchSplash(this, binding.splashContainer, binding.skipView) {
                // Called back by the ad controller to leave the splash screen.
                navigateToMainActivity()
            }
        }
    }

    private fun onPolicyDisagreed() {
        // Nothing is saved on refusal, so the dialog appears again on the next launch.
        finish()
    }

    private fun showPolicy() {
        val builder = AlertDialog.Builder(this, R.style.custom_dialog)
        builder.setView(R.layout.dialog_policy)
        // Non-cancelable so the back key cannot bypass the choice.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()

        val textView = dialog.findViewById<TextView?>(R.id.policy)
        val negButton = dialog.findViewById<Button?>(R.id.negative)
        val posButton = dialog.findViewById<Button?>(R.id.positive)

        val inputString = getString(R.string.dialog_policy_body)
        val privacyString = getString(R.string.privacy_policy)
        val agreementString = getString(R.string.user_policy)
        // Offsets come from each phrase's first occurrence in the body text; for example, a phrase
        // at index 10 with length 4 covers the range 10 up to 14.
        val privacyStart = inputString.indexOf(privacyString)
        val privacyEnd = privacyStart + privacyString.length
        val agreementStart = inputString.indexOf(agreementString)
        val agreementEnd = agreementStart + agreementString.length

        val spanableInfo = SpannableString(inputString)
        spanableInfo.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@SplashAdActivity, BrowserActivity::class.java)
                intent.putExtra("web_url", "https://app.example/privacy_policy_cn.html")
                startActivity(intent)
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@SplashAdActivity, BrowserActivity::class.java)
                intent.putExtra("web_url", "https://app.example/terms_cn.html")
                startActivity(intent)
            }
        }, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Bold style and the main color mark the same ranges as the clickable spans.
        spanableInfo.setSpan(StyleSpan(Typeface.BOLD), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.colorMain, null)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spanableInfo.setSpan(StyleSpan(Typeface.BOLD), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.colorMain, null)), agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.text = spanableInfo
        // Required for taps on the ClickableSpans to reach onClick.
        textView?.movementMethod = LinkMovementMethod.getInstance()
        negButton?.setOnClickListener {
            // Dismisses first so the dialog is not left showing when the activity finishes.
            dialog.dismiss()
            onPolicyDisagreed()
        }
        posButton?.setOnClickListener {
            dialog.dismiss()
            onPolicyAgreed(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad controller after the base class cleanup.
        topOnSplash.release()
    }

    companion object {
        /**
         * Preferences file name and key under which the agreement flag is stored.
         */
        private const val NAME_PRIVACY_POLICY: String = "ez_gif_maker"
        private const val KEY_PRIVACY_POLICY: String = "privacy_policy"
    }
}
