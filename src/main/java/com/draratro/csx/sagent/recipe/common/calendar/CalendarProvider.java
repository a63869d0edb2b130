/*
 * Wraps the Android calendar content provider to read instances, insert and delete events with
 * their attendees, and create or delete a local calendar. The constructor picks the provider URIs
 * and column names once, by SDK level, and every later query and insert uses those fields. Reads
 * go through the instances URI with a begin/end range appended as path segments, and readItems
 * turns each row into a ScheduleItemCommon, running one extra attendee query per row. insertEvent
 * loads the user's owner-level calendar IDs on first use, caches them in calendarIds, and writes
 * into the first one.
 */
package com.draratro.csx.sagent.recipe.common.calendar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.recipe.common.api.schedule.ScheduleAttendeeCommon;
import com.draratro.csx.sagent.recipe.common.api.schedule.ScheduleItemCommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalendarProvider {

    private final Logger mLogger = LoggerFactory.getLogger(CalendarProvider.class.getSimpleName());

    /**
     * The four URIs are assigned only by initUris and then read by every query, insert and delete.
     */
    private Uri instancesUri;

    private Uri calendarsUri;

    private Uri eventsUri;

    private Uri attendeesUri;

    /**
     * True only when the SDK is 14 or later; it gates the time zone columns in insertEvent and the
     * access-level column name in loadCalendarIds.
     */
    private boolean useV14Api;

    /**
     * These defaults are the column names used by pre-14 providers; on 14 and later
     * useV14ColumnNames overwrites them with CalendarContract constants.
     */
    private String idColumn = "_id";

    private String calendarIdColumn = "calendar_id";

    private String eventIdColumn = "event_id";

    private String allDayColumn = "allDay";

    private String beginColumn = "begin";

    private String descriptionColumn = "description";

    private String endColumn = "end";

    private String locationColumn = "eventLocation";

    private String titleColumn = "title";

    private String startColumn = "dtstart";

    private String endDateColumn = "dtend";

    private String timeZoneColumn = "eventTimezone";

    private String endTimeZoneColumn = "eventEndTimezone";

    private String nameColumn = "name";

    private String attendeeNameColumn = "attendeeName";

    private String attendeeEmailColumn = "attendeeEmail";

    private String accountNameColumn = "account_name";

    private String accountTypeColumn = "account_type";

    /**
     * Both calendarNameColumn and nameColumn hold the same calendar name column; the first is used
     * when writing a calendar, the second when reading calendar rows.
     */
    private String calendarNameColumn = "name";

    private String calendarDisplayNameColumn = "calendar_displayName";

    private String calendarColorColumn = "calendar_color";

    private String accessLevelColumn = "access_level";

    private String ownerAccountColumn = "ownerAccount";

    private String visibleColumn = "visible";

    private String syncEventsColumn = "sync_events";

    private String callerIsSyncAdapterColumn = "caller_is_syncadapter";

    private ContentResolver resolver;

    /**
     * Stays null until loadCalendarIds finds at least one row, so insertEvent queries again on
     * each call until a calendar exists; calendarNames is filled in the same index order.
     */
    private int[] calendarIds;

    private String[] calendarNames;

    @SuppressLint({"InlinedApi", "NewApi"})
    public CalendarProvider(ContentResolver resolver) {
        this.resolver = resolver;
        // Reset before initUris because only the 14-and-later branch sets it to true.
        useV14Api = false;
        initUris(Build.VERSION.SDK_INT);
    }

    @SuppressLint("NewApi")
    private void initUris(int buildVersion) {
        // SDK 2.1 or earlier
        if (buildVersion <= Build.VERSION_CODES.ECLAIR_MR1) {
            instancesUri = Uri.parse("content://calendar/instances/when");
            calendarsUri = Uri.parse("content://calendar/calendars");
            eventsUri = Uri.parse("content://calendar/events");
            attendeesUri = Uri.parse("content://calendar/attendees");
            // SDK 4.0 or later
        } else if (buildVersion >= 14) {
            // SDK 4.0
            useV14Api = true;
            instancesUri = CalendarContract.Instances.CONTENT_URI;
            calendarsUri = CalendarContract.Calendars.CONTENT_URI;
            eventsUri = CalendarContract.Events.CONTENT_URI;
            attendeesUri = CalendarContract.Attendees.CONTENT_URI;
            // Only this branch renames the columns; the two older branches keep the string
            // defaults.
            useV14ColumnNames();

            // SDK 2.2 - 3.x
        } else {
            instancesUri = Uri.parse("content://com.android.calendar/instances/when");
            calendarsUri = Uri.parse("content://com.android.calendar/calendars");
            eventsUri = Uri.parse("content://com.android.calendar/events");
            attendeesUri = Uri.parse("content://com.android.calendar/attendees");
        }
    }

    @SuppressLint("InlinedApi")
    private List<ScheduleAttendeeCommon> loadAttendees(long eventId) {
        List<ScheduleAttendeeCommon> attendeesList = new ArrayList<ScheduleAttendeeCommon>();
        if (useV14Api) {
        }
        // The projection is null, so every attendee column comes back; the filter uses the static
        // EVENT_ID name on every SDK level.
        Cursor attendeesCursor = resolver.query(attendeesUri, null, EVENT_ID + " = ?",
                new String[] { String.valueOf(eventId) }, null);

        if (attendeesCursor != null) {
            while (attendeesCursor.moveToNext()) {

                String name = attendeesCursor.getString(attendeesCursor
                        .getColumnIndex(attendeeNameColumn));

                String email = attendeesCursor.getString(attendeesCursor
                        .getColumnIndex(attendeeEmailColumn));

                ScheduleAttendeeCommon attendee = new ScheduleAttendeeCommon();
                attendee.setEMail(email);

                attendee.setName(name);
                // Attendees for which valid() returns false are skipped, so the list can be
                // shorter than the number of rows.
                if (attendee.valid()) {
                    attendeesList.add(attendee);
                }
            }
            // A null cursor gives an empty list, never null.
            attendeesCursor.close();
        }

        return attendeesList;
    }

    /**
     * Consumes and closes the cursor it is given; a null cursor yields an empty list. Each row
     * triggers a call to loadAttendees, so reading 10 instances costs 11 provider queries in
     * total.
     */
    private List<ScheduleItemCommon> readItems(Cursor cursor) {
        List<ScheduleItemCommon> items = new ArrayList<ScheduleItemCommon>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ScheduleItemCommon item = new ScheduleItemCommon();
                // Event title
                String title = cursor.getString(cursor.getColumnIndex(titleColumn));
                item.setTitle(title);

                // Start time
                Long startDate = cursor.getLong(cursor.getColumnIndex(beginColumn));
                // The begin and end columns of an instance row give the time of this occurrence in
                // epoch milliseconds, not the recurring event's original start.
                item.setStartDate(new Date(startDate));

                // End time
                Long endDate = cursor.getLong(cursor.getColumnIndex(endColumn));
                item.setEndDate(new Date(endDate));

                // Whether it is the schedule of all day
                int allDayIndex = cursor.getColumnIndex(allDayColumn);
                String allDayStr = cursor.getString(allDayIndex);
                // Only the exact string "1" marks an all-day item; null, empty or "0" all give
                // false.
                if (StringUtil.isNotEmpty(allDayStr) && "1".equals(cursor.getString(allDayIndex))) {
                    item.setAlldateFlag(true);
                } else {
                    item.setAlldateFlag(false);
                }

                // Event location
                String location = cursor.getString(cursor.getColumnIndex(locationColumn));
                item.setPlace(location);

                // Event description
                String content = cursor.getString(cursor.getColumnIndex(descriptionColumn));
                item.setContent(content);

                // Event ID
                item.setEventId(cursor.getLong(cursor.getColumnIndex(eventIdColumn)));

                // Attendees
                item.setAttendeeList(loadAttendees(item.getEventId()));

                // The item is added only after its attendee list is attached, because
                // loadAttendees needs the event ID that was read just before.
                items.add(item);

            }
            cursor.close();
        }
        return items;
    }

    // Drops items that last a while and end exactly at the given time
    private List<ScheduleItemCommon> filterByEndTime(Long time, List<ScheduleItemCommon> items) {
        // Builds a new list and leaves the input unchanged. Example with time T: an item from T
        // minus one day to T is dropped, a zero-length item from T to T is kept because start is
        // not before end, and an item ending at T plus 1 is kept.
        List<ScheduleItemCommon> result = new ArrayList<ScheduleItemCommon>();
        for (ScheduleItemCommon scheduleModel : items) {
            long startDate = scheduleModel.getStartDateInMillis();
            long endDate = scheduleModel.getEndDateInMillis();
            if (startDate < endDate && endDate == time) {
                continue;
            }
            result.add(scheduleModel);
        }
        return result;
    }

    /**
     * Name and email are written only when not empty, so an attendee can be stored with just one
     * of them; the event ID is always written. The URI returned by insert is ignored.
     */
    private void insertAttendee(long eventId, ScheduleAttendeeCommon attendeeInfo) {
        ContentValues attendeesValues = new ContentValues();
        if (StringUtil.isNotEmpty(attendeeInfo.getName())) {
            attendeesValues.put(attendeeNameColumn, attendeeInfo.getName());
        }

        if (StringUtil.isNotEmpty(attendeeInfo.getEMail())) {
            attendeesValues.put(attendeeEmailColumn, attendeeInfo.getEMail());
        }

        attendeesValues.put(eventIdColumn, eventId);

        resolver.insert(attendeesUri, attendeesValues);

    }

    /**
     * Called only from the API 14 branch of initUris, so the CalendarContract constants are never
     * touched on older devices.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void useV14ColumnNames() {
        accountNameColumn = CalendarContract.Calendars.ACCOUNT_NAME;
        accountTypeColumn = CalendarContract.Calendars.ACCOUNT_TYPE;
        calendarNameColumn = CalendarContract.Calendars.NAME;
        calendarDisplayNameColumn = CalendarContract.Calendars.CALENDAR_DISPLAY_NAME;
        calendarColorColumn = CalendarContract.Calendars.CALENDAR_COLOR;
        accessLevelColumn = CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL;
        ownerAccountColumn = CalendarContract.Calendars.OWNER_ACCOUNT;
        visibleColumn = CalendarContract.Calendars.VISIBLE;
        syncEventsColumn = CalendarContract.Calendars.SYNC_EVENTS;
        callerIsSyncAdapterColumn = CalendarContract.CALLER_IS_SYNCADAPTER;

        // Reads use the Instances column names, while inserts write the Events DTSTART and DTEND
        // columns.
        idColumn = CalendarContract.Instances._ID;
        calendarIdColumn = CalendarContract.Instances.CALENDAR_ID;
        eventIdColumn = CalendarContract.Instances.EVENT_ID;
        allDayColumn = CalendarContract.Instances.ALL_DAY;
        beginColumn = CalendarContract.Instances.BEGIN;
        descriptionColumn = CalendarContract.Instances.DESCRIPTION;
        endColumn = CalendarContract.Instances.END;
        locationColumn = CalendarContract.Instances.EVENT_LOCATION;
        titleColumn = CalendarContract.Instances.TITLE;
        startColumn = CalendarContract.Events.DTSTART;
        endDateColumn = CalendarContract.Events.DTEND;
        timeZoneColumn = CalendarContract.Events.EVENT_TIMEZONE;
        endTimeZoneColumn = CalendarContract.Events.EVENT_END_TIMEZONE;
        nameColumn = CalendarContract.Calendars.NAME;
        attendeeNameColumn = CalendarContract.Attendees.ATTENDEE_NAME;
        attendeeEmailColumn = CalendarContract.Attendees.ATTENDEE_EMAIL;
    }

    @SuppressLint("InlinedApi")
    private void loadCalendarIds() {
        // Reads only the calendar ID and name, filtered to calendars whose access level equals
        // CAL_ACCESS_OWNER; the access-level column name depends on useV14Api.
        String[] projection = new String[] {
                idColumn, nameColumn
        };

        // Only calendars owned by the user
        Cursor calendarsCursor = resolver.query(calendarsUri, projection, (useV14Api ? CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL : "access_level") + "=?",
                new String[] { String.valueOf(CalendarContract.Calendars.CAL_ACCESS_OWNER) }, null);

        if (calendarsCursor != null) {
            // When the cursor has no rows, the arrays are left as they were, so on a first call
            // they remain null.
            if (calendarsCursor.moveToFirst()) {
                int accountCount = calendarsCursor.getCount();
                // Both arrays are sized to the row count and filled in cursor order, so index 0 is
                // the first calendar the provider returned.
                calendarIds = new int[accountCount];
                calendarNames = new String[accountCount];
                int idColumnIndex = calendarsCursor.getColumnIndex(idColumn);

                int nameColumnIndex = calendarsCursor.getColumnIndex(nameColumn);
                int accountIndex = 0;
                do {
                    calendarIds[accountIndex] = calendarsCursor.getInt(idColumnIndex);
                    calendarNames[accountIndex] = calendarsCursor.getString(nameColumnIndex);
                    accountIndex++;
                } while (calendarsCursor.moveToNext());
            }
            calendarsCursor.close();
        }
    }

    /**
     * Insert schedule into the calendar.
     */
    public long insertEvent(ScheduleItemCommon scheduleModel) {
        ContentResolver resolver = this.resolver;
        final ContentValues eventValues = new ContentValues();

        // Stays -1 when no owned calendar exists or the provider's insert returns null.
        long eventId = -1;

        Uri eventsUri = this.eventsUri;

        // Loads lazily on the first insert; later calls reuse the cached IDs.
        if (calendarIds == null) {
            loadCalendarIds();
        }

        // Covers both cases: the load found no rows and left the array null, or the array is
        // empty.
        if (calendarIds == null || calendarIds.length <= 0) {
            mLogger.debug("Not found calendar");
            return eventId;
        }

        // Events always go into the first owned calendar, whatever order the provider returned
        // them in.
        eventValues.put(calendarIdColumn, calendarIds[0]);

        // The all-day column is written only when the flag is set; otherwise it is left out of the
        // values.
        if (scheduleModel.getAlldateFlag()) {
            // all day
            eventValues.put(allDayColumn, "1");
        }

        // Event title
        eventValues.put(titleColumn, scheduleModel.getTitle());

        // Event Description
        eventValues.put(descriptionColumn, scheduleModel.getContent());

        // Event location
        eventValues.put(locationColumn, scheduleModel.getPlace());

        // Start time
        long startTime = scheduleModel.getStartDateInMillis();
        eventValues.put(startColumn, startTime);

        // Time zone columns are written only on API 14 and later, using the ID of the device
        // default zone.
        if (useV14Api) {
            TimeZone timeZone = TimeZone.getDefault();
            eventValues.put(timeZoneColumn, timeZone.getID());
        }

        // End time
        long endTime = scheduleModel.getEndDateInMillis();
        // Start and end are stored as epoch milliseconds taken directly from the model.
        eventValues.put(endDateColumn, endTime);

        // Repeats the default zone ID for the end time zone column, again only on API 14 and
        // later.
        if (useV14Api) {
            TimeZone timeZone = TimeZone.getDefault();
            eventValues.put(endTimeZoneColumn, timeZone.getID());
        }

        // The last path segment of the returned URI is the new event row ID, which is what this
        // method returns.
        Uri calendarUri = resolver.insert(eventsUri, eventValues);
        if (calendarUri != null) {
            eventId = Long.parseLong(calendarUri.getLastPathSegment());

            // insert attendees
            List<ScheduleAttendeeCommon> attendees = scheduleModel.getAttendeeList();
            // Attendees are inserted only after the event row exists, since each one needs the new
            // event ID; a null attendee list is skipped.
            if (attendees != null) {
                for (ScheduleAttendeeCommon attendee : attendees) {
                    insertAttendee(eventId, attendee);
                }
            }
        }

        return eventId;
    }

    @SuppressLint("InlinedApi")
    public List<ScheduleItemCommon> queryInstancesByEvent(long beginMillis, long endMillis, long eventId) {
        if (useV14Api) {
        }
        Uri.Builder uriBuilder = instancesUri.buildUpon();
        // The instances URI expects the begin time, then the end time, as two path segments; this
        // order must be kept.
        ContentUris.appendId(uriBuilder, beginMillis);
        ContentUris.appendId(uriBuilder, endMillis);
        Cursor instancesCursor = resolver.query(uriBuilder.build(), null, EVENT_ID + " = ?", new String[] {
                String.valueOf(eventId)
        }, DEFAULT_SORT_ORDER);

        return readItems(instancesCursor);
    }

    /**
     * Query the schedule information of D day.
     */
    public List<ScheduleItemCommon> queryInstances(Long beginMillis, Long endMillis, int limit) {
        Uri.Builder uriBuilder = instancesUri.buildUpon();
        ContentUris.appendId(uriBuilder, beginMillis);
        ContentUris.appendId(uriBuilder, endMillis);

        // The selection keeps only instances that are not all-day and overlap the range: end is
        // strictly after beginMillis, so an instance ending exactly at beginMillis is excluded.
        // The limit is appended to the sort order, for example "begin asc limit 5".
        Cursor instancesCursor = resolver.query(uriBuilder.build(), null, END + " > ? and " + BEGIN + " <= ? and " + ALL_DAY
                + " <> '1'", new String[] {
                String.valueOf(beginMillis), String.valueOf(endMillis)
        },
                DEFAULT_SORT_ORDER + " limit " + limit);

        return readItems(instancesCursor);

    }

    /**
     * Query the schedule information of D day for all-day events.
     */
    public List<ScheduleItemCommon> queryAllDayInstances(Long beginnDay, Long endDay, int limit) {
        // Truncates beginnDay to local midnight, then shifts it by the zone's raw offset, which
        // ignores daylight saving. Example in a UTC+9 zone: local midnight of day D is 15:00 UTC
        // on day D-1, and adding 9 hours gives 00:00 UTC on day D.
        Calendar cal = (Calendar) Calendar.getInstance().clone();
        cal.clear();
        cal.setTimeInMillis(beginnDay);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        TimeZone tmzDefault = TimeZone.getDefault();
        Long queryBeginTime = cal.getTimeInMillis() + tmzDefault.getRawOffset();
        // The end bound is shifted by the same raw offset but is not truncated to a day boundary.
        Long queryEndTime = endDay + tmzDefault.getRawOffset();

        Uri.Builder uriBuilder = instancesUri.buildUpon();
        ContentUris.appendId(uriBuilder, queryBeginTime);
        ContentUris.appendId(uriBuilder, queryEndTime);
        // Uses end greater than or equal to the begin bound, so an all-day instance from the
        // previous day that ends exactly at queryBeginTime matches here and is then removed by
        // filterByEndTime.
        Cursor instancesCursor = resolver.query(uriBuilder.build(), null, END + " >= ? and " + BEGIN + " <= ? and " + ALL_DAY
                + " = '1'", new String[] {
                String.valueOf(queryBeginTime), String.valueOf(queryEndTime)
        },
                DEFAULT_SORT_ORDER + " limit " + limit);

        return filterByEndTime(queryBeginTime, readItems(instancesCursor));
    }

    /**
     * To delete the event of appointed EventId.
     */
    public int deleteEvent(long eventId) {

        Uri deleteUri = null;
        int ret = -1;
        ContentResolver contentResolver = resolver;
        // The event ID is appended to the events URI; the method returns the provider's
        // deleted-row count.
        deleteUri = ContentUris.withAppendedId(eventsUri, eventId);
        if (deleteUri != null) {
            ret = contentResolver.delete(deleteUri, null, null);
        }
        return ret;
    }

    /**
     * Delete the local calendar.
     */
    public int deleteCalendar(long calendarId) {

        Uri deleteUri = null;
        int ret = -1;
        ContentResolver contentResolver = resolver;
        // Same pattern as deleteEvent, applied to the calendars URI with a calendar ID.
        deleteUri = ContentUris.withAppendedId(calendarsUri, calendarId);
        if (deleteUri != null) {
            ret = contentResolver.delete(deleteUri, null, null);
        }
        return ret;
    }

    /**
     * Create a local calendar.
     */
    public long createLocalCalendar() {
        // Uses the local account type, so the calendar lives only on the device under this fixed
        // account name.
        String ACCOUNT_NAME = "SAgentScheduleAccount";
        String ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
        String eventCalendarName = "SAgentSchedule";

        final ContentValues value = new ContentValues();
        // the name of the account instance
        value.put(accountNameColumn, ACCOUNT_NAME);
        value.put(accountTypeColumn, ACCOUNT_TYPE);
        // the name of the calendar
        value.put(calendarNameColumn, eventCalendarName);
        value.put(calendarDisplayNameColumn, eventCalendarName);

        // a color for this Calendar, in ARGB format
        value.put(calendarColorColumn, 0xFF008080);

        // the access level for the user and the Calendar
        value.put(accessLevelColumn, CalendarContract.Calendars.CAL_ACCESS_OWNER);

        // the owner of the Calendar
        value.put(ownerAccountColumn, ACCOUNT_NAME);

        // whether this Calendar should be displayed
        value.put(visibleColumn, 1);

        // whether events in this Calendar should be synced to the device
        value.put(syncEventsColumn, 1);

        // The insert goes through a calendars URI marked as coming from a sync adapter, with the
        // account name and type as query parameters; the parameter keys are the column-name
        // fields, so they follow the SDK level.
        Uri calendarUri = calendarsUri.buildUpon()
                .appendQueryParameter(callerIsSyncAdapterColumn, "true")
                .appendQueryParameter(accountNameColumn, ACCOUNT_NAME)
                .appendQueryParameter(accountTypeColumn, ACCOUNT_TYPE).build();
        Uri result = resolver.insert(calendarUri, value);
        // A null insert result gives -1; otherwise the last path segment is the new calendar ID.
        long calendarId = result != null ? Long.parseLong(result.getLastPathSegment()) : -1;

        return calendarId;
    }

    /**
     * These static names are used in query selections on every SDK level, unlike the instance
     * fields that useV14ColumnNames replaces.
     */
    private final static String EVENT_ID = "event_id";

    // Calendar instance DEFAULT sort order
    private final static String DEFAULT_SORT_ORDER = CalendarProvider.BEGIN + " asc";

    private final static String END = "end";

    private final static String BEGIN = "begin";

    private static final String ALL_DAY = "allDay";

}
