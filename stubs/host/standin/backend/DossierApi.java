/*
 * Part of the backend stand-in (see Backend): the dossier endpoints.
 */
package standin.backend;

class DossierApi {

	static void register(final Backend b) {
	}
}
