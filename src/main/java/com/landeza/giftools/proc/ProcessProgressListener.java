/*
 * Receives an integer progress value from a processing step.
 */
package com.landeza.giftools.proc;

public interface ProcessProgressListener {
      void onProgress(int progress);
}
