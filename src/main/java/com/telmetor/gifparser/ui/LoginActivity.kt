/*
 * Shows a login screen whose agreement text holds tappable links that open BrowserActivity, and
 * sends an authorization request through AppGlobals.wxApi once the user has accepted the privacy
 * terms. The layout calls close, login and tooglePrivacyConfirmIcon through the activity variable
 * set in initBinding. privacyIconResId doubles as the consent flag: login proceeds only when it
 * equals tick_se, and otherwise a non-cancelable dialog asks for agreement, then ticks the icon
 * and logs in. performLogin marks Repository.loginStatus as LOGIN before sending the request and
 * then finishes, so the response is handled outside this screen.
 */
package com.telmetor.gifparser.ui

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.gifparser.AppGlobals
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.LoginStatus
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.databinding.ActivityLoginBinding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * 用户登录页
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * 隐私确认图标资源，tick_se 表示用户已同意
     */
    private var privacyIconResId: Int = R.drawable.tick_no

    /**
     * Exposes this activity to the layout so its click handlers can be bound, then sets up the
     * links.
     */
    override fun ActivityLoginBinding.initBinding() {
        binding.activity = this@LoginActivity
        initView()
    }

    private fun initView() {
        val binding = this.binding!!
        // Copies the text already in the layout so spans can be added; both phrases must appear in
        // it for the spans to land on them.
        val spanableInfo = SpannableString(binding.textView.text)
        setClickableSpan(spanableInfo, "用户协议") { openUserAgreement() }
        setClickableSpan(spanableInfo, "隐私政策") { openPrivacyPolicy() }
        binding.textView.text = spanableInfo
        // LinkMovementMethod is what routes taps on a ClickableSpan to its onClick.
        binding.textView.movementMethod = LinkMovementMethod()
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(this, BrowserActivity::class.java)
        intent.putExtra("web_url", "https://app.example/privacy_policy_cn.html")
        startActivity(intent)
    }

    private fun openUserAgreement() {
        val intent = Intent(this, BrowserActivity::class.java)
        intent.putExtra("web_url", "https://app.example/terms_cn.html")
        startActivity(intent)
    }

    private fun performLogin() {
        // Returns with a toast before any state change, so loginStatus is left untouched when the
        // client app is missing.
        if (!AppGlobals.wxApi.isWXAppInstalled) {
            ToastUtils.showShort("您还未安装微信客户端！")
            return
        }
        // postValue delivers on the main thread later, so observers see LOGIN after this method
        // has returned.
        Repository.loginStatus.postValue(LoginStatus.LOGIN)
        val req = SendAuth.Req()
        // Requests the user-info scope; this activity finishes right after sending, so the
        // authorization result arrives elsewhere.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        AppGlobals.wxApi.sendReq(req)
        finish()
    }

    /**
     * Covers only the first occurrence of str; later repeats of the phrase stay plain text.
     */
    private fun setClickableSpan(spanableInfo: SpannableString, str: String, clickAction: () -> Unit) {
        spanableInfo.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickAction.invoke()
            }
        }, spanableInfo.indexOf(str), spanableInfo.indexOf(str) + str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun showPrivacyConfirmDialog() {
        val builder = AlertDialog.Builder(this, R.style.custom_dialog)
        builder.setView(R.layout.dialog_privacy_confirm)
        // Not cancelable, so the user must pick agree or disagree.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()

        // Views are looked up after show() because the dialog content is inflated then; each may
        // be null, hence the safe calls.
        val message = dialog.findViewById<TextView>(R.id.message)
        val btnAgree = dialog.findViewById<TextView>(R.id.btn_agree)
        val btnNoAgree = dialog.findViewById<TextView>(R.id.btn_no_agree)

        btnAgree?.setOnClickListener {
            // Agreeing in the dialog counts as ticking the box, so a later login press skips the
            // dialog.
            privacyIconResId = R.drawable.tick_se
            binding.iconImage.setImageResource(privacyIconResId)
            performLogin()
            dialog.dismiss()
        }
        btnNoAgree?.setOnClickListener {
            dialog.dismiss()
        }

        val spanableInfo = SpannableString("为了保护您的合法权益，登录前请仔细阅读并同意用户协议与隐私政策")
        setClickableSpan(spanableInfo, "用户协议") { openUserAgreement() }
        setClickableSpan(spanableInfo, "隐私政策") { openPrivacyPolicy() }
        message?.text = spanableInfo
        message?.movementMethod = LinkMovementMethod()
    }

    fun close(view: View) {
        finish()
    }

    fun login(view: View) {
        // The drawable id is the consent state: a fresh screen holds tick_no, so the first press
        // opens the dialog instead of logging in.
        if (privacyIconResId != R.drawable.tick_se) {
            showPrivacyConfirmDialog()
            return
        }
        performLogin()
    }

    fun tooglePrivacyConfirmIcon(view: View) {
        // Flips between the two drawables, so two taps return to the starting state.
        privacyIconResId = if (privacyIconResId == R.drawable.tick_se) R.drawable.tick_no else R.drawable.tick_se
        binding.iconImage.setImageResource(privacyIconResId)
    }
}
