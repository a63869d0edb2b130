/*
 * Starts speech recognition for one sentence, using the session's user-speech locale and the
 * sentence id. It creates a new OnRecognitionListenerImpl that carries the session, sentence id,
 * UI document and retry count, so that recognition results can be handled with that context.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.aidl.UiDocParcelable;
import com.draratro.csx.sagent.speech_recognizer_ex.SpeechRecognizerExManager;

class ClientManagerService$38
  implements Runnable
{
  final ClientManagerService this$0;
  final String val$sentenceId;
  final ClientManagerService.SessionContext val$sc;
  final int val$retryCount;
  final UiDocParcelable val$uiDocParcelable;

  /**
   * The arguments arrive in a different order from the field declarations: session, sentence id,
   * UI document, then retry count.
   */
  ClientManagerService$38(ClientManagerService paramClientManagerService, ClientManagerService.SessionContext paramSessionContext, String paramString, UiDocParcelable paramUiDocParcelable, int paramInt)
  {
    this.this$0 = paramClientManagerService;
    this.val$sc = paramSessionContext;
    this.val$sentenceId = paramString;
    this.val$uiDocParcelable = paramUiDocParcelable;
    this.val$retryCount = paramInt;
  }

  @Override
  public void run()
  {
    SpeechRecognizerExManager.start(this.val$sc.mClientAppInfo.getLocaleForUserSpeech(), this.val$sentenceId, this.this$0.new OnRecognitionListenerImpl(this.val$sc, this.val$sentenceId, this.val$uiDocParcelable, this.val$retryCount));
  }
}
