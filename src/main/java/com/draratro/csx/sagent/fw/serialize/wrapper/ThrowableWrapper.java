package com.draratro.csx.sagent.fw.serialize.wrapper;

import com.draratro.csx.sagent.fw.io.CodeProvider;
import com.draratro.csx.sagent.fw.io.ReflectiveObject;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.SerializedName;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * A wrapper class for handling serialization for throwables.
 * A throwable implementing {@link SAgentSerializable} is kept as it is. Otherwise its class, its message
 * (or its code if it implements {@link CodeProvider}) and its wrapped cause are kept, and on loading
 * the throwable is instantiated by reflection, trying several constructor signatures in turn.
 * If none of them succeeds, {@link SAgentSerializationException} is thrown.
 * </pre>
 */
public final class ThrowableWrapper extends ReflectiveObject implements SAgentSerializable {

    /**
     * Logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ThrowableWrapper.class);

    /**
     * Cache the constructed exception after first loading.
     */
    private transient Throwable mCache;

    /**
     * The class information.
     */
    @SerializedName("cn")
    private Class<? extends Throwable> mClass;

    /**
     * The nesting information, the cause of the exception to be wrapped.
     */
    @SerializedName("nested")
    private ThrowableWrapper mCause;

    /**
     * Detailed message of the exception.
     */
    @SerializedName("m")
    private String mMessage;

    /**
     * The error code if the exception implements {@link CodeProvider}.
     */
    @SerializedName("code")
    private String mCode;

    /**
     * The wrapped throwable if it implements SAgentSerializable.
     */
    @SerializedName("exception")
    private SAgentSerializable mSerializable;

    /**
     * Constructor: provide object for serialization.
     *
     * @param thrown
     *            The throwable to be serialized.
     */
    public ThrowableWrapper(final Throwable thrown) {
        this(thrown, new HashSet<Throwable>());
    }

    /**
     * withinChain holds the throwables already wrapped higher up this cause chain, which stops
     * recursion on a cycle. Example: A caused by B caused by A. A is added and B is wrapped; B is
     * added, and since its cause A is already in the set, B gets no mCause.
     */
    private ThrowableWrapper(final Throwable thrown, final Set<Throwable> withinChain) {
        // The original is cached so that get() on the writing side returns it without reflection.
        // mCache is transient, so it is null after reading.
        this.mCache = Preconditions.requireNonNull(thrown, "thrown");
        // A SAgentSerializable throwable is kept whole, and class, message, code and cause all
        // stay null.
        if (thrown instanceof SAgentSerializable) {
            this.mSerializable = (SAgentSerializable) thrown;
        } else {
            this.mClass = thrown.getClass();
            // A code takes precedence over the message, so a CodeProvider's message is not kept.
            if (thrown instanceof CodeProvider) {
                this.mCode = ((CodeProvider) thrown).getCode();
            } else {
                this.mMessage = thrown.getMessage();
            }
            if (thrown.getCause() != null && !withinChain.contains(thrown.getCause())) {
                withinChain.add(thrown);
                this.mCause = new ThrowableWrapper(thrown.getCause(), withinChain);
            }
        }
    }

    /**
     * Load the throwable by instantiating its class.
     * Note: If failed, throw {@link SAgentSerializationException}.
     *
     * @return The instantiated throwable.
     */
    private Throwable loadException() {
        // The cause is rebuilt first so that it can be passed to the constructor.
        final Throwable nested = this.mCause == null ? null : this.mCause.get();
        // A CodeProvider whose code was null takes the message path here, with a null message.
        return (this.mCode == null ?
                loadForException(nested) :
                loadForCodeProvidingException(nested)).execute();
    }

    /**
     * The code takes the String slot. With a cause, (String, cause class) is tried before
     * (String). Without one, (String) is tried before (String, RuntimeException) with a null
     * cause.
     */
    private Step loadForCodeProvidingException(final Throwable nested) {
        // The code is passed as the String argument of the constructor.
        final Step instantiate = new Step();
        if (nested == null) {
            instantiate.tryNew(this.mCode)
                       .tryNew(this.mCode, null);
        } else {
            instantiate.tryNew(this.mCode, nested)
                       .tryNew(this.mCode);
        }
        return instantiate;
    }

    /**
     * The four conditions are mutually exclusive, so exactly one list is built. Signatures that
     * keep all available data come first, then ones that drop data. Example with message and
     * cause: (String, cause class), (cause class), (String), ().
     */
    private Step loadForException(final Throwable nested) {
        // Constructor signatures are tried in order of preference, depending on whether message and cause are present.
        final Step instantiate = new Step();
        if (nested == null && this.mMessage == null) {
            instantiate.tryNew()
                       .tryNew((String) null)
                       .tryNew((Throwable) null)
                       .tryNew(null, null);
        }
        if (nested == null && this.mMessage != null) {
            instantiate.tryNew(this.mMessage)
                       .tryNew(this.mMessage, null)
                       .tryNew()
                       .tryNew((Throwable) null);
        }
        if (nested != null && this.mMessage == null) {
            instantiate.tryNew(nested)
                       .tryNew(null, nested)
                       .tryNew()
                       .tryNew((String) null);
        }
        if (nested != null && this.mMessage != null) {
            instantiate.tryNew(this.mMessage, nested)
                       .tryNew(nested)
                       .tryNew(this.mMessage)
                       .tryNew();
        }
        return instantiate;
    }

    /**
     * After reading, the first call builds the throwable, and later calls return that same
     * instance.
     */
    public Throwable get() {
        if (this.mCache != null) {
            return this.mCache;
        }
        if (this.mSerializable != null) {
            // mSerializable was set from a Throwable when writing, so the cast holds for values
            // this class wrote.
            this.mCache = (Throwable) mSerializable;
            return this.mCache;
        }
        this.mCache = this.loadException();
        return this.mCache;
    }

    /**
     * A step for loading exceptions.
     */
    class Step {
        /**
         * Commands run in the order they were added, which is the order of preference.
         */
        private List<Command> mCommands;

        /**
         * Step constructor.
         */
        Step() {
            this.mCommands = new ArrayList<Command>();
        }

        /**
         * Execute the commands.
         *
         * @return The first constructed exception. (Note: Any {@link SAgentSerializationException} thrown by a command is collected,
         *         and logged if no command succeeds).
         */
        Throwable execute() {
            // Failures are collected and logged only if no command succeeds; a success discards
            // them.
            final Queue<SAgentSerializationException> errors = new LinkedList<SAgentSerializationException>();
            for (final Command command : this.mCommands) {
                try {
                    final Throwable exception = command.run();
                    // A null result means this signature was not found, so the next command is
                    // tried.
                    if (exception != null) {
                        return exception;
                    }
                } catch (final SAgentSerializationException e) {
                    errors.add(e);
                }
            }
            LOGGER.error("Can't find public constractor for {}", ThrowableWrapper.this.mClass);
            for (SAgentSerializationException error = errors.poll();
                    error != null;
                    error = errors.poll()) {
                LOGGER.error("", error);
            }
            // Reached only when every command returned null or threw. The collected errors are
            // logged first.
            throw new SAgentSerializationException("Implementation class of CodeProvider to be instantiate must be public, and define (at least one) public constructor with one argument typed String.");
        }

        /**
         * Try constructor with no parameter.
         *
         * @return The step for chaining.
         */
        Step tryNew() {
            this.mCommands.add(new Command() {
                @Override
                Throwable run() {
                    return this.getMatching().newInstance();
                }
            });
            return this;
        }

        /**
         * Try constructor with one String parameter.
         *
         * @param message
         *            The message for initialization.
         * @return The step for chaining.
         */
        Step tryNew(final String message) {
            this.mCommands.add(new Command() {
                @Override
                Throwable run() {
                    return this.getMatching(String.class).newInstance(message);
                }
            });
            return this;
        }

        /**
         * Try constructor with String parameter and Throwable parameter.
         *
         * @param message
         *            The message for initialization.
         * @param cause
         *            The cause for initialization.
         * @return The step for chaining.
         */
        Step tryNew(final String message, final Throwable cause) {
            this.mCommands.add(new Command() {
                @Override
                Throwable run() {
                    // The second parameter type comes from getMatchingClass, so a null cause is
                    // looked up as RuntimeException.
                    return this.getMatching(String.class, getMatchingClass(cause)).newInstance(message, cause);
                }
            });
            return this;
        }

        /**
         * Try constructor with one Throwable parameter.
         *
         * @param cause
         *            The cause for initialization.
         * @return The step for chaining.
         */
        Step tryNew(final Throwable cause) {
            this.mCommands.add(new Command() {
                @Override
                Throwable run() {
                    return this.getMatching(this.getMatchingClass(cause)).newInstance(cause);
                }
            });
            return this;
        }

        /**
         * The command for creating the exception.
         */
        abstract class Command {

            /**
             * Run the command.
             *
             * @return The constructed exception, or null if no constructor matched.
             */
            abstract Throwable run();

            /**
             * Access the matching constructor.
             *
             * @param types
             *            The types to find constructor.
             * @return The matching instance.
             */
            MaybeMatch getMatching(final Class<?>... types) {
                // MaybeMatch accepts a null constructor. newInstance then yields null, which
                // execute treats as no match.
                return new MaybeMatch(org.apache.commons.lang3.reflect.ConstructorUtils.getMatchingAccessibleConstructor(ThrowableWrapper.this.mClass, types));
            }

            /**
             * Get the parameter type to match for a cause: its own class, or {@link RuntimeException} if there is no cause.
             *
             * @param cause
             *            Exception cause for checking.
             * @return The corresponding class.
             */
            Class<?> getMatchingClass(final Throwable cause) {
                // RuntimeException stands in as the lookup type when there is no cause, e.g. for
                // (String, null).
                return cause == null ? RuntimeException.class : cause.getClass();
            }

            /**
             * Internal class for handling the constructor given a signature may not match.
             */
            class MaybeMatch {
                private Constructor<? extends Throwable> mNullableConstructor;

                /**
                 * Wrap matching.
                 *
                 * @param nullableConstructor
                 *            The constructor for wrapping as matching.
                 */
                MaybeMatch(final Constructor<? extends Throwable> nullableConstructor) {
                    this.mNullableConstructor = nullableConstructor;
                }

                /**
                 * Create a new instance by the target constructor.
                 *
                 * @param args
                 *            Arguments needed for constructor.
                 * @return The constructed instance or null if no constructor matched.
                 */
                Throwable newInstance(final Object... args) {
                    try {
                        // Reflection failures, including an exception thrown by the constructor
                        // itself, become SAgentSerializationException. execute records them and
                        // moves on to the next command.
                        return this.mNullableConstructor == null ? null : this.mNullableConstructor.newInstance(args);
                    } catch (final IllegalAccessException e) {
                        throw new SAgentSerializationException("Internal Error", e);
                    } catch (final IllegalArgumentException e) {
                        throw new SAgentSerializationException("Internal Error", e);
                    } catch (final InstantiationException e) {
                        throw new SAgentSerializationException("Failed to instantiate: " + ThrowableWrapper.this.mClass, e);
                    } catch (final InvocationTargetException e) {
                        throw new SAgentSerializationException("Failed to instantiate: " + ThrowableWrapper.this.mClass, e);
                    }
                }
            }
        }
    }
}
