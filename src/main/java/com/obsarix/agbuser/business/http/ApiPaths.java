/*
 * Collects server endpoint paths in one place: fixed paths as string constants, and id-based paths
 * built by static helpers that put the id into a template with String.format. Most paths start
 * with /p/ and are relative, to be joined with a host elsewhere. eventReportUrl instead returns a
 * full URL by prefixing BASE_URL. Several constants hold identical strings, and several helpers
 * return the same path for different operations, so the path alone does not tell those operations
 * apart.
 */
package com.obsarix.agbuser.business.http;

import com.obsarix.agbuser.AGBApplication;

public class ApiPaths {
	/**
	 * 拼接图像自有数据
	 */
	public static final String REPOSITORY_PATH = "/p/repository";
	/**
	 * 获取上传详情
	 * 
	 * @param id
	 * @return
	 */
	public static String getUploadDetail(String id) {
		// The id is inserted as is by %s, with no encoding. For example, "42" yields
		// "/p/report_images/42" and a null id yields "/p/report_images/null". The result is the
		// same as reUploadImageReport.
		return String.format("/p/report_images/%s", id);
	}

	/**
	 * 退款
	 * 
	 * @param id
	 * @return
	 */
	public static String refundOrder(String id) {
		return String.format("/p/receipts/%s/refund", id);
	}

	/**
	 * 修改用户信息
	 * 
	 * @param id
	 * @return
	 */
	public static String modifyInfo(String id) {
		// Same "/p/patients/{id}" base that modifyPassword and patchDiagnosis extend with
		// /password and /diagnosis.
		return String.format("/p/patients/%s", id);
	}

	/**
	 * 设置密码
	 * 
	 * @param id
	 * @return
	 */
	public static String forgetPassword(String id) {
		// Uses the singular "patient" segment, unlike the nearby "/p/patients/..." paths; id "7"
		// gives "/p/patient/7/reset_pwd".
		return String.format("/p/patient/%s/reset_pwd", id);
	}

	/**
	 * 修改密码
	 * 
	 * @param id
	 * @return
	 */
	public static String modifyPassword(String id) {
		return String.format("/p/patients/%s/password", id);
	}

	/**
	 * 获取医生详情
	 * 
	 * @param id
	 * @return
	 */
	public static String getDoctorDetailUrl(String id) {
		// Returns exactly the same path as postHostDoctorUrl, e.g. "/p/doctors/5" for id "5".
		return String.format("/p/doctors/%s", id);
	}

	/**
	 * 提交医生信息
	 * 
	 * @param id
	 * @return
	 */
	public static String postHostDoctorUrl(String id) {
		return String.format("/p/doctors/%s", id);
	}

	/**
	 * 上传早检报告
	 * 
	 * @param id
	 * @return
	 */
	public static String uploadBloodReport(String id) {
		return String.format("/p/blood_events/%s/report_images", id);
	}

	/**
	 * 上传影像检测报告
	 * 
	 * @param id
	 * @return
	 */
	public static String uploadImageReport(String id) {
		return String.format("/p/image_events/%s/report_images", id);
	}

	/**
	 * 用药提醒确认
	 * 
	 * @param id
	 * @return
	 */
	public static String useDrugConfirm(String id) {
		return String.format("/p/drug_notice_events/%s", id);
	}

	/**
	 * 获取早检报表
	 * 
	 * @param id
	 * @return
	 */
	public static String eventReportUrl(String id) {
		// Unlike the other helpers, this joins BASE_URL into the format string before the id is
		// substituted, so it returns an absolute URL. With BASE_URL equal to H and id "3", the
		// result is H followed by "/p/reports/3/html".
		return String.format(BASE_URL + "/p/reports/%s/html", id);
	}

	/**
	 * 开启通知
	 * 
	 * @param id
	 * @return
	 */
	public static String siteDrugHintNotify(String id) {
		return String.format("/p/drug_notice_events/%s/config_notify", id);
	}

	/**
	 * 获取影像检测单详情
	 * 
	 * @param id
	 * @return
	 */
	public static String getImageEventDetail(String id) {
		return String.format("/p/image_events/%s", id);
	}

	/**
	 * 获取防肺癌诊疗包详情
	 * 
	 * @param id
	 * @return
	 */
	public static String getTreamentPackage(String id) {
		return String.format("/p/packages/%s", id);
	}

	/**
	 * 修改地址
	 * 
	 * @param id
	 * @return
	 */
	public static String modifyAddress(String id) {
		// modifyAddress and deleteAddress build the identical "/p/user_addresses/{id}" path.
		return String.format("/p/user_addresses/%s", id);
	}

	/**
	 * 删除地址
	 * 
	 * @param id
	 * @return
	 */
	public static String deleteAddress(String id) {
		return String.format("/p/user_addresses/%s", id);
	}

	/**
	 * 更改默认地址
	 * 
	 * @param id
	 * @return
	 */
	public static String setDefaultAddress(String id) {
		return String.format("/p/user_addresses/%s/actions/default", id);
	}

	/**
	 * 获取早检详情
	 * 
	 * @param id
	 * @return
	 */
	public static String getBloodEventDetail(String id) {
		return String.format("/p/blood_events/%s", id);
	}

	/**
	 * 初始化订单信息
	 * 
	 * @param id
	 * @return
	 */
	public static String payOrder(String id) {
		return String.format("/p/receipts/%s", id);
	}

	/**
	 * 修改诊断详情
	 * 
	 * @param id
	 * @return
	 */
	public static String patchDiagnosis(String id) {
		return String.format("/p/patients/%s/diagnosis", id);
	}

	/**
	 * 取消早检预约
	 * 
	 * @param id
	 * @return
	 */
	public static String cancelBloodBook(String id) {
		return String.format("/p/blood_events/%s/cancel", id);
	}

	/**
	 * 取消影像检测预约
	 * 
	 * @param id
	 * @return
	 */
	public static String cancelImageBook(String id) {
		return String.format("/p/image_events/%s/cancel", id);
	}

	/**
	 * 发起影像检测
	 * 
	 * @param id
	 * @return
	 */
	public static String getImageTestData(String id) {
		return String.format("/p/image_events/%s/data", id);
	}

	/***
	 * 早检上传报告图片地址
	 * 
	 * @param id
	 * @return
	 */
	public static String getBloodUploadList(String id) {
		// Uses the singular "report_image" segment, which differs from the "report_images" path
		// that uploadBloodReport builds for the same id.
		return String.format("/p/blood_events/%s/report_image", id);
	}

	/***
	 * 影像上传报告图片地址
	 * 
	 * @param id
	 * @return
	 */
	public static String getImageUploadList(String id) {
		// Likewise "report_image" here versus "report_images" in uploadImageReport.
		return String.format("/p/image_events/%s/report_image", id);
	}

	/***
	 * 重新上传报告
	 * 
	 * @param id
	 * @return
	 */
	public static String reUploadImageReport(String id) {
		return String.format("/p/report_images/%s", id);
	}

	/***
	 * 服务计划详情
	 * 
	 * @param id
	 * @return
	 */
	public static String getServicePlanDetail(String id) {
		return String.format("/p/period_checks/%s", id);
	}

	/**
	 * 新闻详情
	 * 
	 * @param id
	 * @return
	 */
	public static String getNewsDetail(String id) {
		return String.format("/p/latests/%s", id);
	}

	/**
	 * 开始服务计划
	 * 
	 * @param id
	 * @return
	 */
	public static String startServicePlan(String id) {
		// Shares the "/p/packages/{id}" prefix with getTreamentPackage and adds "/start".
		return String.format("/p/packages/%s/start", id);
	}

	/**
	 * Takes the value of AGBApplication.httpHost once, when this class is initialised, so a later
	 * change to httpHost is not reflected. Its position below the methods does not matter, because
	 * static fields are set before outside callers can reach those methods.
	 */
	public static final String BASE_URL = AGBApplication.httpHost;
	/**
	 * Same string as RECEIPTS_ALT_PATH, and the prefix that payOrder and refundOrder extend with
	 * an id.
	 */
	public static final String RECEIPTS_PATH = "/p/receipts";
	public static final String BOOK_DATES_PATH = "/p/book_dates";
	/**
	 * Same string as REPORT_IMAGES_ALT_PATH and the prefix used by getUploadDetail.
	 */
	public static final String REPORT_IMAGES_PATH = "/p/report_images";
	public static final String ITEM_CATALOGS_PATH = "/p/item_catalogs";
	public static final String REPORT_ITEM_CATEGORYS_PATH = "/p/report_item_categorys";
	public static final String CATEGORY_ITEM_DATAS_PATH = "/p/category_item_datas";
	public static final String INSTRUCTIONS_PATH = "/p/instructions";
	public static final String FAQS_PATH = "/p/faqs";
	public static final String PATIENT_DIAGNOSIS_PATH = "/p/patient_diagnosis";
	public static final String MAIN_PAGE_TOP_PATH = "/p/main_page_data/top";
	public static final String MAIN_PAGE_LAST_CHECK_PATH = "/p/main_page_data/last_check_data";
	public static final String MAIN_PAGE_ACTIVE_BLOOD_PATH = "/p/main_page_data/active_blood_event";

	// 订单详情地址
	public static final String RECEIPTS_ALT_PATH = "/p/receipts";

	public static final String FILES_PATH = "/p/files";

	/**
	 * Same string as PATIENT_SESSIONS_ALT_PATH; both constants name one endpoint.
	 */
	public static final String PATIENT_SESSIONS_PATH = "/p/patient_sessions";

	// 问诊详情地址
	public static final String PATIENT_SESSIONS_ALT_PATH = "/p/patient_sessions";
	public static final String PATIENTS_PATH = "/p/patients";
	public static final String DEVICES_PATH = "/p/devices";

	public static final String SMS_PATH = "/p/sms";
	/**
	 * Same string as USER_ADDRESSES_ALT_PATH and the prefix of the address helpers above.
	 */
	public static final String USER_ADDRESSES_PATH = "/p/user_addresses";

	// 用户地址
	public static final String USER_ADDRESSES_ALT_PATH = "/p/user_addresses";
	public static final String GEOS_PATH = "/p/geos";
	/**
	 * These two use a /v1 prefix instead of /p.
	 */
	public static final String PICTURES_PATH = "/v1/files/pictures";
	public static final String VIDEOS_PATH = "/v1/files/videos";
	public static final String EVENTS_PATH = "/p/events";

	// 历史检测详情
	public static final String REPORT_IMAGES_ALT_PATH = "/p/report_images";
	// 停药
	public static final String STOP_DRUG_PATH = "/p/stop_drug";
	// 应用配置
	public static final String APP_CONFIG_PATH = "/p/app_config";
	/**
	 * Identical to APP_CONFIG_PATH.
	 */
	public static final String APP_CONFIG_ALT_PATH = "/p/app_config";
	public static final String USER_AGREEMENT_PATH = "/p/user_agreement";
	/**
	 * Already carries a query string, so any further parameters appended to it need '&' rather
	 * than '?'.
	 */
	public static final String USER_AGREEMENT_QUERY_PATH = "/p/user_agreement?q=1";
	public static final String BOOK_AGREEMENT_PATH = "/p/book_agreement";
	public static final String PLAN_SECTIONS_PATH = "/p/plan_sections";
	public static final String BLOOD_SERVICES_PATH = "/p/blood_services";
	public static final String IMAGE_SERVICES_PATH = "/p/image_services";
	public static final String REPORTS_PATH = "/p/reports";
	public static final String LATESTS_PATH = "/p/latests";
	public static final String MEDICAL_RECORDS_PATH = "/p/medical_records";
}
