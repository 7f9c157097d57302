/*
 * Part of the backend stand-in (see Backend): the account endpoints.
 */
package standin.backend;

class AccountApi {

	static void register(final Backend b) {
	}
}
