/*
 * Part of the host (see Host): the phone's devices that Robolectric only records — microphone,
 * camera, media player and the media store (gallery). The app's permissions for them are granted
 * and the camera feature is on. A recording yields a file from a small sample (AMR frames of
 * silence for voice, an MP4 header for video, whose first frame and duration the media retriever
 * then knows); the player plays any source for the length of its AMR frames (5 s otherwise), the
 * host can ask whether one plays now, and a video view's player is prepared when started; the
 * media store holds the pictures in the Pictures folder, ten sample photos to begin with, and
 * gives the camera a new file for each row inserted. The two shadows are named in
 * robolectric.properties.
 */
package standin.host;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Devices {

	private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
	/** one 20 ms AMR-NB 12.2 kbit/s frame: its header byte and 31 bytes of silence */
	private static final int AMR_FRAME = 32;
	/** The app's media players (see soundPlaying). */
	private static final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	static void install(Application app) {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(playLength(source), 0));
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
				ShadowCamcorderProfile.createProfile(10, 2, 3, 2, 256000, 15, 320, 240, 3, 12200, 8000, 1));
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	/** Whether one of the app's media players plays a sound now. */
	static boolean soundPlaying() {
		players.removeIf(p -> p.getState() == ShadowMediaPlayer.State.END);
		for (ShadowMediaPlayer p : players) {
			if (p.getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	/** An AMR-NB file of ms of silence. */
	public static byte[] amr(long ms) {
		int frames = (int) ((ms + 19) / 20);
		byte[] data = new byte[AMR_HEADER.length + frames * AMR_FRAME];
		System.arraycopy(AMR_HEADER, 0, data, 0, AMR_HEADER.length);
		for (int k = 0; k < frames; k++) {
			data[AMR_HEADER.length + k * AMR_FRAME] = 0x3C;
		}
		return data;
	}

	/** The length of an AMR file from its frames; 5 s for other sources. */
	private static int playLength(DataSource source) {
		File f;
		try {
			Field name = DataSource.class.getDeclaredField("dataSource");
			name.setAccessible(true);
			f = new File((String) name.get(source));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		if (f.isFile() && f.getName().endsWith(".amr")) {
			return (int) Math.max(20, (f.length() - AMR_HEADER.length) / AMR_FRAME * 20);
		}
		return 5000;
	}

	/** The recorder writes its sample into the output file when it stops. */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		private long startedAt;

		@Implementation
		@Override
		protected void start() {
			super.start();
			startedAt = SystemClock.elapsedRealtime();
		}

		@Implementation
		@Override
		protected void stop() {
			super.stop();
			long ms = SystemClock.elapsedRealtime() - startedAt;
			String path = getOutputPath();
			try (FileOutputStream out = new FileOutputStream(path)) {
				if (getOutputFormat() == MediaRecorder.OutputFormat.MPEG_4) {
					out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0});
					Bitmap frame = Players.sampleImage(Math.max(2, getVideoWidth()), Math.max(2, getVideoHeight()));
					ShadowMediaMetadataRetriever.addFrame(path, 1, frame);
					ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
				} else {
					out.write(amr(ms));
				}
			} catch (IOException e) {
				throw new IllegalStateException("recorder could not write " + path, e);
			}
		}
	}

	/** A video view's player prepares its source when started, then plays. */
	@Implements(VideoView.class)
	public static class Screen extends ShadowVideoView {
		@Implementation
		@Override
		protected void start() {
			super.start();
			new Handler(Looper.getMainLooper()).post(() -> {
				if (getOnPreparedListener() != null) {
					getOnPreparedListener().onPrepared(new MediaPlayer());
				}
			});
		}
	}

	/** The media store's images: rows of the pictures it knows, newest first. */
	public static class Gallery extends ContentProvider {
		private final List<File> files = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			for (int k = 1; k <= 10; k++) {
				File f = new File(dir, "IMG_00" + (10 + k) + ".jpg");
				try (FileOutputStream out = new FileOutputStream(f)) {
					Players.sampleImage(300 + 20 * k, 200 + 20 * k).compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				files.add(f);
			}
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int id = files.size(); id >= 1; id--) {
				if (uri.getPathSegments().size() > 3 && ContentUris.parseId(uri) != id) {
					continue;
				}
				File f = files.get(id - 1);
				BitmapFactory.Options size = new BitmapFactory.Options();
				size.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(f.getPath(), size);
				List<Object> row = new ArrayList<Object>();
				for (String column : projection) {
					switch (column) {
						case MediaStore.Images.Media._ID: row.add(id); break;
						case MediaStore.Images.Media.DATA: row.add(f.getPath()); break;
						case MediaStore.Images.Media.WIDTH: row.add(size.outWidth); break;
						case MediaStore.Images.Media.HEIGHT: row.add(size.outHeight); break;
						default: row.add(0);
					}
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		/**
		 * The system's own use: for an app below target SDK 30 that hands the camera a file://
		 * output, the file is scanned and a content:// Uri of it is passed on instead.
		 */
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			if (!"scan_file".equals(method)) {
				return null;
			}
			files.add(new File(arg));
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(android.content.Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
			return out;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			files.add(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
