/*
 * Ordered list of prompts, filled by subclasses in their constructors.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

import java.util.ArrayList;

public abstract class PromptList extends ArrayList<Prompt> {

}
