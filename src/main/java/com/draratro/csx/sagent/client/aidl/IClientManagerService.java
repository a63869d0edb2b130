/*
 * Carries method calls on a session-based service across process boundaries with Android Binder,
 * covering operations such as dialog input, text-to-speech, preferences and Bluetooth headset
 * control. A caller gets an instance through Stub.asInterface. That returns the implementation
 * itself when it lives in the same process, and otherwise a Proxy around the remote binder. Each
 * Proxy method writes the interface token and its arguments into a Parcel and sends it under a
 * fixed transaction code. It then decodes an optional error-code object and, for getters, an
 * optional output object from the reply. On the service side Stub.onTransact checks the token,
 * reads the arguments in the same order, calls the subclass's implementation and writes the
 * results back in the order Proxy reads them.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.draratro.csx.sagent.text_to_speech_ex_lex.LexParcel;

/**
 * Each operation returns a SAgentErrorCodeParcelable, and every one except getComponentConfig
 * takes the session name as its first argument. Getter parameters of Parcelable type act as output
 * slots. The caller passes an instance, its contents are not sent, and after the call it holds
 * whatever the service wrote into the reply. Any method may throw RemoteException when the
 * cross-process call fails.
 */
public interface IClientManagerService
  extends IInterface
{
  public abstract SAgentErrorCodeParcelable activateBluetoothHeadsetControl(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable adjustVolume(String sessionName, int direction, int flags)
    throws RemoteException;
  
  /**
   * attach carries two Binder objects after the session name: the raw binder first, then the
   * callback's binder. On the service side the second is turned back into an
   * IClientManagerServiceCallback, so the service receives a callback object rather than a bare
   * binder.
   */
  public abstract SAgentErrorCodeParcelable attach(String sessionName, IBinder binder, IClientManagerServiceCallback callback)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable cancel(String sessionName, boolean playSound)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable deactivateBluetoothHeadsetControl(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable detach(String sessionName)
    throws RemoteException;
  
  /**
   * The timeout travels as a 64-bit long. This layer attaches no unit or range to it.
   */
  public abstract SAgentErrorCodeParcelable disconnectBluetoothHeadsetAudio(String sessionName, long timeout)
    throws RemoteException;
  
  /**
   * headsetStates is an output slot. Proxy never writes its contents into the request and refills
   * it from the reply, so a caller going through Proxy must pass a non-null instance. A
   * same-process caller hands the object straight to the implementation.
   */
  public abstract SAgentErrorCodeParcelable getBluetoothHeadsetStates(String sessionName, BluetoothHeadsetStatesParcelable headsetStates)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getClientAppConfig(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getClientState(String sessionName, SAgentClientStateParcelable state)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getClientUpdateInfo(String sessionName)
    throws RemoteException;
  
  /**
   * This is the only operation without a session name. Its request holds nothing but the interface
   * token, and componentConfig is filled from the reply like the other output slots.
   */
  public abstract SAgentErrorCodeParcelable getComponentConfig(ComponentConfigParcelable componentConfig)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getCurrentTime(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getDeviceCapability(String sessionName, DeviceCapabilityParcelable deviceCapability)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getDialogType(String sessionName, DialogTypeParcelable dialogType)
    throws RemoteException;
  
  /**
   * preferenceName and key are sent as two plain strings after the session name, and value is an
   * output slot filled from the reply. getPrefIntValue and getPrefStringValue use the same layout
   * with IntParcelable and StringParcelable.
   */
  public abstract SAgentErrorCodeParcelable getPrefBooleanValue(String sessionName, String preferenceName, String key, BooleanParcelable value)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getPrefIntValue(String sessionName, String preferenceName, String key, IntParcelable value)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getPrefStringValue(String sessionName, String preferenceName, String key, StringParcelable value)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getServiceNotice(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getTextToSpeechLex(String sessionName, LexParcel textToSpeechLex)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getTextToSpeechRate(String sessionName, FloatParcelable textToSpeechRate)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getUserId(String sessionName, StringParcelable userId)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable initialize(String sessionName, ServiceInitParmParcelable initParam)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable isInitialized(String sessionName, BooleanParcelable initialized)
    throws RemoteException;
  
  /**
   * This method mixes directions. localeForUserSpeech is sent to the service, with null encoded as
   * an absent flag, while isValid is an output slot that only the reply fills.
   */
  public abstract SAgentErrorCodeParcelable isValidLocaleForSpeechRecognition(String sessionName, LocaleParcelable localeForUserSpeech, BooleanParcelable isValid)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable logging(String sessionName, JsonParcelable clientLog)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable prepareTextToSpeechEngine(String sessionName, LocaleParcelable localeForAgentSpeech)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable putControlCommand(String sessionName, ControlCommandParcelable controlCommand)
    throws RemoteException;
  
  /**
   * event and dialogParam may each be null. Each one is preceded by its own presence int in the
   * request, with event written first.
   */
  public abstract SAgentErrorCodeParcelable putEvent(String sessionName, EventParcelable event, DialogParamParcelable dialogParam)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable putNegativeFeedback(String sessionName, JsonParcelable negativeFeedback)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable putSentence(String sessionName, String sentence, DialogParamParcelable dialogParam)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable putUiDoc(String sessionName, UiDocParcelable uiDoc)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable repeatLastPresentation(String sessionName)
    throws RemoteException;
  
  /**
   * audioMode crosses as a plain int and is not checked at this layer, so any value reaches the
   * implementation.
   */
  public abstract SAgentErrorCodeParcelable setAudioMode(String sessionName, int audioMode)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setPrefBooleanValue(String sessionName, String preferenceName, String key, boolean value)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setPrefIntValue(String sessionName, String preferenceName, String key, int value)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setPrefStringValue(String sessionName, String preferenceName, String key, String value)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setTemperatureUnit(String sessionName, TemperatureUnitParcelable temperatureUnit)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setTextToSpeechEnabled(String sessionName, boolean enabled)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setTextToSpeechLex(String sessionName, LexParcel textToSpeechLex)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setTextToSpeechRate(String sessionName, float textToSpeechRate)
    throws RemoteException;
  
  /**
   * uiDoc and dialogParam are each optional on the wire. They are written in that order, each with
   * its own presence flag, under the same scheme as putEvent.
   */
  public abstract SAgentErrorCodeParcelable start(String sessionName, UiDocParcelable uiDoc, DialogParamParcelable dialogParam)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable startTextToSpeech(String sessionName, String sentence)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable startTextToSpeechMessages(String sessionName, SpeechMessageListParcelable speechMessageList)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable startTextToSpeechSilence(String sessionName, long millis)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable stop(String sessionName, boolean stopTts)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable terminate(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable ttsDataInstallAbort(String sessionName)
    throws RemoteException;
  
  /**
   * The two booleans travel as two ints, cellular first. The service treats any nonzero int as
   * true.
   */
  public abstract SAgentErrorCodeParcelable ttsDataInstallCheck(String sessionName, boolean enableCheckOnCellular, boolean enableCheckOnSelectingTtsEngine)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable ttsDataInstallDownload(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable ttsDataInstallRemove(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable ttsDataInstallUpdate(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable unsetAudioMode(String sessionName)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable updateParameter(String sessionName, UpdateParamParcelable updateParam)
    throws RemoteException;
  
  /**
   * This is the receiving end. A concrete service subclasses Stub, implements the operations and
   * hands the Stub out as its IBinder. Binder delivers each incoming call to onTransact, which
   * decodes it and calls the subclass. The constructor registers the object under the descriptor
   * so that same-process callers of asInterface get it back directly.
   */
  public static abstract class Stub
    extends Binder
    implements IClientManagerService
  {
    /**
     * The descriptor names the interface on both ends: Proxy writes it as the interface token and
     * onTransact checks it. The methods below repeat the same literal rather than reading this
     * field, so a change to the name has to be made at every occurrence.
     */
    private static final String DESCRIPTOR = "com.draratro.csx.sagent.client.aidl.IClientManagerService";
    /**
     * Transaction codes, one per operation. Each value equals the case label in onTransact and the
     * code Proxy passes to transact for that operation, so the three must change together. Callers
     * and the service must also agree on them.
     */
    static final int TRANSACTION_activateBluetoothHeadsetControl = 27;
    static final int TRANSACTION_adjustVolume = 30;
    static final int TRANSACTION_attach = 1;
    static final int TRANSACTION_cancel = 11;
    static final int TRANSACTION_deactivateBluetoothHeadsetControl = 28;
    static final int TRANSACTION_detach = 2;
    static final int TRANSACTION_disconnectBluetoothHeadsetAudio = 29;
    static final int TRANSACTION_getBluetoothHeadsetStates = 26;
    static final int TRANSACTION_getClientAppConfig = 49;
    static final int TRANSACTION_getClientState = 8;
    static final int TRANSACTION_getClientUpdateInfo = 47;
    static final int TRANSACTION_getComponentConfig = 53;
    static final int TRANSACTION_getCurrentTime = 50;
    static final int TRANSACTION_getDeviceCapability = 33;
    static final int TRANSACTION_getDialogType = 34;
    static final int TRANSACTION_getPrefBooleanValue = 36;
    static final int TRANSACTION_getPrefIntValue = 37;
    static final int TRANSACTION_getPrefStringValue = 38;
    static final int TRANSACTION_getServiceNotice = 48;
    static final int TRANSACTION_getTextToSpeechLex = 23;
    static final int TRANSACTION_getTextToSpeechRate = 21;
    static final int TRANSACTION_getUserId = 52;
    static final int TRANSACTION_initialize = 5;
    static final int TRANSACTION_isInitialized = 4;
    static final int TRANSACTION_isValidLocaleForSpeechRecognition = 25;
    static final int TRANSACTION_logging = 51;
    static final int TRANSACTION_prepareTextToSpeechEngine = 3;
    static final int TRANSACTION_putControlCommand = 15;
    static final int TRANSACTION_putEvent = 14;
    static final int TRANSACTION_putNegativeFeedback = 35;
    static final int TRANSACTION_putSentence = 13;
    static final int TRANSACTION_putUiDoc = 16;
    static final int TRANSACTION_repeatLastPresentation = 12;
    static final int TRANSACTION_setAudioMode = 31;
    static final int TRANSACTION_setPrefBooleanValue = 39;
    static final int TRANSACTION_setPrefIntValue = 40;
    static final int TRANSACTION_setPrefStringValue = 41;
    static final int TRANSACTION_setTemperatureUnit = 20;
    static final int TRANSACTION_setTextToSpeechEnabled = 54;
    static final int TRANSACTION_setTextToSpeechLex = 24;
    static final int TRANSACTION_setTextToSpeechRate = 22;
    static final int TRANSACTION_start = 9;
    static final int TRANSACTION_startTextToSpeech = 17;
    static final int TRANSACTION_startTextToSpeechMessages = 19;
    static final int TRANSACTION_startTextToSpeechSilence = 18;
    static final int TRANSACTION_stop = 10;
    static final int TRANSACTION_terminate = 7;
    static final int TRANSACTION_ttsDataInstallAbort = 46;
    static final int TRANSACTION_ttsDataInstallCheck = 42;
    static final int TRANSACTION_ttsDataInstallDownload = 43;
    static final int TRANSACTION_ttsDataInstallRemove = 45;
    static final int TRANSACTION_ttsDataInstallUpdate = 44;
    static final int TRANSACTION_unsetAudioMode = 32;
    static final int TRANSACTION_updateParameter = 6;
    
    /**
     * attachInterface stores this object together with the descriptor. That is what later lets
     * queryLocalInterface on this binder return the object itself instead of null.
     */
    public Stub()
    {
      attachInterface(this, "com.draratro.csx.sagent.client.aidl.IClientManagerService");
    }
    
    /**
     * Turns a binder received from elsewhere into a usable IClientManagerService, and returns null
     * for a null binder. If the binder is an implementation in this process registered under this
     * descriptor, that object is returned and calls skip marshalling entirely. Otherwise a new
     * Proxy wraps the binder and every call becomes a transaction.
     */
    public static IClientManagerService asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // A remote binder yields null here, which sends control to the Proxy branch. The instanceof
      // check also turns away a local object registered under this descriptor that does not
      // implement the interface.
      IInterface iin = binder.queryLocalInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
      if ((iin != null) && ((iin instanceof IClientManagerService))) {
        return (IClientManagerService)iin;
      }
      return new Proxy(binder);
    }
    
    /**
     * The Stub is itself the Binder, so it returns itself. Proxy's asBinder returns the wrapped
     * remote binder instead.
     */
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Dispatches one incoming call. code is the transaction code, data the request,
     * reply the reply, and flags the flags. The request must be read in the order Proxy
     * wrote it, and the reply written in the order Proxy reads it. Any drift between the two
     * shifts every later field.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // This stays true for every code the switch lists. Only the default branch replaces it, with
      // the superclass result, and that result tells Binder whether the code was recognized.
      boolean handled = true;
      // Holds the implementation's return value for whichever case runs. Every case writes it to
      // the reply before any output slot, which is the order Proxy reads them in.
      SAgentErrorCodeParcelable errorCode;
      switch (code)
      {
      case 1: 
        // Reads the interface token that Proxy wrote first and checks it against the descriptor. A
        // mismatch throws before any argument is read, so a request for another interface never
        // reaches the implementation.
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // Arguments are read in call order: session name, raw binder, then the callback binder,
        // which the callback interface's own asInterface wraps. Java evaluates method arguments
        // left to right, so this inline form consumes the Parcel in exactly that order.
        errorCode = attach(data.readString(), data.readStrongBinder(), IClientManagerServiceCallback.Stub.asInterface(data.readStrongBinder()));
        // Marks the reply as successful, so Proxy's readException returns normally. An exception
        // thrown by the implementation leaves the method before this line, so no partial result
        // follows it in the reply.
        reply.writeNoException();
        // A null return is encoded as a single 0 int, and anything else as 1 followed by the
        // object's fields. Proxy checks this flag before calling the CREATOR. Every case that
        // returns only an error code ends with the same pattern.
        if (errorCode != null)
        {
          reply.writeInt(1);
          // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return
          // value. Proxy writes its arguments with flag 0 instead.
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 2: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = detach(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 3: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // A Parcelable argument arrives as a presence int followed by its body. Nonzero means
        // LocaleParcelable.CREATOR builds a new object from the following bytes. Zero means the
        // implementation receives null and nothing more is read for it.
        errorCode = prepareTextToSpeechEngine(data.readString(), data.readInt() != 0 ? LocaleParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 4: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        BooleanParcelable initialized = new BooleanParcelable();
        // The implementation is expected to fill initialized. Whatever it contains
        // afterwards is what the caller receives.
        errorCode = isInitialized(sessionName, initialized);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        // The output slot goes after the error code with its own presence flag. This matches the
        // second readInt in Proxy.isInitialized, which reads the body into the caller's
        // BooleanParcelable.
        if (initialized != null)
        {
          reply.writeInt(1);
          initialized.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 5: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = initialize(data.readString(), data.readInt() != 0 ? ServiceInitParmParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 6: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = updateParameter(data.readString(), data.readInt() != 0 ? UpdateParamParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 7: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = terminate(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 8: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        // A fresh SAgentClientStateParcelable is built here rather than read from the request,
        // because Proxy never sends the caller's object. Whatever the implementation leaves in
        // this copy is what travels back.
        SAgentClientStateParcelable state = new SAgentClientStateParcelable();
        errorCode = getClientState(sessionName, state);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (state != null)
        {
          reply.writeInt(1);
          state.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 9: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // The two optional arguments are read one after the other, each behind its own flag. For
        // example, a request of session name, 1, a UiDoc body, then 0 results in start(name,
        // uiDoc, null).
        errorCode = start(data.readString(), data.readInt() != 0 ? UiDocParcelable.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? DialogParamParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 10: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // Booleans travel as ints. Any nonzero value, not only 1, becomes true here.
        errorCode = stop(data.readString(), data.readInt() != 0);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 11: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = cancel(data.readString(), data.readInt() != 0);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 12: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = repeatLastPresentation(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 13: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // The sentence is a plain string, so a null sentence arrives as null without a separate
        // flag. Only dialogParam carries a presence int.
        errorCode = putSentence(data.readString(), data.readString(), data.readInt() != 0 ? DialogParamParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 14: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // The event's flag and body are read in full before dialogParam's flag. Reading them in
        // the other order would decode bytes as the wrong type.
        errorCode = putEvent(data.readString(), data.readInt() != 0 ? EventParcelable.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? DialogParamParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 15: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = putControlCommand(data.readString(), data.readInt() != 0 ? ControlCommandParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 16: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = putUiDoc(data.readString(), data.readInt() != 0 ? UiDocParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 17: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = startTextToSpeech(data.readString(), data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 18: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // The duration is read with readLong to match Proxy's writeLong. No range is checked here,
        // so zero or a negative length reaches the implementation as given.
        errorCode = startTextToSpeechSilence(data.readString(), data.readLong());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 19: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = startTextToSpeechMessages(data.readString(), data.readInt() != 0 ? SpeechMessageListParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 20: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = setTemperatureUnit(data.readString(), data.readInt() != 0 ? TemperatureUnitParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 21: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        // FloatParcelable starts as a new default instance. Whatever rate the implementation
        // stores in it is written back and read into the caller's textToSpeechRate.
        FloatParcelable textToSpeechRate = new FloatParcelable();
        errorCode = getTextToSpeechRate(sessionName, textToSpeechRate);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (textToSpeechRate != null)
        {
          reply.writeInt(1);
          textToSpeechRate.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 22: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // The rate crosses as a 32-bit float and reaches the implementation unchanged, with no
        // range enforced at this layer.
        errorCode = setTextToSpeechRate(data.readString(), data.readFloat());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 23: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        // LexParcel is used here as an output slot and in case 24 as an input. Its writeToParcel,
        // readFromParcel and CREATOR must therefore all agree on one field layout.
        LexParcel textToSpeechLex = new LexParcel();
        errorCode = getTextToSpeechLex(sessionName, textToSpeechLex);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (textToSpeechLex != null)
        {
          reply.writeInt(1);
          textToSpeechLex.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 24: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = setTextToSpeechLex(data.readString(), data.readInt() != 0 ? LexParcel.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 25: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        // The input locale is the only request field after the session name. isValid below is
        // created locally and gets nothing from the request.
        LocaleParcelable localeForUserSpeech = data.readInt() != 0 ? LocaleParcelable.CREATOR.createFromParcel(data) : null;
        BooleanParcelable isValid = new BooleanParcelable();
        errorCode = isValidLocaleForSpeechRecognition(sessionName, localeForUserSpeech, isValid);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (isValid != null)
        {
          reply.writeInt(1);
          isValid.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 26: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        BluetoothHeadsetStatesParcelable headsetStates = new BluetoothHeadsetStatesParcelable();
        errorCode = getBluetoothHeadsetStates(sessionName, headsetStates);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (headsetStates != null)
        {
          reply.writeInt(1);
          headsetStates.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 27: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = activateBluetoothHeadsetControl(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 28: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = deactivateBluetoothHeadsetControl(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 29: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = disconnectBluetoothHeadsetAudio(data.readString(), data.readLong());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 30: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // direction and flags are read in that order as two ints. Because both have the same type,
        // swapping the writes in Proxy would swap their meaning without raising any error.
        errorCode = adjustVolume(data.readString(), data.readInt(), data.readInt());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 31: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = setAudioMode(data.readString(), data.readInt());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 32: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = unsetAudioMode(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 33: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        DeviceCapabilityParcelable deviceCapability = new DeviceCapabilityParcelable();
        // The capability object is created here and filled by the implementation. It is sent back
        // behind its own flag after the error code.
        errorCode = getDeviceCapability(sessionName, deviceCapability);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (deviceCapability != null)
        {
          reply.writeInt(1);
          deviceCapability.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 34: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        DialogTypeParcelable dialogType = new DialogTypeParcelable();
        errorCode = getDialogType(sessionName, dialogType);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (dialogType != null)
        {
          reply.writeInt(1);
          dialogType.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 35: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // JsonParcelable arguments, here and in case 51, are optional. The CREATOR rebuilds them
        // only when the preceding flag is nonzero.
        errorCode = putNegativeFeedback(data.readString(), data.readInt() != 0 ? JsonParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 36: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        String preferenceName = data.readString();
        String key = data.readString();
        BooleanParcelable value = new BooleanParcelable();
        // Three strings are read in order, session name, preference name and key, to mirror Proxy.
        // Each one passes through as given, null included.
        errorCode = getPrefBooleanValue(sessionName, preferenceName, key, value);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (value != null)
        {
          reply.writeInt(1);
          value.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 37: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        String preferenceName = data.readString();
        String key = data.readString();
        IntParcelable value = new IntParcelable();
        errorCode = getPrefIntValue(sessionName, preferenceName, key, value);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (value != null)
        {
          reply.writeInt(1);
          value.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 38: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        String preferenceName = data.readString();
        String key = data.readString();
        StringParcelable value = new StringParcelable();
        errorCode = getPrefStringValue(sessionName, preferenceName, key, value);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (value != null)
        {
          reply.writeInt(1);
          value.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 39: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // The three strings come first and the boolean last, as an int in which any nonzero value
        // means true.
        errorCode = setPrefBooleanValue(data.readString(), data.readString(), data.readString(), data.readInt() != 0);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 40: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = setPrefIntValue(data.readString(), data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 41: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = setPrefStringValue(data.readString(), data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 42: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // Two boolean ints are read in order. The first becomes enableCheckOnCellular and the
        // second enableCheckOnSelectingTtsEngine.
        errorCode = ttsDataInstallCheck(data.readString(), data.readInt() != 0, data.readInt() != 0);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 43: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = ttsDataInstallDownload(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 44: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = ttsDataInstallUpdate(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 45: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = ttsDataInstallRemove(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 46: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = ttsDataInstallAbort(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 47: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // No output slot is created for this operation, so the reply ends after the error code.
        // The same holds for cases 48, 49 and 50.
        errorCode = getClientUpdateInfo(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 48: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = getServiceNotice(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 49: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = getClientAppConfig(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 50: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = getCurrentTime(data.readString());
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 51: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        errorCode = logging(data.readString(), data.readInt() != 0 ? JsonParcelable.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      case 52: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String sessionName = data.readString();
        StringParcelable userId = new StringParcelable();
        // userId is created here rather than received, and comes back behind a presence flag after
        // the error code.
        errorCode = getUserId(sessionName, userId);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (userId != null)
        {
          reply.writeInt(1);
          userId.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 53: 
      {
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // Nothing is read after the token, because Proxy writes no session name for this
        // operation.
        ComponentConfigParcelable componentConfig = new ComponentConfigParcelable();
        errorCode = getComponentConfig(componentConfig);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
        }
        else
        {
          reply.writeInt(0);
        }
        if (componentConfig != null)
        {
          reply.writeInt(1);
          componentConfig.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      }
      case 54: 
        data.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // This case reads a boolean int like stop and cancel do, and it has no output slot.
        errorCode = setTextToSpeechEnabled(data.readString(), data.readInt() != 0);
        reply.writeNoException();
        if (errorCode != null)
        {
          reply.writeInt(1);
          errorCode.writeToParcel(reply, 1);
          break;
        }
        reply.writeInt(0);
        break;
      // 1598968902 is the platform's IBinder.INTERFACE_TRANSACTION code, a query for the interface
      // descriptor. It is answered by writing the descriptor string and reads no token, so a
      // caller can learn the interface name without already knowing it.
      case 1598968902: 
        reply.writeString("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        break;
      default: 
        // Codes not listed above go to Binder.onTransact. That method handles the platform's own
        // codes and returns false for unknown ones.
        handled = super.onTransact(code, data, reply, flags);
        break;
      }
      // Returning true tells Binder the reply is complete and can be sent back to the caller.
      return handled;
    }
    
    /**
     * This is the sending end, used when the service lives in another process. Each method builds
     * a request, blocks in transact until the service replies, decodes the reply and recycles both
     * Parcels.
     */
    private static class Proxy
      implements IClientManagerService
    {
      /**
       * The remote service's binder. Every call is sent through it, and asBinder returns it, so
       * handing this proxy on hands out the same binder.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public SAgentErrorCodeParcelable activateBluetoothHeadsetControl(String sessionName)
        throws RemoteException
      {
        // Both Parcels come from the platform's pool and go back to it in the finally block, so
        // they must not be used after recycle.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must be the first thing in every request, because onTransact's
          // enforceInterface reads it before any argument.
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // Flag 0 makes the call synchronous. transact returns only after the service side has
          // written the reply, so the reply can be read immediately afterwards.
          this.mRemote.transact(27, data, reply, 0);
          // Rethrows an exception the service side wrote into the reply. After writeNoException it
          // returns normally, and reading continues with the error-code flag.
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          // 0 means the service returned null, so the method returns null. Any other value means
          // the error code's fields follow, and the CREATOR builds a new object from them.
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          // Runs on every exit, including a RemoteException from transact or an exception from
          // readException, so both Parcels go back to the pool even when the call fails.
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable adjustVolume(String sessionName, int direction, int flags)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // direction is written before flags, matching the two readInt calls in case 30.
          data.writeInt(direction);
          data.writeInt(flags);
          this.mRemote.transact(30, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns the remote binder rather than the proxy, so code that compares or forwards binders
       * sees the service's object.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public SAgentErrorCodeParcelable attach(String sessionName, IBinder binder, IClientManagerServiceCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          data.writeStrongBinder(binder);
          // A null callback is written as a null binder instead of failing. A non-null callback is
          // reduced to its binder, which the service side turns back into a callback object.
          IBinder callbackBinder = callback != null ? callback.asBinder() : null;
          data.writeStrongBinder(callbackBinder);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable cancel(String sessionName, boolean playSound)
        throws RemoteException
      {
        // Starts at 0 and becomes 1 only when playSound is true. This gives the 0 or 1 int that
        // case 11 turns back into a boolean with != 0.
        int playSoundInt = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          if (playSound) {
            playSoundInt = 1;
          }
          data.writeInt(playSoundInt);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable deactivateBluetoothHeadsetControl(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(28, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable detach(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable disconnectBluetoothHeadsetAudio(String sessionName, long timeout)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // timeout is written as a long. Case 29 reads it back with readLong, and this layer sets
          // no unit for it.
          data.writeLong(timeout);
          this.mRemote.transact(29, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getBluetoothHeadsetStates(String sessionName, BluetoothHeadsetStatesParcelable headsetStates)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // The request carries only the session name. headsetStates is not written, so its
          // current contents never reach the service.
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          // The second flag belongs to the output slot. It is read after the error code whether or
          // not the error code was present, matching the order onTransact writes them.
          if (reply.readInt() != 0) {
            // readFromParcel overwrites the caller's object in place rather than creating a new
            // one, so headsetStates must be non-null. When the flag is 0, the object keeps its
            // earlier contents.
            headsetStates.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getClientAppConfig(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(49, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getClientState(String sessionName, SAgentClientStateParcelable state)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            state.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Like getServiceNotice, getClientAppConfig and getCurrentTime, this reads only the error
       * code from the reply, because no output slot is passed.
       */
      public SAgentErrorCodeParcelable getClientUpdateInfo(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(47, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getComponentConfig(ComponentConfigParcelable componentConfig)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          // No session name is written, so the request holds only the interface token, which is
          // exactly what case 53 expects.
          this.mRemote.transact(53, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            componentConfig.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getCurrentTime(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(50, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getDeviceCapability(String sessionName, DeviceCapabilityParcelable deviceCapability)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(33, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            deviceCapability.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getDialogType(String sessionName, DialogTypeParcelable dialogType)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(34, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            dialogType.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns the same descriptor that every request carries as its token.
       */
      public String getInterfaceDescriptor()
      {
        return "com.draratro.csx.sagent.client.aidl.IClientManagerService";
      }
      
      public SAgentErrorCodeParcelable getPrefBooleanValue(String sessionName, String preferenceName, String key, BooleanParcelable value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          data.writeString(preferenceName);
          data.writeString(key);
          // The three strings go in the order case 36 reads them: session name, preference name,
          // key.
          this.mRemote.transact(36, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          // For example, if the service returns null and fills value, the reply holds 0, then 1
          // and the BooleanParcelable body. errorCode stays null and value is refilled from that
          // body.
          if (reply.readInt() != 0) {
            value.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getPrefIntValue(String sessionName, String preferenceName, String key, IntParcelable value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          data.writeString(preferenceName);
          data.writeString(key);
          this.mRemote.transact(37, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            value.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getPrefStringValue(String sessionName, String preferenceName, String key, StringParcelable value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          data.writeString(preferenceName);
          data.writeString(key);
          this.mRemote.transact(38, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            value.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getServiceNotice(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(48, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getTextToSpeechLex(String sessionName, LexParcel textToSpeechLex)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            textToSpeechLex.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getTextToSpeechRate(String sessionName, FloatParcelable textToSpeechRate)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            textToSpeechRate.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getUserId(String sessionName, StringParcelable userId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(52, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            userId.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable initialize(String sessionName, ServiceInitParmParcelable initParam)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // A null initParam is sent as a lone 0 with no body, and case 5 then passes null to the
          // implementation. A non-null one is written with flag 0, meaning no special write flags.
          if (initParam != null)
          {
            data.writeInt(1);
            initParam.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable isInitialized(String sessionName, BooleanParcelable initialized)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // initialized is not written to the request. Only the reply's second flag and body fill
          // it.
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          if (reply.readInt() != 0) {
            initialized.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable isValidLocaleForSpeechRecognition(String sessionName, LocaleParcelable localeForUserSpeech, BooleanParcelable isValid)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // The locale is an input and is written behind a presence flag. isValid is not written
          // and is filled only from the reply.
          if (localeForUserSpeech != null)
          {
            data.writeInt(1);
            localeForUserSpeech.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          // If the reply carries no object here, isValid keeps whatever the caller passed, so a
          // caller that reuses the instance may see an earlier value.
          if (reply.readInt() != 0) {
            isValid.readFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable logging(String sessionName, JsonParcelable clientLog)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // clientLog travels as an optional Parcelable, with null written as a single 0. The
          // reply carries only the error code.
          if (clientLog != null)
          {
            data.writeInt(1);
            clientLog.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(51, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable prepareTextToSpeechEngine(String sessionName, LocaleParcelable localeForAgentSpeech)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          if (localeForAgentSpeech != null)
          {
            data.writeInt(1);
            localeForAgentSpeech.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putControlCommand(String sessionName, ControlCommandParcelable controlCommand)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          if (controlCommand != null)
          {
            data.writeInt(1);
            controlCommand.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putEvent(String sessionName, EventParcelable event, DialogParamParcelable dialogParam)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // For example, a non-null event and a null dialogParam give a request of token, session
          // name, 1, the event's fields, then 0. Case 14 reads the same sequence and calls
          // putEvent(name, event, null).
          if (event != null)
          {
            data.writeInt(1);
            event.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // dialogParam's flag follows the event's body, so the event must be fully written first.
          // Changing the order on one side only would make case 14 decode the wrong type.
          if (dialogParam != null)
          {
            data.writeInt(1);
            dialogParam.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putNegativeFeedback(String sessionName, JsonParcelable negativeFeedback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          if (negativeFeedback != null)
          {
            data.writeInt(1);
            negativeFeedback.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(35, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putSentence(String sessionName, String sentence, DialogParamParcelable dialogParam)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // The sentence is written as a plain string. writeString encodes null on its own, and
          // the value arrives as null.
          data.writeString(sentence);
          if (dialogParam != null)
          {
            data.writeInt(1);
            dialogParam.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putUiDoc(String sessionName, UiDocParcelable uiDoc)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          if (uiDoc != null)
          {
            data.writeInt(1);
            uiDoc.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable repeatLastPresentation(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setAudioMode(String sessionName, int audioMode)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          data.writeInt(audioMode);
          this.mRemote.transact(31, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setPrefBooleanValue(String sessionName, String preferenceName, String key, boolean value)
        throws RemoteException
      {
        int valueInt = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          data.writeString(preferenceName);
          data.writeString(key);
          // value becomes 1 or 0 after the three strings, matching the last readInt in case 39.
          if (value) {
            valueInt = 1;
          }
          data.writeInt(valueInt);
          this.mRemote.transact(39, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setPrefIntValue(String sessionName, String preferenceName, String key, int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          data.writeString(preferenceName);
          data.writeString(key);
          // The int goes last, after the three strings, unchanged. Neither side checks its range.
          data.writeInt(value);
          this.mRemote.transact(40, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setPrefStringValue(String sessionName, String preferenceName, String key, String value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          data.writeString(preferenceName);
          data.writeString(key);
          // The value string goes last. A null value is carried as a null string rather than
          // behind a presence flag.
          data.writeString(value);
          this.mRemote.transact(41, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setTemperatureUnit(String sessionName, TemperatureUnitParcelable temperatureUnit)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          if (temperatureUnit != null)
          {
            data.writeInt(1);
            temperatureUnit.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 20 must match case 20, which reads the flag and the TemperatureUnitParcelable
          // body written just above.
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setTextToSpeechEnabled(String sessionName, boolean enabled)
        throws RemoteException
      {
        int enabledInt = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // enabled becomes 1 or 0 through enabledInt, and case 54 turns it back into a boolean
          // with != 0.
          if (enabled) {
            enabledInt = 1;
          }
          data.writeInt(enabledInt);
          this.mRemote.transact(54, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setTextToSpeechLex(String sessionName, LexParcel textToSpeechLex)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          if (textToSpeechLex != null)
          {
            data.writeInt(1);
            textToSpeechLex.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setTextToSpeechRate(String sessionName, float textToSpeechRate)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // Written as a 32-bit float and read back by readFloat in case 22, with no range check
          // on either side.
          data.writeFloat(textToSpeechRate);
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable start(String sessionName, UiDocParcelable uiDoc, DialogParamParcelable dialogParam)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // uiDoc is written first with its flag, then dialogParam with its own, and case 9 reads
          // them in that order.
          if (uiDoc != null)
          {
            data.writeInt(1);
            uiDoc.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (dialogParam != null)
          {
            data.writeInt(1);
            dialogParam.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable startTextToSpeech(String sessionName, String sentence)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // Both strings are written without flags. Case 17 reads the session name first and the
          // sentence second.
          data.writeString(sentence);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable startTextToSpeechMessages(String sessionName, SpeechMessageListParcelable speechMessageList)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // A null message list is sent as a lone 0 with no body, and the service then receives
          // null.
          if (speechMessageList != null)
          {
            data.writeInt(1);
            speechMessageList.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable startTextToSpeechSilence(String sessionName, long millis)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // millis travels as a long and is read back by readLong in case 18.
          data.writeLong(millis);
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable stop(String sessionName, boolean stopTts)
        throws RemoteException
      {
        int stopTtsInt = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // stopTts becomes 1 or 0 here, and the stub maps any nonzero int back to true.
          if (stopTts) {
            stopTtsInt = 1;
          }
          data.writeInt(stopTtsInt);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable terminate(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // Only the session name goes out under code 7, and only the error code comes back.
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallAbort(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          this.mRemote.transact(46, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallCheck(String sessionName, boolean enableCheckOnCellular, boolean enableCheckOnSelectingTtsEngine)
        throws RemoteException
      {
        int trueInt = 1;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // The first boolean is encoded directly as 1 or 0. Case 42 reads this int first, as
          // enableCheckOnCellular.
          data.writeInt(enableCheckOnCellular ? 1 : 0);
          // The second boolean. True yields trueInt, which is 1, and false yields 0, the same encoding
          // as the first.
          data.writeInt(!enableCheckOnSelectingTtsEngine ? 0 : trueInt);
          this.mRemote.transact(42, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallDownload(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // The download, update, remove and abort calls each send only the session name. They
          // differ only in their codes, 43, 44, 45 and 46, which must match the case labels in
          // onTransact.
          this.mRemote.transact(43, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallRemove(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // Code 45 selects the remove operation, and the reply carries only the error code.
          this.mRemote.transact(45, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallUpdate(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // Code 44 selects the update operation, and the layout is the same as the other
          // data-install calls.
          this.mRemote.transact(44, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable unsetAudioMode(String sessionName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // unsetAudioMode takes no mode value: only the session name goes out, under code 32.
          this.mRemote.transact(32, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable updateParameter(String sessionName, UpdateParamParcelable updateParam)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          data.writeString(sessionName);
          // updateParam uses the same optional encoding as initialize's argument. A lone 0 means
          // null, and 1 is followed by the body.
          if (updateParam != null)
          {
            data.writeInt(1);
            updateParam.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 6 must match case 6, which reads the session name, then the flag and the
          // UpdateParamParcelable body.
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          SAgentErrorCodeParcelable errorCode = null;
          if (reply.readInt() != 0) {
            errorCode = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(reply);
          }
          return errorCode;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
