package com.github.pelvenor;

import androidx.appcompat.app.AppCompatActivity;

import com.github.pelvenor.model.MediaItem;

/**
 * Host of the picker fragments; they hand the item the user tapped to onItemPicked.
 */
public abstract class AbsPickerActivity extends AppCompatActivity {

    public abstract void onItemPicked(MediaItem item);
}
