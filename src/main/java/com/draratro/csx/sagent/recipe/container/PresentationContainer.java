/*
 * Stores a Presentation as Gson JSON with its runtime class name. setPresentation records both
 * values, and getPresentation looks up the class and rebuilds the object from the JSON. Unlike
 * HistoryItemContainer, every decoding failure here throws instead of returning null.
 */
package com.draratro.csx.sagent.recipe.container;

import com.google.gson.Gson;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.recipe.common.presentation.Presentation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PresentationContainer implements SAgentSerializable, Cloneable {

    private static final Logger LOGGER = LoggerFactory.getLogger(PresentationContainer.class);

    private String              mClassName;
    private String              mObject;

    /**
     * Both fields start null, so getPresentation throws until setPresentation has run.
     */
    public PresentationContainer() {
    }

    @Override
    public PresentationContainer clone() {
        try {
            PresentationContainer obj
                            = (PresentationContainer) super.clone();
            return obj;
        }
        catch (CloneNotSupportedException e) {
            throw new RuntimeException();
        }
    }

    public String getClassName() {
        return mClassName;
    }

    public String getObject() {
        return mObject;
    }

    public Presentation getPresentation() {

        if (mClassName == null) {
            LOGGER.error("className is null");
            throw new IllegalArgumentException("className is null");
        }

        Gson g = new Gson();

        // Resolves the stored name through the class loader of HistoryItemContainer, which lives
        // in this same package.
        final ClassLoader classLoader = HistoryItemContainer.class.getClassLoader();
        Class clazz = null;
        if (classLoader == null) {
            throw new RuntimeException();
        }
        try {
            // Loads the class without running its static initializers; a missing class is rethrown
            // unchecked.
            clazz = Class.forName(mClassName, false, classLoader);
        } catch (ClassNotFoundException e) {
            LOGGER.error("Presentation decoding error", e);
            throw new RuntimeException(e);
        }
        // Rejects a class that is not a Presentation before Gson builds an instance of it.
        if (!Presentation.class.isAssignableFrom(clazz)) {
            LOGGER.error("Presentation decoding error : " + mClassName);
            throw new ClassCastException(mClassName);
        }
        return (Presentation) g.fromJson(mObject, clazz);
    }

    public void setPresentation(Presentation presentation) {
        if (presentation == null) {
            LOGGER.error("presentation is null");
            throw new IllegalArgumentException("presentation is null");
        }

        Gson g = new Gson();
        // Gson writes the runtime object's fields, so subclass data is kept along with the class
        // name.
        mObject = g.toJson(presentation);
        mClassName = presentation.getClass().getName();
    }

    @Override
    public String toString() {
        return mObject;
    }
}
