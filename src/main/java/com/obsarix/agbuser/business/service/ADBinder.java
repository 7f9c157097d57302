/*
 * Keeps one WebSocket client, plus the client it is replacing until the new one opens, and hands
 * every parsed binary frame to the registered managers' listeners on the main thread. send()
 * writes to whichever client is open and, for TEXT and MEDIA chat messages, also starts a CONFIRM
 * timeout keyed by custom_id in pendingMessages. An incoming CONFIRM cancels that timeout;
 * otherwise the listeners get onTimeout. A close of the current client schedules a reopen, unless
 * disconnect() cleared the client or no URI is set.
 */
package com.obsarix.agbuser.business.service;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.MessageType;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM service's binder: one WebSocket connection (binary protobuf frames) shared by every
 * IMManager. Frames and timeouts are handed to the managers on the main thread, in the order
 * they registered; timeouts and reconnects run on the main thread's clock.
 */
public class ADBinder extends Binder {

	private static final String TAG = "ADBinder";
	/** 发出的消息等待服务器CONFIRM的最长时间 */
	private static final long CONFIRM_TIMEOUT = 10000L;
	/**
	 * Delay before a dropped current connection is opened again, timed on mainHandler.
	 */
	private static final long RECONNECT_DELAY = 3000L;

	/** custom_id of chat messages sent and not yet confirmed by the server -> their timeout */
	public static final Map<String, Runnable> pendingMessages = new ConcurrentHashMap<>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Guarded by this object's lock; dispatch works on a copy.
	 */
	private final List<IMManager> managers = new ArrayList<>();
	private WebSocketClient client;
	/** the connection being replaced: it stays until the new one opens, so no frame is lost */
	private WebSocketClient replaced;
	private String uri;
	private String imId;

	synchronized void register(IMManager manager) {
		if (!managers.contains(manager)) managers.add(manager);
	}

	synchronized void unregister(IMManager manager) {
		managers.remove(manager);
	}

	synchronized void setUri(String uri) {
		this.uri = uri;
	}

	synchronized void setIMID(String imId) {
		this.imId = imId;
	}

	synchronized void connect(String uri) {
		// A client that is still connecting counts as live here, so a repeated connect with the
		// same URI does not open a second one.
		if (uri.equals(this.uri) && client != null && !client.isClosed()) return;
		this.uri = uri;
		open();
	}

	synchronized void reconnect() {
		if (uri != null && (client == null || client.isClosed())) open();
	}

	/**
	 * Clearing client before closing makes closed() see c != client for the old one, so no
	 * reconnect is scheduled.
	 */
	synchronized void disconnect() {
		WebSocketClient old = client;
		client = null;
		if (old != null) old.close();
		if (replaced != null) replaced.close();
		replaced = null;
	}

	/** Chat messages (TEXT, MEDIA) wait for the server's CONFIRM; the client's own CONFIRMs don't. */
	void send(GhWsRequestMessage message) {
		final String customId = message.getImMessage().getCustomId();
		ImMessageType type = message.getImMessage().getType();
		if (message.getType() == MessageType.IM && (type == ImMessageType.TEXT || type == ImMessageType.MEDIA)) {
			Runnable timeout = new Runnable() {
				@Override
				public void run() {
					// The remove succeeds only if no CONFIRM has removed the entry first, so a
					// message gets either its confirm or one timeout.
					if (pendingMessages.remove(customId) != null) dispatch(null, customId);
				}
			};
			// Sending the same custom_id again replaces the earlier timeout, so only the latest
			// one can fire.
			Runnable old = pendingMessages.put(customId, timeout);
			if (old != null) mainHandler.removeCallbacks(old);
			mainHandler.postDelayed(timeout, CONFIRM_TIMEOUT);
		}
		WebSocketClient c;
		synchronized (this) {
			// While the new client is still connecting, frames go over the replaced one if it
			// exists.
			c = client != null && !client.isOpen() && replaced != null ? replaced : client;
		}
		if (c != null && c.isOpen()) {
			c.send(message.toByteArray());
		} else {
			// The frame is dropped, but a chat message's timeout is already posted, so its
			// listeners still get onTimeout 10 s later.
			Log.w(TAG, "未连接，消息未发出: " + customId);
		}
	}

	private void open() {
		// At most one old client is kept: any older replaced one is closed, and the current client
		// becomes the replaced one.
		if (replaced != null) replaced.close();
		replaced = client;
		Log.i(TAG, "连接IM " + (imId != null ? imId + " " : "") + uri);
		client = new WebSocketClient(URI.create(uri)) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				synchronized (ADBinder.this) {
					// Only the current client's open closes the one it replaces; a client
					// superseded twice closes itself when it opens.
					if (this == client && replaced != null) {
						replaced.close();
						replaced = null;
					} else if (this != client && this != replaced) {
						close();
					}
				}
			}

			@Override
			public void onMessage(String text) {
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				// Copies only the bytes between the buffer's position and limit.
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				try {
					received(GhWsResponseMessage.parseFrom(data));
				} catch (InvalidProtocolBufferException e) {
					Log.e(TAG, "无法解析的消息", e);
				}
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				closed(this);
			}

			@Override
			public void onError(Exception ex) {
				Log.w(TAG, "IM连接错误: " + ex);
			}
		};
		client.setDaemon(true);
		client.connect();
	}

	/** A connection that was not closed on purpose is opened again while a URI is set. */
	private synchronized void closed(final WebSocketClient c) {
		// Closes of replaced or discarded clients are ignored.
		if (c != client || uri == null) return;
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				synchronized (ADBinder.this) {
					// Checked again, since connect or disconnect may have swapped the client
					// during the 3 s wait.
					if (c == client && uri != null) open();
				}
			}
		}, RECONNECT_DELAY);
	}

	private void received(final GhWsResponseMessage message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The CONFIRM is still dispatched to the listeners after its timeout is cancelled.
				if (message.getType() == MessageType.IM && message.getImMessage().getType() == ImMessageType.CONFIRM) {
					Runnable timeout = pendingMessages.remove(message.getImMessage().getCustomId());
					if (timeout != null) mainHandler.removeCallbacks(timeout);
				}
				dispatch(message, null);
			}
		});
	}

	private void dispatch(GhWsResponseMessage message, String timedOut) {
		List<IMManager> targets;
		synchronized (this) {
			// Listeners run without the lock, so they may register or unregister managers during
			// dispatch.
			targets = new ArrayList<>(managers);
		}
		for (IMManager manager : targets) {
			if (manager.listener == null) continue;
			if (message != null) manager.listener.onMessage(message);
			else manager.listener.onTimeout(timedOut);
		}
	}
}
