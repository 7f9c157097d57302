/*
 * Part of the start command (see Start): the run inside Robolectric. Steps, one argument each:
 *   type <view id> <text>     click <view id or text>     back     wait <ms>     screen
 *   swipe <view id or text> [back]   (to the next page of a ViewPager, or back a page)
 *   shot <file.png>           set <backend data path> <JSON value>  (before the other steps: before the start)
 *   push <custom content JSON> [text]    (an XG push message reaches the app)
 *   home     (the Home key: the app goes to the background)     return   (back to the app)
 *   and the chat steps of ChatSteps (press, pull, hold, doctor, im, notification)
 */
package standin.host;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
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

	@Test
	public void run() throws Exception {
		File device = new File("target/device");
		Host.loadData(device);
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
		for (String step : list) {
			String[] w = step.trim().split("\\s+", 3);
			System.out.println("> " + step);
			switch (w[0]) {
				case "type":
					host.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "click":
					host.click(step.trim().substring(6).trim());
					break;
				case "swipe":
					host.swipe(w[1], w.length < 3 || !w[2].equals("back"));
					break;
				case "home":
					host.home();
					break;
				case "return":
					host.returnToApp();
					break;
				case "back":
					host.back();
					break;
				case "wait":
					host.waitFor(Long.parseLong(w[1]));
					break;
				case "screen":
					break;
				case "shot":
					host.shot(new File(w[1]));
					break;
				case "set":
					JSONPath.set(host.backend.db, "$." + w[1], JSON.parse(w[2]));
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
		host.shot(new File("target/screen.png"));
		System.out.println("(screenshot: target/screen.png)");
	}
}
