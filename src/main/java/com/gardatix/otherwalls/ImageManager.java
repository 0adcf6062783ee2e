/*
 * Copies a raw resource into the cache directory as its id plus .gif and builds a content URI for
 * it under the authority made of the package name plus .images. openFile later turns that URI back
 * into the same cache file. A URI works only after getLocalBitmapUri has copied its file, and
 * query, insert, delete and update change nothing.
 */
package com.gardatix.otherwalls;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a resource into the app's cache and serves that copy, read-only, to the app that
 * receives a share.
 */
public class ImageManager extends ContentProvider {
	public static Uri getLocalBitmapUri(final int resId, final Context context) {
		// The id names the file, e.g. id 7 gives 7.gif, and REPLACE_EXISTING lets a later call
		// overwrite that copy.
		final File file = new File(context.getCacheDir(), resId + ".gif");
		try(InputStream in = context.getResources().openRawResource(resId)){
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}catch(final Exception e){
			// Any failure while opening or copying gives null instead of a URI.
			return null;
		}
		return Uri.parse("content://" + context.getPackageName() + ".images/" + file.getName());
	}
	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
		// Only the last path segment is used and the requested mode is ignored; a file that was
		// never copied makes open throw FileNotFoundException.
		final File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}
	@Override
	public String getType(final Uri uri) {
		return "image/gif";
	}
	@Override
	public boolean onCreate() {
		return true;
	}
	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		return null;
	}
	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}
	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}
	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
