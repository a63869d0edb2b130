package com.draratro.csx.sagent.client.lib.reverse_invoker_target.communication.message_contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import com.draratro.csx.sagent.client.aidl.MailContentParcelable;
import com.draratro.csx.sagent.client.lib.reverse_invoker_target.ReverseInvokerTarget;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.mail.service.MailServiceConnection;
import com.draratro.csx.sagent.recipe.common.api.HistoryItem;
import com.draratro.csx.sagent.recipe.common.api.contact.ContactItem;
import com.draratro.csx.sagent.recipe.common.api.contact.MailReadItem;
import com.draratro.csx.sagent.recipe.common.api.contact.SmsReadItem;
import com.draratro.csx.sagent.recipe.common.contactcache.AndroidContactRepository;
import com.draratro.csx.sagent.recipe.common.contactcache.ContactQuery;
import com.draratro.csx.sagent.recipe.communication.api.a1.CallHistoryItem;
import com.draratro.csx.sagent.recipe.communication.api.a1.CommunicationHistoryType;
import com.draratro.csx.sagent.recipe.communication.api.a1.SmsHistoryItem;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.CommunicationReverseInvokerErrorOutput;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MailReadReverseInvokerInput;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MailReadReverseInvokerOutput;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MarkReadReverseInvokerInput;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MarkReadReverseInvokerOutput;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MessageContactReverseInvokerInput;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MessageContactReverseInvokerOutput;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MessageReadReverseInvokerInput;
import com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1.MessageReadReverseInvokerOutput;
import com.draratro.csx.sagent.recipe.core.history.HistoryObject;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommunicationReverseInvokerTarget extends ReverseInvokerTarget {
    private static final Uri SMS_URI = new Uri.Builder().scheme("content").authority("sms").build();
    private static final Uri SMS_INBOX_URI = new Uri.Builder().scheme("content").authority("sms").path("inbox")
            .build();

    static final Logger mLogger = LoggerFactory.getLogger(CommunicationReverseInvokerTarget.class);

    private ContactFinder mHelper;

    private static MailServiceConnection sService;

    private static final int          CONTACT_LIMIT_NUM = 2500;

    private static final int          TIME_RANGE_GET_MISSED_CALL  = 24*60;

    /**
     * Bind the mail service
     */
    public static void bindMailService(final Context ctx) {
        sService = new MailServiceConnection(ctx, new MailConnectionListener());
        if (!sService.connect()) {
            mLogger.info("Mail service is not found!!");
        }
    }

    private MessageContactReverseInvokerOutput createOutputForCallback(final String name,
            final String direction, final boolean isAllCallHistory) {
        List<ContactItem> list = new ArrayList<ContactItem>();
        if (StringUtil.isNotEmpty(name)) {
          list = mHelper.findByKeyAndAttr(name, direction, isAllCallHistory);
        } else {
          list = mHelper.getMissedCallContacts(isAllCallHistory);
        }
        MessageContactReverseInvokerOutput mailOutput = new MessageContactReverseInvokerOutput();
        if (!list.isEmpty()) {
            mailOutput.setMissedCallHistoryContactItem(list.get(0));
        }

        return mailOutput;
    }

    private MessageContactReverseInvokerOutput createOutputForMissedCall() {

        MessageContactReverseInvokerOutput mailOutput = new MessageContactReverseInvokerOutput();

        List<ContactItem> recentContacts = mHelper.getRecentOutgoingContacts(TIME_RANGE_GET_MISSED_CALL);

        if(!recentContacts.isEmpty()){
            List<CallHistoryItem> recentMissedHistory = loadMissedCallHistoryItems();
            List<ContactItem> contacts = mHelper.filterMissedAfterLastCall(recentContacts,recentMissedHistory);
            if(!contacts.isEmpty()){
                mailOutput.setMissedCallContactItem(contacts.get(0));
                mailOutput.setMissedCallContactItemCount(contacts.size());
            }
        }
        return mailOutput;
    }

    private MessageContactReverseInvokerOutput createOutputFromKeyword(final MessageContactReverseInvokerInput input) {
        List<ContactItem> contactItems = mHelper.findContacts(input);
        List<ContactItem> candidate = new ArrayList<>();

        boolean isSelected = mHelper.selectCandidate(contactItems, candidate);

        MessageContactReverseInvokerOutput mailOutput = new MessageContactReverseInvokerOutput(candidate);
        mailOutput.setOnlyOneCandidate(isSelected);
        mailOutput.setSearchCacheOnly(mHelper.isFromCache());

        return mailOutput;
    }

    private MessageContactReverseInvokerOutput createOutputFromKeywordList(final List<String> nameList) {
        MessageContactReverseInvokerOutput output = new MessageContactReverseInvokerOutput(null);
        output.setContactItemsList(mHelper.getContactsForNames(nameList));
        return output;
    }

    private MessageContactReverseInvokerOutput createOutputFromPhoneNumber(final String key) {

        MessageContactReverseInvokerOutput output = new MessageContactReverseInvokerOutput(
                mHelper.findContactsByName(key));

        return output;

    }

    private boolean equelMessage(final SmsReadItem item, final SmsHistoryItem history) {
        return (history.getMessageId().equals(String.valueOf(item.getId())) && (history.getDate() != null)
                && (history.getDate().longValue() == item.getDate()));
    }

    private static String getNameFromMailAddress(final ContactQuery aQuery,
                                                 final String mailAddress) {
        String result = "";
        if (aQuery == null) {
            return result;
        } else {
            List<ContactItem> items = aQuery.findContactItemsByNumber(mailAddress);
            if (!items.isEmpty()) {
                result = items.get(0).getDispName();
            }
        }
        return result;
    }

    private static String getNameFromPhoneNumber(final ContactQuery aQuery, final String phoneNumber) {
        String result = "";
        if (aQuery == null) {
            return result;
        } else {
            List<ContactItem> items = aQuery.findContactItemsByQuery(phoneNumber);
            if (!items.isEmpty()) {
                result = items.get(0).getDispName();
            }
        }
        return result;
    }

    private static List<SmsReadItem> getReadItems(
            final List<SmsReadItem> unreadItems, final String phoneNumber, final String name) {
        List<SmsReadItem> readItems = new ArrayList<>();
        if (StringUtil.isEmpty(phoneNumber) || StringUtil.isEmpty(name)) {
            return readItems;
        }
        for (SmsReadItem item : unreadItems) {
            if (item.getAddress().equals(phoneNumber)) {
                item.setName(name);
                if (! item.isRead()) {
                    readItems.add(item);
                }
            }
        }
        return readItems;
    }

    private static List<SmsReadItem> getSmsReadItems(
            final ContactQuery aQuery, final List<SmsReadItem> unreadItems, final String condition, final Locale localeLang) {
        String phoneNumber = null;
        String name = null;
        for (SmsReadItem item : unreadItems) {
            phoneNumber = item.getAddress();
            name = getNameFromPhoneNumber(aQuery, phoneNumber);
            if (StringUtil.isNotEmpty(name)) {
                if (name.toLowerCase(Locale.getDefault()).contains(condition.toLowerCase(Locale.getDefault()))
                        || phoneNumber.contains(condition)) {
                    return getReadItems(unreadItems, phoneNumber, name);
                }
            }
        }
        return getReadItems(unreadItems, null, null);
    }


    private Object invokeCommunication(final Context context, final Object target, final Locale lang) {

        Object targetObject = null;

        int contactCount = mHelper.getContactItemCount();

        if(contactCount>CONTACT_LIMIT_NUM) {
            CommunicationReverseInvokerErrorOutput output = new CommunicationReverseInvokerErrorOutput(
                         CommunicationReverseInvokerErrorOutput.ReverseInvokerErrorType.CONTACT_SIZE_LIMIT);
            output.setContactItemCount(contactCount);
            targetObject = output;

            return targetObject;
        }

        mHelper.setCallHistory(loadAllHistoryItems());

        if (target instanceof MessageContactReverseInvokerInput) {
            final MessageContactReverseInvokerInput input = (MessageContactReverseInvokerInput) target;

            targetObject = invokeContactRequest(input);
        } else if (target instanceof MessageReadReverseInvokerInput) {
            final MessageReadReverseInvokerInput input = (MessageReadReverseInvokerInput) target;

            targetObject = invokeReadRequest(context, input, lang);
        } else if (target instanceof MailReadReverseInvokerInput) {
            targetObject = invokeReadMailRequest(context, lang);
        } else if (target instanceof MarkReadReverseInvokerInput) {
            final MarkReadReverseInvokerInput input = (MarkReadReverseInvokerInput) target;
            targetObject = invokeMarkReadRequest(context, input);
        } else {
            assert target instanceof Intent;
        }

        mLogger.debug("invoke end");

        return targetObject;
    }

    private Object invokeContactRequest(final MessageContactReverseInvokerInput input) {

        MessageContactReverseInvokerOutput output = null;

        switch (input.getCommandType()) {
        case GET_CONTACT_FROM_USER_NAME:
            output = createOutputFromKeyword(input);
            break;
        case GET_CONTACT_FROM_USER_PHONE_NUMBER:
            output = createOutputFromPhoneNumber(input.getKeyString());
            break;
        case GET_CONTACT_FROM_USER_NAME_LIST:
            output = createOutputFromKeywordList(input.getKeyStringList());
            break;
        case GET_CONTACT_FROM_MISSED_CALL_HISTORY:
            output = createOutputForMissedCall();
            break;
        case GET_CONTACT_FROM_INCOMING_CALL_HISTORY:
            output = createOutputForCallback(input.getKeyString(),
                    input.getAttrString(),
                    false);
            break;
        case GET_CONTACT_FROM_ALL_CALL_HISTORY:
            output = createOutputForCallback(input.getKeyString(),
                    input.getAttrString(),
                    true);
            break;
        default:
            break;
        }

        return output;
    }

    private MarkReadReverseInvokerOutput invokeMarkReadRequest(final Context context,
                                                               final MarkReadReverseInvokerInput input) {
        List<String> msgIds = input.getMsgIds();
        final String[] mailIdList = msgIds.toArray(new String[0]);
        MarkReadReverseInvokerInput.MarkReadType markType = input.getMarkReadType();
        switch (markType) {
            case MARK_READ_MAIL:
                if ((sService == null) || (!sService.isConnected())) {
                   mLogger.info("Mail service is not connected");
                } else {
                    sService.removeMails(mailIdList);
                }
                break;
            case MARK_READ_SMS:
                String mailId = mailIdList[0];
                markMessageRead(context, mailId);
                break;
            default:
                break;
        }

        return new MarkReadReverseInvokerOutput(true);
    }

    private MailReadReverseInvokerOutput invokeReadMailRequest(final Context context,
            final Locale localeLang) {
        List<MailReadItem> mails = new ArrayList<>();
        if ((sService != null) && sService.isConnected()) {
            MailContentParcelable mailParcelable = null;
            mailParcelable = sService.getMailContent();
            if (mailParcelable != null) {
                String mailId = mailParcelable.getMsgId();
                String senderMailAddress = mailParcelable.getSender();
                String senderName = getNameFromMailAddress(new AndroidContactRepository(context, localeLang),
                        senderMailAddress);
                String title = mailParcelable.getSubject();
                String body = mailParcelable.getBody();
                boolean isTtsWithDisplay = isOverLimit(body, 250);
                if (isTtsWithDisplay) {
                    body = body.substring(0, 250);
                }
                if (StringUtil.isNotEmpty(body)) {
                    body = body.replaceAll("\r\n$", "");
                }
                MailReadItem item = new MailReadItem(0, mailId, 0L, senderName,
                        senderMailAddress, title, body, false, isTtsWithDisplay);
                mails.add(item);
            }
        }
        return new MailReadReverseInvokerOutput(mails);
    }

    private Object invokeReadRequest(final Context context, final MessageReadReverseInvokerInput input,
                                     final Locale localeLang) {
        ContactQuery query = new AndroidContactRepository(context, localeLang);
        List<SmsReadItem> unreadSmsItems = getAllUnreadSmsReadItems(context);
        List<SmsReadItem> items = new ArrayList<>();

        if(unreadSmsItems.isEmpty()) {
            return new MessageReadReverseInvokerOutput(items);
        }

        String condition = input.getCondition();
        if (condition.toLowerCase().contains("latest")) {
            SmsReadItem item = unreadSmsItems.get(0);
            List<ContactItem> queryResults =
                query.findContactItemsByQuery(item.getAddress());
            if (!queryResults.isEmpty()) {
                item.setName(queryResults.get(0).getDispName());
                item.setFirstName(queryResults.get(0).getNamaeDisp());
                item.setLastName(queryResults.get(0).getSeiDisp());
            }
            items.add(item);
        } else {
            items = getSmsReadItems(query, unreadSmsItems, condition, localeLang);
        }
        return new MessageReadReverseInvokerOutput(items);
    }

    private boolean isOverLimit(final String text, final int limit) {

        return !StringUtil.isEmpty(text) && text.length() > limit;
    }

    private boolean isUnreadSmsReadItem(final SmsReadItem smsReadItem, final List<SmsHistoryItem> historyItems) {
        for (SmsHistoryItem historyItem : historyItems) {
            if (equelMessage(smsReadItem, historyItem)) {
                return false;
            }
        }
        return true;
    }

    private boolean isValidDate(Long date, Integer period) {
        return (date != null) && ((Calendar.getInstance().getTimeInMillis() - date.longValue()) <= (long) (period.intValue() * 60 * 1000));
    }

    private SparseArray<List<CallHistoryItem>> loadAllHistoryItems() {
        SparseArray<List<CallHistoryItem>> result = new SparseArray<>();
        for (CommunicationHistoryType type : CommunicationHistoryType.values()) {
            Integer period = null;
            switch (type) {
                case CALL_MISSED:
                    period = TIME_RANGE_GET_MISSED_CALL;
                    break;
                default:
                    break;
            }
            result.put(type.getIntValue(), loadCallHistoryItems(type.getIntValue(), period));
        }
        return result;
    }

    private List<CallHistoryItem> loadCallHistoryItems(final int type, final Integer period) {
        List<CallHistoryItem> items = new ArrayList<>();
        for (HistoryItem item : loadHistory(type).getHistoryItemList()) {
            if (item instanceof CallHistoryItem) {
                CallHistoryItem callHistoryItem = (CallHistoryItem) item;
                Long date = callHistoryItem.getCallTime();
                if (period == null) {
                    items.add(callHistoryItem);
                } else if (isValidDate(date, period)) {
                    items.add(callHistoryItem);
                }
            }
        }
        return items;
    }

    private HistoryObject loadHistory(final int type) {

        Calendar tempcal = Calendar.getInstance();
        tempcal.add(Calendar.YEAR, -1);
        Date startDate = tempcal.getTime();

        return loadHistoryOrderByDateDesc(type, startDate, null);
    }

    private List<CallHistoryItem> loadMissedCallHistoryItems() {
        return loadCallHistoryItems(CommunicationHistoryType.CALL_MISSED.getIntValue(), TIME_RANGE_GET_MISSED_CALL);
    }

    private List<SmsHistoryItem> loadSmsHistoryItems() {
        List<SmsHistoryItem> messageIds = new ArrayList<>();
        Iterator<HistoryItem> it = loadHistory(CommunicationHistoryType.SMS_READ_MSG_ID.getIntValue())
                .getHistoryItemList().iterator();
        while (it.hasNext()) {
            HistoryItem historyItem = (HistoryItem) it.next();
            if (historyItem instanceof SmsHistoryItem) {
                messageIds.add((SmsHistoryItem) historyItem);
            }
        }
        return messageIds;
    }


    @SuppressWarnings("deprecation")
	private void markMessageRead(final Context context, final String mailId) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(SMS_INBOX_URI, null, null, null, null);
        if (cursor == null) {
            throw new SAgentException(SAgentErrorCode.CONTENT_READ_SMS_ITEM_EXCEPTION);
        }

        try {
            String id;
            do {
                if (!cursor.moveToNext()) {
                    return;
                }
                id = cursor.getString(cursor.getColumnIndex("_id"));
            } while ((!id.equals(mailId))
                    || (cursor.getInt(cursor.getColumnIndex("read")) != 0));
            ContentValues values = new ContentValues();
            values.put("read", Boolean.valueOf(true));
            contentResolver.update(SMS_INBOX_URI, values, "_id=?", new String[]{id});
        } catch (IllegalArgumentException e) {
            throw new SAgentException(SAgentErrorCode.CONTENT_MARK_READ_SMS_ITEM_EXCEPTION, e);
        } finally {
            cursor.close();
        }
    }

    /**
     * Unbind the mail service
     */
    public static void unbindMailService() {
        if (sService != null) {
            sService.disconnect();
        }
    }

    public List<SmsReadItem> getAllUnreadSmsReadItems(final Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(SMS_URI, new String[]{"_id", "date", "address", "body", "read"},
                "read == 0", null, null);

        if (cursor == null) {
            throw new SAgentException(SAgentErrorCode.CONTENT_READ_SMS_ITEM_EXCEPTION);
        }

        List<SmsHistoryItem> historyItems = loadSmsHistoryItems();
        List<SmsReadItem> smsReadItems = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                long date = cursor.getLong(cursor.getColumnIndex("date"));
                String phoneNumber = cursor.getString(cursor.getColumnIndex("address"));
                String body = cursor.getString(cursor.getColumnIndex("body"));

                SmsReadItem smsReadItem = new SmsReadItem(id, date, "", phoneNumber, body, false);
                if (isUnreadSmsReadItem(smsReadItem, historyItems)) {
                    smsReadItems.add(smsReadItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        Collections.sort(smsReadItems);
        return smsReadItems;
    }

    @Override
    public Object invoke(Context context, Object input, Locale lang) {
        mLogger.debug("invoke start");

        mHelper = new ContactFinder(context, lang);

        return invokeCommunication(context, input, lang);
    }

}
