package com.draratro.csx.sagent.common.util.common;

/**
 * A mutable box, so that a task can hand a value (an error code, an opened stream) back to its
 * caller.
 *
 * @param <T> the held type
 */
public class ErrorCodeHolder<T> {

    private T mValue;

    public ErrorCodeHolder(final T value) {
        mValue = value;
    }

    public T getValue() {
        return mValue;
    }

    public void setValue(final T value) {
        mValue = value;
    }
}
