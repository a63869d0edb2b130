/*
 * Maps an engine type to a newly constructed engine, passing the context and load listener
 * through.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

import android.content.Context;

abstract class EngineFactory {

	public static BaseTextToSpeechExEngine createEngine(Context context, EngineType engineType, BaseTextToSpeechExEngine.EngineLoadListener listener) {
		switch (engineType) {
		case GOOGLE:
			return new com.draratro.csx.sagent.text_to_speech_ex.google.GoogleTextToSpeechExEngine(context, engineType, listener);
		case TOSHIBA:
			return new com.draratro.csx.sagent.text_to_speech_ex.toshiba.g3v1.ToshibaG3v1Engine(context, engineType, listener);
		// Reached only for a type with no case above. A null type fails in the switch with a
		// NullPointerException before reaching here.
		default:
			throw new TextToSpeechExUnsupportedEngineTypeException(engineType.toString());
		}
	}
}
