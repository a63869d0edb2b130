/*
 * Static helpers for the client manager service. They cover a developer check based on a marker
 * file on external storage, building sentence IDs and user IDs, and reading or writing the
 * selected recognizer, which ClientManagerServicePreference stores as an int id.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.Environment;

import com.draratro.csx.sagent.util.common.RecognizerSelectSetting.RecognizerType;
import com.draratro.csx.sagent.util.common.SentenceId;

import java.io.File;
import java.util.Calendar;

public final class ClientManagerServiceUtil {

    private static final String DEVELOPER_CHECKER_FILE = "/sagent/developer";

    private ClientManagerServiceUtil() {
    }

    public static boolean checkDeveloper() {
        // Only whether the file exists matters; its contents are never read. The path is the
        // external storage root plus /sagent/developer.
        return new File(Environment.getExternalStorageDirectory().getPath() + DEVELOPER_CHECKER_FILE).exists();
    }

    public static String generateSentenceId(String userId) {
        // Built from the current calendar time and the given user ID, so the result depends on the
        // moment of the call.
        return new SentenceId(Calendar.getInstance(), userId).toString();
    }

    public static RecognizerType getSelectedRecgnizer(ClientManagerServicePreference clientManagerServicePreference) {
        // Reads the int written by setSelectedRecognizer; if nothing was saved it reads 0, the
        // registered default.
        return RecognizerType.convertType(clientManagerServicePreference.getIntValue(ClientManagerServicePreference.SELECTED_RECOGNIZER_KEY));
    }

    public static String getUserId(boolean isDeveloper, String generatedUserId) {
        // For example, isDeveloper true with abc gives DEV_abc; false returns the input unchanged.
        return isDeveloper ? "DEV_" + generatedUserId : generatedUserId;
    }

    public static boolean isSelectedDefaultRecognizer(ClientManagerServicePreference clientManagerServicePreference) {
        return RecognizerType.DEFAULT == RecognizerType.convertType(clientManagerServicePreference.getIntValue(ClientManagerServicePreference.SELECTED_RECOGNIZER_KEY));
    }

    public static void setSelectedRecognizer(ClientManagerServicePreference clientManagerServicePreference, RecognizerType recognizerType) {
        clientManagerServicePreference.setIntValue(ClientManagerServicePreference.SELECTED_RECOGNIZER_KEY, recognizerType.getId());
    }
}
