/*
 * Receives the result of text-to-speech engine selection and counts down a latch of count one on
 * each outcome, so the initializing thread waiting on it resumes however selection ends. Only the
 * failure callback records true in the holder. An abort, or a completion with either boolean,
 * leaves the holder false.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;
import com.draratro.csx.sagent.text_to_speech_ex.TextToSpeechExManager;

import java.util.concurrent.CountDownLatch;

class ClientManagerService$4$1$1
  implements TextToSpeechExManager.SelectEngineListener
{
  final ClientManagerService$4$1 this$2;
  final CountDownLatch val$latch;
  final ErrorCodeHolder val$selectEngineFailed;

  ClientManagerService$4$1$1(ClientManagerService$4$1 param1, CountDownLatch paramCountDownLatch, ErrorCodeHolder paramErrorCodeHolder)
  {
    this.this$2 = param1;
    this.val$latch = paramCountDownLatch;
    this.val$selectEngineFailed = paramErrorCodeHolder;
  }

  @Override
  public void onSelectEngineAborted()
  {
    this.val$latch.countDown();
  }

  @Override
  public void onSelectEngineCompleted(boolean paramBoolean)
  {
    this.val$latch.countDown();
  }

  @Override
  public void onSelectEngineFailed()
  {
    this.val$selectEngineFailed.setValue(Boolean.valueOf(true));
    this.val$latch.countDown();
  }
}
