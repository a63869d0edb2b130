/*
 * Wraps an arbitrary object as Gson JSON together with its class name for transport. setObject
 * records both values, and getObject loads the named class and rebuilds an instance from the JSON.
 * Nothing restricts which class may be stored.
 */
package com.draratro.csx.sagent.recipe.container;

import com.google.gson.Gson;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Carries an object serialized to JSON together with its class name.
 */

public final class ReverseInvokerContainer implements SAgentSerializable, Cloneable {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReverseInvokerContainer.class);

    private String              mClassName;

    private String              mObject;

    @Override
    public ReverseInvokerContainer clone() {
        try {
            ReverseInvokerContainer ret = (ReverseInvokerContainer) super.clone();
            return ret;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A missing class name, a null class loader or an unknown class each throw rather than return
     * null.
     */
    public Object getObject() {
        if (mClassName == null) {
            LOGGER.error("className is null");
            throw new IllegalArgumentException("className is null");
        }
        Gson g = new Gson();
        Class clazz;
        final ClassLoader classLoader = ReverseInvokerContainer.class.getClassLoader();
        if (classLoader == null) {
            throw new RuntimeException();
        }
        try {
            // loadClass resolves the name without the type check used by the other containers, so
            // any class that Gson can build is accepted.
            clazz = classLoader.loadClass(mClassName);
        } catch (ClassNotFoundException e) {
            LOGGER.error("ReverseInvoker class not found", e);
            throw new RuntimeException(e);
        }
        return g.fromJson(mObject, clazz);
    }

    public void setObject(Object object) {
        if (object == null) {
            LOGGER.error("object is null");
            throw new IllegalArgumentException("object is null");
        }
        Gson g = new Gson();

        mClassName = object.getClass().getName();
        mObject = g.toJson(object);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Omits the class name. For example, JSON {"a":1} prints as {,object:{"a":1}}.
        sb.append("{").append(",object:").append(mObject).append("}");
        return sb.toString();
    }

}
