/*
 * Makes a reflective Method serializable by writing its declaring class, name and parameter types.
 * On reading, it looks the method up again on that class with those same three values.
 */
package com.draratro.csx.sagent.fw.serialize.wrapper;

import com.draratro.csx.sagent.fw.io.ReflectiveObject;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.fw.serialize.SAgentExternalizable;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;

import java.lang.reflect.Method;

/**
 * <pre>
 * Method wrapper class, this class allows user to serialize java.lang.reflect.Method object.
 * </pre>
 */
public final class MethodWrapper extends ReflectiveObject implements SAgentExternalizable {

    private Method mMethod;

    private MethodWrapper(final Method method) {
        Preconditions.requireNonNull(method, "method");
        this.mMethod = method;
    }

    public static MethodWrapper of(final Method method) {
        return new MethodWrapper(method);
    }

    /**
     * <pre>
     * Get the wrapped object.
     * </pre>
     *
     * @return the wrapped object.
     */
    public Method get() {
        return this.mMethod;
    }

    @Override
    public void readFrom(final SAgentObjectInput in) {
        // These reads must stay in the same order writeTo writes them: declaring class, then name,
        // then parameter types.
        final Class<?> declaringClass = in.read(Class.class);
        final String methodName = in.read(String.class);
        final Class<?>[] paramTypes = in.read(Class[].class);

        try {
            // getDeclaredMethod searches only the methods the class itself declares, private ones
            // included. writeTo records getDeclaringClass, so the lookup targets the declaring
            // class. A missing method or a security refusal both surface as
            // SAgentSerializationException.
            this.mMethod = declaringClass.getDeclaredMethod(methodName, paramTypes);
        } catch (final SecurityException e) {
            throw new SAgentSerializationException(e);
        } catch (final NoSuchMethodException e) {
            throw new SAgentSerializationException(e);
        }
    }

    @Override
    public void writeTo(final SAgentObjectOutput out) {
        out.write(this.mMethod.getDeclaringClass(), Class.class);
        out.write(this.mMethod.getName(), String.class);
        out.write(this.mMethod.getParameterTypes(), Class[].class);
    }

}
