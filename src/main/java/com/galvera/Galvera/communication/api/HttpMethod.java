/*
 * Request methods whose names ApiClient sends as the HTTP verb.
 */
package com.galvera.Galvera.communication.api;

public enum HttpMethod {
	GET, POST
}
