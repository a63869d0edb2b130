package com.draratro.csx.sagent.fw.serialize.spi;

import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Byte-oriented serializer bound to one spec. The byte[], Class and no-type overloads all funnel
 * into the two abstract stream methods.
 */
public abstract class SAgentSerializer {

	/**
	 * Sentinel meaning "no type given". It has no state, so subclasses can recognize it only by
	 * identity comparison with this instance.
	 */
	protected static final Type TYPE_NOT_SPECIFIED_MARK = new Type() {
	};

	/**
	 * Specification of this instance. Not null
	 */
	private final SAgentSerializationSpec mSpec;

	/**
	 *
	 * @param aSpec Must not be null
	 */
	protected SAgentSerializer(final SAgentSerializationSpec aSpec) {
		mSpec = Preconditions.requireNonNull(aSpec, "spec");
	}

	/**
	 * Clones object
	 *
	 * @param aObj This object and any objects reachable from this object must be serializable
	 * @return Deep copy of {@code aObj}. Null if {@code aObj} is null
	 */
	public <T> T clone(final T aObj) {
		final T ret;
		if (aObj == null) {
			ret = null;
		} else {
			Preconditions.requireNonGeneric(aObj);
			// getClass() gives the raw runtime class, so any type arguments of aObj are not
			// available for the round trip.
			@SuppressWarnings("unchecked")
			final Class<T> T = (Class<T>)aObj.getClass();
			ret = clone(aObj, T);
		}
		return ret;
	}

	/**
	 * This method basically serializes {@code aObj} to byte[] using {@code aType}.
	 * If you want to avoid serialize/deserialize,
	 * check if this method is overriden in deriving class
	 *
	 * @param aObj This object and any objects reachable from this object must be serializable
	 * @return Deep copy of {@code aObj}
	 */
	public <T> T clone(final T aObj, final Type aType) {
		// The copy is a full round trip: serialize to bytes, then deserialize with the same type.
		// Anything the format cannot write does not survive. Subclasses may override this to skip
		// the round trip.
		final byte[] serialized = serialize(aObj, aType);
		@SuppressWarnings("unchecked")
		final T deserialized = (T)deserialize(serialized, aType);
		return deserialized;
	}

	// ------------------------------------------------------------
	// deserialize related methods
	// ------------------------------------------------------------
	/**
	 * Deserialize object from {@link InputStream}.
	 *
	 * @param aIn
	 *            Must not be null
	 *
	 * @throws IOException
	 *             see {@code SAgentSerializer} deriving class for more
	 *             information
	 */
	public final Object deserialize(final InputStream aIn) throws IOException {
		return deserialize(aIn, resolveNotSpecifiedMark());
	}

	/**
	 * Similar to {@link #deserialize(InputStream)}
	 * but the return value type is determined by developer.
	 *
	 * @param aClz
	 *            Type of the object to be deserialized.
	 *            This value determines the return value of this method
	 */
	public final <T> T deserialize(final InputStream aIn, final Class<T> aClz) throws IOException {
		final Object obj = deserialize(aIn, (Type)aClz);
		return aClz.cast(obj);
	}

	/**
	 * @param aIn
	 * 			Must not be null
	 * @param aType Must not be null
	 */
	public abstract Object deserialize(final InputStream aIn, final Type aType) throws IOException;

	/**
	 * Similar to {@link #deserialize(byte[], Type)} overload. but types are not determined
	 * by developer, instead it is automatically determined.
	 *
	 * @return deserialized object
	 */
	public final Object deserialize(final byte[] aIn) {
		// Uses resolveNotSpecifiedMark() rather than TYPE_NOT_SPECIFIED_MARK, letting the subclass
		// choose the concrete type for reading.
		return deserialize(aIn, resolveNotSpecifiedMark());
	}

	/**
	 * Similar to {@link #deserialize(byte[])} but the return value type is
	 * determined by developer.
	 *
	 * @param aClz
	 *            Type of the object to be deserialized.
	 *            This value determines the return value of this method
	 */
	public final <T> T deserialize(final byte[] aIn, final Class<T> aClz) {
		final Object obj = deserialize(aIn, (Type) aClz);
		return aClz.cast(obj);
	}

	public final Object deserialize(final byte[] aIn, final Type aType) {
		// Unlike deserialize(String), a null array is not mapped to null. ByteArrayInputStream
		// fails on it with NullPointerException.
		final ByteArrayInputStream in = new ByteArrayInputStream(aIn);
		try {
			return deserialize(in, aType);
		} catch (final IOException e) {
			// never happen. because ByteArrayInputStream will never throw IOE
			throw new IllegalStateException(e);
		}
	}

	public final SAgentSerializationSpec getSpec() {
		return mSpec;
	}

	public final boolean isCharactorBased() {
		return mSpec.isCharacterBased();
	}

	/**
	 * @return type to be used when no type was specified
	 */
	protected abstract Type resolveNotSpecifiedMark();

	// --------------------------------------------------------
	// serialize related methods
	// --------------------------------------------------------
	/**
	 * Serializes {@code aObj} to stream without specifying its type.
	 *
	 * @param aOut
	 *            Must not be null. After serialization, this must be closed by
	 *            developer
	 */
	public final void serialize(final Object aObj, final OutputStream aOut) throws IOException {
		serialize(aObj, aOut, TYPE_NOT_SPECIFIED_MARK);
	}

	/**
	 * @param aOut Must not be null
	 * @param aType Must not be null
	 */
	public abstract void serialize(Object aObj, OutputStream aOut, Type aType) throws IOException;

	public final byte[] serialize(final Object aObj) {
		return serialize(aObj, TYPE_NOT_SPECIFIED_MARK);
	}

	/**
	 * Similar to {@link #serialize(Object)} overload,
	 * but type is specified manually
	 *
	 * @param aType Must not be null
	 */
	public final byte[] serialize(final Object aObj, final Type aType) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// ByteArrayOutputStream never throws IOException, so any IOException comes from the
			// subclass and is rethrown unchecked.
			serialize(aObj, out, aType);
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
