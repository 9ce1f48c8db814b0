/*
 * Carries the outcome of a make step: a success flag, an optional message, an internal File and a
 * content Uri. The constructors each fill a different subset of these fields. Any field a
 * constructor leaves out keeps the Java default, false or null, and the setters can fill it in
 * later.
 */
package com.landeza.gifmaker.maker.model;

import android.net.Uri;

import java.io.File;

public class MakeResult {
    private boolean success;
    private String message;
    private File internalFile;
    private Uri uri;

    /**
     * Leaves success false and all references null until the setters are called.
     */
    public MakeResult() {
    }

    public File getInternalFile() {
        return internalFile;
    }

    public String getMessage() {
        return message;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setInternalFile(File internalFile) {
        this.internalFile = internalFile;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so the string is safe to log at any stage of
        // filling.
        return "MakeResult{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", internalFile=" + internalFile +
                ", uri=" + uri +
                '}';
    }

    /**
     * The form used when only a message is needed; the file and the uri stay null.
     */
    public MakeResult(boolean success, String message) {
        this.message = message;
        this.success = success;
    }

    public MakeResult(boolean success, File internalFile) {
        this.success = success;
        this.internalFile = internalFile;
    }

    public MakeResult(boolean success) {
        this.success = success;
    }

    public MakeResult(boolean success, File internalFile, Uri uri) {
        this.success = success;
        this.internalFile = internalFile;
        this.uri = uri;
    }
}
