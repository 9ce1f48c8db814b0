/*
 * Holds only the data binding build-info annotation and has no members.
 */
package com.telmetor.gifparser;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingBuildInfo2 {}
