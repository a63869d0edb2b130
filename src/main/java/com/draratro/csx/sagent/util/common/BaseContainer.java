package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationParseException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents abstract container.
 * @param <T> The type that this class stores as object
 */
public abstract class BaseContainer<T> implements SAgentSerializable, Cloneable
{
    /** Class name of the stored object */
    private String mClassName = null;

    /** Converted data to String */
    private String mObjectStr = null;

    /**
     * Transient, so it is left out of Java serialization. Always logs under BaseContainer, not the
     * subclass.
     */
    private final transient Logger mLogger = LoggerFactory.getLogger( BaseContainer.class );

    @Override
    public Object clone()
    {
        Object clone = null;

        try
        {
            // A shallow copy is enough because the only state is two immutable strings. On
            // CloneNotSupportedException null is returned.
            clone = super.clone();
        }
        catch ( CloneNotSupportedException e )
        {
            // none
        }

        return clone;
    }

    /**
     * This returns an object necessary for component's processing and created by taking out present in this object.
     * @return An object necessary for component's processing
     */
    @SuppressWarnings( "unchecked" )
    public T getObject()
    {

        // Stays null when the container is empty, the class cannot be found, or parsing fails, so
        // callers must check for null.
        T object = null;

        if ( valid() )
        {

            // Must use the same spec as setObject or the stored string cannot be read back.
            SAgentCharacterBasedSerializer serializer = SAgentSerialization.createCharacterBasedSerializer( DefaultSpec.SIMPLEJSON_1 );

            ClassLoader classLoader = BaseContainer.class.getClassLoader();
            if ( classLoader == null )
            {
                throw new RuntimeException();
            }

            // Failures are logged and null is returned.
            Class<?> clazz = null;
            try
            {
                // Resolved through this class's loader, so the stored class must be visible to it.
                // Passing true runs its static initializers.
                clazz = Class.forName( mClassName, true, classLoader );
            }
            catch ( ClassNotFoundException e )
            {
                mLogger.debug( "ClassNotFoundException : " + mClassName );
            }

            if ( clazz != null )
            {
                try
                {
                    // Unchecked cast: if T differs from the stored class, the ClassCastException
                    // appears where the caller uses the result, not here.
                    object = (T)serializer.deserialize( mObjectStr, clazz );
                }
                catch ( SAgentSerializationParseException exception )
                {
                    mLogger.debug( "deserialize parse exception : " + mClassName );
                }
            }
        }

        return object;
    }

    /**
     * This stores specified data.
     * @param object The object that this class has to hold
     */
    public void setObject( T object )
    {
        // Rejecting null keeps the rule that a filled container always holds both fields.
        if ( object == null )
        {
            mLogger.error( "object is null" );
            throw new IllegalArgumentException( "object is null" );
        }

        SAgentCharacterBasedSerializer serializer = SAgentSerialization.createCharacterBasedSerializer( DefaultSpec.SIMPLEJSON_1 );

        // Uses the runtime class, so getObject rebuilds the actual subclass rather than the
        // declared T.
        String objectString = serializer.serializeToString( object, object.getClass() );
        mObjectStr = objectString;
        // Both fields change only after serialization succeeds, so an exception leaves the
        // previous content in place.
        mClassName = object.getClass().getName();
    }

    @Override
    public String toString()
    {
        return mObjectStr != null ? mObjectStr : "empty";
    }

    /**
     * Indicats wheter the entity is valid.
     * @return true if valid. false if not valid.
     */
    public boolean valid()
    {
        boolean valid = false;
        // True only once both the class name and the string are set, as setObject does.
        valid = ( mClassName != null && mObjectStr != null ) ? true : false;
        return valid;
    }
}
