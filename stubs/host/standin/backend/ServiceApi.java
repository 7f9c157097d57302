/*
 * Part of the backend stand-in (see Backend): the service endpoints — the patient's service plans
 * (type 1 package, 2 period check, 3 blood test: the blood event of the same id), their details,
 * and the orders ("receipts") that buy them with the payment info for WeChat or Alipay.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class ServiceApi {

	static final String WX_APP_ID = "wx5e1c0a7d2b9f4c31";
	static final String WX_MCH_ID = "1480021301";
	static final String ALI_APP_ID = "2017060807445821";
	private static final String SIGN_KEY = "standin-merchant-key";

	static void register(final Backend b) {
		// The patient's plans with type and state, without their details.
		b.route("GET", "/p/plan_sections", req -> {
			JSONArray plans = new JSONArray();
			for (Object o : b.own(req, "servicePlans")) {
				JSONObject p = (JSONObject) o;
				JSONObject row = new JSONObject(true);
				for (String key : new String[]{"id", "name", "type", "state"}) {
					row.put(key, p.get(key));
				}
				plans.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("planSections", plans);
			return data;
		});
		b.route("GET", "/p/packages/{id}", req -> {
			JSONObject data = new JSONObject();
			data.put("package", new JSONObject().fluentPut("pack", ownPlan(b, req, req.var("id"), 1).get("pack")));
			return data;
		});
		b.route("GET", "/p/period_checks/{id}", req -> {
			JSONObject data = new JSONObject();
			data.put("periodCheck", ownPlan(b, req, req.var("id"), 2).get("section"));
			return data;
		});
		// An order for a plan, from its price; an order the patient has for that plan already is answered as it is.
		b.route("POST", "/p/receipts", req -> {
			String patientId = req.patient().getString("id");
			String key = req.str("packageId") != null ? "packageId" : req.str("periodCheckId") != null ? "periodCheckId" : "bloodEventId";
			String planId = req.need(key, "缺少服务计划");
			JSONObject order = null;
			for (Object o : b.list("receipts")) {
				JSONObject r = (JSONObject) o;
				if (patientId.equals(r.getString("patientId")) && planId.equals(r.getString(key))) {
					order = r;
				}
			}
			if (order == null) {
				order = newOrder(b, req, key, planId);
				b.list("receipts").add(order);
			}
			JSONObject data = new JSONObject();
			data.put("receipt", order);
			return data;
		});
		// The chosen payment method: the payment info for it, while the order is unpaid.
		b.route("PATCH", "/p/receipts/{id}", req -> {
			JSONObject order = b.require("receipts", req.var("id"), "订单不存在");
			if (!req.patient().getString("id").equals(order.getString("patientId"))) {
				throw new Backend.ApiError(404, "订单不存在");
			}
			int payment = Integer.parseInt(req.need("payment", "请选择支付方式"));
			if (payment < 1 || payment > 3) {
				throw new Backend.ApiError(400, "不支持的支付方式");
			}
			JSONObject receipt = (JSONObject) order.clone();
			// unpaid: UNKNOWN, NON_PAYMENT or PAYMENTING, stored by name or by value
			if (java.util.Arrays.asList("UNKNOWN", "NON_PAYMENT", "PAYMENTING", "0", "1", "2").contains(order.getString("state"))) {
				order.put("payment", payment);
				receipt.put("paymentInfo", paymentInfo(order, payment));
			}
			JSONObject data = new JSONObject();
			data.put("receipt", receipt);
			return data;
		});
	}

	/** The patient's plan with this id and type, or 404. */
	static JSONObject ownPlan(Backend b, Req req, String id, int type) {
		String patientId = req.patient().getString("id");
		for (Object o : b.list("servicePlans")) {
			JSONObject p = (JSONObject) o;
			if (id.equals(p.getString("id")) && p.getIntValue("type") == type && patientId.equals(p.getString("patientId"))) {
				return p;
			}
		}
		throw new Backend.ApiError(404, "服务计划不存在");
	}

	/** A new unpaid order with the plan's goods: the package, the period check's events, or the blood test. */
	static JSONObject newOrder(Backend b, Req req, String key, String planId) {
		JSONArray goods = new JSONArray();
		String type;
		if (key.equals("packageId")) {
			JSONObject plan = ownPlan(b, req, planId, 1);
			goods.add(good(plan.getString("name"), plan.getJSONObject("pack").getFloatValue("price")));
			type = "PACKAGE";
		} else if (key.equals("periodCheckId")) {
			for (Object e : ownPlan(b, req, planId, 2).getJSONObject("section").getJSONArray("events")) {
				goods.add(good(((JSONObject) e).getString("name"), ((JSONObject) e).getFloatValue("price")));
			}
			type = "PACKAGE";
		} else {
			JSONObject event = b.findById("events", planId);
			if (event == null || !req.patient().getString("id").equals(event.getString("patientId")) || event.getJSONObject("blood") == null) {
				throw new Backend.ApiError(404, "血检不存在");
			}
			goods.add(good(event.getString("name"), event.getJSONObject("blood").getFloatValue("price")));
			type = "BLOOD";
		}
		float total = 0;
		for (Object g : goods) {
			total += ((JSONObject) g).getFloatValue("price");
		}
		JSONObject order = new JSONObject(true);
		order.put("id", new SimpleDateFormat("yyyyMMdd").format(new Date()) + b.newId());
		order.put("patientId", req.patient().getString("id"));
		order.put(key, planId);
		order.put("goods", goods);
		order.put("totalMoney", total);
		order.put("paidMoney", total);
		order.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("state", "NON_PAYMENT");
		order.put("type", type);
		return order;
	}

	static JSONObject good(String name, float price) {
		return new JSONObject(true).fluentPut("name", name).fluentPut("price", price);
	}

	/** What the app hands the pay SDK: Alipay's signed order string (1), WeChat's pay request (2) or its QR link (3). */
	static JSONObject paymentInfo(JSONObject order, int payment) {
		JSONObject info = new JSONObject(true);
		String amount = String.format("%.2f", order.getFloatValue("paidMoney"));
		if (payment == 1) {
			JSONObject biz = new JSONObject(true).fluentPut("out_trade_no", order.getString("id")).fluentPut("total_amount", amount)
					.fluentPut("subject", order.getJSONArray("goods").getJSONObject(0).getString("name"));
			String query = "app_id=" + ALI_APP_ID + "&biz_content=" + encode(biz.toJSONString()) + "&charset=utf-8&method=alipay.trade.app.pay"
					+ "&timestamp=" + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
			info.put("query_string", query + "&sign=" + md5(query + SIGN_KEY));
			return info;
		}
		String prepayId = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + order.getString("id");
		if (payment == 3) {
			info.put("code_url", "weixin://wxpay/bizpayurl?pr=" + prepayId);
			return info;
		}
		info.put("appid", WX_APP_ID);
		info.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		info.put("package", "Sign=WXPay");
		info.put("partnerid", WX_MCH_ID);
		info.put("prepayid", prepayId);
		info.put("timestamp", System.currentTimeMillis() / 1000);
		StringBuilder signed = new StringBuilder();
		for (String k : info.keySet()) {
			signed.append(k).append('=').append(info.get(k)).append('&');
		}
		info.put("sign", md5(signed + "key=" + SIGN_KEY).toUpperCase());
		return info;
	}

	static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
