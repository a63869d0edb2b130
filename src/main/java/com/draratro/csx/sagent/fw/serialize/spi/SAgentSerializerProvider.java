package com.draratro.csx.sagent.fw.serialize.spi;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;

import java.util.ServiceLoader;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An abstract class that provide {@link SAgentSerializer}.
 *
 * When loaded by {@link ServiceLoader}, one {@link SAgentSerializerProvider} will be instanced and stored
 * into cache. Thus implementations must have a default constructor.
 */
public abstract class SAgentSerializerProvider {

	private static final String DEFAULT_PROVIDER =
	"com.draratro.csx.sagent.fw.serialize.spi.impl.SAgentDefaultSerializerProvider";

	private static final Logger LOG = LoggerFactory.getLogger(SAgentSerializerProvider.class);

	/**
	 * One process-wide cache shared by all static methods. It is filled by register, by
	 * ServiceLoader lookups and by loadDefault.
	 */
	private static final Cache cache = new Cache();

	private static SAgentSerializerProvider loadDefault() {
		LOG.info("loadDefault()");
		SAgentSerializerProvider ret;
		LOG.info("Trying to load {} ...", DEFAULT_PROVIDER);
		try {
			// Loaded by name, so the default implementation may be absent from the classpath. A
			// missing class yields null, and any other instantiation failure is thrown.
			// Class.newInstance needs an accessible no-arg constructor.
			ret = (SAgentSerializerProvider)Class.forName(DEFAULT_PROVIDER).newInstance();
			LOG.info("Default provider {} has been loaded.", ret);
			// Cached even if it does not support the requested spec.
			cache.add(ret);
		} catch (final ClassNotFoundException e) {
			LOG.info("Provider {} not found.", DEFAULT_PROVIDER);
			ret = null;
		} catch (final InstantiationException e) {
			throw new SAgentSerializationException("Provider " + DEFAULT_PROVIDER + " could not be instantiated", e);
		} catch (final IllegalAccessException e) {
			throw new SAgentSerializationException("Provider " + DEFAULT_PROVIDER + " could not be instantiated", e);
		}
		return ret;
	}

	/**
	 * Clears cache that is used for faster loading.
	 */
	public static void clear() {
		cache.clear();
	}

	/**
	 *
	 * @return all the providers that are instanced. Empty collection if no provider is instanced yet.
	 * 			Never null;
	 */
	public static Set<SAgentSerializerProvider> getLoadedProviders() {
		return cache.getProviders();
	}

	/**
	 * Find {@link SAgentSerializerProvider} for {@code aSpec}.
	 *
	 * @param aSpec must not be null
	 * @return {@link SAgentSerializerProvider} that has {@code aSpec} as supported
	 * @throws NotSupportedSpecException if none of found provider support {@code aSpec}
	 */
	public static SAgentSerializerProvider loadProvider(final SAgentSerializationSpec aSpec) {
		LOG.trace("loadProvider({})", aSpec);
		SAgentSerializerProvider ret = cache.getProvider(aSpec);
		if (ret == null) {
			LOG.info("Provider for {} is not found in cache. Calling ServiceLoader.load(SAgentSerializerProvider.class)", aSpec);
			// Runs on every cache miss and instantiates providers again. Whether a re-instantiated
			// provider counts as a duplicate depends on its equals.
			final ServiceLoader<SAgentSerializerProvider> serviceLoader = ServiceLoader.load(SAgentSerializerProvider.class);
			for (final SAgentSerializerProvider each : serviceLoader) {
				LOG.info("{} was loaded. Added into cache.", each);
				// Every provider seen is cached, including ones that do not support aSpec. The
				// loop stops at the first match, so providers after it are not cached by this
				// call.
				cache.add(each);
				if (each.getSupported().contains(aSpec)) {
					ret = each;
					LOG.info("{} is supported for {}. Returning it.", ret, aSpec);
					break;
				}
			}
			if (ret == null) {
				ret = loadDefault();
				if ((ret == null) || !ret.getSupported().contains(aSpec)) {
					// The reported specs are those of all cached providers, not only the default
					// one.
					throw new NotSupportedSpecException(aSpec, cache.getSupportedSpecs());
				}
			}
		} else {
			LOG.trace("Provider {} is found in cache.", ret);
		}
		return ret;
	}

	/**
	 * Registers provider to this framework
	 *
	 * @param newProvider
	 *            Must not be null
	 * @return true if registration is succeeded. false otherwise
	 */
	public static boolean register(final SAgentSerializerProvider newProvider) {
		return cache.add(newProvider);
	}

	/**
	 * Unregisters provider from this framework
	 *
	 * @param newProvider
	 *            Must not be null
	 * @return true if unregistration is succeeded. false otherwise
	 */
	public static boolean unregister(final SAgentSerializerProvider newProvider) {
		return cache.remove(newProvider);
	}

	/**
	 *
	 * @param aSpec must not be null
	 * @throws IllegalArgumentException If {@code aSpec} is not supported (= contained in {@link #getSupported()}).
	 */
	public final SAgentSerializer create(final SAgentSerializationSpec aSpec) {
		if (!getSupported().contains(aSpec)) {
			// The NotSupportedSpecException is kept as the cause, so the caller sees an argument
			// error that still lists the supported specs.
			throw new IllegalArgumentException(new NotSupportedSpecException(aSpec, getSupported()));
		}
		return doCreate(aSpec);
	}

	/**
	 * Deriving class must implement this method.
	 *
	 * @return Serializer of {@code aSpec}.
	 */
	protected abstract SAgentSerializer doCreate(final SAgentSerializationSpec aSpec);

	/**
	 * Returns all the {@link SAgentSerializationSpec} supported
	 */
	public abstract Set<SAgentSerializationSpec> getSupported();

	/**
	 * Subclasses need a public no-arg constructor, so that ServiceLoader and loadDefault can
	 * instantiate them.
	 */
	protected SAgentSerializerProvider() {
	}
}
