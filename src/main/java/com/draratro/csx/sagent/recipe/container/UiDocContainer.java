/*
 * Stores a UiDoc as Gson JSON with its class name. Values come either from an object through
 * setUiDoc(UiDoc) or from a raw name and JSON pair. getUiDoc looks up the class and rebuilds the
 * document, throwing when the name is missing, unknown or not a UiDoc type.
 */
package com.draratro.csx.sagent.recipe.container;

import com.google.gson.Gson;
import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.recipe.common.uidoc.UiDoc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UiDocContainer implements Transportable, Cloneable {

    private static final Logger LOGGER = LoggerFactory.getLogger(UiDocContainer.class);

    private String              mClassName;
    private String              mObject;

    public UiDocContainer() {
    }

    @Override
    public UiDocContainer clone() {
        try {
            UiDocContainer obj = (UiDocContainer) super.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public UiDoc getUiDoc() {
        if (mClassName == null) {
            LOGGER.error("className is null");
            throw new IllegalArgumentException("className is null");
        }
        Gson g = new Gson();
        Class clazz;
        final ClassLoader classLoader = UiDocContainer.class.getClassLoader();
        if (classLoader == null) {
            throw new RuntimeException();
        }
        try {
            // Loads without running static initializers; a missing class is rethrown as an
            // unchecked exception.
            clazz = Class.forName(mClassName, false, classLoader);
        } catch (ClassNotFoundException e) {
            LOGGER.error("UiDoc class not found", e);
            throw new RuntimeException(e);
        }
        // Checked before parsing, so a stored name of a non-UiDoc class never reaches Gson.
        if (!UiDoc.class.isAssignableFrom(clazz)) {
            LOGGER.error("UiDoc class mismatch : " + mClassName);
            throw new ClassCastException(mClassName);
        }
        return (UiDoc) g.fromJson(mObject, clazz);
    }

    public void setUiDoc(UiDoc uiDoc) {
        if (uiDoc == null) {
            LOGGER.error("uiDoc is null");
            throw new IllegalArgumentException("uiDoc is null");
        }

        Gson g = new Gson();
        mObject = g.toJson(uiDoc);
        mClassName = uiDoc.getClass().getName();
    }

    /**
     * Stores the pair unchecked. A wrong class name or bad JSON only surfaces later, when getUiDoc
     * throws, either as ClassCastException or as a Gson parse error.
     */
    public void setUiDoc(String classname, String object) {
        mObject = object;
        mClassName = classname;
    }

    @Override
    public String toString() {
        return mObject;
    }
}
