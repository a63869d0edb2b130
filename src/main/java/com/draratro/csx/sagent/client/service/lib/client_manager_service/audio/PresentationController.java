/*
 * Audio controller that manages only audio focus: ACTIVATE requests it, DEACTIVATE and close
 * abandon it, and every other event is ignored.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class PresentationController extends BaseAudioController
{
  private final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());


  public PresentationController(final HeadsetContext headsetContext) {
    super(headsetContext);
  }


  @Override
  public void control2(final ControlEvent event) {
    mLogger.debug("<{}>control({})", Thread.currentThread().getId(), event);

    switch (event) {
    case ACTIVATE:
      requestAudioFocus2();
      break;
    case DEACTIVATE:
      abandonAudioFocus2();
      break;
    default:
      break;
    }
  }


  /**
   * Headset connection events need no action from this controller.
   */
  @Override
  public void onServiceConnected() {
  }

  @Override
  public void onReceiveDeviceConnected2() {
  }

  @Override
  public void close() {
    abandonAudioFocus2();
  }

  @Override
  public boolean disconnectAudio2(long timeoutMsecs) {
    mLogger.debug("<{}>disconnectAudio({})", Thread.currentThread().getId(), timeoutMsecs);
    return false;
  }

}
