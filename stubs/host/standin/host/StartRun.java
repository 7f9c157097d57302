/*
 * Part of the start command (see Start): the run inside Robolectric. Steps, one argument each:
 *   type <view id> <text>     click <view id or text>     back     wait <ms>     screen
 *   swipe <view id or text> [back]   (ViewPager: to the next page, or back a page; ScrollView: a screen
 *                                    on or back; list: a drag up, or down: a pull to refresh)
 *   shot <file.png>           set <backend data path> <JSON value>  (before the other steps: before the start)
 *   push <custom content JSON> [text]    (an XG push message reaches the app)
 *   home     (the Home key: the app goes to the background)     return   (back to the app)
 *   notification [text]   (taps the newest shown notification whose "title: text" contains text)
 *   drag <view id or text> <pixels>  (a finger drags it down, up when negative: turns a wheel)
 *   network off, network on  (the phone loses its network / has it again: connectivity, the app's HTTP and IM)
 *   backend stop, backend start  (the backend stand-in goes down / comes up again on its port)
 *   -        (the next steps from standard input, one a line, each run as it comes: a person can
 *             answer what was printed, e.g. an SMS code)
 *   and the chat steps of ChatSteps (press, hold, doctor, im)
 */
package standin.host;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.parser.Feature;
import com.obsarix.agbuser.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartRun {

	private static long lastClick;

	@Test
	public void run() throws Exception {
		File device = new File("target/device");
		Host.loadData(device);
		// the backend's data and sessions live on between starts too, as a server's do
		File server = new File(device, "backend.json");
		if (server.exists()) {
			JSONObject kept = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(server.toPath()), "UTF-8"), Feature.OrderedField);
			Host.backend().db = kept.getJSONObject("db");
			for (String token : kept.getJSONObject("sessions").keySet()) {
				Host.backend().sessions.put(token, kept.getJSONObject("sessions").getString(token));
			}
			Host.backend().lastId = Math.max(Host.backend().lastId, kept.getLongValue("lastId"));
		}
		String steps = System.getProperty("standin.steps", "");
		List<String> list = new ArrayList<String>(Arrays.asList(steps.isEmpty() ? new String[0] : steps.split("\u0001")));
		// leading "set" steps change the backend before the app starts
		while (!list.isEmpty() && list.get(0).startsWith("set ")) {
			String[] w = list.remove(0).trim().split("\\s+", 3);
			JSONPath.set(Host.backend().db, "$." + w[1], JSON.parse(w[2]));
		}
		Host host = Host.start(SplashActivity.class);
		System.out.print(host.screen());
		host.waitFor(1000);
		System.out.print(host.screen());
		java.io.BufferedReader stdin = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, "UTF-8"));
		for (int k = 0; k < list.size(); k++) {
			String step = list.get(k);
			if (step.equals("-")) {
				String line = stdin.readLine();
				if (line == null) {
					continue;
				}
				list.add(k + 1, "-");
				if (line.trim().isEmpty()) {
					continue;
				}
				step = line;
			}
			String[] w = step.trim().split("\\s+", 3);
			System.out.println("> " + step);
			// the time since the last step passes on the phone first; then the step acts (a `screen` step only prints the phone as it is now)
			host.catchUp();
			switch (w[0]) {
				case "type":
					host.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "click":
					// a person's taps come at least 500 ms apart (the app drops faster ones); the phone runs meanwhile
					long gap = lastClick + 500 - System.currentTimeMillis();
					if (gap > 0) {
						host.settle(gap, gap);
					}
					host.click(step.trim().substring(6).trim());
					lastClick = System.currentTimeMillis();
					break;
				case "swipe":
					host.swipe(w[1], w.length < 3 || !w[2].equals("back"));
					break;
				case "drag":
					host.drag(w[1], Float.parseFloat(w[2]));
					break;
				case "home":
					host.home();
					break;
				case "return":
					host.returnToApp();
					break;
				case "notification":
					StatusBar.open(host, step.trim().substring(12).trim());
					break;
				case "back":
					host.back();
					break;
				case "wait":
					// as long as a person waits: the app's own timer threads (e.g. the SMS countdown) count in real time
					host.settle(Long.parseLong(w[1]), Long.parseLong(w[1]));
					break;
				case "screen":
					break;
				case "shot":
					host.shot(new File(w[1]));
					break;
				case "set":
					JSONPath.set(host.backend.db, "$." + w[1], JSON.parse(w[2]));
					break;
				case "network":
					host.network(w[1].equals("on"));
					break;
				case "backend":
					if (w[1].equals("stop")) {
						host.backend.stop();
					} else {
						host.backend.start();
					}
					host.settle();
					break;
				case "push":
					String[] p = step.trim().split("\\s+", 2)[1].split("(?<=\\})\\s+", 2);
					host.app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
							.setPackage(host.app.getPackageName())
							.putExtra("custom_content", p[0]).putExtra("content", p.length > 1 ? p[1] : ""));
					host.settle();
					break;
				default:
					if (!ChatSteps.run(host, step.trim())) {
						throw new IllegalArgumentException("unknown step: " + step);
					}
			}
			System.out.print(host.screen());
		}
		host.saveData(device);
		JSONObject kept = new JSONObject();
		kept.put("db", host.backend.db);
		kept.put("sessions", host.backend.sessions);
		kept.put("lastId", host.backend.lastId);
		java.nio.file.Files.write(server.toPath(), JSON.toJSONString(kept).getBytes("UTF-8"));
		host.shot(new File("target/screen.png"));
		System.out.println("(screenshot: target/screen.png)");
	}
}
