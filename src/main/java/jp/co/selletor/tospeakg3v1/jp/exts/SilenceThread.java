/*
 * Runs one queued silence item. It finds the item's utteranceId, waits for the item's duration,
 * reports completion to the calling app, and then resumes the speech queue unless the service is
 * pausing.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

class SilenceThread implements Runnable {
    final ToSpeakTtsService service;
    private final ToSpeakTtsService.SpeechItem speechItem;

    SilenceThread(ToSpeakTtsService service, ToSpeakTtsService.SpeechItem item) {
        this.service = service;
        this.speechItem = item;
    }

    @Override
    public void run() {
        String key = "";
        if (this.speechItem.mParams != null) {
            // mParams holds alternating name and value entries. Stopping at size()-1 keeps i+1 in
            // range and skips an unpaired last name, and a later utteranceId overrides an earlier
            // one.
            for (int i = 0; i < this.speechItem.mParams.size() - 1; i += 2) {
                String name = (String) this.speechItem.mParams.get(i);
                if (name != null && name.equals("utteranceId")) {
                    key = (String) this.speechItem.mParams.get(i + 1);
                }
            }
        }
        // The follow-up steps sit in finally, so an interrupted sleep still fires the callback and
        // advances the queue.
        try {
            Thread.sleep(this.speechItem.mDuration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (key.length() > 0) {
                this.service.dispatchUtteranceCompletedCallback(key, this.speechItem.mCallingApp);
            }
            if (this.service.mIsPausing) {
                this.service.Log.e("TVS2", "Queue stop!!");
            } else {
                this.service.processSpeechQueue("silence()", false);
            }
        }
    }
}
