/*
 * Part of the host (see Host): the phone's media store of pictures (content://media/external/...),
 * which Robolectric does not have. It lists the photos of a gallery folder (a few sample photos,
 * plus the rows the app inserts for the camera to write into), newest first, with the columns the
 * app asks for, and opens their files. Reading a picture file (BitmapFactory.decodeFile) under
 * Robolectric on JDK 17 needs java.io open to Robolectric's file-descriptor code, as the JVM flag
 * --add-opens java.base/java.io=ALL-UNNAMED would do; install opens it once.
 */
package standin.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;

public class Gallery extends ContentProvider {

	private final List<File> photos = new ArrayList<File>();

	static void install() {
		try {
			java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
			java.lang.reflect.Field impl = MethodHandles.Lookup.class.getDeclaredField("IMPL_LOOKUP");
			MethodHandles.Lookup lookup = (MethodHandles.Lookup) unsafe.getObject(unsafe.staticFieldBase(impl), unsafe.staticFieldOffset(impl));
			lookup.findVirtual(Module.class, "implAddOpensToAllUnnamed", MethodType.methodType(void.class, String.class))
					.invoke(Object.class.getModule(), "java.io");
		} catch (Throwable e) {
			throw new IllegalStateException("cannot open java.io", e);
		}
		Robolectric.buildContentProvider(Gallery.class).create("media");
	}

	@Override
	public boolean onCreate() {
		File dir = new File(getContext().getExternalFilesDir(null), "DCIM");
		dir.mkdirs();
		int[] colors = {Color.rgb(70, 130, 180), Color.rgb(205, 92, 92), Color.rgb(60, 179, 113)};
		for (int i = 0; i < colors.length; i++) {
			File file = new File(dir, "IMG_" + (i + 1) + ".jpg");
			Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawColor(colors[i]);
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			photos.add(file);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int id = photos.size(); id >= 1; id--) {
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || ContentUris.parseId(uri) == id) {
				File file = photos.get(id - 1);
				BitmapFactory.Options size = new BitmapFactory.Options();
				size.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), size);
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					switch (projection[c]) {
					case MediaStore.Images.Media._ID:
						row[c] = id;
						break;
					case MediaStore.Images.Media.DATA:
						row[c] = file.getPath();
						break;
					case MediaStore.Images.Media.WIDTH:
						row[c] = size.outWidth;
						break;
					case MediaStore.Images.Media.HEIGHT:
						row[c] = size.outHeight;
						break;
					default:
						row[c] = 0;
					}
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	/** A new photo row; the camera writes the picture into it. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		photos.add(new File(photos.get(0).getParentFile(), "IMG_" + (photos.size() + 1) + ".jpg"));
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.size());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(photos.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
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
