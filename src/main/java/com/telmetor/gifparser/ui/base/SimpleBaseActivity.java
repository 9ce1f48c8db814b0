package com.telmetor.gifparser.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain AppCompat screen; subclasses set their own content view.
 */
public class SimpleBaseActivity extends AppCompatActivity {
}
