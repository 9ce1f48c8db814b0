/*
 * Turns a layout id and an inflated root view into the matching ViewDataBinding subclass. It also
 * answers two reverse questions: which layout a tag string names, and which name a binding
 * property id has. A binding request runs through a chain of steps. INTERNAL_LAYOUT_ID_LOOKUP maps
 * the caller's layout id to a local number from 1 to 80, and a switch on that number compares the
 * root view's tag with one expected string before any binding is built. InnerLayoutIdLookup holds
 * the same 80 tag strings in the reverse direction for getLayoutId, and BrIdHolder backs
 * convertBrIdToString. All three tables are static, filled once in static initializers and only
 * read after that.
 */
package com.telmetor.gifparser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.databinding.ActivityMemeBindingImpl;
import com.telmetor.gifparser.databinding.ProPromotionBinding;
import com.telmetor.gifparser.databinding.RecyclerListBinding;
import com.telmetor.gifparser.databinding.GifTrimItemBinding;
import com.telmetor.gifparser.databinding.LottieItemBinding;
import com.telmetor.gifparser.databinding.BitmapImageBinding;
import com.telmetor.gifparser.databinding.MemeGroupBindingImpl;
import com.telmetor.gifparser.databinding.ConfirmDialogBindingImpl;
import com.telmetor.gifparser.databinding.MediaFolderBindingImpl;
import com.telmetor.gifparser.databinding.LocalMediaItemBindingImpl;
import com.telmetor.gifparser.databinding.MemeItemBindingImpl;
import com.telmetor.gifparser.databinding.LottieItemBindingImpl;
import com.telmetor.gifparser.databinding.ActivityPickMediaBinding;
import com.telmetor.gifparser.databinding.DialogVipConfirmBindingImpl;
import com.telmetor.gifparser.databinding.FragmentPickFolderBindingImpl;
import com.telmetor.gifparser.databinding.ItemCouponAvailableBindingImpl;
import com.telmetor.gifparser.databinding.ItemMemeGroupBindingImpl;
import com.telmetor.gifparser.databinding.PickImagesBindingImpl;
import com.telmetor.gifparser.databinding.AdjustColorCountBindingImpl;
import com.telmetor.gifparser.databinding.ShadowBindingImpl;
import com.telmetor.gifparser.databinding.ItemCouponUsedBindingImpl;
import com.telmetor.gifparser.databinding.LegacyRadioItemBindingImpl;
import com.telmetor.gifparser.databinding.ToolbarContainerBindingImpl;
import com.telmetor.gifparser.databinding.PurchaseBindingImpl;
import com.telmetor.gifparser.databinding.TextSizeBindingImpl;
import com.telmetor.gifparser.databinding.ColorSettingsBindingImpl;
import com.telmetor.gifparser.databinding.RedeemCodeBindingImpl;
import com.telmetor.gifparser.databinding.ThumbnailBindingImpl;
import com.telmetor.gifparser.databinding.GifEditorBindingImpl;
import com.telmetor.gifparser.databinding.RecyclerItemBindingImpl;
import com.telmetor.gifparser.databinding.CompressResolutionBindingImpl;
import com.telmetor.gifparser.databinding.TabViewPagerBindingImpl;
import com.telmetor.gifparser.databinding.FontItemBindingImpl;
import com.telmetor.gifparser.databinding.PuzzleIndexItemBindingImpl;
import com.telmetor.gifparser.databinding.ActivityGifPuzzleBindingImpl;
import com.telmetor.gifparser.databinding.ActivitySelectMediaBindingImpl;
import com.telmetor.gifparser.databinding.CompressLevelBindingImpl;
import com.telmetor.gifparser.databinding.FragmentTextBindingImpl;
import com.telmetor.gifparser.databinding.ItemFontNothingBindingImpl;
import com.telmetor.gifparser.databinding.ItemPuzzleLayoutBindingImpl;
import com.telmetor.gifparser.databinding.ActivityGifStoreBindingImpl;
import com.telmetor.gifparser.databinding.SplashBindingImpl;
import com.telmetor.gifparser.databinding.FragmentBackgroundBindingImpl;
import com.telmetor.gifparser.databinding.FragmentTextGifAnimationBindingImpl;
import com.telmetor.gifparser.databinding.ItemFontPreviewBindingImpl;
import com.telmetor.gifparser.databinding.ItemPuzzleTemplateBindingImpl;
import com.telmetor.gifparser.databinding.ActivityGifText2BindingImpl;
import com.telmetor.gifparser.databinding.VideoTrimActivityBindingImpl;
import com.telmetor.gifparser.databinding.CouponFragmentBindingImpl;
import com.telmetor.gifparser.databinding.TextGifCropFragmentBindingImpl;
import com.telmetor.gifparser.databinding.FontThumbnailItemBindingImpl;
import com.telmetor.gifparser.databinding.ItemTextGifBinding;
import com.telmetor.gifparser.databinding.GifEditorActivityBinding;
import com.telmetor.gifparser.databinding.BottomSheetAddTextBindingImpl;
import com.telmetor.gifparser.databinding.FontFragmentBindingImpl;
import com.telmetor.gifparser.databinding.ListLayoutBinding;
import com.telmetor.gifparser.databinding.ItemSelectedMediaBinding;
import com.telmetor.gifparser.databinding.ItemTextStatusBinding;
import com.telmetor.gifparser.databinding.ActivityInviteBinding;
import com.telmetor.gifparser.databinding.EditTabViewPagerBinding;
import com.telmetor.gifparser.databinding.RecyclerListOneBinding;
import com.telmetor.gifparser.databinding.RecyclerListTwoBinding;
import com.telmetor.gifparser.databinding.LocalMediaFolderItemBinding;
import com.telmetor.gifparser.databinding.CheckableItemBinding;
import com.telmetor.gifparser.databinding.LoginActivityBinding;
import com.telmetor.gifparser.databinding.NativeAdBindingImpl;
import com.telmetor.gifparser.databinding.InviteRewardBindingImpl;
import com.telmetor.gifparser.databinding.SizeColorPickerBindingImpl;
import com.telmetor.gifparser.databinding.ItemInviteDetailBindingImpl;
import com.telmetor.gifparser.databinding.ItemTextGifFontBindingImpl;
import com.telmetor.gifparser.databinding.ActivityLottieAnimation2BindingImpl;
import com.telmetor.gifparser.databinding.ExportDialogBindingImpl;
import com.telmetor.gifparser.databinding.FragmentKeyboardBindingImpl;
import com.telmetor.gifparser.databinding.FragmentTextGifTemplateBindingImpl;
import com.telmetor.gifparser.databinding.ItemInviteRewardBindingImpl;
import com.telmetor.gifparser.databinding.ItemTextGifFontNothingBindingImpl;
import com.telmetor.gifparser.databinding.ActivityLottieAnimationBindingImpl;
import com.telmetor.gifparser.databinding.CompressActivityBindingImpl;
import com.telmetor.gifparser.databinding.ActivityCompress2BindingImpl;
import com.telmetor.gifparser.databinding.TabsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's layouts. An id it does not recognise yields null or 0 rather than an
 * exception, so a caller that holds several mappers, such as those returned by
 * collectDependencies, can try the others without catching errors.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 80 with no gaps and never use 0. Zero stays free because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one of
   * these layouts". A new layout needs four things: a constant here, a put in the static block, a
   * case in the switch and a tag entry in InnerLayoutIdLookup. Without the put, its views silently
   * get null.
   */
  private static final int LAYOUT_ACTIVITYCOMPRESS = 1;

  /**
   * Distinct from LAYOUT_ACTIVITYCOMPRESS even though the layout names share a prefix. Lookup is
   * by exact id and the tag test is by exact string, so the two layouts never reach each other's
   * case.
   */
  private static final int LAYOUT_ACTIVITYCOMPRESS2 = 2;

  private static final int LAYOUT_ACTIVITYCOUPON = 3;

  private static final int LAYOUT_ACTIVITYDELOGO = 4;

  private static final int LAYOUT_ACTIVITYGIFADDTEXTS3 = 5;

  private static final int LAYOUT_ACTIVITYGIFPUZZLE = 6;

  private static final int LAYOUT_ACTIVITYGIFSTORE = 7;

  private static final int LAYOUT_ACTIVITYGIFTEXT2 = 8;

  private static final int LAYOUT_ACTIVITYGIFTEXT3 = 9;

  private static final int LAYOUT_ACTIVITYINVITE = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  /**
   * Numbers follow the alphabetical order of the layout names. Nothing depends on that order, only
   * on each number being unique and inside 1 to 80.
   */
  private static final int LAYOUT_ACTIVITYLOTTIEANIMATION = 12;

  /**
   * Pairs with the number before it. Each of the two lottie activity layouts has its own tag
   * string and its own binding type, so a view of one layout passed with the other layout's id
   * fails the tag test.
   */
  private static final int LAYOUT_ACTIVITYLOTTIEANIMATION2 = 13;

  private static final int LAYOUT_ACTIVITYMEME = 14;

  private static final int LAYOUT_ACTIVITYMEMEGROUP = 15;

  private static final int LAYOUT_ACTIVITYPICKIMAGES = 16;

  private static final int LAYOUT_ACTIVITYPICKIMAGES2 = 17;

  private static final int LAYOUT_ACTIVITYPURCHASE = 18;

  private static final int LAYOUT_ACTIVITYPUZZLETEMPLATE = 19;

  private static final int LAYOUT_ACTIVITYSELECTIMAGE = 20;

  private static final int LAYOUT_ACTIVITYSPLASH = 21;

  private static final int LAYOUT_ACTIVITYVIDEOTRIM2 = 22;

  /**
   * Paired with LAYOUT_BOTTOMSHEETADDTEXT2. The two bottom sheet layouts are told apart only by
   * their ids and their tags ending "_0" versus "_2_0", so a caller must pass the id of the layout
   * it actually inflated.
   */
  private static final int LAYOUT_BOTTOMSHEETADDTEXT = 23;

  private static final int LAYOUT_BOTTOMSHEETADDTEXT2 = 24;

  private static final int LAYOUT_DIALOGADNATIVESHARE = 25;

  private static final int LAYOUT_DIALOGDOWNLOADFONTREMIND = 26;

  private static final int LAYOUT_DIALOGEXPORTREMINDER = 27;

  private static final int LAYOUT_DIALOGREMIND = 28;

  private static final int LAYOUT_DIALOGVIPCONFIRM = 29;

  private static final int LAYOUT_FRAGMENTADJUSTCOLORCOUNT = 30;

  private static final int LAYOUT_FRAGMENTADJUSTFONTSIZE = 31;

  private static final int LAYOUT_FRAGMENTADJUSTLOSSY = 32;

  private static final int LAYOUT_FRAGMENTADJUSTRESOLUTION = 33;

  private static final int LAYOUT_FRAGMENTBACKGROUND = 34;

  private static final int LAYOUT_FRAGMENTCOUPON = 35;

  /**
   * Paired with LAYOUT_FRAGMENTFONT2 below. The two font fragment layouts map to different binding
   * types, so code that inflates one must cast the result to that layout's own type.
   */
  private static final int LAYOUT_FRAGMENTFONT = 36;

  private static final int LAYOUT_FRAGMENTFONT2 = 37;

  private static final int LAYOUT_FRAGMENTINVITEREWARD = 38;

  private static final int LAYOUT_FRAGMENTKEYBOARD = 39;

  private static final int LAYOUT_FRAGMENTLOTTIEANIMATION = 40;

  private static final int LAYOUT_FRAGMENTMEDIAFOLDER = 41;

  private static final int LAYOUT_FRAGMENTPICKFOLDER = 42;

  private static final int LAYOUT_FRAGMENTSHADOW = 43;

  private static final int LAYOUT_FRAGMENTSTROKE = 44;

  private static final int LAYOUT_FRAGMENTSTYLE = 45;

  private static final int LAYOUT_FRAGMENTTEXT = 46;

  private static final int LAYOUT_FRAGMENTTEXTGIFANIMATION = 47;

  private static final int LAYOUT_FRAGMENTTEXTGIFCROP = 48;

  private static final int LAYOUT_FRAGMENTTEXTGIFEFFECT = 49;

  private static final int LAYOUT_FRAGMENTTEXTGIFFONT = 50;

  private static final int LAYOUT_FRAGMENTTEXTGIFSTYLE = 51;

  private static final int LAYOUT_FRAGMENTTEXTGIFTEMPLATE = 52;

  private static final int LAYOUT_ITEMADDEDTEXT = 53;

  private static final int LAYOUT_ITEMBOTTOMSELECTIMAGE = 54;

  /**
   * The three coupon item layouts take consecutive numbers from here on, and each one expects its
   * own tag string.
   */
  private static final int LAYOUT_ITEMCOUPONAVAILABLE = 55;

  private static final int LAYOUT_ITEMCOUPONEXPIRED = 56;

  private static final int LAYOUT_ITEMCOUPONUSED = 57;

  private static final int LAYOUT_ITEMFONT = 58;

  private static final int LAYOUT_ITEMFONTNOTHING = 59;

  private static final int LAYOUT_ITEMFONTPREVIEW = 60;

  private static final int LAYOUT_ITEMFONTTHUMBNAIL = 61;

  private static final int LAYOUT_ITEMIMAGE = 62;

  private static final int LAYOUT_ITEMIMAGEFOLDER = 63;

  private static final int LAYOUT_ITEMINVITEDETAIL = 64;

  private static final int LAYOUT_ITEMINVITEREWARD = 65;

  private static final int LAYOUT_ITEMLOTTIEANIMATION = 66;

  private static final int LAYOUT_ITEMMEME = 67;

  private static final int LAYOUT_ITEMMEMEGROUP = 68;

  private static final int LAYOUT_ITEMPICKFOLDER = 69;

  private static final int LAYOUT_ITEMPICKIMAGE = 70;

  private static final int LAYOUT_ITEMPUZZLE = 71;

  private static final int LAYOUT_ITEMPUZZLELAYOUT = 72;

  private static final int LAYOUT_ITEMPUZZLETEMPLATE = 73;

  private static final int LAYOUT_ITEMPUZZLETOOL = 74;

  private static final int LAYOUT_ITEMTEXTGIFANIMATION = 75;

  private static final int LAYOUT_ITEMTEXTGIFANIMATIONNOTHING = 76;

  private static final int LAYOUT_ITEMTEXTGIFFONT = 77;

  private static final int LAYOUT_ITEMTEXTGIFFONTNOTHING = 78;

  private static final int LAYOUT_ITEMVIDEOFRAME = 79;

  /**
   * Highest local number. It equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and to
   * InnerLayoutIdLookup.sKeys, which hold exactly one entry per layout.
   */
  private static final int LAYOUT_LISTITEMLOTTIEANIMATION = 80;

  /**
   * Keys are the layout ids that callers pass to getDataBinder, and values are the local numbers
   * above. It is filled once when the class loads and only read after that. An id that was never
   * put reads back as 0, which is the signal for "unknown layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(80);

  static {
    // Each put pairs one layout id with one distinct local number. If two puts gave the same
    // number, both layouts would reach the same case and one of them would always fail its tag
    // check with IllegalArgumentException. The order of the puts does not matter, because
    // SparseIntArray keeps its keys sorted for binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compress, LAYOUT_ACTIVITYCOMPRESS);
    // The id of activity_compress_2 is a separate key from activity_compress. Its views therefore
    // go to case 2 and are checked against "layout/activity_compress_2_0", not the tag of the
    // plain compress layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compress_2, LAYOUT_ACTIVITYCOMPRESS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon, LAYOUT_ACTIVITYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delogo, LAYOUT_ACTIVITYDELOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gif_add_texts3, LAYOUT_ACTIVITYGIFADDTEXTS3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gif_puzzle, LAYOUT_ACTIVITYGIFPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gif_store, LAYOUT_ACTIVITYGIFSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gif_text2, LAYOUT_ACTIVITYGIFTEXT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gif_text3, LAYOUT_ACTIVITYGIFTEXT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite, LAYOUT_ACTIVITYINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottie_animation, LAYOUT_ACTIVITYLOTTIEANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lottie_animation2, LAYOUT_ACTIVITYLOTTIEANIMATION2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meme, LAYOUT_ACTIVITYMEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meme_group, LAYOUT_ACTIVITYMEMEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pick_images, LAYOUT_ACTIVITYPICKIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pick_images2, LAYOUT_ACTIVITYPICKIMAGES2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase, LAYOUT_ACTIVITYPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_puzzle_template, LAYOUT_ACTIVITYPUZZLETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_image, LAYOUT_ACTIVITYSELECTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_trim2, LAYOUT_ACTIVITYVIDEOTRIM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_add_text, LAYOUT_BOTTOMSHEETADDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_add_text_2, LAYOUT_BOTTOMSHEETADDTEXT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ad_native_share, LAYOUT_DIALOGADNATIVESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_font_remind, LAYOUT_DIALOGDOWNLOADFONTREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_export_reminder, LAYOUT_DIALOGEXPORTREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remind, LAYOUT_DIALOGREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_confirm, LAYOUT_DIALOGVIPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjust_color_count, LAYOUT_FRAGMENTADJUSTCOLORCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjust_font_size, LAYOUT_FRAGMENTADJUSTFONTSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjust_lossy, LAYOUT_FRAGMENTADJUSTLOSSY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjust_resolution, LAYOUT_FRAGMENTADJUSTRESOLUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_background, LAYOUT_FRAGMENTBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_font, LAYOUT_FRAGMENTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_font2, LAYOUT_FRAGMENTFONT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_reward, LAYOUT_FRAGMENTINVITEREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_keyboard, LAYOUT_FRAGMENTKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lottie_animation, LAYOUT_FRAGMENTLOTTIEANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_folder, LAYOUT_FRAGMENTMEDIAFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pick_folder, LAYOUT_FRAGMENTPICKFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shadow, LAYOUT_FRAGMENTSHADOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stroke, LAYOUT_FRAGMENTSTROKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_style, LAYOUT_FRAGMENTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text, LAYOUT_FRAGMENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_gif_animation, LAYOUT_FRAGMENTTEXTGIFANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_gif_crop, LAYOUT_FRAGMENTTEXTGIFCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_gif_effect, LAYOUT_FRAGMENTTEXTGIFEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_gif_font, LAYOUT_FRAGMENTTEXTGIFFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_gif_style, LAYOUT_FRAGMENTTEXTGIFSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_gif_template, LAYOUT_FRAGMENTTEXTGIFTEMPLATE);
    // Item layouts start here and continue to the end of the block. They are looked up the same
    // way as the activity and fragment layouts, with no separate table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_added_text, LAYOUT_ITEMADDEDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_select_image, LAYOUT_ITEMBOTTOMSELECTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_available, LAYOUT_ITEMCOUPONAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_expired, LAYOUT_ITEMCOUPONEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_used, LAYOUT_ITEMCOUPONUSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_font, LAYOUT_ITEMFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_font_nothing, LAYOUT_ITEMFONTNOTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_font_preview, LAYOUT_ITEMFONTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_font_thumbnail, LAYOUT_ITEMFONTTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_folder, LAYOUT_ITEMIMAGEFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invite_detail, LAYOUT_ITEMINVITEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invite_reward, LAYOUT_ITEMINVITEREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lottie_animation, LAYOUT_ITEMLOTTIEANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meme, LAYOUT_ITEMMEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meme_group, LAYOUT_ITEMMEMEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pick_folder, LAYOUT_ITEMPICKFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pick_image, LAYOUT_ITEMPICKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_puzzle, LAYOUT_ITEMPUZZLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_puzzle_layout, LAYOUT_ITEMPUZZLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_puzzle_template, LAYOUT_ITEMPUZZLETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_puzzle_tool, LAYOUT_ITEMPUZZLETOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_gif_animation, LAYOUT_ITEMTEXTGIFANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_gif_animation_nothing, LAYOUT_ITEMTEXTGIFANIMATIONNOTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_gif_font, LAYOUT_ITEMTEXTGIFFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_gif_font_nothing, LAYOUT_ITEMTEXTGIFFONTNOTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_frame, LAYOUT_ITEMVIDEOFRAME);
    // Last of the 80 puts. After this block, every layout id listed here resolves to a value from
    // 1 to 80, so the greater-than-zero test in getDataBinder accepts it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_lottie_animation, LAYOUT_LISTITEMLOTTIEANIMATION);
  }

  /**
   * Returns four other mappers that cover layouts and property ids outside this class. The list is
   * new on every call, so a caller may keep or change it without affecting later calls or this
   * object.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four adds below, so building the list never needs to grow its backing
    // array.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Each entry is a fresh instance built on every call; none is kept in a field. The entries
    // come back in the order they are added here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telmetor.api.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.landeza.gifmaker.maker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a binding property id to its name through BrIdHolder. For example, 0 gives "_all", 1
   * gives "activity" and 2 gives "m". Any other id, such as 3 or -1, gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdHolder.BR_ID_TO_NAME.get(localId);
    // Returned without a fallback, so a caller must be ready for null whenever it passes an id
    // outside 0 to 2.
    return tmpVal;
  }

  /**
   * Builds the binding for a single root view, with three possible outcomes. An unknown layout id
   * returns null. A known id with an untagged root throws RuntimeException. A known id whose tag
   * is not the one expected for that layout throws IllegalArgumentException, and the message names
   * the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any layout not listed in the static block reads back as 0 here. Negative or never-issued ids
    // behave the same way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local numbers start at 1, so this single comparison tells this class's layouts apart from
    // all others without a second table lookup.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this class. Views of unrelated
      // layouts are therefore never required to carry a tag, and they simply get null.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected string. The
      // method fails at once instead of building a binding on a view it cannot match to the
      // layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each local number from 1 to 80 has a case, and each case either returns or throws. For a
      // known id, control therefore never falls out of this switch to the final return.
      switch(localizedLayoutId) {
        // Every case follows the same pattern. It calls equals on the expected string literal, so
        // a tag of any type can be compared. A match constructs the binding from the component and
        // the view; anything else, including a String tag belonging to another layout, reaches the
        // throw.
        case  LAYOUT_ACTIVITYCOMPRESS: {
          // Worked case: a root tagged "layout/activity_compress_0" with the activity_compress id
          // returns a CompressActivityBindingImpl. The same id with a root tagged
          // "layout/activity_compress_2_0" fails this test and throws.
          if ("layout/activity_compress_0".equals(tag)) {
            return new CompressActivityBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a mismatch between the layout actually
          // inflated and the id passed in can be read straight from the exception text.
          throw new IllegalArgumentException("The tag for activity_compress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPRESS2: {
          if ("layout/activity_compress_2_0".equals(tag)) {
            return new ActivityCompress2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_compress_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUPON: {
          if ("layout/activity_coupon_0".equals(tag)) {
            // Views of activity_coupon are bound as TabsBinding. Code that inflates this layout
            // through the binding runtime must cast the result to that type.
            return new TabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELOGO: {
          if ("layout/activity_delogo_0".equals(tag)) {
            // Views of activity_delogo are bound as ToolbarContainerBindingImpl, the type a caller
            // of this layout must expect.
            return new ToolbarContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_delogo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFADDTEXTS3: {
          if ("layout/activity_gif_add_texts3_0".equals(tag)) {
            return new GifEditorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gif_add_texts3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFPUZZLE: {
          if ("layout/activity_gif_puzzle_0".equals(tag)) {
            return new ActivityGifPuzzleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gif_puzzle is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFSTORE: {
          if ("layout/activity_gif_store_0".equals(tag)) {
            return new ActivityGifStoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gif_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFTEXT2: {
          if ("layout/activity_gif_text2_0".equals(tag)) {
            return new ActivityGifText2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gif_text2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFTEXT3: {
          if ("layout/activity_gif_text3_0".equals(tag)) {
            // activity_gif_text3 and activity_gif_text2 have separate cases and separate binding
            // types. Passing one layout's id for a view of the other fails the tag test.
            return new GifEditorActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gif_text3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITE: {
          if ("layout/activity_invite_0".equals(tag)) {
            return new ActivityInviteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOTTIEANIMATION: {
          if ("layout/activity_lottie_animation_0".equals(tag)) {
            return new ActivityLottieAnimationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lottie_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOTTIEANIMATION2: {
          if ("layout/activity_lottie_animation2_0".equals(tag)) {
            return new ActivityLottieAnimation2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lottie_animation2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEME: {
          if ("layout/activity_meme_0".equals(tag)) {
            return new ActivityMemeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_meme is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMEGROUP: {
          if ("layout/activity_meme_group_0".equals(tag)) {
            return new MemeGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_meme_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKIMAGES: {
          if ("layout/activity_pick_images_0".equals(tag)) {
            return new PickImagesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pick_images is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKIMAGES2: {
          if ("layout/activity_pick_images2_0".equals(tag)) {
            return new ActivityPickMediaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pick_images2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPURCHASE: {
          if ("layout/activity_purchase_0".equals(tag)) {
            return new PurchaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUZZLETEMPLATE: {
          if ("layout/activity_puzzle_template_0".equals(tag)) {
            // Views of activity_puzzle_template are bound as RecyclerItemBindingImpl, so casts in
            // code that inflates this layout must name that type.
            return new RecyclerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_puzzle_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTIMAGE: {
          if ("layout/activity_select_image_0".equals(tag)) {
            return new ActivitySelectMediaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new SplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOTRIM2: {
          if ("layout/activity_video_trim2_0".equals(tag)) {
            return new VideoTrimActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_trim2 is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETADDTEXT: {
          if ("layout/bottom_sheet_add_text_0".equals(tag)) {
            // bottom_sheet_add_text uses EditTabViewPagerBinding, while the "_2" sheet in the next
            // case uses BottomSheetAddTextBindingImpl. Each sheet's code must cast to its own
            // type.
            return new EditTabViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_add_text is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETADDTEXT2: {
          if ("layout/bottom_sheet_add_text_2_0".equals(tag)) {
            return new BottomSheetAddTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_add_text_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADNATIVESHARE: {
          if ("layout/dialog_ad_native_share_0".equals(tag)) {
            return new NativeAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_native_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADFONTREMIND: {
          if ("layout/dialog_download_font_remind_0".equals(tag)) {
            // Views of dialog_download_font_remind are bound as ExportDialogBindingImpl, and views
            // of dialog_export_reminder in the next case as ProPromotionBinding. Callers cast by
            // layout, not by the binding's name.
            return new ExportDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_font_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPORTREMINDER: {
          if ("layout/dialog_export_reminder_0".equals(tag)) {
            return new ProPromotionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_export_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMIND: {
          if ("layout/dialog_remind_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPCONFIRM: {
          if ("layout/dialog_vip_confirm_0".equals(tag)) {
            return new DialogVipConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADJUSTCOLORCOUNT: {
          if ("layout/fragment_adjust_color_count_0".equals(tag)) {
            return new AdjustColorCountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adjust_color_count is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADJUSTFONTSIZE: {
          if ("layout/fragment_adjust_font_size_0".equals(tag)) {
            return new TextSizeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adjust_font_size is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADJUSTLOSSY: {
          if ("layout/fragment_adjust_lossy_0".equals(tag)) {
            // Views of fragment_adjust_lossy are bound as CompressResolutionBindingImpl, and views
            // of fragment_adjust_resolution in the next case as CompressLevelBindingImpl. Callers
            // casting the result must use exactly these types.
            return new CompressResolutionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adjust_lossy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADJUSTRESOLUTION: {
          if ("layout/fragment_adjust_resolution_0".equals(tag)) {
            return new CompressLevelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adjust_resolution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKGROUND: {
          if ("layout/fragment_background_0".equals(tag)) {
            return new FragmentBackgroundBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_background is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPON: {
          if ("layout/fragment_coupon_0".equals(tag)) {
            return new CouponFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFONT: {
          if ("layout/fragment_font_0".equals(tag)) {
            // fragment_font uses RecyclerListOneBinding and fragment_font2 uses
            // FontFragmentBindingImpl. The two font layouts cannot share a cast.
            return new RecyclerListOneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_font is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFONT2: {
          if ("layout/fragment_font2_0".equals(tag)) {
            return new FontFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_font2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITEREWARD: {
          if ("layout/fragment_invite_reward_0".equals(tag)) {
            return new InviteRewardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKEYBOARD: {
          if ("layout/fragment_keyboard_0".equals(tag)) {
            return new FragmentKeyboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOTTIEANIMATION: {
          if ("layout/fragment_lottie_animation_0".equals(tag)) {
            // Views of fragment_lottie_animation are bound as RecyclerListBinding. Other list
            // fragments further down use RecyclerListTwoBinding and ListLayoutBinding, each tied
            // to a single layout.
            return new RecyclerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lottie_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAFOLDER: {
          if ("layout/fragment_media_folder_0".equals(tag)) {
            return new MediaFolderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICKFOLDER: {
          if ("layout/fragment_pick_folder_0".equals(tag)) {
            return new FragmentPickFolderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pick_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHADOW: {
          if ("layout/fragment_shadow_0".equals(tag)) {
            return new ShadowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shadow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTROKE: {
          if ("layout/fragment_stroke_0".equals(tag)) {
            return new ColorSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stroke is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTYLE: {
          if ("layout/fragment_style_0".equals(tag)) {
            return new TabViewPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_style is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXT: {
          if ("layout/fragment_text_0".equals(tag)) {
            return new FragmentTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTGIFANIMATION: {
          if ("layout/fragment_text_gif_animation_0".equals(tag)) {
            return new FragmentTextGifAnimationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_gif_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTGIFCROP: {
          if ("layout/fragment_text_gif_crop_0".equals(tag)) {
            return new TextGifCropFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_gif_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTGIFEFFECT: {
          if ("layout/fragment_text_gif_effect_0".equals(tag)) {
            // Views of fragment_text_gif_effect are bound as ListLayoutBinding, the type a caller
            // of this layout must cast to.
            return new ListLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_gif_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTGIFFONT: {
          if ("layout/fragment_text_gif_font_0".equals(tag)) {
            return new RecyclerListTwoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_gif_font is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTGIFSTYLE: {
          if ("layout/fragment_text_gif_style_0".equals(tag)) {
            return new SizeColorPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_gif_style is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTGIFTEMPLATE: {
          if ("layout/fragment_text_gif_template_0".equals(tag)) {
            return new FragmentTextGifTemplateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_gif_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDEDTEXT: {
          if ("layout/item_added_text_0".equals(tag)) {
            // Views of item_added_text are bound as GifTrimItemBinding, so an adapter inflating
            // this item must expect that type.
            return new GifTrimItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_added_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOTTOMSELECTIMAGE: {
          if ("layout/item_bottom_select_image_0".equals(tag)) {
            return new LocalMediaItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_select_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONAVAILABLE: {
          if ("layout/item_coupon_available_0".equals(tag)) {
            return new ItemCouponAvailableBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_available is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONEXPIRED: {
          if ("layout/item_coupon_expired_0".equals(tag)) {
            // item_coupon_expired is bound as ItemCouponUsedBindingImpl, and item_coupon_used in
            // the next case as RedeemCodeBindingImpl. Each coupon item layout has its own tag
            // string and its own binding type.
            return new ItemCouponUsedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONUSED: {
          if ("layout/item_coupon_used_0".equals(tag)) {
            return new RedeemCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_used is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONT: {
          if ("layout/item_font_0".equals(tag)) {
            return new FontItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONTNOTHING: {
          if ("layout/item_font_nothing_0".equals(tag)) {
            return new ItemFontNothingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_font_nothing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONTPREVIEW: {
          if ("layout/item_font_preview_0".equals(tag)) {
            return new ItemFontPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_font_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONTTHUMBNAIL: {
          if ("layout/item_font_thumbnail_0".equals(tag)) {
            return new FontThumbnailItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_font_thumbnail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemSelectedMediaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEFOLDER: {
          if ("layout/item_image_folder_0".equals(tag)) {
            // Views of item_image_folder are bound as LocalMediaFolderItemBinding, while
            // item_image in the case above uses ItemSelectedMediaBinding.
            return new LocalMediaFolderItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVITEDETAIL: {
          if ("layout/item_invite_detail_0".equals(tag)) {
            return new ItemInviteDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_invite_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVITEREWARD: {
          if ("layout/item_invite_reward_0".equals(tag)) {
            return new ItemInviteRewardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_invite_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOTTIEANIMATION: {
          if ("layout/item_lottie_animation_0".equals(tag)) {
            // item_lottie_animation uses LottieItemBinding, while list_item_lottie_animation at
            // the end of the switch uses LottieItemBindingImpl. The two lottie item layouts are
            // bound by different classes.
            return new LottieItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_lottie_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEME: {
          if ("layout/item_meme_0".equals(tag)) {
            return new MemeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_meme is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMEGROUP: {
          if ("layout/item_meme_group_0".equals(tag)) {
            return new ItemMemeGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_meme_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKFOLDER: {
          if ("layout/item_pick_folder_0".equals(tag)) {
            return new LegacyRadioItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pick_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKIMAGE: {
          if ("layout/item_pick_image_0".equals(tag)) {
            return new ThumbnailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pick_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUZZLE: {
          if ("layout/item_puzzle_0".equals(tag)) {
            return new PuzzleIndexItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_puzzle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUZZLELAYOUT: {
          if ("layout/item_puzzle_layout_0".equals(tag)) {
            return new ItemPuzzleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_puzzle_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUZZLETEMPLATE: {
          if ("layout/item_puzzle_template_0".equals(tag)) {
            return new ItemPuzzleTemplateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_puzzle_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUZZLETOOL: {
          if ("layout/item_puzzle_tool_0".equals(tag)) {
            // Views of item_puzzle_tool are bound as ItemTextGifBinding, the type a caller of this
            // layout must cast to.
            return new ItemTextGifBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_puzzle_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTGIFANIMATION: {
          if ("layout/item_text_gif_animation_0".equals(tag)) {
            return new ItemTextStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text_gif_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTGIFANIMATIONNOTHING: {
          if ("layout/item_text_gif_animation_nothing_0".equals(tag)) {
            // Views of item_text_gif_animation_nothing are bound as CheckableItemBinding, and
            // item_text_gif_animation in the case above as ItemTextStatusBinding.
            return new CheckableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text_gif_animation_nothing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTGIFFONT: {
          if ("layout/item_text_gif_font_0".equals(tag)) {
            return new ItemTextGifFontBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text_gif_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTGIFFONTNOTHING: {
          if ("layout/item_text_gif_font_nothing_0".equals(tag)) {
            return new ItemTextGifFontNothingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text_gif_font_nothing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOFRAME: {
          if ("layout/item_video_frame_0".equals(tag)) {
            return new BitmapImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLOTTIEANIMATION: {
          if ("layout/list_item_lottie_animation_0".equals(tag)) {
            // Case 80, the highest local number, completes the switch. Adding a layout means
            // adding a case after this one with the matching number.
            return new LottieItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_lottie_animation is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Here null means this
    // class has no binding for that layout, not that building a binding failed.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout id. For example, "layout/item_meme_0" gives the
   * item_meme id, while "layout/item_meme_1" or null gives 0. The 0 means the same thing as in
   * getDataBinder: not one of these layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key and find nothing, which gives the same 0. The check only
    // skips the lookup for that case.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test; unboxing a missing entry directly would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for layouts whose binding spans several root views. The tag is taken from the first
   * view only. A null or empty array returns null before any table lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guarding here keeps views[0] below from throwing NullPointerException or
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id-to-local-number step as the single-view overload. Unknown ids read back as 0 and
    // skip straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted; the remaining views are not inspected at all.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first view is untagged throws rather
      // than returning.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. For any id, known or not, a tagged first view therefore still
      // leads to the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Nested holder class, so the 80-entry map is built the first time getLayoutId touches sKeys
   * rather than when DataBinderMapperImpl itself loads. The language guarantees a nested class is
   * initialised only on its first active use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match, character for character, the tag strings tested in getDataBinder. A tag
     * accepted there but missing here makes getLayoutId return 0 for views that getDataBinder
     * would bind.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(80);

    static {
      // Each entry is the inverse of one switch case. Round trip: "layout/activity_compress_0"
      // gives the activity_compress id, that id gives local number 1 in INTERNAL_LAYOUT_ID_LOOKUP,
      // and case 1 accepts exactly this tag.
      sKeys.put("layout/activity_compress_0", R.layout.activity_compress);
      sKeys.put("layout/activity_compress_2_0", R.layout.activity_compress_2);
      sKeys.put("layout/activity_coupon_0", R.layout.activity_coupon);
      sKeys.put("layout/activity_delogo_0", R.layout.activity_delogo);
      sKeys.put("layout/activity_gif_add_texts3_0", R.layout.activity_gif_add_texts3);
      sKeys.put("layout/activity_gif_puzzle_0", R.layout.activity_gif_puzzle);
      sKeys.put("layout/activity_gif_store_0", R.layout.activity_gif_store);
      sKeys.put("layout/activity_gif_text2_0", R.layout.activity_gif_text2);
      sKeys.put("layout/activity_gif_text3_0", R.layout.activity_gif_text3);
      sKeys.put("layout/activity_invite_0", R.layout.activity_invite);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_lottie_animation_0", R.layout.activity_lottie_animation);
      sKeys.put("layout/activity_lottie_animation2_0", R.layout.activity_lottie_animation2);
      sKeys.put("layout/activity_meme_0", R.layout.activity_meme);
      sKeys.put("layout/activity_meme_group_0", R.layout.activity_meme_group);
      sKeys.put("layout/activity_pick_images_0", R.layout.activity_pick_images);
      sKeys.put("layout/activity_pick_images2_0", R.layout.activity_pick_images2);
      sKeys.put("layout/activity_purchase_0", R.layout.activity_purchase);
      sKeys.put("layout/activity_puzzle_template_0", R.layout.activity_puzzle_template);
      sKeys.put("layout/activity_select_image_0", R.layout.activity_select_image);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_video_trim2_0", R.layout.activity_video_trim2);
      sKeys.put("layout/bottom_sheet_add_text_0", R.layout.bottom_sheet_add_text);
      sKeys.put("layout/bottom_sheet_add_text_2_0", R.layout.bottom_sheet_add_text_2);
      sKeys.put("layout/dialog_ad_native_share_0", R.layout.dialog_ad_native_share);
      sKeys.put("layout/dialog_download_font_remind_0", R.layout.dialog_download_font_remind);
      sKeys.put("layout/dialog_export_reminder_0", R.layout.dialog_export_reminder);
      sKeys.put("layout/dialog_remind_0", R.layout.dialog_remind);
      sKeys.put("layout/dialog_vip_confirm_0", R.layout.dialog_vip_confirm);
      sKeys.put("layout/fragment_adjust_color_count_0", R.layout.fragment_adjust_color_count);
      sKeys.put("layout/fragment_adjust_font_size_0", R.layout.fragment_adjust_font_size);
      sKeys.put("layout/fragment_adjust_lossy_0", R.layout.fragment_adjust_lossy);
      sKeys.put("layout/fragment_adjust_resolution_0", R.layout.fragment_adjust_resolution);
      sKeys.put("layout/fragment_background_0", R.layout.fragment_background);
      sKeys.put("layout/fragment_coupon_0", R.layout.fragment_coupon);
      sKeys.put("layout/fragment_font_0", R.layout.fragment_font);
      sKeys.put("layout/fragment_font2_0", R.layout.fragment_font2);
      sKeys.put("layout/fragment_invite_reward_0", R.layout.fragment_invite_reward);
      sKeys.put("layout/fragment_keyboard_0", R.layout.fragment_keyboard);
      sKeys.put("layout/fragment_lottie_animation_0", R.layout.fragment_lottie_animation);
      sKeys.put("layout/fragment_media_folder_0", R.layout.fragment_media_folder);
      sKeys.put("layout/fragment_pick_folder_0", R.layout.fragment_pick_folder);
      sKeys.put("layout/fragment_shadow_0", R.layout.fragment_shadow);
      sKeys.put("layout/fragment_stroke_0", R.layout.fragment_stroke);
      sKeys.put("layout/fragment_style_0", R.layout.fragment_style);
      sKeys.put("layout/fragment_text_0", R.layout.fragment_text);
      sKeys.put("layout/fragment_text_gif_animation_0", R.layout.fragment_text_gif_animation);
      sKeys.put("layout/fragment_text_gif_crop_0", R.layout.fragment_text_gif_crop);
      sKeys.put("layout/fragment_text_gif_effect_0", R.layout.fragment_text_gif_effect);
      sKeys.put("layout/fragment_text_gif_font_0", R.layout.fragment_text_gif_font);
      sKeys.put("layout/fragment_text_gif_style_0", R.layout.fragment_text_gif_style);
      sKeys.put("layout/fragment_text_gif_template_0", R.layout.fragment_text_gif_template);
      sKeys.put("layout/item_added_text_0", R.layout.item_added_text);
      sKeys.put("layout/item_bottom_select_image_0", R.layout.item_bottom_select_image);
      sKeys.put("layout/item_coupon_available_0", R.layout.item_coupon_available);
      sKeys.put("layout/item_coupon_expired_0", R.layout.item_coupon_expired);
      sKeys.put("layout/item_coupon_used_0", R.layout.item_coupon_used);
      sKeys.put("layout/item_font_0", R.layout.item_font);
      sKeys.put("layout/item_font_nothing_0", R.layout.item_font_nothing);
      sKeys.put("layout/item_font_preview_0", R.layout.item_font_preview);
      sKeys.put("layout/item_font_thumbnail_0", R.layout.item_font_thumbnail);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_image_folder_0", R.layout.item_image_folder);
      sKeys.put("layout/item_invite_detail_0", R.layout.item_invite_detail);
      sKeys.put("layout/item_invite_reward_0", R.layout.item_invite_reward);
      sKeys.put("layout/item_lottie_animation_0", R.layout.item_lottie_animation);
      sKeys.put("layout/item_meme_0", R.layout.item_meme);
      sKeys.put("layout/item_meme_group_0", R.layout.item_meme_group);
      sKeys.put("layout/item_pick_folder_0", R.layout.item_pick_folder);
      sKeys.put("layout/item_pick_image_0", R.layout.item_pick_image);
      sKeys.put("layout/item_puzzle_0", R.layout.item_puzzle);
      sKeys.put("layout/item_puzzle_layout_0", R.layout.item_puzzle_layout);
      sKeys.put("layout/item_puzzle_template_0", R.layout.item_puzzle_template);
      sKeys.put("layout/item_puzzle_tool_0", R.layout.item_puzzle_tool);
      sKeys.put("layout/item_text_gif_animation_0", R.layout.item_text_gif_animation);
      sKeys.put("layout/item_text_gif_animation_nothing_0", R.layout.item_text_gif_animation_nothing);
      sKeys.put("layout/item_text_gif_font_0", R.layout.item_text_gif_font);
      sKeys.put("layout/item_text_gif_font_nothing_0", R.layout.item_text_gif_font_nothing);
      sKeys.put("layout/item_video_frame_0", R.layout.item_video_frame);
      // Last of the 80 tag entries, matching the last put in INTERNAL_LAYOUT_ID_LOOKUP and the
      // last switch case.
      sKeys.put("layout/list_item_lottie_animation_0", R.layout.list_item_lottie_animation);
    }
  }

  /**
   * Holder for binding property names. Like InnerLayoutIdLookup, it is initialised only when
   * convertBrIdToString first reads it. The ids are dense from 0 to 2, so a capacity of 3 holds
   * all of them.
   */
  private static class BrIdHolder {
    static final SparseArray<String> BR_ID_TO_NAME = new SparseArray<String>(3);

    static {
      // Names are returned exactly as stored, including the leading underscore on id 0.
      BR_ID_TO_NAME.put(0, "_all");
      BR_ID_TO_NAME.put(1, "activity");
      // Highest id stored; convertBrIdToString returns null for any id above 2 or below 0.
      BR_ID_TO_NAME.put(2, "m");
    }
  }
}
