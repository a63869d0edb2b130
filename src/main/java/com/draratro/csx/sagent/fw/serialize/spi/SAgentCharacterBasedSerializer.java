package com.draratro.csx.sagent.fw.serialize.spi;

import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * A skeletal implementation of {@link SAgentSerializer}
 * for text based (character based) encoders/decoders
 */
public abstract class SAgentCharacterBasedSerializer extends SAgentSerializer {

	/**
	 * Character encoding of this instance
	 */
	private Charset mCharset;

	/**
	 *
	 * @param aSpec
	 *            must not be null and must be character based
	 *
	 * @param aCharset
	 *            must not be null
	 */
	protected SAgentCharacterBasedSerializer(final SAgentSerializationSpec aSpec, final Charset aCharset) {
		super(aSpec);
		// Only character-based specs are allowed, because every byte-stream call is routed through
		// a Reader or Writer in mCharset.
		Preconditions.checkArgument(aSpec.isCharacterBased());

		mCharset = Preconditions.requireNonNull(aCharset, "charset");
	}

	// ------------------------------------------------------------
	// deserialize related methods
	// ------------------------------------------------------------
	@Override
	public final Object deserialize(final InputStream aIn, final Type aType)
			throws IOException {

		// The reader is not closed, so aIn stays open and remains the caller's to close.
		final Reader reader = new InputStreamReader(aIn, mCharset);
		final Object deserialized = deserialize(reader, aType);
		return deserialized;
	}

	/**
	 * Similar to
	 * {@link #deserialize(InputStream, Type)} overload. but reads input
	 * from {@link Reader}
	 *
	 * @param aIn Must not be null
	 * @throws IOException
	 */
	public Object deserialize(final Reader aIn) throws IOException {
		return deserialize(aIn, resolveNotSpecifiedMark());
	}

	/**
	 * Similar to
	 * {@link #deserialize(InputStream, Type)} overload. but reads input
	 * from {@link Reader}
	 *
	 * @param aIn Must not be null
	 * @param aClz
	 * 			Type of the object to be deserialized.
	 * 			This value determines the return value of this method
	 * @throws IOException
	 */
	public final <T> T deserialize(final Reader aIn, final Class<T> aClz) throws IOException {
		final Object obj = deserialize(aIn, (Type)aClz);
		// Class.cast lets null through and throws ClassCastException if the result is not an
		// instance of aClz.
		return aClz.cast(obj);
	}

	/**
	 *
	 * @param aType Must not be null
	 */
	public abstract Object deserialize(final Reader aIn, Type aType) throws IOException;

	/**
	 * Similar to
	 * {@link #deserialize(String, Type)} overload. but types are not determined
	 * by developer, instead it is automatically determined.
	 *
	 * @return deserialized object. Null if {@code aIn} is null
	 */
	public final Object deserialize(final String aIn) {
		return deserialize(aIn, resolveNotSpecifiedMark());
	}

	/**
	 * Similar to {@link #deserialize(String)} but the return value type is
	 * determined by developer.
	 *
	 * @param aClz
	 *            Type of the object to be deserialized.
	 *            This value determines the return value of this method
	 */
	public final <T> T deserialize(final String aIn, final Class<T> aClz) {
		final Object obj = deserialize(aIn, (Type) aClz);
		return aClz.cast(obj);
	}

	public final Object deserialize(final String aIn, final Type aType) {
		final Object ret;
		// A null string yields null without calling the subclass. An empty string is still passed
		// on to it.
		if (aIn == null) {
			ret = null;
		} else {
			final StringReader reader = new StringReader(aIn);
			try {
				// StringReader does not throw IOException itself, so one can only come from the
				// subclass. It is rethrown unchecked.
				ret = deserialize(reader, aType);
			} catch (final IOException e) {
				// never happen. because StringReader will never throw IOE
				throw new IllegalStateException(e);
			}
		}
		return ret;
	}

	public final Charset getCharset() {
		return mCharset;
	}

	// --------------------------------------------------------
	// serialize related methods
	// --------------------------------------------------------
	@Override
	public final void serialize(final Object aObj, final OutputStream aOut, final Type aType)
			throws IOException {

		Preconditions.requireNonNull(aOut, "out");
		// The writer is flushed but not closed. Without the flush, encoded characters still
		// buffered in the writer would never reach aOut. Not closing leaves aOut open for the
		// caller.
		final OutputStreamWriter writer = new OutputStreamWriter(aOut, mCharset);
		serialize(aObj, writer, aType);
		writer.flush();
	}

	/**
	 * Similar to
	 * {@link #serialize(Object, OutputStream, Type)} overload. but takes
	 * {@link Writer} as output
	 *
	 * @param aOut Must not be null
	 * @throws IOException
	 */
	public final void serialize(final Object aObj, final Writer aOut) throws IOException {
		// Writing passes the raw marker, while the reading overloads pass
		// resolveNotSpecifiedMark(), so subclass serialize methods must recognize the marker.
		serialize(aObj, aOut, TYPE_NOT_SPECIFIED_MARK);
	}

	public abstract void serialize(Object aObj, Writer aOut, Type aType) throws IOException;

	public String serializeToString(final Object aObj) {
		return serializeToString(aObj, TYPE_NOT_SPECIFIED_MARK);
	}

	public final String serializeToString(final Object aObj, final Type aType) {
		final StringWriter writer = new StringWriter();
		try {
			serialize(aObj, writer, aType);
		} catch (final IOException e) {
			// StringWriter does not throw IOException, so this only wraps one thrown by the
			// subclass.
			throw new IllegalStateException(e);
		}
		return writer.toString();
	}
}
