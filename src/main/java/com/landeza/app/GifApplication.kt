/*
 * Sets up process-wide services at app start: bootstrap, a per-process WebView data directory,
 * configuration, a Glide-backed image loader and default list, refresh and state layouts. The
 * privacy consent result is stored in AppConfig before startup tasks are registered.
 * Privacy-dependent setup runs only when the saved "privacy_policy" flag is true.
 */
package com.landeza.app

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.drake.brv.utils.BRV
import com.drake.statelayout.StateConfig
import com.landeza.R
import com.landeza.giftools.StartupTasks
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GifApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppBootstrap.init(this)
        
        // From Android P, processes may not share a WebView data directory, so any process whose
        // name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = Application.getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        AppConfig.getInstance().init(applicationContext)
        ImageLoaderHolder.getInstance().init(applicationContext)
        ImageLoaderHolder.getInstance().setImageLoader(GlideImageLoader())
        val hasAgreedPrivacyPolicy = PrivacyChecker.hasAgreed(applicationContext)
        AppConfig.getInstance().setPrivacyAgreed(hasAgreedPrivacyPolicy)

        StartupTasks.init(StartupTask())

        // 已同意隐私政策时直接初始化
        if (getSharedPreferences("ez_gif_maker", Context.MODE_PRIVATE).getBoolean("privacy_policy", false)) {
            PrivacyInitializer.init(this)
        }

        initBrv()
    }


    private fun initBrv() {
        BRV.modelId = 1

        // Every SmartRefreshLayout without its own header or footer gets these, built with the
        // application context rather than the context passed in.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            MaterialHeader(this@GifApplication)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(this@GifApplication)
        }
        StateConfig.apply {
            emptyLayout = R.layout.layout_empty
            errorLayout = R.layout.layout_error
            loadingLayout = R.layout.layout_loading
            setRetryIds(R.id.msg)
            // 加载中不做额外处理
            onLoading {

            }
        }
    }

    /**
     * Adapts Glide to ImageLoader: loadAsBitmap forces a single decoded bitmap, so a GIF shows one
     * frame, while load lets Glide choose the type.
     */
    private class GlideImageLoader : ImageLoader {
        override fun loadAsBitmap(context: Context, imageView: ImageView, obj: Any) {
            Glide.with(context).asBitmap()
                    .load(obj)
                    .into(imageView)
        }

        override fun load(context: Context, imageView: ImageView, obj: Any) {
            Glide.with(context)
                    .load(obj)
                    .into(imageView)
        }
    }
}
