/*
 * Part of the start command and the tests: the chat steps of a person at the phone, of the doctor
 * at a second IM client, and of the IM stand-in going down and up. Steps (see StartRun):
 *   press <view id or text>   a long press
 *   hold <view id> <ms> [<view id>]   press a view, keep the finger down ms, release (on the second view)
 *   doctor says <text>     doctor voice <seconds>     doctor photo     doctor video <seconds>
 *   doctor inbox           (the logged-in user's doctor, connected as a second IM client, sends
 *                          to the user, the photo and video uploaded to the IM upload host as the
 *                          app uploads its own / shows what it got)
 *   im stop     im start   (the IM stand-in stops / a new one starts on the same port)
 *   im app <action>        (the IM stand-in sends the logged-in user an app message, e.g. 12: news)
 */
package standin.host;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMediaObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.MessageType;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.im.ImServer;

import static org.robolectric.Shadows.shadowOf;

public class ChatSteps {

	private static ImServer.Peer doctor;
	private static Application doctorOf;

	/** Runs a chat step; false when the step is not one of these. */
	static boolean run(Host host, String step) throws Exception {
		String[] w = step.split("\\s+", 4);
		if (w[0].equals("press")) {
			press(host, step.substring(6).trim());
		} else if (w[0].equals("hold")) {
			hold(host, w[1], Long.parseLong(w[2]), w.length > 3 ? w[3] : null);
		} else if (w[0].equals("doctor")) {
			User user = AGBApplication.getInstance().getCurrentUser();
			ImServer.Peer peer = doctor(user.getDoctor().getImId());
			if (w[1].equals("says")) {
				peer.sendText(user.getImId(), step.split("\\s+", 3)[2]);
			} else if (w[1].equals("voice")) {
				peer.send(user.getImId(), voice(Integer.parseInt(w[2])));
			} else if (w[1].equals("photo")) {
				peer.send(user.getImId(), photo());
			} else if (w[1].equals("video")) {
				peer.send(user.getImId(), video(Integer.parseInt(w[2])));
			} else {
				host.until(() -> false, 1500);
				for (GhWsResponseMessage m; (m = peer.received.poll()) != null; ) {
					host.events.add("doctor received " + describe(m));
				}
			}
			host.until(() -> false, 500);
			host.waitFor(1200);
		} else if (step.equals("im stop")) {
			Host.im.stop();
			host.settle();
		} else if (step.equals("im start")) {
			startIm();
			host.waitFor(3000);
			host.until(() -> false, 500);
		} else if (w[0].equals("im") && w[1].equals("app")) {
			Host.im.pushApp(AGBApplication.getInstance().getCurrentUser().getImId(), Integer.parseInt(w[2]));
			host.until(() -> false, 500);
		} else {
			return false;
		}
		return true;
	}

	/** The doctor's IM client of this run, connected (again) as imId. */
	public static ImServer.Peer doctor(String imId) throws InterruptedException {
		if (doctor == null || !doctor.isOpen() || !doctor.imId.equals(imId) || doctorOf != RuntimeEnvironment.getApplication()) {
			if (doctor != null) {
				doctor.close();
			}
			doctor = ImServer.Peer.connect(imId);
			doctorOf = RuntimeEnvironment.getApplication();
		}
		return doctor;
	}

	/** A voice message of the given length, as a client sends it (the whole AMR file inline). */
	public static ImRequestMessage.Builder voice(int seconds) {
		return ImRequestMessage.newBuilder().setType(ImMessageType.MEDIA).setMediaObject(ImMediaObject.newBuilder()
				.setMediaType(ImMediaObject.ImMediaType.AUDIO).setDuration(seconds).setUrl("")
				.setData(ByteString.copyFrom(Devices.amr(seconds * 1000L))));
	}

	/** A photo as the app sends one: the picture uploaded to the IM upload host, its URLs, and a copy within 300x300 inline. */
	public static ImRequestMessage.Builder photo() throws IOException {
		Bitmap picture = Players.sampleImage(800, 600);
		JSONObject uploaded = upload("/v1/files/pictures", "photo.jpg", png(picture)).getJSONObject("picture");
		Bitmap inline = Bitmap.createScaledBitmap(picture, 300, 225, true);
		return ImRequestMessage.newBuilder().setType(ImMessageType.MEDIA).setMediaObject(ImMediaObject.newBuilder()
				.setMediaType(ImMediaObject.ImMediaType.IMAGE).setUrl(uploaded.getString("url")).setThumbnail(uploaded.getString("thumbUrl"))
				.setWidth(inline.getWidth()).setHeight(inline.getHeight()).setData(ByteString.copyFrom(png(inline))));
	}

	/** A video of the given length as the app sends one: the file uploaded to the IM upload host, its first frame inline. */
	public static ImRequestMessage.Builder video(int seconds) throws IOException {
		byte[] mp4 = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0};
		String url = upload("/v1/files/videos", "video.mp4", mp4).getJSONObject("video").getString("url");
		Bitmap frame = Players.sampleImage(320, 240);
		return ImRequestMessage.newBuilder().setType(ImMessageType.MEDIA).setMediaObject(ImMediaObject.newBuilder()
				.setMediaType(ImMediaObject.ImMediaType.VIDEO).setUrl(url).setDuration(seconds)
				.setWidth(frame.getWidth()).setHeight(frame.getHeight()).setData(ByteString.copyFrom(png(frame))));
	}

	/** A file posted (multipart, as the app's uploads) to the IM upload host; the answer's data. */
	private static JSONObject upload(String path, String name, byte[] file) throws IOException {
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
		try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(Host.backend().host + path).post(body).build()).execute()) {
			return JSON.parseObject(answer.body().string()).getJSONObject("data");
		}
	}

	private static byte[] png(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** A new IM stand-in on the same port, after the old one stopped. */
	public static void startIm() {
		Host.im = new ImServer();
		Host.im.start();
	}

	private static String describe(GhWsResponseMessage m) {
		if (m.getType() != MessageType.IM) {
			return m.getType().toString();
		}
		ImMessage im = m.getImMessage();
		String body = im.getType() == ImMessageType.TEXT ? im.getTextObject().getContent()
				: im.getType() == ImMessageType.MEDIA ? im.getMediaObject().getMediaType() + " " + im.getMediaObject().getUrl()
				: im.getMessageId();
		return im.getType() + " " + body;
	}

	/** A long press on the view (or its first long-clickable parent). */
	public static void press(Host host, String key) {
		host.catchUp();
		View v = host.need(key);
		while (!v.isLongClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performLongClick();
		host.settle();
	}

	/** A finger on the view, kept down ms (real time passes, as the recorder's timer counts it), lifted on releaseOn or where it went down. */
	public static void hold(Host host, String key, long ms, String releaseOn) {
		host.catchUp();
		View v = host.need(key);
		View root = v.getRootView();
		float[] at = center(v);
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
			host.settle(20, Math.max(1, end - System.currentTimeMillis()));
		}
		if (releaseOn != null) {
			at = center(host.need(releaseOn));
			root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0], at[1], 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
		host.settle();
	}

	private static float[] center(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
	}
}
