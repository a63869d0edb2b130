package com.draratro.csx.sagent.recipe.common.api;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is a class to represent a Help Item List for each recipe.
 */
public class RecipeHelpItemList implements Transportable, Comparable<RecipeHelpItemList> {

	private ComponentConfigItemId mId;

    /**
     * A list of the help items.
     */
    private List<HelpItem> mList = new ArrayList<HelpItem>();

    public RecipeHelpItemList(ComponentConfigItemId id) {
        this.mId = id;
    }

    /**
     * Get a recipe Id.
     *
     * @return Id of the recipe
     */
	public ComponentConfigItemId getId() {
		return mId;
	}

	/**
     * Get the list of help items.
     *
     * @return the list of help items
     */
	public List<HelpItem> getList() {
		return mList;
	}

	/**
     * Set a recipe Id.
     *
     * @param id
     */
	public void setId(ComponentConfigItemId id) {
		this.mId = id;
	}

	/**
     * Set the list of help items.
     *
     * @param list
     */
	public void setList(List<HelpItem> list) {
		this.mList = list;
	}

	@Override
	public String toString() {
		// Throws NullPointerException if the id or the list is null.
		return "{mId:" + mId.toString()
			+ ",list:" + Arrays.toString(mList.toArray()) + "}";
	}

	/**
	 * Compare the ordinal of this recipe id with that of another list.
	 *
	 * @param arg0
	 * @return 0 if they are same, a positive value if the id is larger or a negative value if smaller.
	 */
	@Override
	public int compareTo(RecipeHelpItemList arg0) {
		// Orders lists by the declaration order of their ids, so sorting follows that order; a
		// null id on either side throws NullPointerException.
		if (mId.ordinal() < arg0.getId().ordinal()) {
			return -1;
		} else if (mId.ordinal() > arg0.getId().ordinal()) {
			return 1;
		} else {
			return 0;
		}
	}
}
