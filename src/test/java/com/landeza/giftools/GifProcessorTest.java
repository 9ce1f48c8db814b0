/*
 * A Robolectric test that GifProcessor.reverseGif, given a URI to a file that does not exist,
 * throws FileNotFoundException carrying a message rather than producing output.
 */
package com.landeza.giftools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class GifProcessorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aMissingInputFileFailsTheJob() throws Exception {
        // Only a path under the cache directory is built here; the test writes no file to it.
        Uri missing = Uri.fromFile(new File(context.getCacheDir(), "nope.gif"));
        try {
            GifProcessor.reverseGif(context, missing, "never.gif", null);
            // This is reached only if reverseGif returns normally, which counts as a failure.
            fail("a missing GIF must not give an output");
        } catch (FileNotFoundException expected) {
            assertNotNull(expected.getMessage());
        }
    }
}
