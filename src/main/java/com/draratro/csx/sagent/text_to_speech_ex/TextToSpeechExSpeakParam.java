/*
 * Marker type for speak parameters; it adds no members of its own.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import com.draratro.csx.sagent.common.util.Permanent;

public interface TextToSpeechExSpeakParam extends Permanent, Cloneable {
}
