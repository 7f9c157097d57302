/*
 * Part of the host (see Host): the phone's media provider, as far as the system's own use of it
 * goes. When an app of target SDK below 30 hands the camera a file:// output, the system has the
 * file scanned and passes on a content:// Uri instead; this provider gives that Uri, and what is
 * written to it goes into the file.
 */
package standin.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import static org.robolectric.Shadows.shadowOf;

public class MediaProvider extends ContentProvider {

	private int scanned;

	static void install() {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method)) {
			return null;
		}
		final File file = new File(arg);
		Uri uri = MediaStore.Files.getContentUri("external", ++scanned);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
			try {
				return new FileOutputStream(file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, uri);
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
