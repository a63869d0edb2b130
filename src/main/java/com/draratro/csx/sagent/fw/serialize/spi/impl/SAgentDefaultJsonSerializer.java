/*
 * Converts objects to and from JSON with a Gson builder that registers three type adapter
 * factories, a date pattern and a naming strategy honouring SerializedName. Each serialize or
 * deserialize call creates a new Gson from the one builder held by the instance. An unspecified or
 * Object type is replaced by the Hook marker, so AllTypeAdapter wraps values in an object with
 * "@c" (runtime class name), an optional "@v" (SerializedVersion value) and "@d" (the data)
 * whenever the declared type does not fix the runtime class. Reading resolves "@c", checks it
 * against the declared type and version, then decodes "@d" with the next adapter.
 * SAgentExternalizable values become a JSON array filled by their own writeTo and readFrom calls,
 * and Class values become their names.
 */
package com.draratro.csx.sagent.fw.serialize.spi.impl;

import com.google.common.primitives.Primitives;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentExternalizable;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;
import com.draratro.csx.sagent.fw.serialize.SerializedName;
import com.draratro.csx.sagent.fw.serialize.SerializedVersion;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link SAgentCharacterBasedSerializer} implementation using <a href="https://code.google.com/p/google-gson/">Google GSON</a>.
 * @see DefaultSpec#JSON_1
 */
public class SAgentDefaultJsonSerializer
        extends SAgentCharacterBasedSerializer {

    private static final SAgentSerializationSpec SPEC = DefaultSpec.JSON_1;
    private static final Logger LOGGER = LoggerFactory.getLogger(SAgentDefaultJsonSerializer.class);
    /**
     * Passed to the character-based base class together with the spec.
     */
    private static final Charset CHARSET = Charset.forName("utf-8");

    /**
     * Uses the value of {@link SerializedName} as the JSON field name when it is given,
     * otherwise the name of the field.
     */
    private static final FieldNamingStrategy SAGENT_SERIALIZED_NAME_REPLACEMENT = new FieldNamingStrategy() {
        @Override
        public String translateName(final Field f) {
            // A value that is empty or only whitespace falls back to the Java field name, e.g.
            // @SerializedName(" ") on a field count gives the JSON name "count".
            SerializedName serializedName = f.getAnnotation(SerializedName.class);
            return (serializedName == null || !StringUtils.isNotBlank(serializedName.value())) ? f.getName() : serializedName.value();
        }
    };

    /**
     * Maps primitive type names such as "int" to their Class objects, because Class.forName cannot
     * load primitive types by name; classForName looks here first.
     */
    private static final Map<String, Class<?>> PRIMITIVE_CLASSES_MAP;
    static {
        Map<String, Class<?>> primitiveClassesMap = new HashMap<>();
        for (Class<?> primitiveClass : Primitives.allPrimitiveTypes()) {
            primitiveClassesMap.put(primitiveClass.getName(), primitiveClass);
        }
        PRIMITIVE_CLASSES_MAP = Collections.unmodifiableMap(primitiveClassesMap);
    }

    private GsonBuilder mGsonBuilder = createGsonBuilder();

    public SAgentDefaultJsonSerializer() {
        super(SPEC, CHARSET);
    }

    private static <T> Class<T> classForName(final String className) {
        if (PRIMITIVE_CLASSES_MAP.containsKey(className)) {
            return (Class<T>) PRIMITIVE_CLASSES_MAP.get(className);
        }
        else {
            ClassLoader cl = SAgentDefaultJsonSerializer.class.getClassLoader();
            if (cl == null) {
                throw new SAgentSerializationException("classLoader is null");
            }
            try {
                // Not initialized here: a class named by the input runs no code until it passes the
                // type check in AllTypeAdapter.read.
                return (Class<T>) Class.forName(className, false, cl);
            }
            catch (ClassNotFoundException e) {
                throw new SAgentSerializationException(e);
            }
        }
    }

    /**
     * Registers the three factories. LongSerializationPolicy.DEFAULT writes longs as JSON numbers.
     * The date pattern gives millisecond timestamps with a numeric zone offset.
     */
    private GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(ClassAdapter.FACTORY)
                .registerTypeAdapterFactory(ExternalizableTypeAdaptor.FACTORY)
                .registerTypeAdapterFactory(AllTypeAdapter.FACTORY)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .setLongSerializationPolicy(LongSerializationPolicy.DEFAULT)
                .setFieldNamingStrategy(SAGENT_SERIALIZED_NAME_REPLACEMENT);
    }

    private Type resolveApiTypeToGsonType(final Type type) {
        if (TYPE_NOT_SPECIFIED_MARK == type
                || type == Object.class) {
            return AllTypeAdapter.Hook.class;
        }
        else {
            return type;
        }
    }

    @Override
    public Object deserialize(final Reader in, final Type type) throws IOException {
        try {
            // GsonExceptionConverter.handle returns an IOException for a reader failure, which is
            // thrown here; for syntax or other parse errors it throws a serialization exception
            // itself.
            return mGsonBuilder.create().fromJson(in, resolveApiTypeToGsonType(type));
        }
        catch (JsonParseException e) {
            throw GsonExceptionConverter.handle(e, LOGGER);
        }
    }

    @Override
    protected Type resolveNotSpecifiedMark() {
        return Object.class;
    }

    @Override
    public void serialize(final Object src, final Writer out, final Type type) throws IOException {
        try {
            // Only JsonIOException is converted to IOException; other runtime exceptions from Gson
            // pass through unchanged.
            mGsonBuilder.create().toJson(src, resolveApiTypeToGsonType(type), out);
        }
        catch (JsonIOException e) {
            throw GsonExceptionConverter.convertException(e);
        }
    }

    static final class ClassAdapter
            extends TypeAdapter<Class<?>> {

        /**
         * nullSafe makes null read and write as JSON null, so read and write only see non-null
         * values.
         */
        static final TypeAdapter<Class<?>> INSTANCE = new ClassAdapter().nullSafe();

        static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <ANY> TypeAdapter<ANY> create(final Gson gson, final TypeToken<ANY> type) {
                // Matches Class and any raw type assignable to it; every other type is left to the
                // other factories.
                return Class.class.isAssignableFrom(type.getRawType()) ? (TypeAdapter<ANY>) INSTANCE : null;
            }
        };

        private ClassAdapter() {
        }

        @Override
        public Class<?> read(final JsonReader in) throws IOException {
            return classForName(in.nextString());
        }

        @Override
        public void write(final JsonWriter out, final Class<?> value) throws IOException {
            // The name round-trips through classForName: String.class is written as
            // "java.lang.String", int.class as "int", and the latter is resolved through the
            // primitive map.
            out.value(value.getName());
        }
    }

    static final class ExternalizableTypeAdaptor<T>
            extends TypeAdapter<T> {

        static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <ANY> TypeAdapter<ANY> create(final Gson gson, final TypeToken<ANY> type) {
                if (SAgentExternalizable.class.isAssignableFrom(type.getRawType())) {
                    // Wrapped with nullSafe, so write's non-null check only guards direct calls.
                    return (TypeAdapter<ANY>) new ExternalizableTypeAdaptor<>(gson, type).nullSafe();
                }
                else {
                    return null;
                }
            }
        };

        final Gson mGson;
        private final TypeToken<T> mType;

        ExternalizableTypeAdaptor(final Gson gson, final TypeToken<T> type) {
            Preconditions.checkArgument(SAgentExternalizable.class.isAssignableFrom(type.getRawType()));
            this.mGson = gson;
            this.mType = type;
        }

        @Override
        public T read(final JsonReader in) throws IOException {
            if (SAgentExternalizable.class.isAssignableFrom(mType.getRawType())) {
                @SuppressWarnings("unchecked")
                T object = (T) mGson.getDelegateAdapter(FACTORY, mType).fromJson("{}");
                // Elements must be read in the same order and number that writeTo wrote them;
                // endArray fails if readFrom leaves elements unread.
                in.beginArray();
                try {
                    ((SAgentExternalizable) object).readFrom(new SAgentExternalizable.SAgentObjectInput() {
                        @Override
                        public <ANY> ANY read(final Type type) {
                            // Each call consumes one array element through the full Gson, so
                            // nested values get the same factories, including the "@c" wrapping.
                            return mGson.fromJson(in, type);
                        }
                    });
                }
                catch (ClassNotFoundException e) {
                    throw new SAgentSerializationException(e);
                }
                in.endArray();
                return object;
            }
            else {
                return mGson.getDelegateAdapter(FACTORY, mType).read(in);
            }
        }

        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public void write(final JsonWriter out, final T value) throws IOException {
            Preconditions.requireNonNull(value, "value");
            // Checks the runtime value against the raw type this adapter was created for before
            // casting it to SAgentExternalizable.
            if (!mType.getRawType().isInstance(value)) {
                throw new SAgentSerializationException("Given value " + value + " is not instanceof " + mType.getRawType());
            }
            out.beginArray();
            ((SAgentExternalizable) value).writeTo(new SAgentExternalizable.SAgentObjectOutput() {
                @Override
                public void write(final Object value, final Type type) {
                    // A null element is still written as JSON null, so the element count matches
                    // what readFrom expects.
                    if (value == null) {
                        try {
                            out.nullValue();
                        }
                        catch (IOException e) {
                            throw new SAgentSerializationException(e);
                        }
                    }
                    else {
                        mGson.toJson(value, type, out);
                    }
                }
            });
            out.endArray();
        }
    }

    static final class AllTypeAdapter<T>
            extends TypeAdapter<T> {

        /**
         * Marker type that routes unspecified or {@link Object} types to this adapter.
         */
        static class Hook {
            private Hook() {
            }
        }

        /**
         * Takes Hook and every type except String, Boolean, collections, maps and arrays, which go
         * to Gson's own adapters; elements inside those containers still reach this factory
         * through their element types. Example: isSkipType(List.class) is true,
         * isSkipType(Integer.class) is false.
         */
        static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
                if (!isSkipType(type.getRawType())) {
                    return new AllTypeAdapter<>(gson, (TypeToken<T>) type).nullSafe();
                }
                else {
                    return null;
                }
            }

            /**
             * Checks if the type is left to the other adapters.
             * 
             * @param clazz raw type to be checked.
             * @return true if the type is not handled by this adapter.
             */
            public boolean isSkipType(final Class<?> clazz) {
                boolean needsSkip = true;
                if (clazz == Hook.class) {
                    needsSkip = false;
                }
                else if (String.class == clazz || Boolean.class == clazz) {
                    needsSkip = true;
                }
                else if (Collection.class.isAssignableFrom(clazz) || Map.class.isAssignableFrom(clazz) || clazz.isArray()) {
                    needsSkip = true;
                }
                else {
                    needsSkip = false;
                }
                return needsSkip;
            }
        };

        private Gson mGson;
        private TypeToken<T> mType;

        AllTypeAdapter(final Gson gson, final TypeToken<T> type) {
            this.mGson = gson;
            this.mType = type;
        }

        /**
         * The class name is needed when the declared type cannot rebuild the value by itself.
         * Example: declared Number holding an Integer is abstract, so it is wrapped; declared
         * Integer holding 5 matches the runtime class, so plain 5 is written.
         */
        private boolean needsWriteRuntimeClassName(final T value) {
            Class<? super T> clazz = mType.getRawType();
            return clazz == Hook.class
                    || clazz.isInterface()
                    || Modifier.isAbstract(clazz.getModifiers())
                    || clazz != value.getClass()
                    || Exception.class.isAssignableFrom(clazz);
        }

        @Override
        public T read(final JsonReader in) {
            // The whole value is read into a tree first, so "@c" and "@d" can be inspected before
            // an adapter is chosen.
            JsonElement jsonElement = mGson.fromJson(in, JsonElement.class);
            if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // An object lacking either key is decoded as plain data of the declared type
                // below.
                if (jsonObject.has("@c") && jsonObject.has("@d")) {
                    Class<T> clazz = classForName(jsonObject.get("@c").getAsString());
                    // The named class must be the declared type or a subtype of it; Hook stands for
                    // Object. A primitive declaration is written with its wrapper's name.
                    if (mType.getRawType() != Hook.class && !Primitives.wrap(mType.getRawType()).isAssignableFrom(clazz)) {
                        throw new SAgentSerializationException("Inconvertible type");
                    }
                    if (clazz.isAnnotationPresent(SerializedVersion.class)) {
                        // A missing "@v" counts as version 1, so data without it is rejected for a
                        // class annotated @SerializedVersion(2) but accepted for
                        // @SerializedVersion(1).
                        int sourceVersion = jsonObject.has("@v") ? jsonObject.get("@v").getAsInt() : 1;
                        SerializedVersion destinationVersion = clazz.getAnnotation(SerializedVersion.class);
                        if (destinationVersion.value() != sourceVersion) {
                            throw new SAgentSerializationException("Inconvertible version");
                        }
                    }
                    JsonElement target = jsonObject.get("@d");
                    // The delegate skips this factory, so the "@d" tree is decoded as plain data
                    // of the named class instead of being unwrapped again.
                    return mGson.getDelegateAdapter(FACTORY, TypeToken.get(clazz)).fromJsonTree(target);
                }
            }
            return mGson.getDelegateAdapter(FACTORY, mType).fromJsonTree(jsonElement);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(final JsonWriter out, final T value) throws IOException {
            if (needsWriteRuntimeClassName(value)) {
                out.beginObject();

                out.name("@c");
                // The runtime class is used both for the name and for the delegate, so fields
                // declared only in a subclass are written too.
                Class<? extends T> clazz = (Class<? extends T>) value.getClass();
                out.value(clazz.getName());

                SerializedVersion version = clazz.getAnnotation(SerializedVersion.class);
                if (version != null) {
                    out.name("@v");
                    out.value(version.value());
                }

                out.name("@d");
                ((TypeAdapter<T>) mGson.getDelegateAdapter(FACTORY, TypeToken.get(clazz))).write(out, value);
                out.endObject();
            }
            else {
                // getDelegateAdapter skips this factory, so the next matching adapter writes the
                // value without a wrapper.
                mGson.getDelegateAdapter(FACTORY, mType).write(out, value);
            }
        }
    }
}
