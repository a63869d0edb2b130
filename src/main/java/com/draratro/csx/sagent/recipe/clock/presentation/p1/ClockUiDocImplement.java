/*
 * Serializable clock UI document built on ClockApiBox. Its overrides narrow clone to this class's
 * type and pass isEditable through to the parent unchanged.
 */
package com.draratro.csx.sagent.recipe.clock.presentation.p1;

import com.draratro.csx.sagent.recipe.clock.api.a1.ClockApiBox;

import java.io.Serializable;

public class ClockUiDocImplement extends ClockApiBox implements ClockUiDoc, Serializable {
    @Override
    public ClockUiDocImplement clone() {
        return this.getClass().cast(super.clone());
    }

    @Override
    public boolean isEditable() {
        return super.isEditable();
    }
}
