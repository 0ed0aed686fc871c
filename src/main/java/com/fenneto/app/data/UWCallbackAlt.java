/*
 * Adapts UWCallback for callers that ignore the response body: success(Dummy) drops the result and
 * calls success().
 */
package com.fenneto.app.data;

public abstract class UWCallbackAlt extends UWCallback<UWCallbackAlt.Dummy> {
  @Override
  public void success(final Dummy result) {
    success();
  }

  public abstract void success();

  static class Dummy {
  }
}
