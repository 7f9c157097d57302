package com.obsarix.agbuser.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obsarix.agbuser.TestApp;
import com.obsarix.agbuser.business.model.service.ServicePlan;

import java.util.ArrayList;
import java.util.List;

import standin.host.Host;

/** The way to the service tab's plans that the service tests share. */
public class Plans {

	/** The seeded patient on the service tab. */
	static Host serviceTab() {
		Host host = TestApp.loggedIn();
		host.click("服务方案");
		return host;
	}

	/** The payment screen of a new order for the blood-test plan. */
	static Host payment() {
		Host host = serviceTab();
		tap(host, "血常规检查", "查看详情");
		host.click("btnSubmit");
		host.newToasts();
		return host;
	}

	/** The order created last. */
	static JSONObject lastOrder() {
		return (JSONObject) Host.last(Host.backend().list("receipts"));
	}

	/** The list row of the plan with that name, scrolled to the top of the list. */
	static View row(Host host, String name) {
		ListView list = (ListView) host.need("llPlan");
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof ServicePlan && name.equals(((ServicePlan) list.getItemAtPosition(i)).getName())) {
				list.setSelection(i);
				host.settle();
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no plan " + name);
	}

	/** Taps the plan's button with that text. */
	public static void tap(Host host, String name, String action) {
		View row = row(host, name);
		for (View v : shown(row)) {
			if (v instanceof TextView && action.equals(((TextView) v).getText().toString())) {
				host.click(v);
				return;
			}
		}
		throw new AssertionError("no " + action + " on " + name);
	}

	/** The texts a row shows: the plan's name, state and action buttons. */
	static List<String> texts(Host host, String name) {
		List<String> out = new ArrayList<String>();
		for (View v : shown(row(host, name))) {
			if (v instanceof TextView) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	private static List<View> shown(View v) {
		List<View> out = new ArrayList<View>();
		if (v.getVisibility() == View.VISIBLE) {
			out.add(v);
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(shown(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
