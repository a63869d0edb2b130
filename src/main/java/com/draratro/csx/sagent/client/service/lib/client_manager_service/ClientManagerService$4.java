/*
 * Drives session initialization. It submits the ClientManagerService$4$1 body to a new
 * single-thread executor, stores the Future in the session context and waits at most 30 seconds
 * for it. Each handled failure (SAgentException, interrupt, cancellation, timeout, or an
 * ExecutionException wrapping an SAgentException) sets the session back to ATTACHED and reports an
 * SAgentException through ClientManagerService.error with false. An ExecutionException with any
 * other cause is rethrown as a RuntimeException without that reset. The executor is shut down and
 * the elapsed time is logged on every path.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.aidl.ServiceInitParmParcelable;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ClientManagerService$4
  implements Runnable
{
  final ClientManagerService this$0;
  final ServiceInitParmParcelable val$initParmParcelable;
  final String val$sessionName;
  final ClientManagerService.SessionContext val$sc;

  ClientManagerService$4(ClientManagerService paramClientManagerService, String paramString, ClientManagerService.SessionContext paramSessionContext, ServiceInitParmParcelable paramServiceInitParmParcelable)
  {
    this.this$0 = paramClientManagerService;
    this.val$sessionName = paramString;
    this.val$sc = paramSessionContext;
    this.val$initParmParcelable = paramServiceInitParmParcelable;
  }

  @Override
  public void run()
  {
    ClientManagerService.LOGGER.debug("<{}>initialize(session:{}) run enter", Long.valueOf(Thread.currentThread().getId()), this.val$sessionName);

    long start = System.currentTimeMillis();

    ExecutorService executor = Executors.newSingleThreadExecutor();
    try {
      // The Future is kept in the shared session context. If it is cancelled while this thread
      // waits, get throws CancellationException, which is handled below.
      this.val$sc.mSessionFuture = executor.submit(new ClientManagerService$4$1(this));

      // If the body has not finished within 30 seconds, TimeoutException is thrown here. The
      // worker keeps running until the finally block's shutdownNow interrupts it.
      this.val$sc.mSessionFuture.get(30L, TimeUnit.SECONDS);

      // The field is cleared while holding the session context's monitor, and only on the success
      // path.
      synchronized (this.val$sc) {
        this.val$sc.mSessionFuture = null;
      }

    }
    catch (SAgentException e)
    {
      this.val$sc.mSessionStateManager.updateState(SessionState.ATTACHED);

      ClientManagerService.error(this.val$sc, e, false);
    }
    catch (InterruptedException e) {
      this.val$sc.mSessionStateManager.updateState(SessionState.ATTACHED);

      ClientManagerService.error(this.val$sc, new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION, e), false);
    }
    catch (CancellationException e) {
      this.val$sc.mSessionStateManager.updateState(SessionState.ATTACHED);

      ClientManagerService.error(this.val$sc, new SAgentException(SAgentErrorCode.SERVICE_INTERRUPTED_EXCEPTION, e), false);
    }
    catch (TimeoutException e) {
      this.val$sc.mSessionStateManager.updateState(SessionState.ATTACHED);

      ClientManagerService.error(this.val$sc, new SAgentException(SAgentErrorCode.SERVICE_TIMEOUT, e), false);
    }
    catch (ExecutionException e) {
      // Exceptions thrown inside call arrive wrapped. For example,
      // TEXT_TO_SPEECH_UNSUPPORTED_ENGINE from a failed engine selection is unwrapped here and
      // reported with its own code, rather than as a timeout or an interrupt.
      Throwable cause = e.getCause();

      if ((cause instanceof SAgentException)) {
        this.val$sc.mSessionStateManager.updateState(SessionState.ATTACHED);

        ClientManagerService.error(this.val$sc, (SAgentException)SAgentException.class.cast(cause), false);
      }
      else
      {
        throw new RuntimeException(cause);
      }
    } finally {
      // shutdownNow interrupts the worker if it is still running. After a timeout, for example,
      // this wakes its latch wait with InterruptedException.
      executor.shutdownNow();

      ClientManagerService.LOGGER.debug("<{}>initialize() run leave {}ms", Long.valueOf(Thread.currentThread().getId()), Long.valueOf(System.currentTimeMillis() - start));
    }
  }
}
