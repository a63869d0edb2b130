/*
 * Kinds of speech recognizer engine; SpeechRecognizerExManager builds an engine only for GOOGLE.
 */
package com.draratro.csx.sagent.speech_recognizer_ex;

public enum RecognizerEngineType {
    GOOGLE,
    NUANCE_NORMAL,
}
