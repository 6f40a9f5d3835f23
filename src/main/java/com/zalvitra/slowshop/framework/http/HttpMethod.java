/*
 * The request kinds supported by HttpClient; toString supplies the HTTP method name.
 */
package com.zalvitra.slowshop.framework.http;

public enum HttpMethod {
	GET,
	POST
}
