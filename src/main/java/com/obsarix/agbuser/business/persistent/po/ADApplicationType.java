package com.obsarix.agbuser.business.persistent.po;

/**
 * Persisted by name in ADApplication.type, so keep constant names stable.
 */
public enum ADApplicationType {
	WEBPAGE, // Webpage 网页
	INQUIRYFEE, // Inquiry fee 咨询费
	INQUIRYFORM, // Inquiry form 问诊表
	TESTSHEET
	// Test sheet 检测单，化验单
}
