/*
 * Stand-in for the Mapbox Common SDK's http_backend.ResponseData (com.mapbox.common:common), which this build cannot
 * have: only the type that the http_backend files beside it name.
 */
package com.mapbox.common.http_backend;

public final class ResponseData {
}
