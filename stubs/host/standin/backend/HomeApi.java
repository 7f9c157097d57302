/*
 * Part of the backend stand-in (see Backend): the home endpoints.
 */
package standin.backend;

class HomeApi {

	static void register(final Backend b) {
	}
}
