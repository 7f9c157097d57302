package com.obsarix.agbuser.business.persistent.po;

/**
 * 消息类型
 * 
 * 
 */
public enum ADMessageType {
	/**
	 * Persisted by name in ADMessage.messageType and printed by its toString, so keep names
	 * stable.
	 */
	TEXT, // 文本消息
	MEDIA, // 媒体消息
	CONFIRM, // 确认消息
	REPEAL, // 撤回消息
	SYSTEM, // 系统消息
	APPLICATION // 应用消息
}
