package com.draratro.csx.sagent.recipe.core;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * The state a dialog turn ends in: what the client does next.
 */
public enum DialogState implements Transportable {
    /** The dialog waits for the user's next input. */
    WAIT_USER,
    /** The dialog waits for the client to run the reverse invoker and send its result. */
    WAIT_CLIENT,
    /** The dialog is suspended while another dialog runs. */
    WAIT_INTERRUPT,
    /** The dialog is suspended while the client moves to another dialog. */
    WAIT_TRAVERSE,
    /** The dialog failed. */
    ERROR,
    /** The dialog is finished. */
    DONE,
}
