// Mapbox Common SDK source, kept beside the Mapbox stand-ins (stubs/android/com/mapbox).
/*
 * Immutable record that pairs a backend request and its id with an outcome, which is an Expected
 * holding either an HttpRequestError or ResponseData. Equality covers all three fields, and
 * hashCode and toString read the same fields, so equal responses hash alike and print alike.
 */
package com.mapbox.common.http_backend;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.RecordUtils;
import com.mapbox.common.HttpRequestError;

import java.io.Serializable;
import java.util.Objects;

/**
 * Backend response.
 */

public class Response implements Serializable {
  private final long requestId;
  private final Request request;
  private final Expected<HttpRequestError, ResponseData> result;

  /**
   * @param requestId request id.
   * @param request Request.
   * @param result result for response.
   */
  public Response(long requestId, Request request, Expected<HttpRequestError, ResponseData> result) {
    this.requestId = requestId;
    this.request = request;
    this.result = result;
  }

  /**
   * Request id.
   */
  public long getRequestId() {
    return requestId;
  }

  /**
   * Request.
   */
  public Request getRequest() {
    return request;
  }

  /**
   * result for response.
   */
  public Expected<HttpRequestError, ResponseData> getResult() {
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // Because the getClass() check is used, a subclass instance never equals a plain Response,
    // even when every field matches.
    if (o == null || getClass() != o.getClass())
      return false;
    Response other = (Response) o;
    // requestId is autoboxed to Long here, so Objects.equals compares numeric values: ids 7 and 7
    // match even though they are separate boxes.
    if (!Objects.equals(requestId, other.requestId)) {
      return false;
    }
    if (!Objects.equals(request, other.request)) {
      return false;
    }
    if (!Objects.equals(result, other.result)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, which keeps the equals and hashCode
    // contract.
    return Objects.hash(requestId, request, result);
  }

  @Override
  public String toString() {
    return "[" +
            "requestId: " + RecordUtils.fieldToString(requestId) + ", " +
            "request: " + RecordUtils.fieldToString(request) + ", " +
            "result: " + RecordUtils.fieldToString(result) +
            "]";
  }
}
