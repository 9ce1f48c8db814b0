/*
 * Builds the six sliding panels of the GIF editing activity and routes the toolbar buttons to them
 * or to a background color picker. It reacts when any panel shows or hides by resetting the
 * activity's crop UI, refreshing the page and sometimes stopping playback. The constructor creates
 * the controllers and attaches one shared visibility listener. bindClickListeners must be called
 * afterwards, with the activity's views present, to initialize each panel and wire the buttons.
 * The update and selection methods forward data from the activity to the crop, filter and text
 * panels.
 */
package com.landeza.gifmaker.maker.controller;

import android.graphics.Bitmap;
import android.view.View;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.util.MakerLog;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

public class ControllerHub implements View.OnClickListener {

    private static final String TAG = "ControllerHolders";

    private final MakeGifActivity activity;

    private SpeedPanelController speedController;
    private CropController cropController;
    public TextController textController;
    private FilterController filterController;
    private ProgressBarPanelController progressController;
    private StickerController stickerController;

    public ControllerHub(MakeGifActivity activity) {
        this.activity = activity;
        // The check follows the assignment, so a null activity throws before any controller is
        // built.
        if (activity == null)
            throw new RuntimeException("Something");

        speedController = new SpeedPanelController(activity);
        cropController = new CropController(activity);
        textController = new TextController(activity);
        filterController = new FilterController(activity);
        progressController = new ProgressBarPanelController(activity);
        stickerController = new StickerController(activity);

        // Instance field initializers run before the constructor body, so controllerListener is
        // already set when it is passed to every controller here.
        stickerController.setVisibilityListener(controllerListener);
        speedController.setVisibilityListener(controllerListener);
        cropController.setVisibilityListener(controllerListener);
        textController.setVisibilityListener(controllerListener);
        filterController.setVisibilityListener(controllerListener);
        progressController.setVisibilityListener(controllerListener);
    }

    private void openAddText() {
        textController.open();
    }

    private void openBackgroundPicker() {
        // A finishing activity gets no dialog; only a log line is written.
        if (activity == null || activity.isFinishing()) {
            MakerLog.d("onBackgroundClick activity has finish or null");
            return;
        }
        int colorBG = activity.getCanvasBackgroundColor();

        // The picker opens on the current canvas color. Each selection is applied to the activity
        // at once, and dismissing it does nothing extra.
        ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                .setColor(colorBG)
                .create();

        colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                activity.setCanvasBackgroundColor(color);
            }

            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });

        colorPickerDialog.show(activity.getSupportFragmentManager(), null);
    }

    private void openCrop() {
        cropController.open();
    }

    private void openFilter() {
        filterController.open();
    }

    private void openSpeed() {
        speedController.open();
    }

    public void bindClickListeners() {
        // Every panel's initPanel runs before any toolbar button gets its click listener, so a tap
        // can't reach a panel that hasn't been initialized.
        speedController.initPanel();
        cropController.initPanel();
        textController.initPanel();
        filterController.initPanel();
        progressController.initPanel();
        stickerController.initPanel();

        activity.findViewById(R.id.action_speed).setOnClickListener(this);
        activity.findViewById(R.id.action_add_text).setOnClickListener(this);
        activity.findViewById(R.id.action_crop).setOnClickListener(this);
        activity.findViewById(R.id.action_filter).setOnClickListener(this);
        activity.findViewById(R.id.action_background).setOnClickListener(this);
        activity.findViewById(R.id.action_progressbar).setOnClickListener(this);
        activity.findViewById(R.id.action_add_sticker).setOnClickListener(this);
    }

    /**
     * width and height are passed on as factors of the screen size. A null screenSize gives 0 for
     * both, so the panel shows "0 x 0" with only the percentage meaningful.
     */
    public void updateCropResolution(float width, float height, int[] screenSize) {
        if (cropController != null)
            cropController.showResolution(width, height, screenSize != null ? screenSize[0] : 0, screenSize != null ? screenSize[1] : 0);
    }

    /**
     * initFilters ignores every call after the first, so only the first bitmap is used for the
     * previews.
     */
    public void updateFilterBitmap(Bitmap fi) {
        if (filterController != null)
            filterController.initFilters(fi);
    }

    public void setTextSelection(int index) {
        if (textController != null) {
            textController.updateTextSelection(index);
        }
    }

    @Override
    public void onClick(View view) {
        // The view id selects the panel. The background and progress bar buttons go straight to
        // their actions.
        int vi = view.getId();
        if (vi == R.id.action_speed) {
            openSpeed();
        } else if (vi == R.id.action_add_text) {
            openAddText();
        } else if (vi == R.id.action_crop) {
            openCrop();
        } else if (vi == R.id.action_filter) {
            openFilter();
        } else if (vi == R.id.action_background) {
            openBackgroundPicker();
        } else if (vi == R.id.action_progressbar) {
            progressController.open();
        } else if (vi == R.id.action_add_sticker) {
            stickerController.open();
        }
    }

    /**
     * On show, every panel except the filter panel hides the crop UI (false) and refreshes the
     * page; the filter panel only hides the crop UI. The progress bar panel matches no branch, so
     * showing or hiding it changes nothing here.
     */
    private SlidingPanelController.VisibilityListener controllerListener = new SlidingPanelController.VisibilityListener() {
        @Override
        public void onShow(SlidingPanelController controller) {
            if (controller instanceof SpeedPanelController) {
                activity.invalidateCropUI(false);
                activity.refreshPage();
            } else if (controller instanceof CropController) {
                activity.invalidateCropUI(false);
                activity.refreshPage();
            } else if (controller instanceof TextController) {
                activity.invalidateCropUI(false);
                activity.refreshPage();
            } else if (controller instanceof StickerController) {
                activity.invalidateCropUI(false);
                activity.refreshPage();
            } else if (controller instanceof FilterController) {
                activity.invalidateCropUI(false);
            }
        }


        @Override
        public void onHide(SlidingPanelController controller) {
            if (controller instanceof SpeedPanelController) {
                activity.invalidateCropUI(false);
                activity.refreshPage();
            } else if (controller instanceof CropController) {
                // Hiding the crop panel is the only case that passes true, bringing the crop UI
                // back.
                activity.invalidateCropUI(true);
                activity.refreshPage();
            } else if (controller instanceof TextController) {
                // Playback stops before the page refresh when the text or sticker panel closes.
                activity.stopPlay();
                activity.invalidateCropUI(false);
                activity.refreshPage();
            } else if (controller instanceof StickerController) {
                activity.stopPlay();
                activity.invalidateCropUI(false);
                activity.refreshPage();
            } else if (controller instanceof FilterController) {
                activity.invalidateCropUI(false);
            }
        }
    };

}
