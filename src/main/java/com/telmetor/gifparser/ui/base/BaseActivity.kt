package com.telmetor.gifparser.ui.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding

/**
 * Base of the data-binding screens: inflates the binding named by the type argument, makes it the
 * content view and hands it to initBinding. enableBackPress shows the up arrow in the action bar,
 * and menuRes names the options menu to inflate (null for none).
 */
abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeInitBinding()
        binding = getViewBinding(layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        if (enableBackPress()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.initBinding()
    }

    /**
     * Runs before the binding is inflated, e.g. to read the intent.
     */
    open fun beforeInitBinding() {
    }

    abstract fun VB.initBinding()

    open fun enableBackPress(): Boolean = false

    open fun menuRes(): Int? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val res = menuRes() ?: return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(res, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home && enableBackPress()) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
