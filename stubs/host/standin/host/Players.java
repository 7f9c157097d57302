/*
 * Part of the host (see Host): the system apps and services of a phone that the app hands work
 * to and that Robolectric only records — camera, gallery, crop, dialer, package installer, home
 * screen, browser, and the download manager. Each does the plain real thing with a sample image
 * or the URL given; a test may put its own answer for an action into byAction.
 */
package standin.host;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class Players {

	public static class Result {
		public final int code;
		public final Intent data;

		public Result(int code, Intent data) {
			this.code = code;
			this.data = data;
		}
	}

	public interface Player {
		Result play(Intent intent);
	}

	private final Host host;
	/** Answers by intent action; a test may replace or add one. */
	public final Map<String, Player> byAction = new LinkedHashMap<String, Player>();
	/** The APK files handed to the package installer. */
	public final List<String> installed = new ArrayList<String>();
	private final java.util.Set<Long> downloadsSeen = new java.util.HashSet<Long>();
	/** The phone's download speed. */
	private static final long DOWNLOAD_BYTES_PER_SECOND = 512 * 1024;
	/** Downloads under way: their data as fetched, and when they started (the clock's uptime). */
	private final Map<Long, byte[]> downloading = new LinkedHashMap<Long, byte[]>();
	private final Map<Long, Long> downloadStarts = new LinkedHashMap<Long, Long>();

	Players(final Host host) {
		this.host = host;
		byAction.put(MediaStore.ACTION_IMAGE_CAPTURE, intent -> {
			Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			write(out, sampleImage(640, 480));
			host.events.add("camera took a photo into " + out);
			return new Result(Activity.RESULT_OK, new Intent());
		});
		Player gallery = intent -> {
			File picked = new File(host.app.getCacheDir(), "gallery-" + System.nanoTime() + ".jpg");
			write(Uri.fromFile(picked), sampleImage(800, 600));
			host.events.add("gallery picked " + picked);
			return new Result(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		};
		byAction.put(Intent.ACTION_PICK, gallery);
		byAction.put(Intent.ACTION_GET_CONTENT, gallery);
		byAction.put("com.android.camera.action.CROP", intent -> {
			Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Bitmap source = read(intent.getData());
			int w = intent.getIntExtra("outputX", 200), h = intent.getIntExtra("outputY", 200);
			write(out, Bitmap.createScaledBitmap(source != null ? source : sampleImage(w, h), w, h, true));
			host.events.add("crop wrote " + out);
			return new Result(Activity.RESULT_OK, new Intent().setData(out));
		});
		Player dialer = intent -> {
			host.events.add("dialer: " + intent.getAction() + " " + intent.getData());
			return new Result(Activity.RESULT_OK, null);
		};
		byAction.put(Intent.ACTION_CALL, dialer);
		byAction.put(Intent.ACTION_DIAL, dialer);
		byAction.put(Intent.ACTION_VIEW, intent -> {
			if ("application/vnd.android.package-archive".equals(intent.getType())) {
				installed.add(String.valueOf(intent.getData()));
				host.events.add("package installer: installing " + intent.getData());
			} else {
				host.events.add("browser: " + intent.getData());
			}
			return new Result(Activity.RESULT_OK, null);
		});
		byAction.put(Intent.ACTION_MAIN, intent -> {
			host.events.add("home screen");
			return new Result(Activity.RESULT_OK, null);
		});
	}

	Result play(Intent intent) {
		Player p = intent.getAction() == null ? null : byAction.get(intent.getAction());
		if (p == null) {
			host.events.add("no app for " + intent);
			return new Result(Activity.RESULT_CANCELED, null);
		}
		return p.play(intent);
	}

	/**
	 * The download manager: fetches each newly enqueued request, lets it arrive at the phone's
	 * download speed by the clock (its bytes so far growing), then writes it to its destination
	 * and says it completed.
	 */
	@SuppressWarnings("unchecked")
	boolean followDownloads() {
		boolean work = false;
		Map<Long, DownloadManager.Request> requests;
		try {
			java.lang.reflect.Field f = ShadowDownloadManager.class.getDeclaredField("requestMap");
			f.setAccessible(true);
			requests = new java.util.TreeMap<Long, DownloadManager.Request>((Map<Long, DownloadManager.Request>) f.get(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (Map.Entry<Long, DownloadManager.Request> entry : requests.entrySet()) {
			long id = entry.getKey();
			ShadowDownloadManager.ShadowRequest r = shadowOf(entry.getValue());
			if (downloadsSeen.contains(id)) {
				continue;
			}
			try {
				byte[] data = downloading.get(id);
				if (data == null) {
					java.io.ByteArrayOutputStream fetched = new java.io.ByteArrayOutputStream();
					try (InputStream in = new URL(r.getUri().toString()).openStream()) {
						copy(in, fetched);
					}
					data = fetched.toByteArray();
					downloading.put(id, data);
					downloadStarts.put(id, SystemClock.uptimeMillis());
					r.setTotalSize(data.length);
					r.setStatus(DownloadManager.STATUS_RUNNING);
					work = true;
				}
				long done = Math.min(data.length, (SystemClock.uptimeMillis() - downloadStarts.get(id)) * DOWNLOAD_BYTES_PER_SECOND / 1000);
				r.setBytesSoFar(done);
				if (done < data.length) {
					continue;
				}
				File dest = r.getDestination() != null ? new File(r.getDestination().getPath())
						: new File(host.app.getExternalFilesDir(null), "download-" + id);
				dest.getParentFile().mkdirs();
				java.nio.file.Files.write(dest.toPath(), data);
				r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
				host.events.add("download manager: " + r.getUri() + " -> " + dest);
			} catch (IOException e) {
				r.setStatus(DownloadManager.STATUS_FAILED);
				host.events.add("download manager: failed " + r.getUri() + ": " + e);
			}
			downloadsSeen.add(id);
			downloading.remove(id);
			host.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			work = true;
		}
		return work;
	}

	/** The download manager's answers: its sizes read as ints too, as a phone's cursor gives them (Robolectric's gives 0). */
	@Implements(DownloadManager.class)
	public static class Downloads extends ShadowDownloadManager {
		@Implementation
		@Override
		protected Cursor query(DownloadManager.Query query) {
			return new CursorWrapper(super.query(query)) {
				@Override
				public int getInt(int column) {
					return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
				}
			};
		}
	}

	/** A plain picture to stand for what a camera or gallery gives. */
	public static Bitmap sampleImage(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.rgb(70, 130, 180));
		return b;
	}

	private Bitmap read(Uri uri) {
		if (uri == null) {
			return null;
		}
		try (InputStream in = host.app.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private void write(Uri uri, Bitmap bitmap) {
		if (uri == null) {
			return;
		}
		try {
			OutputStream out;
			if ("file".equals(uri.getScheme())) {
				new File(uri.getPath()).getParentFile().mkdirs();
				out = new FileOutputStream(uri.getPath());
			} else {
				out = host.app.getContentResolver().openOutputStream(uri);
			}
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException | RuntimeException e) {
			host.events.add("could not write " + uri + ": " + e);
		}
	}

	private static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		long total = 0;
		for (int n; (n = in.read(buf)) > 0; total += n) {
			out.write(buf, 0, n);
		}
		return total;
	}
}
