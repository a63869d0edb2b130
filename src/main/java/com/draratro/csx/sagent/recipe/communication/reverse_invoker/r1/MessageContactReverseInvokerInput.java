package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.util.List;

/**
 * Request to find contacts: by name, number, names, or from the call history.
 */
public class MessageContactReverseInvokerInput implements Transportable {

    /** How the contacts are looked for. */
    public enum CommandType implements Transportable {
        /** By the name in the key string. */
        GET_CONTACT_FROM_USER_NAME,
        /** By the number in the key string. */
        GET_CONTACT_FROM_USER_PHONE_NUMBER,
        /** One group for each name of the key string list. */
        GET_CONTACT_FROM_USER_NAME_LIST,
        /** The contact who called last while the user did not answer. */
        GET_CONTACT_FROM_MISSED_CALL_HISTORY,
        /** Among the recent incoming calls, by the name in the key string. */
        GET_CONTACT_FROM_INCOMING_CALL_HISTORY,
        /** Among all recent calls, by the name in the key string. */
        GET_CONTACT_FROM_ALL_CALL_HISTORY,
    }

    private CommandType mCommandType;

    private String mKeyString;

    private List<String> mKeyStringList;

    /** The words naming the kind of number ("mobile"...). */
    private String mAttrString;

    private Long mContactId;

    private boolean mFlagCache;

    private List<Long> mNegativeContactIdList;

    private List<String> mNegativePhoneNumberList;

    public MessageContactReverseInvokerInput(CommandType commandType, String keyString) {
        mCommandType = commandType;
        mKeyString = keyString;
    }

    public CommandType getCommandType() {
        return mCommandType;
    }

    public String getKeyString() {
        return mKeyString;
    }

    public List<String> getKeyStringList() {
        return mKeyStringList;
    }

    public String getAttrString() {
        return mAttrString;
    }

    /**
     * @return the id of the contact already chosen, or null
     */
    public Long getContactId() {
        return mContactId;
    }

    /**
     * @return true to look in the contact cache first
     */
    public boolean getFlagCache() {
        return mFlagCache;
    }

    /**
     * @return ids of contacts the user turned down
     */
    public List<Long> getNegativeContactIdList() {
        return mNegativeContactIdList;
    }

    /**
     * @return numbers the user turned down
     */
    public List<String> getNegativePhoneNumberList() {
        return mNegativePhoneNumberList;
    }
}
