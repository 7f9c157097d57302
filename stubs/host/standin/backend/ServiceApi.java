/*
 * Part of the backend stand-in (see Backend): the service endpoints.
 */
package standin.backend;

class ServiceApi {

	static void register(final Backend b) {
	}
}
