/*
 * Extends BasePresentation with an ordered list of AgentMotion entries, filled from constructor
 * varargs or later through addMotion. Entries keep insertion order, duplicates are kept, and
 * getMotionList returns the live list rather than a copy.
 */
package com.draratro.csx.sagent.recipe.common.presentation.implement.agentmotion;

import com.google.common.base.MoreObjects;
import com.draratro.csx.sagent.recipe.common.presentation.implement.BasePresentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 振る舞い情報を保持するPresentationです.
 */
public class AgentMotionPresentation extends BasePresentation {

    /**
     * 振る舞い情報のリスト.
     */
    private List<AgentMotion> mMotionList;

    /**
     * コンストラクタ.
     */
    public AgentMotionPresentation() {
        super();
        mMotionList = new ArrayList<AgentMotion>();
    }

    /**
     * コンストラクタ.
     * 
     * @param motionArray 振る舞い情報の配列
     */
    public AgentMotionPresentation(AgentMotion... motionArray) {
        this();
        // Chaining to this() first creates the list before the given motions are copied in.
        // Calling with no arguments yields an empty list.
        mMotionList.addAll(Arrays.asList(motionArray));
    }

    /**
     * 振る舞い情報を追加します.
     * 
     * @param motion 追加する振る舞い情報
     */
    public void addMotion(AgentMotion motion) {
        mMotionList.add(motion);
    }

    /**
     * 現在登録されている振る舞い情報のリストを取得します.
     * 
     * @return 現在登録されている振る舞い情報のリスト
     */
    public List<AgentMotion> getMotionList() {
        return mMotionList;
    }

    @Override
    public String toString() {
        // Prints only the motion list, leaving out the inherited messages and presentation ID.
        return MoreObjects.toStringHelper(this).addValue(mMotionList).toString();
    }
}
