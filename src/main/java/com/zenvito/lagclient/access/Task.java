/*
 * Node of a task tree; mTrue and mFalse branch on exec's result.
 */
package com.zenvito.lagclient.access;

abstract class Task {
  abstract boolean exec();

  Task mFalse;
  Task mTrue;

  RequestInfo mReq;
}
