package com.draratro.csx.sagent.recipe.common.api;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * This is a class to represent a help item. Each help item includes function name, function goal, sample question or
 * example of usage of a function.
 */
public class HelpItem implements Transportable {

    /**
     * A function name.
     */
    private String mFunction;

    /**
     * A function's main goal.
     */
    private String mGoal;

    /**
     * A use case of the function.
     */
    private String mExample;

    /**
     * There are no setters, so all three strings are fixed once constructed; null is stored as
     * passed.
     */
    public HelpItem(String function, String goal, String example) {
        this.mFunction = function;
        this.mGoal = goal;
        this.mExample = example;
    }

    /**
     * Get the string of function value.
     *
     * @return a value of a function
     */
    public String getFunction() {
        return mFunction;
    }

    /**
     * Get a function's main goal.
     *
     * @return a function's goal
     */
    public String getGoal() {
        return mGoal;
    }

    /**
     * Get a question in the example.
     *
     * @return a sample question
     */
    public String getExample() {
        return mExample;
    }
}
