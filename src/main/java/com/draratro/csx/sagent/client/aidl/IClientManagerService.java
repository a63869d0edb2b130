package com.draratro.csx.sagent.client.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.draratro.csx.sagent.text_to_speech_ex_lex.LexParcel;

/**
 * Remote interface of the client manager service. Every method is one Binder call that returns an
 * SAgentErrorCodeParcelable, which arrives as null when the serving side returns null. Methods
 * that take a parcelable with no other input, as in getClientState, treat it as an output slot:
 * the service fills it and the proxy copies the reply into the object the caller passed. Through
 * the proxy, a call throws RemoteException when the transaction fails, for example when the
 * serving process has died.
 */
public interface IClientManagerService
  extends IInterface
{
  /**
   * Goes out as code 27 with the single string. Its counterpart deactivateBluetoothHeadsetControl
   * uses code 28.
   */
  public abstract SAgentErrorCodeParcelable activateBluetoothHeadsetControl(String paramString)
    throws RemoteException;
  
  /**
   * The two ints are written and read in declaration order. If one side swaps them, the call still
   * works but each value lands in the other slot, and no error reports it.
   */
  public abstract SAgentErrorCodeParcelable adjustVolume(String paramString, int paramInt1, int paramInt2)
    throws RemoteException;
  
  /**
   * The only call that carries binders. The IBinder and the callback each travel as a strong
   * binder reference. A null callback arrives on the service side as null, not as a proxy.
   */
  public abstract SAgentErrorCodeParcelable attach(String paramString, IBinder paramIBinder, IClientManagerServiceCallback paramIClientManagerServiceCallback)
    throws RemoteException;
  
  /**
   * The boolean is sent as an int, 1 for true and 0 for false. The receiving side treats any
   * nonzero value as true.
   */
  public abstract SAgentErrorCodeParcelable cancel(String paramString, boolean paramBoolean)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable deactivateBluetoothHeadsetControl(String paramString)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable detach(String paramString)
    throws RemoteException;
  
  /**
   * The long is sent as a full 64-bit value, so no range is lost between the two processes.
   */
  public abstract SAgentErrorCodeParcelable disconnectBluetoothHeadsetAudio(String paramString, long paramLong)
    throws RemoteException;
  
  /**
   * The headset states object is output only. None of its content is sent to the service. Through
   * the proxy it must be non-null, because the reply is read into it.
   */
  public abstract SAgentErrorCodeParcelable getBluetoothHeadsetStates(String paramString, BluetoothHeadsetStatesParcelable paramBluetoothHeadsetStatesParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getClientAppConfig(String paramString)
    throws RemoteException;
  
  /**
   * The client state object is output only. The service fills a new instance and the proxy copies
   * that instance into this object.
   */
  public abstract SAgentErrorCodeParcelable getClientState(String paramString, SAgentClientStateParcelable paramSAgentClientStateParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getClientUpdateInfo(String paramString)
    throws RemoteException;
  
  /**
   * The only call without a leading string. The request holds nothing but the interface token, so
   * both sides must agree that no string is read.
   */
  public abstract SAgentErrorCodeParcelable getComponentConfig(ComponentConfigParcelable paramComponentConfigParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getCurrentTime(String paramString)
    throws RemoteException;
  
  /**
   * Output-only parameter. The proxy overwrites the passed object from the reply and never sends
   * its current content.
   */
  public abstract SAgentErrorCodeParcelable getDeviceCapability(String paramString, DeviceCapabilityParcelable paramDeviceCapabilityParcelable)
    throws RemoteException;
  
  /**
   * Output-only parameter, filled in the same way as getDeviceCapability.
   */
  public abstract SAgentErrorCodeParcelable getDialogType(String paramString, DialogTypeParcelable paramDialogTypeParcelable)
    throws RemoteException;
  
  /**
   * The three strings are sent in order and the result comes back through the BooleanParcelable.
   * Through the proxy that object must be non-null.
   */
  public abstract SAgentErrorCodeParcelable getPrefBooleanValue(String paramString1, String paramString2, String paramString3, BooleanParcelable paramBooleanParcelable)
    throws RemoteException;
  
  /**
   * Same layout as getPrefBooleanValue, but the result comes back through an IntParcelable.
   */
  public abstract SAgentErrorCodeParcelable getPrefIntValue(String paramString1, String paramString2, String paramString3, IntParcelable paramIntParcelable)
    throws RemoteException;
  
  /**
   * Same layout as getPrefBooleanValue, but the result comes back through a StringParcelable.
   */
  public abstract SAgentErrorCodeParcelable getPrefStringValue(String paramString1, String paramString2, String paramString3, StringParcelable paramStringParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable getServiceNotice(String paramString)
    throws RemoteException;
  
  /**
   * The LexParcel is output only. An empty LexParcel is filled on the service side and copied
   * back.
   */
  public abstract SAgentErrorCodeParcelable getTextToSpeechLex(String paramString, LexParcel paramLexParcel)
    throws RemoteException;
  
  /**
   * The float result comes back through the FloatParcelable, not through the error code.
   */
  public abstract SAgentErrorCodeParcelable getTextToSpeechRate(String paramString, FloatParcelable paramFloatParcelable)
    throws RemoteException;
  
  /**
   * Output-only StringParcelable. Through the proxy it must be non-null.
   */
  public abstract SAgentErrorCodeParcelable getUserId(String paramString, StringParcelable paramStringParcelable)
    throws RemoteException;
  
  /**
   * A null init parameter is legal. It travels as a 0 marker and reaches the implementation as
   * null.
   */
  public abstract SAgentErrorCodeParcelable initialize(String paramString, ServiceInitParmParcelable paramServiceInitParmParcelable)
    throws RemoteException;
  
  /**
   * The answer comes back through the BooleanParcelable. The returned error code only describes
   * whether the call itself succeeded.
   */
  public abstract SAgentErrorCodeParcelable isInitialized(String paramString, BooleanParcelable paramBooleanParcelable)
    throws RemoteException;
  
  /**
   * Mixed direction. The locale is input and may be null, while the BooleanParcelable is output
   * only.
   */
  public abstract SAgentErrorCodeParcelable isValidLocaleForSpeechRecognition(String paramString, LocaleParcelable paramLocaleParcelable, BooleanParcelable paramBooleanParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable logging(String paramString, JsonParcelable paramJsonParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable prepareTextToSpeechEngine(String paramString, LocaleParcelable paramLocaleParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable putControlCommand(String paramString, ControlCommandParcelable paramControlCommandParcelable)
    throws RemoteException;
  
  /**
   * Both parcelables are nullable, and each one carries its own presence marker in the request.
   */
  public abstract SAgentErrorCodeParcelable putEvent(String paramString, EventParcelable paramEventParcelable, DialogParamParcelable paramDialogParamParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable putNegativeFeedback(String paramString, JsonParcelable paramJsonParcelable)
    throws RemoteException;
  
  /**
   * Two strings followed by a nullable dialog parameter. Their order on the wire matches the
   * declaration order.
   */
  public abstract SAgentErrorCodeParcelable putSentence(String paramString1, String paramString2, DialogParamParcelable paramDialogParamParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable putUiDoc(String paramString, UiDocParcelable paramUiDocParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable repeatLastPresentation(String paramString)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setAudioMode(String paramString, int paramInt)
    throws RemoteException;
  
  /**
   * The three strings come first and the value comes last. The boolean is encoded as an int.
   */
  public abstract SAgentErrorCodeParcelable setPrefBooleanValue(String paramString1, String paramString2, String paramString3, boolean paramBoolean)
    throws RemoteException;
  
  /**
   * Same layout as setPrefBooleanValue, with the int value written last.
   */
  public abstract SAgentErrorCodeParcelable setPrefIntValue(String paramString1, String paramString2, String paramString3, int paramInt)
    throws RemoteException;
  
  /**
   * Four strings in declaration order. The fourth one is the value.
   */
  public abstract SAgentErrorCodeParcelable setPrefStringValue(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setTemperatureUnit(String paramString, TemperatureUnitParcelable paramTemperatureUnitParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setTextToSpeechEnabled(String paramString, boolean paramBoolean)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable setTextToSpeechLex(String paramString, LexParcel paramLexParcel)
    throws RemoteException;
  
  /**
   * The rate is sent as a 32-bit float and read back with readFloat on the other side.
   */
  public abstract SAgentErrorCodeParcelable setTextToSpeechRate(String paramString, float paramFloat)
    throws RemoteException;
  
  /**
   * Both parcelables are nullable. The UI doc is written before the dialog parameter.
   */
  public abstract SAgentErrorCodeParcelable start(String paramString, UiDocParcelable paramUiDocParcelable, DialogParamParcelable paramDialogParamParcelable)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable startTextToSpeech(String paramString1, String paramString2)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable startTextToSpeechMessages(String paramString, SpeechMessageListParcelable paramSpeechMessageListParcelable)
    throws RemoteException;
  
  /**
   * The long argument is written with writeLong and read with readLong.
   */
  public abstract SAgentErrorCodeParcelable startTextToSpeechSilence(String paramString, long paramLong)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable stop(String paramString, boolean paramBoolean)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable terminate(String paramString)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable ttsDataInstallAbort(String paramString)
    throws RemoteException;
  
  /**
   * Two booleans, each sent as an int. Keep their order, because both slots have the same type and
   * a swap would not be noticed.
   */
  public abstract SAgentErrorCodeParcelable ttsDataInstallCheck(String paramString, boolean paramBoolean1, boolean paramBoolean2)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable ttsDataInstallDownload(String paramString)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable ttsDataInstallRemove(String paramString)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable ttsDataInstallUpdate(String paramString)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable unsetAudioMode(String paramString)
    throws RemoteException;
  
  public abstract SAgentErrorCodeParcelable updateParameter(String paramString, UpdateParamParcelable paramUpdateParamParcelable)
    throws RemoteException;
  
  /**
   * Server-side base class. A service extends Stub, implements the interface methods, and returns
   * the Stub from its binder. onTransact unpacks each incoming call and packs the reply in the
   * exact order that Proxy expects.
   */
  public static abstract class Stub
    extends Binder
    implements IClientManagerService
  {
    /**
     * The interface descriptor. The same literal is repeated in the constructor, asInterface,
     * every enforceInterface and writeInterfaceToken call, and the INTERFACE_TRANSACTION reply.
     * All of these copies, in both processes, must stay identical, or calls fail the token check.
     */
    private static final String DESCRIPTOR = "com.draratro.csx.sagent.client.aidl.IClientManagerService";
    /**
     * Transaction codes form the wire contract between processes, and the values do not follow
     * method order. Changing a number breaks any peer built with the old value. New calls should
     * take unused numbers above 54 and stay below LAST_CALL_TRANSACTION.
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
    
    public Stub()
    {
      // Registering this object under the descriptor lets queryLocalInterface return it. A caller
      // in the same process then talks to it directly instead of through a Proxy.
      attachInterface(this, "com.draratro.csx.sagent.client.aidl.IClientManagerService");
    }
    
    public static IClientManagerService asInterface(IBinder paramIBinder)
    {
      // A null binder, for example from a lost service connection, yields null instead of a Proxy.
      if (paramIBinder == null) {
        return null;
      }
      // In the same process this returns the Stub itself. Calls then skip parceling: arguments are
      // passed by reference, out objects are filled in place, and each call runs on the caller's
      // thread.
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
      // The instanceof check guards against a binder that registered the same descriptor for a
      // different interface type.
      if ((localIInterface != null) && ((localIInterface instanceof IClientManagerService))) {
        return (IClientManagerService)localIInterface;
      }
      // Any other binder is wrapped in a Proxy, which parcels every call.
      return new Proxy(paramIBinder);
    }
    
    public IBinder asBinder()
    {
      // The Stub is its own binder, so this returns this. Proxy returns the remote binder instead.
      return this;
    }
    
    /**
     * Dispatches one incoming call. paramInt1 is the transaction code, paramParcel1 the request,
     * paramParcel2 the reply, and paramInt2 the flags. The request must be read in the order Proxy
     * wrote it, and the reply written in the order Proxy reads it. Any drift between the two
     * shifts every later field.
     */
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      // Returning true tells Binder the code was handled. Only the default branch can change this
      // value.
      boolean bool = true;
      SAgentErrorCodeParcelable localObject;
      switch (paramInt1)
      {
      // attach: a string, then the IBinder, then the callback binder. Callback.Stub.asInterface
      // returns null when the caller sent a null callback.
      case 1: 
        // Throws SecurityException when the request's token is not this descriptor. That rejects
        // callers built against a different interface.
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = attach(paramParcel1.readString(), paramParcel1.readStrongBinder(), IClientManagerServiceCallback.Stub.asInterface(paramParcel1.readStrongBinder()));
        // Must come before any result. Proxy calls readException first and expects this header.
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          // Presence marker. 1 means a parcelable follows and 0 means the implementation returned
          // null. Proxy turns a 0 into a null result.
          paramParcel2.writeInt(1);
          // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE. It marks the object as a return value,
          // whereas Proxy writes its arguments with flag 0.
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      // detach: the request is just the string.
      case 2: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = detach(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 3: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // For the locale, a 0 marker means null and nothing else is read. A nonzero marker means
        // CREATOR reads the full object from the request.
        localObject = prepareTextToSpeechEngine(paramParcel1.readString(), paramParcel1.readInt() != 0 ? LocaleParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 4: 
      {
        // isInitialized: the request holds only the string. The BooleanParcelable is created here
        // because output parameters are not sent by the caller.
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String str4 = paramParcel1.readString();
        BooleanParcelable localBooleanParcelable = new BooleanParcelable();
        // The implementation is expected to fill localBooleanParcelable. Whatever it contains
        // afterwards is what the caller receives.
        localObject = isInitialized(str4, localBooleanParcelable);
        paramParcel2.writeNoException();
        // The reply order is fixed: error code first, then the output object. Proxy reads them in
        // this same sequence.
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        // Second marker, for the output object. Proxy reads the output only when this is nonzero,
        // and otherwise leaves the caller's object untouched.
        if (localBooleanParcelable != null)
        {
          paramParcel2.writeInt(1);
          localBooleanParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 5: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // initialize: the string, then the nullable init parameter, which is decoded only when its
        // marker is nonzero.
        localObject = initialize(paramParcel1.readString(), paramParcel1.readInt() != 0 ? ServiceInitParmParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 6: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // updateParameter uses the same string-plus-nullable-parcelable layout as initialize.
        localObject = updateParameter(paramParcel1.readString(), paramParcel1.readInt() != 0 ? UpdateParamParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 7: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = terminate(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 8: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String str1 = paramParcel1.readString();
        // getClientState: a fresh state object is handed to the implementation. It reaches the
        // caller only through the reply.
        SAgentClientStateParcelable localSAgentClientStateParcelable = new SAgentClientStateParcelable();
        localObject = getClientState(str1, localSAgentClientStateParcelable);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        // If this marker and block are reordered before the error code, Proxy decodes the state
        // bytes as an error code.
        if (localSAgentClientStateParcelable != null)
        {
          paramParcel2.writeInt(1);
          localSAgentClientStateParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 9: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // start: the UI doc marker and body come before the dialog parameter marker and body. The
        // two readInt calls are evaluated left to right, which keeps that order.
        localObject = start(paramParcel1.readString(), paramParcel1.readInt() != 0 ? UiDocParcelable.CREATOR.createFromParcel(paramParcel1) : null, paramParcel1.readInt() != 0 ? DialogParamParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 10: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // stop: the boolean arrives as an int, and any nonzero value means true.
        localObject = stop(paramParcel1.readString(), paramParcel1.readInt() != 0);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 11: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // cancel uses the same int-for-boolean encoding as stop.
        localObject = cancel(paramParcel1.readString(), paramParcel1.readInt() != 0);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 12: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = repeatLastPresentation(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 13: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // putSentence: two strings, then the nullable dialog parameter. The first readString is
        // evaluated first, so the argument order matches the wire order.
        localObject = putSentence(paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readInt() != 0 ? DialogParamParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 14: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // putEvent: the event comes first, then the dialog parameter. Each has its own marker, so
        // either one can be null on its own.
        localObject = putEvent(paramParcel1.readString(), paramParcel1.readInt() != 0 ? EventParcelable.CREATOR.createFromParcel(paramParcel1) : null, paramParcel1.readInt() != 0 ? DialogParamParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 15: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // putControlCommand: the string, then the nullable command.
        localObject = putControlCommand(paramParcel1.readString(), paramParcel1.readInt() != 0 ? ControlCommandParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 16: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // putUiDoc uses the same layout as putControlCommand.
        localObject = putUiDoc(paramParcel1.readString(), paramParcel1.readInt() != 0 ? UiDocParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 17: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // startTextToSpeech: two strings, read in declaration order.
        localObject = startTextToSpeech(paramParcel1.readString(), paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 18: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // startTextToSpeechSilence: the string, then a 64-bit value.
        localObject = startTextToSpeechSilence(paramParcel1.readString(), paramParcel1.readLong());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 19: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // startTextToSpeechMessages: the list is nullable and decoded by its own CREATOR.
        localObject = startTextToSpeechMessages(paramParcel1.readString(), paramParcel1.readInt() != 0 ? SpeechMessageListParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 20: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // setTemperatureUnit: the string, then the nullable unit parcelable.
        localObject = setTemperatureUnit(paramParcel1.readString(), paramParcel1.readInt() != 0 ? TemperatureUnitParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 21: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String str3 = paramParcel1.readString();
        // getTextToSpeechRate: the rate travels back inside this FloatParcelable, written after
        // the error code.
        FloatParcelable localFloatParcelable2 = new FloatParcelable();
        localObject = getTextToSpeechRate(str3, localFloatParcelable2);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localFloatParcelable2 != null)
        {
          paramParcel2.writeInt(1);
          localFloatParcelable2.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 22: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // setTextToSpeechRate reads a raw float. Proxy must write it with writeFloat and not as an
        // int.
        localObject = setTextToSpeechRate(paramParcel1.readString(), paramParcel1.readFloat());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 23: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String str1 = paramParcel1.readString();
        // getTextToSpeechLex: an empty LexParcel is filled by the implementation and returned
        // after the error code.
        LexParcel localLexParcel2 = new LexParcel();
        localObject = getTextToSpeechLex(str1, localLexParcel2);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localLexParcel2 != null)
        {
          paramParcel2.writeInt(1);
          localLexParcel2.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 24: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // setTextToSpeechLex: the LexParcel is input here, decoded from the request when its
        // marker is nonzero.
        localObject = setTextToSpeechLex(paramParcel1.readString(), paramParcel1.readInt() != 0 ? LexParcel.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 25: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // isValidLocaleForSpeechRecognition: the locale is read from the request, while the
        // BooleanParcelable is created locally as the output slot.
        String str16 = paramParcel1.readString();
        // A 0 marker passes a null locale to the implementation.
        LocaleParcelable localLocaleParcelable = paramParcel1.readInt() != 0 ? LocaleParcelable.CREATOR.createFromParcel(paramParcel1) : null;
        BooleanParcelable localBooleanParcelable = new BooleanParcelable();
        localObject = isValidLocaleForSpeechRecognition(str16, localLocaleParcelable, localBooleanParcelable);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localBooleanParcelable != null)
        {
          paramParcel2.writeInt(1);
          localBooleanParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 26: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String str1 = paramParcel1.readString();
        // getBluetoothHeadsetStates: output-only object, returned after the error code.
        BluetoothHeadsetStatesParcelable localBluetoothHeadsetStatesParcelable = new BluetoothHeadsetStatesParcelable();
        localObject = getBluetoothHeadsetStates(str1, localBluetoothHeadsetStatesParcelable);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localBluetoothHeadsetStatesParcelable != null)
        {
          paramParcel2.writeInt(1);
          localBluetoothHeadsetStatesParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 27: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = activateBluetoothHeadsetControl(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 28: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = deactivateBluetoothHeadsetControl(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 29: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // disconnectBluetoothHeadsetAudio: the string, then a long.
        localObject = disconnectBluetoothHeadsetAudio(paramParcel1.readString(), paramParcel1.readLong());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 30: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // adjustVolume: the first readInt fills the first int parameter and the second fills the
        // second. Proxy writes them in the same order.
        localObject = adjustVolume(paramParcel1.readString(), paramParcel1.readInt(), paramParcel1.readInt());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 31: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // setAudioMode: the string, then one int.
        localObject = setAudioMode(paramParcel1.readString(), paramParcel1.readInt());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 32: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // unsetAudioMode takes only the string.
        localObject = unsetAudioMode(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 33: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String str1 = paramParcel1.readString();
        // getDeviceCapability: output-only object, returned after the error code.
        DeviceCapabilityParcelable localDeviceCapabilityParcelable = new DeviceCapabilityParcelable();
        localObject = getDeviceCapability(str1, localDeviceCapabilityParcelable);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localDeviceCapabilityParcelable != null)
        {
          paramParcel2.writeInt(1);
          localDeviceCapabilityParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 34: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String str1 = paramParcel1.readString();
        // getDialogType: output-only object, returned after the error code.
        DialogTypeParcelable localDialogTypeParcelable = new DialogTypeParcelable();
        localObject = getDialogType(str1, localDialogTypeParcelable);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localDialogTypeParcelable != null)
        {
          paramParcel2.writeInt(1);
          localDialogTypeParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 35: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // putNegativeFeedback: the string, then the nullable JsonParcelable.
        localObject = putNegativeFeedback(paramParcel1.readString(), paramParcel1.readInt() != 0 ? JsonParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 36: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // getPrefBooleanValue: three strings read in order. The BooleanParcelable carries the
        // result back.
        String str1 = paramParcel1.readString();
        String str18 = paramParcel1.readString();
        String str19 = paramParcel1.readString();
        BooleanParcelable localBooleanParcelable = new BooleanParcelable();
        localObject = getPrefBooleanValue(str1, str18, str19, localBooleanParcelable);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localBooleanParcelable != null)
        {
          paramParcel2.writeInt(1);
          localBooleanParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 37: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // getPrefIntValue: same three-string layout, with the result in an IntParcelable.
        String str1 = paramParcel1.readString();
        String str20 = paramParcel1.readString();
        String str21 = paramParcel1.readString();
        IntParcelable localIntParcelable = new IntParcelable();
        localObject = getPrefIntValue(str1, str20, str21, localIntParcelable);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localIntParcelable != null)
        {
          paramParcel2.writeInt(1);
          localIntParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 38: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // getPrefStringValue: same three-string layout, with the result in a StringParcelable.
        String str1 = paramParcel1.readString();
        String str22 = paramParcel1.readString();
        String str23 = paramParcel1.readString();
        StringParcelable localStringParcelable2 = new StringParcelable();
        localObject = getPrefStringValue(str1, str22, str23, localStringParcelable2);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localStringParcelable2 != null)
        {
          paramParcel2.writeInt(1);
          localStringParcelable2.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 39: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // setPrefBooleanValue: three strings, then the boolean as an int, where nonzero means
        // true.
        localObject = setPrefBooleanValue(paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readInt() != 0);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 40: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // setPrefIntValue: three strings, then the int value.
        localObject = setPrefIntValue(paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readInt());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 41: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // setPrefStringValue: four strings, with the value last.
        localObject = setPrefStringValue(paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readString(), paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 42: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // ttsDataInstallCheck: two ints, each mapped to a boolean. The first read maps to the
        // first boolean parameter.
        localObject = ttsDataInstallCheck(paramParcel1.readString(), paramParcel1.readInt() != 0, paramParcel1.readInt() != 0);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 43: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // The ttsDataInstall calls 43 to 46 each carry only the string.
        localObject = ttsDataInstallDownload(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 44: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = ttsDataInstallUpdate(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 45: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = ttsDataInstallRemove(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 46: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = ttsDataInstallAbort(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 47: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // getClientUpdateInfo, getServiceNotice, getClientAppConfig and getCurrentTime carry only
        // the string. Their results come back solely as the error code.
        localObject = getClientUpdateInfo(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 48: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = getServiceNotice(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 49: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = getClientAppConfig(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 50: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        localObject = getCurrentTime(paramParcel1.readString());
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 51: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // logging: the string, then the nullable JsonParcelable, the same layout as
        // putNegativeFeedback.
        localObject = logging(paramParcel1.readString(), paramParcel1.readInt() != 0 ? JsonParcelable.CREATOR.createFromParcel(paramParcel1) : null);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 52: 
      {
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        String str1 = paramParcel1.readString();
        // getUserId: the output StringParcelable is returned after the error code.
        StringParcelable localStringParcelable1 = new StringParcelable();
        localObject = getUserId(str1, localStringParcelable1);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localStringParcelable1 != null)
        {
          paramParcel2.writeInt(1);
          localStringParcelable1.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 53: 
      {
        // getComponentConfig: the request holds only the token, so no string is read here. Reading
        // one would consume bytes the caller never wrote.
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        ComponentConfigParcelable localComponentConfigParcelable = new ComponentConfigParcelable();
        localObject = getComponentConfig(localComponentConfigParcelable);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
        }
        else
        {
          paramParcel2.writeInt(0);
        }
        if (localComponentConfigParcelable != null)
        {
          paramParcel2.writeInt(1);
          localComponentConfigParcelable.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      }
      case 54: 
        paramParcel1.enforceInterface("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        // setTextToSpeechEnabled: the string, then the boolean as an int.
        localObject = setTextToSpeechEnabled(paramParcel1.readString(), paramParcel1.readInt() != 0);
        paramParcel2.writeNoException();
        if (localObject != null)
        {
          paramParcel2.writeInt(1);
          localObject.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      // IBinder.INTERFACE_TRANSACTION. The remote side's getInterfaceDescriptor sends it. The
      // reply is the bare descriptor, with no writeNoException header.
      case 1598968902: 
        paramParcel2.writeString("com.draratro.csx.sagent.client.aidl.IClientManagerService");
        break;
      default: 
        // Unknown codes go to Binder, which handles framework codes such as ping and dump and
        // returns false for anything else.
        bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        break;
      }
      return bool;
    }
    
    /**
     * Client-side implementation. Each method writes the token and its arguments, sends one
     * blocking transaction, and decodes the reply in the order the Stub writes it.
     */
    private static class Proxy
      implements IClientManagerService
    {
      /**
       * The service's binder. It is fixed at construction and never null when built through
       * asInterface.
       */
      private IBinder mRemote;
      
      Proxy(IBinder paramIBinder)
      {
        this.mRemote = paramIBinder;
      }
      
      public SAgentErrorCodeParcelable activateBluetoothHeadsetControl(String paramString)
        throws RemoteException
      {
        // Data and reply parcels come from a shared pool. They are returned in the finally block
        // and must not be used after the method exits.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          // The token must come first. The Stub's enforceInterface reads it before any argument.
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // Flag 0 makes the call two-way and blocking until the service answers. FLAG_ONEWAY
          // would leave the reply empty and make readException fail.
          this.mRemote.transact(27, localParcel1, localParcel2, 0);
          // Rethrows an exception that the service wrote into the reply. Only after this succeeds
          // are the result fields read.
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          // A 0 marker means the service returned null, so the method returns null rather than
          // decoding anything.
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable adjustVolume(String paramString, int paramInt1, int paramInt2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // The two ints must be written in the order the Stub reads them.
          localParcel1.writeInt(paramInt1);
          localParcel1.writeInt(paramInt2);
          this.mRemote.transact(30, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public IBinder asBinder()
      {
        // Returns the remote binder. Passing this binder back through asInterface in the same
        // process again yields a Proxy.
        return this.mRemote;
      }
      
      public SAgentErrorCodeParcelable attach(String paramString, IBinder paramIBinder, IClientManagerServiceCallback paramIClientManagerServiceCallback)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // The IBinder may be null. writeStrongBinder then writes a null reference, and the
          // service reads it as null.
          localParcel1.writeStrongBinder(paramIBinder);
          // A null callback is sent as a null binder instead of failing. The Stub then hands null
          // to attach.
          IBinder localIBinder = paramIClientManagerServiceCallback != null ? paramIClientManagerServiceCallback.asBinder() : null;
          localParcel1.writeStrongBinder(localIBinder);
          this.mRemote.transact(1, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable cancel(String paramString, boolean paramBoolean)
        throws RemoteException
      {
        // The boolean becomes 1 or 0 on the wire. The Stub treats any nonzero value as true.
        int i = 0;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramBoolean) {
            i = 1;
          }
          localParcel1.writeInt(i);
          this.mRemote.transact(11, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable deactivateBluetoothHeadsetControl(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(28, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable detach(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(2, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable disconnectBluetoothHeadsetAudio(String paramString, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // A full 64-bit long matches the Stub's readLong.
          localParcel1.writeLong(paramLong);
          this.mRemote.transact(29, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getBluetoothHeadsetStates(String paramString, BluetoothHeadsetStatesParcelable paramBluetoothHeadsetStatesParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          // Only the string is sent. The output object's current content never reaches the
          // service.
          localParcel1.writeString(paramString);
          this.mRemote.transact(26, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          // A second marker follows the error code. When it is nonzero, the service has sent the
          // output object.
          if (localParcel2.readInt() != 0) {
            // Reads into the caller's object, so it must be non-null. A null here throws
            // NullPointerException after the remote call has already run.
            paramBluetoothHeadsetStatesParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getClientAppConfig(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(49, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getClientState(String paramString, SAgentClientStateParcelable paramSAgentClientStateParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(8, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          // The client state is copied into the caller's object only when the service sent one.
          // Otherwise that object keeps its prior content.
          if (localParcel2.readInt() != 0) {
            paramSAgentClientStateParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getClientUpdateInfo(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(47, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getComponentConfig(ComponentConfigParcelable paramComponentConfigParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          // Only the token is written, matching the Stub's string-free read for code 53.
          this.mRemote.transact(53, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            // The caller's ComponentConfigParcelable receives the service's result and must be
            // non-null.
            paramComponentConfigParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getCurrentTime(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(50, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getDeviceCapability(String paramString, DeviceCapabilityParcelable paramDeviceCapabilityParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(33, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            paramDeviceCapabilityParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getDialogType(String paramString, DialogTypeParcelable paramDialogTypeParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(34, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            paramDialogTypeParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      /**
       * Returns the same descriptor the Stub checks. It must be kept equal to the Stub's constant.
       */
      public String getInterfaceDescriptor()
      {
        return "com.draratro.csx.sagent.client.aidl.IClientManagerService";
      }
      
      public SAgentErrorCodeParcelable getPrefBooleanValue(String paramString1, String paramString2, String paramString3, BooleanParcelable paramBooleanParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          // The three strings go out in declaration order and are read back in that order by the
          // Stub.
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          localParcel1.writeString(paramString3);
          this.mRemote.transact(36, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            // The boolean result lands in the caller's BooleanParcelable. The return value only
            // carries the error code.
            paramBooleanParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getPrefIntValue(String paramString1, String paramString2, String paramString3, IntParcelable paramIntParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          localParcel1.writeString(paramString3);
          this.mRemote.transact(37, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            // The int result lands in the caller's IntParcelable.
            paramIntParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getPrefStringValue(String paramString1, String paramString2, String paramString3, StringParcelable paramStringParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          localParcel1.writeString(paramString3);
          this.mRemote.transact(38, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            // The string result lands in the caller's StringParcelable.
            paramStringParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getServiceNotice(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(48, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getTextToSpeechLex(String paramString, LexParcel paramLexParcel)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(23, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            // The LexParcel passed in is overwritten from the reply. Its earlier content is not
            // sent.
            paramLexParcel.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getTextToSpeechRate(String paramString, FloatParcelable paramFloatParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(21, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            // The rate arrives in the caller's FloatParcelable.
            paramFloatParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable getUserId(String paramString, StringParcelable paramStringParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(52, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            paramStringParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable initialize(String paramString, ServiceInitParmParcelable paramServiceInitParmParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // A null parameter is sent as a single 0 and nothing else. The Stub then passes null to
          // initialize.
          if (paramServiceInitParmParcelable != null)
          {
            localParcel1.writeInt(1);
            // Flag 0 is used for outgoing arguments. Only return values are written with
            // PARCELABLE_WRITE_RETURN_VALUE.
            paramServiceInitParmParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(5, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable isInitialized(String paramString, BooleanParcelable paramBooleanParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(4, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            paramBooleanParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable isValidLocaleForSpeechRecognition(String paramString, LocaleParcelable paramLocaleParcelable, BooleanParcelable paramBooleanParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // The locale is input and nullable. The BooleanParcelable below is output and must be
          // non-null.
          if (paramLocaleParcelable != null)
          {
            localParcel1.writeInt(1);
            paramLocaleParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(25, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          if (localParcel2.readInt() != 0) {
            // The validity answer is copied into the caller's BooleanParcelable.
            paramBooleanParcelable.readFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable logging(String paramString, JsonParcelable paramJsonParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramJsonParcelable != null)
          {
            localParcel1.writeInt(1);
            paramJsonParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(51, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable prepareTextToSpeechEngine(String paramString, LocaleParcelable paramLocaleParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramLocaleParcelable != null)
          {
            localParcel1.writeInt(1);
            paramLocaleParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(3, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putControlCommand(String paramString, ControlCommandParcelable paramControlCommandParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramControlCommandParcelable != null)
          {
            localParcel1.writeInt(1);
            paramControlCommandParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(15, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putEvent(String paramString, EventParcelable paramEventParcelable, DialogParamParcelable paramDialogParamParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // The event's marker and body come first. The Stub reads them before the dialog
          // parameter.
          if (paramEventParcelable != null)
          {
            localParcel1.writeInt(1);
            paramEventParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          // The dialog parameter has its own marker, so either argument can be null without
          // affecting the other.
          if (paramDialogParamParcelable != null)
          {
            localParcel1.writeInt(1);
            paramDialogParamParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(14, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putNegativeFeedback(String paramString, JsonParcelable paramJsonParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramJsonParcelable != null)
          {
            localParcel1.writeInt(1);
            paramJsonParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(35, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putSentence(String paramString1, String paramString2, DialogParamParcelable paramDialogParamParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString1);
          // The second string goes before the dialog parameter, as the Stub expects.
          localParcel1.writeString(paramString2);
          if (paramDialogParamParcelable != null)
          {
            localParcel1.writeInt(1);
            paramDialogParamParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(13, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable putUiDoc(String paramString, UiDocParcelable paramUiDocParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramUiDocParcelable != null)
          {
            localParcel1.writeInt(1);
            paramUiDocParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(16, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable repeatLastPresentation(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(12, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setAudioMode(String paramString, int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          localParcel1.writeInt(paramInt);
          this.mRemote.transact(31, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setPrefBooleanValue(String paramString1, String paramString2, String paramString3, boolean paramBoolean)
        throws RemoteException
      {
        int i = 0;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          localParcel1.writeString(paramString3);
          // Booleans are encoded as 1 or 0 after the three key strings.
          if (paramBoolean) {
            i = 1;
          }
          localParcel1.writeInt(i);
          this.mRemote.transact(39, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setPrefIntValue(String paramString1, String paramString2, String paramString3, int paramInt)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          localParcel1.writeString(paramString3);
          // The value is written last, after the three strings.
          localParcel1.writeInt(paramInt);
          this.mRemote.transact(40, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setPrefStringValue(String paramString1, String paramString2, String paramString3, String paramString4)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          localParcel1.writeString(paramString3);
          // The fourth string is the value. It is written after the three key strings.
          localParcel1.writeString(paramString4);
          this.mRemote.transact(41, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setTemperatureUnit(String paramString, TemperatureUnitParcelable paramTemperatureUnitParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramTemperatureUnitParcelable != null)
          {
            localParcel1.writeInt(1);
            paramTemperatureUnitParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(20, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setTextToSpeechEnabled(String paramString, boolean paramBoolean)
        throws RemoteException
      {
        int i = 0;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramBoolean) {
            i = 1;
          }
          localParcel1.writeInt(i);
          this.mRemote.transact(54, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setTextToSpeechLex(String paramString, LexParcel paramLexParcel)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramLexParcel != null)
          {
            localParcel1.writeInt(1);
            paramLexParcel.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(24, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable setTextToSpeechRate(String paramString, float paramFloat)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // Written as a raw float. The Stub reads it with readFloat.
          localParcel1.writeFloat(paramFloat);
          this.mRemote.transact(22, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable start(String paramString, UiDocParcelable paramUiDocParcelable, DialogParamParcelable paramDialogParamParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // The UI doc's marker and body precede the dialog parameter's, matching the Stub's
          // left-to-right reads.
          if (paramUiDocParcelable != null)
          {
            localParcel1.writeInt(1);
            paramUiDocParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          if (paramDialogParamParcelable != null)
          {
            localParcel1.writeInt(1);
            paramDialogParamParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(9, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable startTextToSpeech(String paramString1, String paramString2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString1);
          // The two strings are written in declaration order.
          localParcel1.writeString(paramString2);
          this.mRemote.transact(17, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable startTextToSpeechMessages(String paramString, SpeechMessageListParcelable paramSpeechMessageListParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          if (paramSpeechMessageListParcelable != null)
          {
            localParcel1.writeInt(1);
            paramSpeechMessageListParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(19, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable startTextToSpeechSilence(String paramString, long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // A 64-bit value, read with readLong by the Stub.
          localParcel1.writeLong(paramLong);
          this.mRemote.transact(18, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable stop(String paramString, boolean paramBoolean)
        throws RemoteException
      {
        int i = 0;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // Same 1-or-0 encoding as cancel.
          if (paramBoolean) {
            i = 1;
          }
          localParcel1.writeInt(i);
          this.mRemote.transact(10, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable terminate(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(7, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallAbort(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(46, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallCheck(String paramString, boolean paramBoolean1, boolean paramBoolean2)
        throws RemoteException
      {
        // Holds 1 and is only used as the true encoding for the second boolean.
        int i = 1;
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // The first boolean, 1 for true.
          localParcel1.writeInt(paramBoolean1 ? 1 : 0);
          // The second boolean. True yields i, which is 1, and false yields 0, the same encoding
          // as the first.
          localParcel1.writeInt(!paramBoolean2 ? 0 : i);
          this.mRemote.transact(42, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallDownload(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(43, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallRemove(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(45, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable ttsDataInstallUpdate(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(44, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable unsetAudioMode(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          this.mRemote.transact(32, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public SAgentErrorCodeParcelable updateParameter(String paramString, UpdateParamParcelable paramUpdateParamParcelable)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.draratro.csx.sagent.client.aidl.IClientManagerService");
          localParcel1.writeString(paramString);
          // A null parameter becomes a lone 0 marker. The Stub then passes null to
          // updateParameter.
          if (paramUpdateParamParcelable != null)
          {
            localParcel1.writeInt(1);
            paramUpdateParamParcelable.writeToParcel(localParcel1, 0);
          }
          else
          {
            localParcel1.writeInt(0);
          }
          this.mRemote.transact(6, localParcel1, localParcel2, 0);
          localParcel2.readException();
          SAgentErrorCodeParcelable localSAgentErrorCodeParcelable = null;
          if (localParcel2.readInt() != 0) {
            localSAgentErrorCodeParcelable = (SAgentErrorCodeParcelable)SAgentErrorCodeParcelable.CREATOR.createFromParcel(localParcel2);
          }
          return localSAgentErrorCodeParcelable;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
