/*
 * Defines one method that receives a data binding of type VB for setup.
 */
package com.telmetor.gifparser.ui.base

import androidx.databinding.ViewDataBinding

interface BaseBinding<VB : ViewDataBinding> {
    fun initBinding(binding: VB)
}
