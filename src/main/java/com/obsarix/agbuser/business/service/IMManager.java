package com.obsarix.agbuser.business.service;

import android.content.Context;

import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage;

/**
 * One handle per caller on the shared IM connection. Once its listener is set it gets every
 * frame and every timeout, on the main thread, after the handles registered before it.
 */
public class IMManager {

	private final ADBinder binder;
	MessageListener listener;

	public IMManager(Context context) {
		binder = IMServiceManager.getInstance().getBinder();
	}

	public void setMessageListener(MessageListener listener) {
		this.listener = listener;
		binder.register(this);
	}

	public void send(GhWsRequestMessage message) {
		binder.send(message);
	}

	/** 用已保存的地址重新建立连接（已连接时不做操作） */
	public void reconnect() {
		binder.reconnect();
	}

	public void stopMonitor() {
		binder.unregister(this);
	}
}
