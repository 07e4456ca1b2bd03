/*
 * Stand-in for the Mapbox Common SDK's HttpRequestError (com.mapbox.common:common), which this build cannot
 * have: only the type that the http_backend files beside it name.
 */
package com.mapbox.common;

public final class HttpRequestError {
}
