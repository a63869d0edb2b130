// Stand-in: a renamed copy of commons-codec's Soundex; hands every call on to the real library.
package com.draratro.csx.sagent.common.util.common.codec.language;

/**
 * American Soundex of commons-codec ({@code encode(String)}).
 */
public class Soundex extends org.apache.commons.codec.language.Soundex {
}
