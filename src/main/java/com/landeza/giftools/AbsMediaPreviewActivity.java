/*
 * Shows a full-screen preview of the Uri passed under the URI extra, usually launched through
 * start(). onCreate queries MediaStore for the Uri's MIME type and picks a view from it: a
 * PhotoView with a GifDrawable for GIFs, a PhotoView for JPEG and PNG, and an autoplaying
 * VideoView for MP4. Any other type finishes the activity. The edit, share, delete and back
 * buttons call onEdit, onShare, onDelete and onBackPressed, passing the stored Uri and type.
 * Subclasses must supply onEdit and may override the other handlers.
 */
package com.landeza.giftools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorretec.AppLog;
import com.lorretec.ImageSaver;
import com.lorretec.ShareHelper;
import com.github.chrisbanes.photoview.PhotoView;

import pl.droidsonroids.gif.GifDrawable;

public abstract class AbsMediaPreviewActivity extends AppCompatActivity implements View.OnClickListener {
  public static final String URI = "uri";
  private Uri mUri;
  private FrameLayout mContentContainer;
  private String uriType;

  private void onExceptionOccur() {
    Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
    finish();
  }

  /**
   * Returns the MIME type from the first row of the query. It returns an empty string when the
   * cursor is null, the cursor has no rows, or the read throws. An empty string matches no type in
   * onCreate, so the activity finishes with a toast. The cursor is closed in the finally block.
   */
  private String queryUriType() {
    String[] queryColumn = {MediaStore.MediaColumns.MIME_TYPE};
    String displayName = "";
    // get file metadata
    Cursor cursor = getContentResolver().query(mUri, queryColumn, null, null, null);
    if (cursor == null) {
      AppLog.d("queryUriDisplayName get a empty cursor.");
    } else {
      try {
        if (cursor.moveToFirst()) {
          displayName = cursor.getString(0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        cursor.close();
      }
    }
    return displayName;
  }

  public static void start(Context context, Uri uri, Class activity) {
    Intent intent = new Intent(context, activity);
    intent.putExtra(URI, uri);
    context.startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.edit) {
      onEdit(mUri, uriType);
    } else if (v.getId() == R.id.share) {
      onShare(mUri, uriType);
    } else if (v.getId() == R.id.delete) {
      onDelete(mUri, uriType);
    } else if (v.getId() == R.id.back) {
      onBackPressed();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    mUri = getIntent().getParcelableExtra(URI);

    // This finishes before any layout is set when no Uri was passed.
    if (mUri == null) {
      finish();
      return;
    }

    setContentView(R.layout.tool_activity_meida_preview);

    mContentContainer = findViewById(R.id.content_container);

    findViewById(R.id.edit).setOnClickListener(this);
    findViewById(R.id.delete).setOnClickListener(this);
    findViewById(R.id.share).setOnClickListener(this);
    findViewById(R.id.back).setOnClickListener(this);

    // The type is stored in a field because the button handlers pass it on, as well as being used
    // to choose the view below.
    uriType = queryUriType();

    if ("image/gif".equalsIgnoreCase(uriType)) {

      setupGif(mContentContainer, mUri);
    } else if ("image/jpeg".equalsIgnoreCase(uriType) || "image/png".equalsIgnoreCase(uriType)) {

      setupImage(mContentContainer, mUri);
    } else if ("video/mp4".equalsIgnoreCase(uriType)) {

      setupMp4(mContentContainer, mUri);
    } else {

      Toast.makeText(this, "Unsupport file type.", Toast.LENGTH_LONG).show();

      finish();
    }
  }

  protected abstract void onEdit(Uri uri, String type);

  protected void onDelete(Uri uri, String type) {
    // Only a successful delete returns RESULT_OK with the deleted Uri in the result, so the caller
    // can remove it. On failure the activity stays open and shows a toast.
    boolean delete = ImageSaver.delete(this, uri);
    if (delete) {
      Intent intent = new Intent();
      intent.putExtra(URI, uri);
      setResult(Activity.RESULT_OK, intent);
      finish();
    } else {
      Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
    }
  }

  protected void onShare(Uri uri, String type) {
    // The MIME type is passed along so the share target receives content of a matching type.
    ShareHelper.share(this, uri, type, "", getString(R.string.share));
  }

  protected void setupGif(FrameLayout contentView, Uri uri) {
    PhotoView imageView = new PhotoView(this);
    // If the GIF cannot be decoded, the activity shows a toast and finishes, and the view is never
    // added.
    try {
      imageView.setImageDrawable(new GifDrawable(getContentResolver(), uri));
    } catch (Exception e) {
      e.printStackTrace();
      onExceptionOccur();
      return;
    }
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    contentView.addView(imageView, layoutParams);
  }

  protected void setupImage(FrameLayout contentView, Uri uri) {

    PhotoView imageView = new PhotoView(this);
    imageView.setImageURI(uri);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    contentView.addView(imageView, layoutParams);
  }

  protected void setupMp4(FrameLayout contentView, Uri uri) {
    VideoView videoView = new VideoView(this);
    videoView.setVideoURI(uri);
    videoView.start();
    // The video fills the width and wraps its height, centred in the container. Playback is
    // requested before the view is attached.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    contentView.addView(videoView, layoutParams);
  }
}
