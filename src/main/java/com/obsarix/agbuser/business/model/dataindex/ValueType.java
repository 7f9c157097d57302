package com.obsarix.agbuser.business.model.dataindex;

public enum ValueType {
	/**
	 * NON comes first, so ordinal 0 means no value type. DataIndex computes a range only for FLOAT
	 * and INT.
	 */
	NON,
	//数值型
	FLOAT,
	//整数
	INT,
	//Boolean
	BOOL,
	//枚举
	ENUM,
	//字符串
	STRING,
	//map {ID : Value}
	MAP
}
