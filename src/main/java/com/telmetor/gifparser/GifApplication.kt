/*
 * Runs one-time, process-wide setup when the app process starts: key-value storage, cached config
 * and user data, update checks, WebView data directories, third-party SDKs, image loading, list
 * and refresh layouts, the WeChat handle and logging. Order matters here, because MMKV is
 * initialized before the Repository loads, and AppGlobals fields can only be read after they are
 * assigned below.
 */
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
import com.drake.statelayout.StateConfig
import com.landeza.giftools.AppHolder
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import update.UpdateAppUtils

class GifApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        Repository.loadAppConfig()
        Repository.loadUserInfo()
        UpdateAppUtils.init(this)
        // This is assigned after the Repository loads, so those loads must not read
        // AppGlobals.appContext, or they throw UninitializedPropertyAccessException.
        AppGlobals.appContext = this
        // 如果是android 9.0 需要声明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android 9 and later, processes cannot share one WebView data directory. Any
            // process whose name differs from the package name therefore gets its own suffix.
            val processName = getProcessName()
            if (packageName != processName) { //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
        val sp = getSharedPreferences("ez_gif_maker", Context.MODE_PRIVATE)
        // SDKs start only once the privacy_policy flag is stored as true. On a first launch with
        // no stored flag, the default false skips them.
        if (sp.getBoolean("privacy_policy", false)) {
            SdkInitializer.instance.init(this)
        }
        AppConfig.getInstance().init(applicationContext)
        AppEnvironment.getInstance().setContext(applicationContext)
        AppEnvironment.getInstance().setConfig(GlideImageLoader())
        AppHolder.setLogger(GifActionsHandler())
        initLayouts()
        AppGlobals.wxApi =
            WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        AppGlobals.wxApi.registerApp("YOUR_WECHAT_APP_ID")
        initLogger()
    }

    private fun initLayouts() {
        // BRV 列表库全局配置
        com.drake.brv.utils.BRV.modelId = 2
        // 设置刷新布局统一样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ ->
            ClassicsHeader(this@GifApplication)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { _, _ ->
            ClassicsFooter(this@GifApplication)
        }
        // 配置全局布局
        StateConfig.apply {
            emptyLayout = R.layout.layout_empty
            errorLayout = R.layout.layout_error
            loadingLayout = R.layout.layout_loading
            setRetryIds(R.id.msg)  // 无论任何布局修改信息文本TextView的id为msg
            onLoading {}        // 函数全局加载中布局
        }
    }

    /**
     * Thread info and stack method lines are turned off, so each entry shows only the tagged
     * message.
     */
    private fun initLogger(){
        // 初始化日志输出，标签为 GifHelper
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .tag("GifHelper")
            .methodCount(0)
            .build()
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }
}
