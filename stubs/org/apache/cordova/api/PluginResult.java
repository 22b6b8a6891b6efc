// Stands in for Cordova 2.x's plug-in API, which no registry serves: only what this plug-in and
// its host use.
package org.apache.cordova.api;

public class PluginResult {
	/**
	 * Cordova's Status also has values such as NO_RESULT and JSON_EXCEPTION, and its results can
	 * carry a message.
	 */
	public enum Status { OK, ERROR, INVALID_ACTION }

	private final Status status;

	public PluginResult(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}
}
