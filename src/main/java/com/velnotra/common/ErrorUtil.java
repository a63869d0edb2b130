/*
 * Maps SDK error codes to user-facing text and decides which codes end a dialog.
 * convertToErrorMessage scans a string-array resource whose entries pair a code name and a message
 * with a pipe, and falls back to the enum's own default message. isDialogStoppedError is a fixed
 * membership test over four communication failures.
 */
package com.velnotra.common;

import android.content.res.Resources;

import com.velnotra.megumi.R;
import com.draratro.csx.sagent.common.util.common.StringUtil;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;

public final class ErrorUtil {

    private ErrorUtil() {
    }

    /**
     * エラーコードからエラーメッセージに変換を行う
     */
    public static String convertToErrorMessage(Resources resource, SAgentErrorCode errorCode) {

        String ret = null;
        String[] errorMessages = resource.getStringArray(R.array.error_messages);

        for (String s : errorMessages) {

            // split takes a regular expression, so the pipe must be escaped. Only the first two
            // parts are used, so an entry "X|a|b" yields the message "a".
            String[] errors = s.split("\\|"); //エラーコードとメッセージがdelimitされているので|で先に分割
            if (errors != null && errors.length >= 2) {
                final int ERROR_CODE = 0;
                final int MESSAGE = 1;

                if (errors[ERROR_CODE].equals(errorCode.name())) {
                    ret = errors[MESSAGE];
                    break;
                }
            }
        }

        // ret is still null here when no entry matched the code's name.
        if (StringUtil.isEmpty(ret)) {
            ret = errorCode.getDefaultMessage();
        }
        return ret;
    }

    public static boolean isDialogStoppedError(SAgentErrorCode errorCode) {
        boolean stop;
        switch (errorCode) {
            // 対話を中断する通信エラー
            case COMMUNICATION_SEND_SERVER_EXCEPTION:
            case COMMUNICATION_CREATE_REQUEST_FAIL_EXCEPTION:
            case COMMUNICATION_SERVER_RESPONSE_TIMEOUT_EXCEPTION:
            case COMMUNICATION_SERVER_RESPONSE_INVALID_EXCEPTION:
                stop = true;
                break;
            default:
                stop = false;
        }
        return stop;
    }
}
