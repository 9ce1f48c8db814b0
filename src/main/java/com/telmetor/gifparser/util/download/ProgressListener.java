/*
 * Callback with the bytes read so far, the content length, and an end-of-stream flag.
 */
package com.telmetor.gifparser.util.download;

public interface ProgressListener {

    void update(long total, long max, boolean done);

}
