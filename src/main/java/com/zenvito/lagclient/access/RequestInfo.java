/*
 * Base for each access Request, holding its optional listener.
 */
package com.zenvito.lagclient.access;

import android.support.annotation.Nullable;

class RequestInfo {
  @Nullable
  final DataAccessManager.AccessListener mListener;

  RequestInfo(@Nullable DataAccessManager.AccessListener listener) {
    mListener = listener;
  }
}
