/*
 * Performs the session initialization work and returns null on success. It marks the session
 * INITIALIZING and copies client app info from the init parcel. It then blocks on a latch while a
 * text-to-speech engine is selected, builds and initializes the recipe manager invoker and history
 * manager, applies preferences and device settings, and marks the session INITIALIZED. The client
 * callback gets onWaitStart before the slow work, then onWaitEnd and onInitializeCompleted after
 * it. A RemoteException from any callback is only logged. An SAgentException or
 * InterruptedException propagates out of call, so the caller receives it through the Future.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.lib.history.RecipeHistoryManager;
import com.draratro.csx.sagent.client.service.lib.client_state.SAgentClientStateUpdate;
import com.draratro.csx.sagent.client.service.lib.net.WeatherPrefetcher;
import com.draratro.csx.sagent.client.service.lib.net.CoreServerUrlBuilder;
import com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker.RecipeManagerInvoker2;
import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.util.EnumSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

class ClientManagerService$4$1
  implements Callable<Void>
{
  final ClientManagerService$4 this$1;

  ClientManagerService$4$1(ClientManagerService$4 param4)
  {
    this.this$1 = param4;
  }

  @Override
  public Void call()
    throws InterruptedException
  {
    ClientManagerService.LOGGER.debug("<{}>initialize(session:{}) run call enter", Long.valueOf(Thread.currentThread().getId()), this.this$1.val$sessionName);
    // The state is set before any work. If anything below fails, the caller in
    // ClientManagerService$4 sets it back to ATTACHED.
    this.this$1.val$sc.mSessionStateManager.updateState(SessionState.INITIALIZING);
    // mClientAppInfo must be assigned first, because the log line, the headset device type, the
    // locale check, engine selection and the logging service setup below all read it.
    this.this$1.val$sc.mClientAppInfo = this.this$1.val$initParmParcelable.getClientAppInfo().getClientAppInfo();
    ClientManagerService.LOGGER.debug("<{}>initialize() run call localeForUserSpeech:{}, localeForAgentSpeech:{}, localeForService:{}, deviceType:{}, bdAddress:{}", new Object[] { Long.valueOf(Thread.currentThread().getId()), this.this$1.val$sc.mClientAppInfo.getLocaleForUserSpeech(), this.this$1.val$sc.mClientAppInfo.getLocaleForAgentSpeech(), this.this$1.val$sc.mClientAppInfo.getLocaleForService(), this.this$1.val$sc.mClientAppInfo.getDeviceType(), this.this$1.val$sc.mClientAppInfo.getBDAddress() });

    this.this$1.val$sc.mHeadsetManager.setDeviceType(this.this$1.val$sc.mClientAppInfo.getDeviceType());

    this.this$1.val$sc.mAvailableSpeechRecognizerEngineTypes = this.this$1.val$initParmParcelable.getSpeechRecognizerEngine().getAvailableEngine();

    // The client-side state reports not-initialized, with recognizing, speaking and processing
    // stopped, until INITIALIZE_DONE is posted at the end of this method.
    this.this$1.val$sc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.INITIALIZE_UNDONE, SAgentClientStateUpdate.RECOGNIZE_STOPPED, SAgentClientStateUpdate.SPEAK_STOPPED, SAgentClientStateUpdate.PROCESS_STOPPED));
    try
    {
      ClientManagerService.LOGGER.debug("<{}>initialize() run call mCallback.onWaitStart()", Long.valueOf(Thread.currentThread().getId()));
      this.this$1.val$sc.mCallback.onWaitStart();
    }
    catch (RemoteException e)
    {
      // A failed remote callback is only logged, and initialization goes on without it.
      ClientManagerService.LOGGER.error("<{}>initialize() run call mCallback.onWaitStart() failed.", Long.valueOf(Thread.currentThread().getId()), e);
    }

    this.this$1.this$0.initializeSounds(this.this$1.val$sc, true);

    ClientManagerService.verifyLocalesInInitialize(this.this$1.val$sc.mClientAppInfo.getLocaleForUserSpeech(), this.this$1.val$sc.mClientAppInfo.getLocaleForAgentSpeech(), this.this$1.val$sc.mClientAppInfo.getLocaleForService());
    ErrorCodeHolder selectEngineFailed = new ErrorCodeHolder(false);
    // A latch of count one makes this thread wait until one of the listener's three callbacks
    // fires. The wait has no timeout of its own. It is bounded by the caller's 30-second
    // Future.get, after which the caller's shutdownNow interrupts this await, and the interrupt
    // escapes as InterruptedException.
    CountDownLatch latch = new CountDownLatch(1);
    ClientManagerService.selectTextToSpeechExEngine(this.this$1.val$sc, this.this$1.val$sc.mTextToSpeechExManager, this.this$1.val$sc.mClientAppInfo.getLocaleForAgentSpeech(), new ClientManagerService$4$1$1(this, latch, selectEngineFailed));
    latch.await();
    // Only onSelectEngineFailed sets the holder, so an aborted selection is not treated as a
    // failure here and initialization continues.
    if (((Boolean)selectEngineFailed.getValue()).booleanValue()) {
      throw new SAgentException(SAgentErrorCode.TEXT_TO_SPEECH_UNSUPPORTED_ENGINE);
    }

    // This is read only after the latch has released, so selection has already reported its
    // outcome.
    this.this$1.val$sc.mTextToSpeechEnginePackageName = this.this$1.val$sc.mTextToSpeechExManager.getSelectedEnginePackageName();

    this.this$1.val$sc.mLoggingService.setClientInfo(this.this$1.val$sc.mClientAppInfo, this.this$1.this$0.getClientServiceInfo(this.this$1.val$sc));
    this.this$1.val$sc.mExUtil.setLoggingService(this.this$1.val$sc.mLoggingService);

    WeatherPrefetcher.startSearchWarmup(this.this$1.this$0.mNetworkHelper, this.this$1.this$0.mSAgentConfig);

    // These listeners are bound to this session's context and handed to the new invoker together
    // with the session's reverse-invoker listener.
    ClientManagerService.PresentationListenerImpl presentationListener = this.this$1.this$0.new PresentationListenerImpl(this.this$1.val$sc);
    ClientManagerService.SaveHistoryListenerImpl saveHistoryListener = new ClientManagerService.SaveHistoryListenerImpl(this.this$1.val$sc);
    this.this$1.val$sc.mRecipeManagerInvoker = new RecipeManagerInvoker2(presentationListener, this.this$1.val$sc.mReverseInvokerListener, saveHistoryListener);

    this.this$1.val$sc.mHistoryManager = new RecipeHistoryManager();
    this.this$1.val$sc.mHistoryManager.initialize(this.this$1.this$0.mContext);

    // The invoker's log level comes from the debug preference stored under output_log_level_key.
    int logLevel = this.this$1.val$sc.mDebugPreference.getIntValue("output_log_level_key");
    this.this$1.val$sc.mRecipeManagerInvoker.init(logLevel, this.this$1.val$sc.mLoggingService, this.this$1.val$sc.mExUtil, this.this$1.this$0.mNetworkHelper, new CoreServerUrlBuilder(this.this$1.val$sc.mDebugPreference, this.this$1.this$0.mSAgentConfig));

    // Preferences are applied only after the invoker has been created and initialized.
    this.this$1.this$0.applyPreferencesSetting(this.this$1.val$sc);

    this.this$1.val$sc.mDeviceCapabilityManager.applyHeadSetAvailability(this.this$1.val$sc.mHeadsetManager.getHeadsetStatus().isAvailable());

    this.this$1.val$sc.mDialogTypeManager.applyDeviceType(this.this$1.val$sc.mClientAppInfo.getDeviceType());

    // INITIALIZED is set before the completion callbacks, so a client that reacts to
    // onInitializeCompleted already finds the session initialized. Session checks elsewhere, such
    // as in the terminate and text-to-speech runnables, test this state.
    this.this$1.val$sc.mSessionStateManager.updateState(SessionState.INITIALIZED);
    try
    {
      ClientManagerService.LOGGER.debug("<{}>initialize() run call mCallback.onWaitEnd()", Long.valueOf(Thread.currentThread().getId()));
      this.this$1.val$sc.mCallback.onWaitEnd();
    }
    catch (RemoteException e)
    {
      ClientManagerService.LOGGER.error("<{}>initialize() run call mCallback.onWaitEnd() failed.", Long.valueOf(Thread.currentThread().getId()), e);
    }
    try
    {
      ClientManagerService.LOGGER.debug("<{}>initialize() run call mCallback.onInitializeCompleted()", Long.valueOf(Thread.currentThread().getId()));
      this.this$1.val$sc.mCallback.onInitializeCompleted();
    }
    catch (RemoteException e)
    {
      ClientManagerService.LOGGER.error("<{}>initialize() run call mCallback.onInitializeCompleted() failed.", Long.valueOf(Thread.currentThread().getId()), e);
    }

    this.this$1.val$sc.mStateManager.updateState(EnumSet.of(SAgentClientStateUpdate.INITIALIZE_DONE));

    // Any presentation set kept from an earlier session is dropped, so the newly initialized
    // session starts with none.
    this.this$1.val$sc.mLastPresentationSet = null;

    PerformanceLog.logEntry(TracePoint.C_SERVICE_INIT_END);
    ClientManagerService.LOGGER.debug("<{}>initialize() run call leave", Long.valueOf(Thread.currentThread().getId()));
    return null;
  }
}
