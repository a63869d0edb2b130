/*
 * Declares what a controller offers the app: speech output and TTS tuning, scenario and question
 * starters, alarm scheduling and storage, user and shift records, server notices and config,
 * Bluetooth headset control, logging and a weather request. Only signatures are given here, so all
 * behaviour lives in implementing classes, one of which can be shared through
 * OoyControllerSingletonHolder.
 */
package com.velnotra.megumi.app.controller;

import android.content.Context;

import com.draratro.csx.ooy_service_lib.ooy_alarm.model.AlarmDto;
import com.draratro.csx.ooy_service_lib.ooy_shift.model.ShiftDto;
import com.draratro.csx.ooy_service_lib.ooy_user.model.UserDto;
import com.draratro.csx.sagent.client.ooy_manager.tts.TTSStreamType;
import com.draratro.csx.sagent.client.ooy_manager.weather.api.KyodoParam;
import com.draratro.csx.sagent.logging.log.SAgentClientLoggingLog;

import java.util.ArrayList;
import java.util.Locale;

public interface OoyController {
    /**
     * initialize receives the Locale; cancel's flag tells whether the finish-mode button caused
     * the cancellation.
     */
    public void initialize(Locale locale) ;
    public void start();
    public void stop();
    public void cancel(boolean finishModeButtonClick);
    public void setAlarm(AlarmDto alarm);
    public void cancelAlarm(AlarmDto alarm);
    public void putSentence(String sentence);
    public void repeatLastPresentation();
    public void startSpeak(String targetStr);
    public void startSpeakByYomi(String yomi);
    public void startSpeakPhonetic(String targetStr);
    public void stopSpeak();
    public void startConfirmToUser();
    public void startMorningInfo();
    public void startConfirmStartQuestion();
    /**
     * startQuestion is the only starter that returns a result, a boolean, and it takes the
     * questioner id as an int.
     */
    public boolean startQuestion(int questionerID);
    public void startAlarmScenario();
    public void startReminder();
    public void getServiceNotice();
    public void getClientUpdateInfo();
    public void getClientAppConfig();
    public void getCurrentTime();
    public void setSpeedTTS(float speed);
    public void stopAlarm(AlarmDto alarm);
    public AlarmDto newData();
    /**
     * The three alarm write methods each return a long; alarmReadForOneData looks up one alarm by
     * a long id, and alarmReadAll returns AlarmDto objects in an ArrayList.
     */
    public long alarmInsert(AlarmDto alarmDto);
    public long alarmUpdate(AlarmDto alarmDto);
    public long alarmDelete(AlarmDto alarmDto);
    public AlarmDto alarmReadForOneData(long alarmId);
    public ArrayList<AlarmDto> alarmReadAll();
    public UserDto userRead();
    public long userInsert(UserDto userDto);
    public long userUpdate(UserDto userDto);
    public ShiftDto shiftRead();
    @Deprecated
    public long shiftInsert(ShiftDto shiftDto);
    @Deprecated
    public long shiftUpdate(Context context, ShiftDto shiftDto);
    /**
     * This overload is not deprecated and passes the shift as an int start time and a weekday
     * string instead of a ShiftDto, still with a Context.
     */
    public long shiftUpdate(Context context, int work_start_time, String work_weekdays);
    public ArrayList<String> appRead();
    @Deprecated
    public ArrayList<AlarmDto> alarmOtherAppRead(String app_name);
    @Deprecated
    public UserDto userOtherAppRead(String app_name);
    @Deprecated
    public ShiftDto shiftOtherAppRead(String app_name);
    public void activateBluetoothHeadsetControl();
    public void deactivateBluetoothHeadsetControl();
    void logging(SAgentClientLoggingLog log);
    void setStreamTypeforPlayWav(TTSStreamType streamType);
    /**
     * Returns a boolean and takes the gain as a float, unlike setSpeedTTS and
     * setStreamTypeforPlayWav, which return nothing.
     */
    public boolean SetVolumeforPlayWav(float gain);
    public void addTextToSpeechUserLexItem(String input, String output);
    public void removeTextToSpeechUserLexAllItems();
    public void stopTTS();
    public void requestKyodoForecast(KyodoParam kyodoForecastParam);
}
