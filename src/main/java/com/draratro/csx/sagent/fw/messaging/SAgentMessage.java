/*
 * Models a message as an ordered list of data values plus a MetaData header holding data types,
 * string attributes, features, an id and a type name. Serialising writes the header first and then
 * each value against its declared type. Subclasses supply the header: Impl, built by of(), takes
 * the types from its arguments' runtime classes, while other subclasses compute them. Reading
 * restores the header before the data, because the types that drive reading the values come from
 * it.
 */
package com.draratro.csx.sagent.fw.messaging;

import com.draratro.csx.sagent.fw.io.ReflectiveObject;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.fw.serialize.SAgentExternalizable;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.fw.serialize.SerializedName;
import com.draratro.csx.sagent.fw.serialize.SerializedVersion;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.reflect.TypeUtils;

@SerializedVersion(1)
public abstract class SAgentMessage extends ReflectiveObject implements SAgentExternalizable,
        Serializable {

    public static enum Feature {
        READ_ONLY,
        CHACHEABLE,
        STREAMING,
        REMOTE_ACCESS,;
    }

    /**
     * Header carried by each message. Any field may be null, and the getters turn null into an
     * empty collection, so the protected no-argument constructor yields a header with no types,
     * attributes or features.
     */
    @SerializedVersion(1)
    public static class MetaData extends ReflectiveObject implements SAgentSerializable,
            Serializable {
        private static final long serialVersionUID = -3119861493744818580L;

        @SerializedName("types")
        private Class<?>[] mClassArray;

        @SerializedName("attr")
        private Map<String, String> mAttributes;

        @SerializedName("features")
        private EnumSet<Feature> mFeatures;

        @SerializedName("mid")
        private String mMessageId;

        @SerializedName("mt")
        private String mMessageType;

        protected MetaData() {
        }

        /**
         * Records the runtime class of each argument as the data types, e.g. ("a", 1) gives String
         * and Integer.
         */
        MetaData(Object... args) {
            mClassArray = ClassUtils.toClass(args);
        }

        /**
         * Returns a read-only view, so changes must go through setAttributes or the message's
         * setAttribute.
         */
        public Map<String, String> getAttributes() {
            return mAttributes == null ? Collections.<String, String>emptyMap() : Collections
                    .unmodifiableMap(mAttributes);
        }

        protected List<Type> getDataTypes() {
            return mClassArray == null ? Collections.<Type>emptyList() : Arrays
                    .asList((Type[]) mClassArray);
        }

        public Set<Feature> getFeatures() {
            return mFeatures == null ? EnumSet.noneOf(Feature.class) : EnumSet.copyOf(mFeatures);
        }

        public String getMessageId() {
            return mMessageId;
        }

        public String getMessageType() {
            return mMessageType;
        }

        /**
         * Returns the live map, possibly null, so SAgentMessage.setAttribute can change it in
         * place.
         */
        Map<String, String> getMutableAttributes() {
            return mAttributes;
        }

        /**
         * Null or empty input clears the attributes; otherwise the entries are copied into a new
         * HashMap, so later changes to the caller's map are not seen.
         */
        public void setAttributes(Map<String, String> attr) {
            if (attr == null || attr.isEmpty()) {
                mAttributes = null;
            } else {
                mAttributes = new HashMap<String, String>(attr);
            }
        }

        /**
         * Stores only raw classes, so a parameterised type such as List<String> is kept as List.
         * An empty list clears the types, and a null list raises IllegalArgumentException.
         */
        protected void setDataType(List<Type> types) {
            if (Preconditions.requireNonNull(types, "dataType").isEmpty()) {
                mClassArray = null;
            } else {
                List<Class<?>> classes = new ArrayList<Class<?>>();
                for (Type type : types) {
                    classes.add(TypeUtils.getRawType(type, null));
                }
                mClassArray = classes.toArray(ArrayUtils.EMPTY_CLASS_ARRAY);
            }
        }

        /**
         * EnumSet.copyOf rejects an empty collection unless it is itself an EnumSet, so callers
         * must pass at least one feature or an EnumSet.
         */
        protected void setFeatures(Collection<Feature> features) {
            mFeatures = EnumSet.copyOf(features);
        }

        protected void setMessageId(String messageId) {
            mMessageId = messageId;
        }

        protected void setMessageType(String messageType) {
            mMessageType = messageType;
        }

        void setMutableAttributes(Map<String, String> attributes) {
            mAttributes = attributes;
        }

    }

    /**
     * Default message built by of(); its header comes from the data's runtime classes and is read
     * and written as a MetaData object.
     */
    static class Impl extends SAgentMessage {
        private static final long serialVersionUID = 618737161980199744L;
        private MetaData mMeta;

        protected MetaData getMetaData() {
            return mMeta;
        }

        Impl(List<Object> data) {
            super(data);
            mMeta = new MetaData(data.toArray());
        }

        @Override
        protected void readMetaDataFrom(SAgentObjectInput in) {
            mMeta = in.read(MetaData.class);
        }

        @Override
        protected void writeMetaDataTo(SAgentObjectOutput out) {
            out.write(mMeta, MetaData.class);
        }
    }

    private static final long serialVersionUID = 8712892992041269121L;

    private List<Object> mData;

    protected SAgentMessage(List<Object> data) {
        Preconditions.requireNonNull(data, "data");
        mData = data;
    }

    public static SAgentMessage of(Object... args) {
        return new Impl(Arrays.asList(args));
    }

    public String getAttribute(String name) {
        Preconditions.requireNonNull(name, "name");
        // Goes through the read-only view, which is empty when no attributes were set, so an
        // absent name yields null.
        return getMetaData().getAttributes().get(name);
    }

    public Object getData(int idx) {
        return getData().get(idx);
    }

    public List<Object> getData() {
        return Collections.unmodifiableList(mData);
    }

    public Type getDataType(int idx) {
        return getDataType().get(idx);
    }

    public final List<Type> getDataType() {
        return getMetaData().getDataTypes();
    }

    protected abstract MetaData getMetaData();

    public boolean isEmpty() {
        return getData().isEmpty();
    }

    @Override
    public void readFrom(SAgentObjectInput in) {
        // The header must come first: it sets the types that decide how many values are read and
        // as what.
        readMetaDataFrom(in);
        {
            List<Object> list = new ArrayList<Object>();
            for (Type type : getMetaData().getDataTypes()) {
                list.add(in.read(type));
            }
            mData = list;
        }
    }

    protected abstract void readMetaDataFrom(SAgentObjectInput in);

    /**
     * A null value removes the name, and does nothing if no attributes exist. Otherwise a
     * LinkedHashMap, which keeps insertion order, is created on first use and handed to the
     * header; an existing map is changed in place.
     */
    public void setAttribute(String name, String value) {
        Preconditions.requireNonNull(name, "name");
        Map<String, String> attr = getMetaData().getMutableAttributes();
        if (value == null) {
            if (attr != null) {
                attr.remove(name);
            }
        } else {
            if (attr == null) {
                attr = new LinkedHashMap<String, String>();
            }
            attr.put(name, value);
            getMetaData().setMutableAttributes(attr);
        }
    }

    protected void setData(List<Object> data) {
        Preconditions.requireNonNull(data, "data");
        mData = data;
    }

    protected abstract void writeMetaDataTo(SAgentObjectOutput out);

    @Override
    public void writeTo(SAgentObjectOutput out) {
        // Writes each value paired with the type at the same index, mirroring readFrom. The data
        // list must hold at least as many values as there are types, or getData(idx) throws.
        writeMetaDataTo(out);
        int idx = 0;
        for (Type type : getDataType()) {
            out.write(getData(idx), type);
            idx++;
        }
    }

}
