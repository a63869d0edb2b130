/*
 * Picks an AudioController implementation from the server model string and hands it the given
 * HeadsetContext; DEVELOPMENT, A3, AIZU and CROFT each select their own controller, and any other
 * value gets PresentationController.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

/**
 * <code>AudioControllerFactory</code> is used to create suitable instance of {@link AudioController} based on the server model.
 */
public final class AudioControllerFactory {
    
    private AudioControllerFactory() {
    }
    
    public static AudioController create(final String serverModel, final HeadsetContext headsetContext) {
        // Matching is exact and case-sensitive, and the constant-first equals keeps a null
        // serverModel from throwing, so null also falls through to PresentationController.
        return "DEVELOPMENT".equals(serverModel) ? new VoiceRecognitionController2(headsetContext) : "A3".equals(serverModel)
                ? new VoiceRecognitionController(headsetContext) : "AIZU".equals(serverModel) ? new BluetoothScoController(headsetContext)
                        : "CROFT".equals(serverModel) ? new HeadsetConnectionController(headsetContext) : new PresentationController(headsetContext);
    }
    
}
