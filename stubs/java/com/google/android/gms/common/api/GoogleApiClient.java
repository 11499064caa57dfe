// Stand-in for the game services' client: a sign-in service is not rebuilt here (see README). It
// only names the account that signed in.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	public final String account;

	/**
	 * The library's client class is abstract.
	 */
	public GoogleApiClient(String account) {
		this.account = account;
	}
}
