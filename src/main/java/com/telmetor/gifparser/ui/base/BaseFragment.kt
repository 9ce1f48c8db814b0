/*
 * Inflates a binding by reflection from the type argument of the caller's superclass. BaseFragment
 * inflates in onCreateView, sets the view lifecycle owner, then calls the subclass's initBinding
 * from onViewCreated.
 */
package com.telmetor.gifparser.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Needs the receiver's direct superclass to be generic with the binding class as its first Class
 * argument, or the cast or the [0] lookup throws; the binding's static inflate is invoked with a
 * null receiver.
 */
fun <VB : ViewBinding> Any.getViewBinding(inflater: LayoutInflater): VB {
    val vbType = (this.javaClass.genericSuperclass as ParameterizedType)
        .actualTypeArguments
        .mapNotNull { if(it is Class<*>) it else null }[0]
    return vbType.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java
        )
        .invoke(null, inflater) as VB
}

/**
 * Passes false, so the container only supplies layout params and the fragment attaches the view
 * itself.
 */
fun <VB : ViewBinding> Any.getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
    val vbType = (this.javaClass.genericSuperclass as ParameterizedType)
        .actualTypeArguments
        .mapNotNull { if(it is Class<*>) it else null }[0]
    return vbType.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        .invoke(null, inflater, container, false) as VB
}

/**
 * Base of the data-binding fragments: inflates the binding named by the type argument as the
 * fragment's view and hands it to initBinding once the view exists.
 */
abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {

    lateinit var binding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = getViewBinding(inflater, container)
        // Layout observers then follow the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.initBinding()
    }

    abstract fun VB.initBinding()
}
