package com.telmetor.gifparser

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.telmetor.gifparser.component.AppConfig
import com.telmetor.gifparser.component.AppEnvironment
import com.telmetor.gifparser.component.GifActionsHandler
import com.telmetor.gifparser.component.SdkInitializer
import com.telmetor.gifparser.data.Repository
import com.drake.statelayout.c_2
import com.landeza.giftools.AppHolder
import com.orhanobut.logger.a_2
import com.orhanobut.logger.j_2
import com.orhanobut.logger.l_2
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import update.UpdateAppUtils

class GifApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // MMKV must be initialized before any MMKV instance is used, so it stays first.
        MMKV.initialize(this)
        Repository.loadAppConfig()
        Repository.login()
        UpdateAppUtils.j(this)
        // appContext is only assigned here; any read before this line throws
        // UninitializedPropertyAccessException.
        appContext = this
        // 如果是android 9.0 需要声明
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = getProcessName()
            // Only secondary processes get a suffix; the main process is named after the package
            // and keeps the default directory.
            if (packageName != processName) { //判断不等于默认进程名称
                // This must run before the first WebView is created in this process.
                WebView.setDataDirectorySuffix(processName)
            }
        }
        val sp = getSharedPreferences("ez_gif_maker", Context.MODE_PRIVATE)
        // Defaults to false, so SDKs stay uninitialized until the privacy policy flag is stored.
        if (sp.getBoolean("privacy_policy", false)) {
            SdkInitializer.init(this)
        }
        AppConfig.getInstance().init(applicationContext)
        AppEnvironment.getInstance().setContext(applicationContext)
        AppEnvironment.getInstance().setConfig(GlideImageLoader())
        AppHolder.setLogger(GifActionsHandler())
        initLayouts()
        wxApi =
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        // Registers with the same app id passed to createWXAPI.
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        initLogger()
    }

    private fun initLayouts() {
        // BRV 列表库全局配置
        com.drake.brv.utils.a_2.d(2)
        // 设置刷新布局统一样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ ->
            ClassicsHeader(this@GifApplication)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _, _ ->
            ClassicsFooter(this@GifApplication)
        }
        // 配置全局布局
        c_2.apply {
            s(R.layout.layout_empty)
            t(R.layout.layout_error)
            u(R.layout.layout_loading)
            A(R.id.msg)  // 无论任何布局修改信息文本TextView的id为msg
            r {}        // 函数全局加载中布局
        }
    }

    private fun initLogger(){
        // 初始化日志输出，标签为 GifHelper
        val formatStrategy = l_2.k()
            .e(false)
            .f("GifHelper")
            .c(0)
            .a()
        j_2.a(a_2(formatStrategy))
    }
}
