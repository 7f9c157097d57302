/*
 * Part of the host (see Host): a phone's MediaStore.Images.Media.getBitmap decodes the picture
 * behind the Uri; Robolectric's own shadow hands back a blank stand-in bitmap instead. Registered
 * in robolectric.properties.
 */
package standin.host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class MediaImagesShadow {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
		try (InputStream in = resolver.openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
