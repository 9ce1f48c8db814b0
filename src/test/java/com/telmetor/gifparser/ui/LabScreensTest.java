package com.telmetor.gifparser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.widget.CircleProgressView;
import com.telmetor.gifparser.ui.widget.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old version's lab screen and the progress-ring test screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LabScreensTest {

    @Test
    public void labShowsTheProgressDialogAndOpensTheRingTestScreen() {
        XSpaceActivity lab = Robolectric.buildActivity(XSpaceActivity.class).setup().get();
        assertEquals("实验室", lab.getToolbar().getTitle());

        lab.findViewById(R.id.bt_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals("1 %", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());

        lab.findViewById(R.id.bt_action2).performClick();
        Intent next = shadowOf(lab).getNextStartedActivity();
        assertEquals(TestUIActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void seekBarsDriveTheRingAndTheButtonTogglesTheSpin() {
        TestUIActivity screen = Robolectric.buildActivity(TestUIActivity.class).setup().get();
        ((SeekBar) screen.findViewById(R.id.sbPercent)).setProgress(40);
        ((SeekBar) screen.findViewById(R.id.sbStartAngle)).setProgress(90);

        assertEquals(40f, ((CircleProgressView) screen.findViewById(R.id.crpv)).getPercent(), 0f);
        assertEquals("40", ((TextView) screen.findViewById(R.id.tvPercent)).getText().toString());
        String tip = ((TextView) screen.findViewById(R.id.tvTip)).getText().toString();
        assertTrue(tip, tip.startsWith("percent: 40;  startAngle: 90;"));

        Button animate = screen.findViewById(R.id.animator);
        animate.performClick();
        assertEquals("stopAnimateIndeterminate", animate.getText().toString());
        animate.performClick();
        assertEquals("animateIndeterminate", animate.getText().toString());
    }
}
