/*
 * Part of the backend stand-in (see Backend): the mine endpoints.
 */
package standin.backend;

class MineApi {

	static void register(final Backend b) {
	}
}
