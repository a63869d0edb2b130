package com.draratro.csx.sagent.speech_recognizer_ex.google;

/*package*/ class Marker {
}
