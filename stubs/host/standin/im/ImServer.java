/*
 * Stand-in for the app's IM server (not available here): a WebSocket server on 127.0.0.1 at the
 * app's imHost (ws://127.0.0.1:<im.port>/im) speaking binary protobuf frames (format=pb). Each
 * connection is the user named by its URI query imId. Chat messages (TEXT, MEDIA) are answered
 * with a CONFIRM (their custom_id, a new message_id, the server time); TEXT, MEDIA and REPEAL are
 * forwarded to the recipient (to_id, or each member of group_id) and kept for a recipient that is
 * not connected until it connects. Clients' CONFIRMs are ignored.
 */
package standin.im;

import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ApplicationObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImTextObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.MessageType;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ImServer extends WebSocketServer {

	/**
	 * Who receives a message sent to a group. The app's group ids are its own UUIDs
	 * (MessageManager.createSessionIsNoExist), so an answer comes from the sender, e.g. the doctors
	 * of a patient. Default: nobody.
	 */
	public interface Groups {
		List<String> members(String groupId, String fromId);
	}

	public static int port() {
		return Integer.parseInt(System.getProperty("im.port", "18081"));
	}

	public static String url() {
		return "ws://127.0.0.1:" + port() + "/im";
	}

	private final CountDownLatch started = new CountDownLatch(1);
	/** not the server itself: WebSocketServer.stop holds that monitor while connections close */
	private final Object lock = new Object();
	/** imId -> its connection */
	private final Map<String, WebSocket> online = new HashMap<>();
	/** imId -> frames waiting for it to connect */
	private final Map<String, List<GhWsResponseMessage>> kept = new HashMap<>();
	/** imId -> push token from its URI */
	private final Map<String, String> tokens = new HashMap<>();
	private Groups groups = (groupId, fromId) -> Collections.emptyList();
	/** True while the phone has no network: the app's connections (those naming an osType) drop, and new ones fail. */
	private volatile boolean phoneOffline;

	public ImServer() {
		super(new InetSocketAddress("127.0.0.1", port()));
		setReuseAddr(true);
	}

	/** Starts listening at the imHost port; returns once it listens. A stopped server can't start again. */
	@Override
	public void start() {
		super.start();
		try {
			if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("IM stand-in did not start on " + port());
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void stop() {
		List<WebSocket> open = new ArrayList<>(getConnections());
		try {
			super.stop(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// as a server going down: no connection stays open, closing handshake done or not
		for (WebSocket conn : open) {
			if (!conn.isClosed()) conn.closeConnection(1001, "IM stand-in stopped");
		}
	}

	/** Forgets the messages kept for clients that were offline (a new test starts a new world). */
	public void reset() {
		synchronized (lock) {
			kept.clear();
		}
		phoneOffline = false;
	}

	/** The phone loses its network (the app's connections drop), or has it again. */
	public void setPhoneOffline(boolean offline) {
		phoneOffline = offline;
		for (WebSocket conn : getConnections()) {
			if (offline && fromPhone(conn.getResourceDescriptor())) conn.closeConnection(CloseFrame.ABNORMAL_CLOSE, "network unreachable");
		}
	}

	private static boolean fromPhone(String resource) {
		return query(resource).containsKey("osType");
	}

	/** The app can't connect while the phone has no network. */
	@Override
	public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
		if (phoneOffline && fromPhone(request.getResourceDescriptor())) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "network unreachable");
		return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
	}

	public void setGroups(Groups groups) {
		synchronized (lock) {
			this.groups = groups;
		}
	}

	public boolean isOnline(String imId) {
		synchronized (lock) {
			return online.containsKey(imId);
		}
	}

	/** Waits until imId is connected; false after timeoutMs. */
	public boolean awaitOnline(String imId, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!isOnline(imId)) {
			if (System.currentTimeMillis() > end) return false;
			Thread.sleep(50);
		}
		return true;
	}

	public String tokenOf(String imId) {
		synchronized (lock) {
			return tokens.get(imId);
		}
	}

	/** Sends an APP frame (application_message.action) to a user. */
	public void pushApp(String imId, int action) {
		synchronized (lock) {
			deliver(imId, GhWsResponseMessage.newBuilder().setType(MessageType.APP).setTime(System.currentTimeMillis())
					.setApplicationMessage(ApplicationObject.newBuilder().setAction(action)).build());
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		synchronized (lock) {
			Map<String, String> query = query(handshake.getResourceDescriptor());
			String imId = query.get("imId");
			if (imId == null || imId.isEmpty()) {
				conn.close(1008, "imId missing");
				return;
			}
			conn.setAttachment(imId);
			online.put(imId, conn);
			if (query.containsKey("token")) tokens.put(imId, query.get("token"));
			List<GhWsResponseMessage> waiting = kept.remove(imId);
			if (waiting != null) {
				for (GhWsResponseMessage m : waiting) conn.send(m.toByteArray());
			}
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		synchronized (lock) {
			String imId = conn.getAttachment();
			if (imId != null && online.get(imId) == conn) {
				online.remove(imId);
				for (WebSocket other : getConnections()) {
					if (other != conn && other.isOpen() && imId.equals(other.getAttachment())) online.put(imId, other);
				}
			}
		}
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
	}

	@Override
	public void onMessage(WebSocket conn, ByteBuffer bytes) {
		synchronized (lock) {
			ImRequestMessage im;
			ImMessage.Builder forward;
			try {
				GhWsRequestMessage request = GhWsRequestMessage.parseFrom(array(bytes));
				if (request.getType() != MessageType.IM) return;
				im = request.getImMessage();
				// same fields and numbers as the response's ImMessage
				forward = ImMessage.newBuilder().mergeFrom(im.toByteString());
			} catch (InvalidProtocolBufferException e) {
				System.err.println("IM stand-in: bad frame: " + e);
				return;
			}
			ImMessageType type = im.getType();
			if (type != ImMessageType.TEXT && type != ImMessageType.MEDIA && type != ImMessageType.REPEAL) return;
			long now = System.currentTimeMillis();
			if (type != ImMessageType.REPEAL) {
				String messageId = UUID.randomUUID().toString();
				forward.setMessageId(messageId);
				conn.send(GhWsResponseMessage.newBuilder().setType(MessageType.IM).setTime(now)
						.setImMessage(ImMessage.newBuilder().setType(ImMessageType.CONFIRM)
								.setCustomId(im.getCustomId()).setMessageId(messageId))
						.build().toByteArray());
			}
			GhWsResponseMessage frame = GhWsResponseMessage.newBuilder().setType(MessageType.IM).setTime(now)
					.setImMessage(forward).build();
			for (String to : recipients(im)) deliver(to, frame);
		}
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		System.err.println("IM stand-in: " + ex);
	}

	private List<String> recipients(ImRequestMessage im) {
		List<String> to = new ArrayList<>();
		if (!im.getGroupId().isEmpty()) {
			for (String member : groups.members(im.getGroupId(), im.getFromId())) {
				if (!member.equals(im.getFromId())) to.add(member);
			}
		} else if (!im.getToId().isEmpty()) {
			to.add(im.getToId());
		}
		return to;
	}

	private void deliver(String imId, GhWsResponseMessage frame) {
		WebSocket conn = online.get(imId);
		if (conn != null && conn.isOpen()) {
			conn.send(frame.toByteArray());
		} else {
			kept.computeIfAbsent(imId, k -> new ArrayList<>()).add(frame);
		}
	}

	private static byte[] array(ByteBuffer bytes) {
		byte[] data = new byte[bytes.remaining()];
		bytes.get(data);
		return data;
	}

	private static Map<String, String> query(String resource) {
		Map<String, String> params = new HashMap<>();
		int q = resource.indexOf('?');
		if (q < 0) return params;
		for (String pair : resource.substring(q + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return params;
	}

	/** A second IM client (e.g. the doctor): connects as imId and keeps every frame it receives. */
	public static class Peer extends WebSocketClient {
		public final String imId;
		public final BlockingQueue<GhWsResponseMessage> received = new LinkedBlockingQueue<>();

		public Peer(String imId) {
			super(URI.create(url() + "?format=pb&imId=" + imId));
			this.imId = imId;
		}

		/** Connects as imId and waits for the connection. */
		public static Peer connect(String imId) throws InterruptedException {
			Peer peer = new Peer(imId);
			if (!peer.connectBlocking(10, TimeUnit.SECONDS)) throw new IllegalStateException("IM stand-in not reachable at " + url());
			return peer;
		}

		/** Sends a TEXT to toId; returns its custom_id. */
		public String sendText(String toId, String text) {
			return send(toId, ImRequestMessage.newBuilder().setType(ImMessageType.TEXT)
					.setTextObject(ImTextObject.newBuilder().setContent(text)));
		}

		/** Sends an IM message (its type and body set) from this client to toId; returns its new custom_id. */
		public String send(String toId, ImRequestMessage.Builder im) {
			String customId = UUID.randomUUID().toString();
			send(GhWsRequestMessage.newBuilder().setType(MessageType.IM)
					.setImMessage(im.setCustomId(customId).setFromId(imId).setToId(toId).setGroupId(""))
					.build().toByteArray());
			return customId;
		}

		/** The next IM frame of the given type, or null after timeoutMs. Frames of other types are dropped. */
		public ImMessage await(ImMessageType type, long timeoutMs) throws InterruptedException {
			long end = System.currentTimeMillis() + timeoutMs;
			long left;
			while ((left = end - System.currentTimeMillis()) > 0) {
				GhWsResponseMessage m = received.poll(left, TimeUnit.MILLISECONDS);
				if (m != null && m.getType() == MessageType.IM && m.getImMessage().getType() == type) return m.getImMessage();
			}
			return null;
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
		}

		@Override
		public void onMessage(String message) {
		}

		@Override
		public void onMessage(ByteBuffer bytes) {
			try {
				received.add(GhWsResponseMessage.parseFrom(array(bytes)));
			} catch (InvalidProtocolBufferException e) {
				System.err.println("IM peer: bad frame: " + e);
			}
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
		}

		@Override
		public void onError(Exception ex) {
			System.err.println("IM peer: " + ex);
		}
	}
}
