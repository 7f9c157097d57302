/*
 * Two-method callback contract; onTimeout receives only the custom id, not the message that was
 * sent.
 */
package com.obsarix.agbuser.business.service;

import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage;

/**
 * IM回调：收到的每一帧，以及发出后超时未被服务器确认的消息（custom_id）。
 */
public interface MessageListener {

	void onMessage(GhWsResponseMessage message);

	void onTimeout(String customId);
}
