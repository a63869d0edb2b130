/*
 * Message event holding one node string, set once and read back by getNode.
 */
package com.velnotra.megumi.app.ui.viewmodel;

public class MessageEventNode extends MessageEvent {
    public MessageEventNode(String node) {
        mNode = node;
    }

    public String getNode() {
        return mNode;
    }

    private String mNode;
}
