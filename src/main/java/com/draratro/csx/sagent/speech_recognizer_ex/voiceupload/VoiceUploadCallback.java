/*
 * Routes the upload client's finish notice back into the uploader that created it, so each result
 * drives the next step of that uploader's file loop.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

import com.draratro.csx.sagent.client.task.UploadCallback;
import com.draratro.csx.sagent.client.task.UploadResult;

class VoiceUploadCallback implements UploadCallback {

    final VoiceUploader uploader;

    VoiceUploadCallback(VoiceUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onUploadFinished(UploadResult result) {
        uploader.onUploadResult(result);
    }

}
