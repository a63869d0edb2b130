package com.draratro.csx.sagent.fw.serialize.spi;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Thrown when an {@link SAgentSerializationSpec} is not supported by
 * {@link SAgentSerializerProvider}
 *
 */
public class NotSupportedSpecException extends SAgentSerializationException {

	private static final long serialVersionUID = 5564021446641102460L;

	private final SAgentSerializationSpec mSpecified;

	private final Set<SAgentSerializationSpec> mSupportted;

	/**
	 * @param specified must not be null
	 * @param supported must not be null
	 */
	public NotSupportedSpecException(final SAgentSerializationSpec specified,
			final Collection<? extends SAgentSerializationSpec> supported) {
		// The message is the requested spec's toString(), so a null spec fails here with
		// NullPointerException.
		super(specified.toString());
		mSpecified = specified;
		// Copied, so later changes to the caller's collection do not alter what this exception
		// reports.
		mSupportted = new HashSet<>(supported);
	}

	/**
	 *
	 * @return the {@link SAgentSerializationSpec} specified
	 */
	public SAgentSerializationSpec getSpecified() {
		return mSpecified;
	}

	/**
	 *
	 * @return {@link SAgentSerializationSpec} supported
	 */
	public Set<SAgentSerializationSpec> getSupportted() {
		return Collections.unmodifiableSet(mSupportted);
	}
}
