/*
 * The start command's program (see start.sh and the README): starts the backend and IM
 * stand-ins and the app in Robolectric from its launcher activity, then takes the user steps
 * given as arguments, printing the screen after each and saving a screenshot at the end.
 */
package standin.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {

	public static void main(String[] args) {
		System.setProperty("standin.steps", String.join("\u0001", args));
		Result result = new JUnitCore().run(StartRun.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
