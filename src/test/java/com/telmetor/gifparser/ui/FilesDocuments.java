package com.telmetor.gifparser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's external storage documents provider, through which a file manager hands files on:
 * document ids "primary:<path>" name files on the shared volume.
 */
public final class FilesDocuments extends DocumentsProvider {

    /**
     * Reusing the real provider's authority makes the Uris built by uri match those a file manager
     * hands on.
     */
    static final String AUTHORITY = "com.android.externalstorage.documents";

    static void install(Context context) {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = "com.android.externalstorage";
        info.name = FilesDocuments.class.getName();
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        // Robolectric creates the provider with this info and attaches it to the authority, so
        // content resolver calls on uri(...) Uris reach this instance.
        Robolectric.buildContentProvider(FilesDocuments.class).create(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.providerInfo = info;
        // Without this entry, a package manager query for DocumentsContract.PROVIDER_INTERFACE
        // would return nothing, even though the provider is already attached.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolve);
    }

    /** The document Uri of a file at path on the shared volume, e.g. "Download/a.gif". */
    static Uri uri(String path) {
        // For example, uri("Download/a.gif") carries the document id "primary:Download/a.gif".
        return DocumentsContract.buildDocumentUri(AUTHORITY, "primary:" + path);
    }

    private static File file(String documentId) {
        // Drops the first eight characters, the length of "primary:", without checking them; an id
        // shorter than that throws StringIndexOutOfBoundsException.
        return new File(Environment.getExternalStorageDirectory(), documentId.substring("primary:".length()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // A single column and no rows, so no roots are listed.
        return new MatrixCursor(new String[]{DocumentsContract.Root.COLUMN_ROOT_ID});
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        File file = file(documentId);
        // A missing file becomes FileNotFoundException before any cursor is built.
        if (!file.exists()) {
            throw new FileNotFoundException(documentId);
        }
        // With a null projection, five standard columns are used; add by column name ignores any
        // column a caller's projection leaves out.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{Document.COLUMN_DOCUMENT_ID,
                Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE, Document.COLUMN_FLAGS});
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, file.getName().endsWith(".gif") ? "image/gif" : "application/octet-stream")
                .add(Document.COLUMN_SIZE, file.length()).add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE);
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
        // Children are never listed: one column, no rows.
        return new MatrixCursor(new String[]{Document.COLUMN_DOCUMENT_ID});
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        // The mode string, such as "r" or "rw", is parsed into open flags; opening a missing file
        // for reading throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        // A false return from File.delete, for a missing file or a failed delete, is reported as
        // FileNotFoundException.
        if (!file(documentId).delete()) {
            throw new FileNotFoundException(documentId);
        }
    }
}
