/*
 * Purposes for which a verification code is requested, each carrying a fixed integer from
 * getValue(); for example, LOGIN gives 21.
 */
package com.obsarix.agbuser.business.http;

public enum ValidCodeType {
	/**
	 * 检测报告
	 */
	REPORT(11),
	/**
	 * 登录
	 */
	LOGIN(21),
	/**
	 * 注册
	 */
	REGISTER(31),
	/**
	 * 修改密码
	 */
	CHANGE_PASSWORD(41);

	private final int value;

	ValidCodeType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
