/*
 * Supplies the data-binding generated classes for this module's four binding layouts. A layout
 * resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 4,
 * and then the view's tag string picks the binding class to build. getLayoutId and
 * convertBrIdToString look things up the other way, from a tag or BR id to a value.
 * collectDependencies hands the framework the mappers from the other libraries, so that layouts
 * this class does not know can be resolved by them.
 */
package com.landeza.gifmaker.maker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOG_ADJUST_FONT = 1;

  private static final int LAYOUT_FRAGMENT_STICKER = 2;

  private static final int LAYOUT_ITEM_FONT_PREVIEW = 3;

  private static final int LAYOUT_ITEM_STICKER = 4;

  /**
   * Keys are R.layout ids and values are the local constants. SparseIntArray.get returns 0 for an
   * absent key, so 0 always means "not one of this module's layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_adjust_font, LAYOUT_DIALOG_ADJUST_FONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sticker, LAYOUT_FRAGMENT_STICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_font_preview_2, LAYOUT_ITEM_FONT_PREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker, LAYOUT_ITEM_STICKER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 here, so the method falls through and returns null,
    // leaving that layout to the mappers in collectDependencies.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The generated layouts carry a tag of the form "layout/<name>_0". A tag that does not match
      // is rejected rather than bound to the wrong class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOG_ADJUST_FONT: {
          if("layout/dialog_adjust_font_0".equals(tag)) {
            return new com.landeza.gifmaker.maker.databinding.AdjustFontDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_adjust_font is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_STICKER: {
          if("layout/fragment_sticker_0".equals(tag)) {
            return new com.landeza.gifmaker.maker.databinding.StickerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_FONT_PREVIEW: {
          if("layout/item_font_preview_2_0".equals(tag)) {
            return new com.landeza.gifmaker.maker.databinding.FontPreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_font_preview_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_STICKER: {
          if("layout/item_sticker_0".equals(tag)) {
            return new com.landeza.gifmaker.maker.databinding.ItemStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array has no root view to read a tag from, so it returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of InnerLayoutIdLookup. A null tag or an unknown tag gives 0, the same "not found"
   * value used by the layout lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telmetor.api.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps BR variable ids to their names. Id 0 is the "_all" entry, and 1 and 2 are the bound
   * variables used by these layouts.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "font");
      sKeys.put(2, "sticker");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/dialog_adjust_font_0", R.layout.dialog_adjust_font);
      sKeys.put("layout/fragment_sticker_0", R.layout.fragment_sticker);
      sKeys.put("layout/item_font_preview_2_0", R.layout.item_font_preview_2);
      sKeys.put("layout/item_sticker_0", R.layout.item_sticker);
    }
  }
}
