package com.obsarix.agbuser.business.persistent.po;

/**
 * 媒体类型
 * 
 * 
 */
public enum ADMediaType {
	/**
	 * Inserting a constant shifts the ordinal() of every constant after it.
	 */
	IMAGE, // 图片
	AUDIO, // 声音
	VIDEO // 视频
}
