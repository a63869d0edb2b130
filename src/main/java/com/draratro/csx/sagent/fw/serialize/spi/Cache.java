package com.draratro.csx.sagent.fw.serialize.spi;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A mapping from {@link SAgentSerializationSpec} to {@link SAgentSerializerProvider}.
 * Since, more than one {@link SAgentSerializerProvider} could serialize objects to same format
 * (for example, GSON, Jackson, JaxB can serialize objects to JSON),
 * the most recently added provider takes precedence.
 */
final class Cache {

	/**
	 * Each list is ordered newest first, so index 0 is the provider that getProvider returns.
	 * Lists are copy-on-write so getProvider can read them without taking the cache lock.
	 */
	private final ConcurrentMap<SAgentSerializationSpec, List<SAgentSerializerProvider>> mSpecToProvider;

	private final Set<SAgentSerializerProvider> mProviders;

	{
		mSpecToProvider = new ConcurrentHashMap<>();
		// Keeps insertion order. It is synchronized because getProviders hands out a view that is
		// read without the cache lock.
		mProviders = Collections.synchronizedSet(new LinkedHashSet<SAgentSerializerProvider>());
	}

	/**
	 * @param provider Must not be null
	 * @return true if {@code provider} is successfully added. false otherwise.
	 */
	synchronized boolean add(final SAgentSerializerProvider provider) {
		final boolean added = mProviders.add(provider);
		if (added) {
			for (final SAgentSerializationSpec each : provider.getSupported()) {
				List<SAgentSerializerProvider> providers = mSpecToProvider.get(each);
				if (providers == null) {
					providers = new CopyOnWriteArrayList<>();
					mSpecToProvider.put(each, providers);
				}
				// Inserting at the front makes the most recently added provider take precedence
				// for every spec it supports.
				providers.add(0, provider);
			}
		}

		return added;
	}

	/**
	 * Clears the cache
	 */
	synchronized void clear() {
		mProviders.clear();
		mSpecToProvider.clear();
	}

	/**
	 * @param aSpec
	 * @return first {@link SAgentSerializerProvider} among the providers that {@code aSpec} supported.
	 * 			null if no provider is registered for {@code aSpec}
	 */
	SAgentSerializerProvider getProvider(final SAgentSerializationSpec aSpec) {
		final List<SAgentSerializerProvider> providers = mSpecToProvider.get(aSpec);
		// A stored list can be briefly empty while add or remove updates it, so the first provider is
		// read from an iterator snapshot.
		if (providers != null) {
			for (final SAgentSerializerProvider first : providers) {
				return first;
			}
		}
		return null;
	}

	/**
	 *
	 * @return All the {@link SAgentSerializerProvider} that are registered.
	 * 			Never null. Empty collection if no provider is registered.
	 */
	Set<SAgentSerializerProvider> getProviders() {
		return Collections.unmodifiableSet(mProviders);
	}

	/**
	 *
	 * @return All the {@link SAgentSerializationSpec} that are supported by the registered providers.
	 * 			Never null. Empty collection if no Provider is registered or no specs are supported
	 */
	Set<SAgentSerializationSpec> getSupportedSpecs() {
		// Live view: later add, remove and clear calls show through it.
		return Collections.unmodifiableSet(mSpecToProvider.keySet());
	}

	/**
	 * Removes {@code provider} from this cache.
	 *
	 * @param provider Must not be null
	 * @return true if {@code provider} is registered. false otherwise.
	 */
	synchronized boolean remove(final SAgentSerializerProvider provider) {
		final boolean removed = mProviders.remove(provider);
		if (removed) {
			// Assumes getSupported() returns the same specs as when the provider was added, so
			// each of them still has a list.
			for (final SAgentSerializationSpec each : provider.getSupported()) {
				final List<SAgentSerializerProvider> providers = mSpecToProvider.get(each);
				providers.remove(provider);
				if (providers.isEmpty()) {
					mSpecToProvider.remove(each);
				}
			}
		}

		return removed;
	}
}
