/*
 * Carries text-to-speech service calls across processes by using Android Binder. Stub.asInterface
 * turns an IBinder into an ITts. If the service object lives in the same process, it returns that
 * object itself. Otherwise it wraps the binder in a Proxy. Each Proxy method writes an interface
 * token and its arguments into a Parcel and sends them under a fixed transaction number. It then
 * reads an exception header and any result from the reply. On the service side, Stub.onTransact
 * checks the token, reads the arguments in the same order, calls the abstract method that a
 * subclass implements, and writes back the header and the result, so both sides must agree on
 * every number and field order.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Operations a text-to-speech service offers to other processes. Every method declares
 * RemoteException because the call may cross a process boundary and fail in transport or on the
 * remote side.
 */
public abstract interface ITts
  extends IInterface
{
  /**
   * A void method sends nothing back on the wire. The reply holds only the exception header, so a
   * failure reaches the caller only as a thrown exception.
   */
  public abstract void addEarcon(String caller, String earcon, String packageName, int resourceId)
    throws RemoteException;
  
  public abstract void addEarconFile(String caller, String earcon, String fileName)
    throws RemoteException;
  
  public abstract void addSpeech(String caller, String text, String packageName, int resourceId)
    throws RemoteException;
  
  public abstract void addSpeechFile(String caller, String text, String fileName)
    throws RemoteException;
  
  public abstract boolean checkLicensee()
    throws RemoteException;
  
  /**
   * The params array and the target string cross as separate fields, with params written before
   * target; a null params array crosses as null.
   */
  public abstract boolean generatePhoneticText(String caller, String text, String[] params, String target)
    throws RemoteException;
  
  public abstract String[] getLanguage()
    throws RemoteException;
  
  /**
   * The request crosses as a raw length-prefixed byte array, and the reply is a single string that
   * may be null.
   */
  public abstract String getLibInfo(byte[] request)
    throws RemoteException;
  
  public abstract String getVoiceInfo(String caller, String voice)
    throws RemoteException;
  
  public abstract int isLanguageAvailable(String language, String country, String variant)
    throws RemoteException;
  
  public abstract boolean isPausing()
    throws RemoteException;
  
  public abstract boolean isSpeaking()
    throws RemoteException;
  
  public abstract boolean isStartupError()
    throws RemoteException;
  
  /**
   * The names and values cross as two independent string arrays. Nothing in this code ties their
   * lengths or order to each other.
   */
  public abstract int isVoiceAvailable(String language, String country, String variant, String[] names, String[] values)
    throws RemoteException;
  
  public abstract int pause(String caller)
    throws RemoteException;
  
  public abstract int playEarcon(String caller, String earcon, int queueMode, String[] params)
    throws RemoteException;
  
  /**
   * Duration is the only 64-bit argument in the interface. It is written with writeLong and read
   * with readLong, and using int on either side would shift every field after it.
   */
  public abstract int playSilence(String caller, long duration, int queueMode, String[] params)
    throws RemoteException;
  
  /**
   * The callback crosses as a binder object rather than as copied data, so the service can call
   * back into the registering process.
   */
  public abstract int registerCallback(String caller, ITtsCallback callback)
    throws RemoteException;
  
  public abstract int restart(String caller)
    throws RemoteException;
  
  public abstract int setDepth(String caller, int depth)
    throws RemoteException;
  
  public abstract int setLanguage(String caller, String language, String country, String variant)
    throws RemoteException;
  
  public abstract int setLibInfo(byte[] request, String[] values)
    throws RemoteException;
  
  public abstract int setPitch(String caller, int pitch)
    throws RemoteException;
  
  public abstract int setReadingMode(String caller, int mode, int value)
    throws RemoteException;
  
  public abstract int setSpeechRate(String caller, int rate)
    throws RemoteException;
  
  /**
   * The flags cross as a boolean array, while enable crosses as an int (1 or 0) and is turned back
   * into a boolean on receipt.
   */
  public abstract int setUserLex(String caller, boolean[] flags, String path, boolean enable)
    throws RemoteException;
  
  public abstract int setVoice(String caller, String language, String country, String[] names, String[] values)
    throws RemoteException;
  
  public abstract int setVolume(String caller, int volume)
    throws RemoteException;
  
  public abstract int speak(String caller, String text, int queueMode, String[] params)
    throws RemoteException;
  
  public abstract int stop(String caller)
    throws RemoteException;
  
  public abstract boolean synthesizeToFile(String caller, String text, String[] params, String fileName)
    throws RemoteException;
  
  public abstract int unregisterCallback(String caller, ITtsCallback callback)
    throws RemoteException;
  
  /**
   * Service-side base class. A subclass supplies the ITts methods, and this class turns incoming
   * Binder transactions into calls on them. Same-process callers reach the subclass directly
   * through asInterface.
   */
  public static abstract class Stub
    extends Binder
    implements ITts
  {
    /**
     * The interface token. The same literal is used by attachInterface, queryLocalInterface, every
     * enforceInterface and every writeInterfaceToken, so all copies must match character for
     * character or calls are rejected or not found.
     */
    private static final String DESCRIPTOR = "jp.co.selletor.tospeakg3v1.jp.exts.ITts";
    /**
     * Transaction codes, one distinct number per method. onTransact cases and Proxy transact calls
     * repeat these numbers as literals, so changing a value means changing it in both places and
     * in any client built against this contract.
     */
    static final int TRANSACTION_addEarcon = 23;
    static final int TRANSACTION_addEarconFile = 24;
    static final int TRANSACTION_addSpeech = 15;
    static final int TRANSACTION_addSpeechFile = 16;
    static final int TRANSACTION_checkLicensee = 28;
    static final int TRANSACTION_generatePhoneticText = 21;
    static final int TRANSACTION_getLanguage = 17;
    static final int TRANSACTION_getLibInfo = 30;
    static final int TRANSACTION_getVoiceInfo = 32;
    static final int TRANSACTION_isLanguageAvailable = 18;
    static final int TRANSACTION_isPausing = 11;
    static final int TRANSACTION_isSpeaking = 10;
    static final int TRANSACTION_isStartupError = 29;
    static final int TRANSACTION_isVoiceAvailable = 8;
    static final int TRANSACTION_pause = 13;
    static final int TRANSACTION_playEarcon = 22;
    static final int TRANSACTION_playSilence = 27;
    static final int TRANSACTION_registerCallback = 25;
    static final int TRANSACTION_restart = 14;
    static final int TRANSACTION_setDepth = 3;
    static final int TRANSACTION_setLanguage = 19;
    static final int TRANSACTION_setLibInfo = 31;
    static final int TRANSACTION_setPitch = 2;
    static final int TRANSACTION_setReadingMode = 5;
    static final int TRANSACTION_setSpeechRate = 1;
    static final int TRANSACTION_setUserLex = 7;
    static final int TRANSACTION_setVoice = 6;
    static final int TRANSACTION_setVolume = 4;
    static final int TRANSACTION_speak = 9;
    static final int TRANSACTION_stop = 12;
    static final int TRANSACTION_synthesizeToFile = 20;
    static final int TRANSACTION_unregisterCallback = 26;
    
    /**
     * attachInterface records this object under the descriptor, which is what lets
     * queryLocalInterface in asInterface find it for callers in the same process.
     */
    public Stub()
    {
      attachInterface(this, "jp.co.selletor.tospeakg3v1.jp.exts.ITts");
    }
    
    /**
     * A null binder gives null. When the binder is a local object that implements ITts, calls skip
     * Parcels entirely and run as plain Java calls on the caller's thread. Otherwise every call
     * goes through a Proxy and a transaction.
     */
    public static ITts asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
      // The instanceof test guards against a local object registered under this descriptor that
      // does not implement ITts. Such an object falls through to a Proxy instead of failing the
      // cast.
      if ((localInterface != null) && ((localInterface instanceof ITts))) {
        return (ITts)localInterface;
      }
      return new Proxy(binder);
    }
    
    /**
     * The Stub is itself the Binder, so it returns itself. A Proxy returns the remote binder
     * instead.
     */
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Dispatches one incoming transaction by code. Every ITts case has the same shape: check the
     * token, read arguments in Proxy write order, call the implementation, write the no-exception
     * header, then write any result. Returning true tells Binder the code was handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      // Codes this interface does not define are left to Binder.onTransact.
      default: 
        return super.onTransact(code, data, reply, flags);
      // This case answers with the descriptor string alone. It does no token check and writes no
      // exception header, so a peer can ask which interface this binder serves.
      case 1598968902: 
        reply.writeString("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        return true;
      case 1: 
        // enforceInterface reads the token that the Proxy wrote first, and a mismatch throws
        // SecurityException before any argument is read. Removing this line would make every
        // argument read start one field too early.
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Java evaluates arguments left to right, so the inline reads happen in parameter order:
        // caller string first, then the rate int, matching Proxy.setSpeechRate.
        int rateResult = setSpeechRate(data.readString(), data.readInt());
        // The header must come before the result, because the Proxy calls readException before
        // readInt. Writing the result first would make the Proxy parse the result as a header.
        reply.writeNoException();
        reply.writeInt(rateResult);
        return true;
      case 2: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Same layout as setSpeechRate: caller string, then one int, under code 2.
        int pitchResult = setPitch(data.readString(), data.readInt());
        reply.writeNoException();
        reply.writeInt(pitchResult);
        return true;
      case 3: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Caller string then depth int, under code 3.
        int depthResult = setDepth(data.readString(), data.readInt());
        reply.writeNoException();
        reply.writeInt(depthResult);
        return true;
      case 4: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Caller string then volume int, under code 4.
        int volumeResult = setVolume(data.readString(), data.readInt());
        reply.writeNoException();
        reply.writeInt(volumeResult);
        return true;
      case 5: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Reads two ints after the caller, in the order mode then value. For example,
        // Proxy.setReadingMode("c", 2, 5) writes "c", 2, 5, so mode here is 2 and value is 5.
        // Swapping the reads would silently exchange them.
        int readingModeResult = setReadingMode(data.readString(), data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(readingModeResult);
        return true;
      case 6: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Three strings then two string arrays, read as names before values. Unlike setLanguage
        // there is no variant string; the third string is country.
        int voiceResult = setVoice(data.readString(), data.readString(), data.readString(), data.createStringArray(), data.createStringArray());
        reply.writeNoException();
        reply.writeInt(voiceResult);
        return true;
      case 7: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Separate locals keep the mixed read order explicit: string, boolean array, string, then
        // an int that stands for the enable flag.
        String lexCaller = data.readString();
        boolean[] lexFlags = data.createBooleanArray();
        String lexPath = data.readString();
        // The flag crosses as an int. The Proxy sends 1 for true and 0 for false, and any nonzero
        // value reads as true here.
        boolean lexEnable = data.readInt() != 0;
        int userLexResult = setUserLex(lexCaller, lexFlags, lexPath, lexEnable);
        reply.writeNoException();
        reply.writeInt(userLexResult);
        return true;
      case 8: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Same wire shape as setVoice (three strings, two arrays), but here the strings are
        // language, country and variant and no caller is sent.
        int voiceAvailable = isVoiceAvailable(data.readString(), data.readString(), data.readString(), data.createStringArray(), data.createStringArray());
        reply.writeNoException();
        reply.writeInt(voiceAvailable);
        return true;
      case 9: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Reads caller, text, queue mode int and params array, in that order, matching
        // Proxy.speak.
        int speakResult = speak(data.readString(), data.readString(), data.readInt(), data.createStringArray());
        reply.writeNoException();
        reply.writeInt(speakResult);
        return true;
      case 10: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        boolean speaking = isSpeaking();
        reply.writeNoException();
        // A boolean result crosses as an int. True becomes 1 and false becomes 0, and the Proxy
        // treats any nonzero value as true.
        int speakingFlag = 0;
        if (speaking) {
          speakingFlag = 1;
        }
        reply.writeInt(speakingFlag);
        return true;
      case 11: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        boolean pausing = isPausing();
        reply.writeNoException();
        // Same boolean-as-int encoding as isSpeaking: 1 for true, 0 for false.
        int pausingFlag = 0;
        if (pausing) {
          pausingFlag = 1;
        }
        reply.writeInt(pausingFlag);
        return true;
      case 12: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Only the caller string is read. stop, pause and restart share this one-string request
        // layout and return an int.
        int stopResult = stop(data.readString());
        reply.writeNoException();
        reply.writeInt(stopResult);
        return true;
      case 13: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        int pauseResult = pause(data.readString());
        reply.writeNoException();
        reply.writeInt(pauseResult);
        return true;
      case 14: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        int restartResult = restart(data.readString());
        reply.writeNoException();
        reply.writeInt(restartResult);
        return true;
      case 15: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // A void method writes only the header. The Proxy reads nothing after readException, so
        // adding a result here would need a matching read there.
        addSpeech(data.readString(), data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        return true;
      case 16: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Three strings: caller, text and file name. No result follows the header.
        addSpeechFile(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case 17: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        String[] languages = getLanguage();
        reply.writeNoException();
        // A null array from the implementation is written as null and comes out as null from
        // createStringArray on the Proxy side.
        reply.writeStringArray(languages);
        return true;
      case 18: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Takes no caller string, unlike most methods. It reads only language, country and
        // variant.
        int languageAvailable = isLanguageAvailable(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        reply.writeInt(languageAvailable);
        return true;
      case 19: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Four strings in order: caller, language, country, variant.
        int languageResult = setLanguage(data.readString(), data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        reply.writeInt(languageResult);
        return true;
      case 20: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // The file name is read after the params array, mirroring Proxy.synthesizeToFile. The
        // boolean outcome is sent back as 1 or 0.
        boolean synthesized = synthesizeToFile(data.readString(), data.readString(), data.createStringArray(), data.readString());
        reply.writeNoException();
        int synthesizedFlag = 0;
        if (synthesized) {
          synthesizedFlag = 1;
        }
        reply.writeInt(synthesizedFlag);
        return true;
      case 21: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Same layout as synthesizeToFile: caller, text, params array, then a trailing string,
        // with a 1/0 result.
        boolean generated = generatePhoneticText(data.readString(), data.readString(), data.createStringArray(), data.readString());
        reply.writeNoException();
        int generatedFlag = 0;
        if (generated) {
          generatedFlag = 1;
        }
        reply.writeInt(generatedFlag);
        return true;
      case 22: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Reads caller, earcon name, queue mode int and params array, the same order as speak with
        // the earcon in place of the text.
        int earconResult = playEarcon(data.readString(), data.readString(), data.readInt(), data.createStringArray());
        reply.writeNoException();
        reply.writeInt(earconResult);
        return true;
      case 23: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Caller, earcon, package name, then an int resource id. The method is void, so only the
        // header is returned.
        addEarcon(data.readString(), data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        return true;
      case 24: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        addEarconFile(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        return true;
      case 25: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // The callback arrives as a strong binder reference and is turned into an ITtsCallback
        // through ITtsCallback.Stub.asInterface before the implementation sees it.
        int registerResult = registerCallback(data.readString(), ITtsCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(registerResult);
        return true;
      case 26: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // The callback arrives as a binder again and is wrapped the same way as in
        // registerCallback.
        int unregisterResult = unregisterCallback(data.readString(), ITtsCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(unregisterResult);
        return true;
      case 27: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // readLong consumes the 64-bit duration that Proxy.playSilence wrote. The queue mode int
        // and params array follow it.
        int silenceResult = playSilence(data.readString(), data.readLong(), data.readInt(), data.createStringArray());
        reply.writeNoException();
        reply.writeInt(silenceResult);
        return true;
      case 28: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        boolean licensee = checkLicensee();
        reply.writeNoException();
        int licenseeFlag = 0;
        if (licensee) {
          licenseeFlag = 1;
        }
        reply.writeInt(licenseeFlag);
        return true;
      case 29: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        boolean startupError = isStartupError();
        reply.writeNoException();
        int startupErrorFlag = 0;
        if (startupError) {
          startupErrorFlag = 1;
        }
        reply.writeInt(startupErrorFlag);
        return true;
      case 30: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // The request is read as a length-prefixed byte array with createByteArray, and the string
        // answer may be null.
        String libInfo = getLibInfo(data.createByteArray());
        reply.writeNoException();
        reply.writeString(libInfo);
        return true;
      case 31: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // A byte array then a string array, with no caller string. The int result is returned
        // after the header.
        int libInfoResult = setLibInfo(data.createByteArray(), data.createStringArray());
        reply.writeNoException();
        reply.writeInt(libInfoResult);
        return true;
      case 32: 
        data.enforceInterface("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
        // Separate locals make the order visible: the caller is read before the voice name,
        // matching Proxy.getVoiceInfo.
        String infoCaller = data.readString();
        String voice = data.readString();
        String voiceInfo = getVoiceInfo(infoCaller, voice);
        reply.writeNoException();
        reply.writeString(voiceInfo);
        return true;
      }
    }
    
    private static class Proxy
      implements ITts
    {
      /**
       * The binder every call is sent to. It is set once in the constructor and exposed through
       * asBinder.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public void addEarcon(String caller, String earcon, String packageName, int resourceId)
        throws RemoteException
      {
        // Parcels come from a shared pool. The request and the reply each get their own instance.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token goes first because the Stub's enforceInterface reads it before any argument.
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(earcon);
          data.writeString(packageName);
          data.writeInt(resourceId);
          // Flags 0 makes this a synchronous call: transact blocks until the service has written
          // its reply, so the caller's thread waits for the remote implementation.
          this.mRemote.transact(23, data, reply, 0);
          // readException consumes the header. If the service side wrote an exception instead of
          // the no-exception marker, it is rethrown here in the caller.
          reply.readException();
          return;
        }
        finally
        {
          // Both Parcels are returned to the pool and must not be touched afterwards, which is why
          // results are read out before the finally block runs.
          reply.recycle();
          data.recycle();
        }
      }
      
      public void addEarconFile(String caller, String earcon, String fileName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(earcon);
          data.writeString(fileName);
          // Code 24 must match the addEarconFile case in onTransact. As a void call, only the
          // header is read back.
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void addSpeech(String caller, String text, String packageName, int resourceId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(text);
          data.writeString(packageName);
          data.writeInt(resourceId);
          // Code 15. The field order (caller, text, package, int) must match the addSpeech case
          // exactly.
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void addSpeechFile(String caller, String text, String fileName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(text);
          data.writeString(fileName);
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns the remote binder rather than this object, so passing a Proxy along hands over the
       * real service binder.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public boolean checkLicensee()
        throws RemoteException
      {
        // Starts as false and becomes true only when the reply int is nonzero. With a reply of 1
        // the result is true; with 0 it stays false.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          this.mRemote.transact(28, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean generatePhoneticText(String caller, String text, String[] params, String target)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(text);
          // A null params array is allowed and arrives at the service as null.
          data.writeStringArray(params);
          data.writeString(target);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns the same string used as the interface token.
       */
      public String getInterfaceDescriptor()
      {
        return "jp.co.selletor.tospeakg3v1.jp.exts.ITts";
      }
      
      public String[] getLanguage()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          // Builds a new array from the reply. It is null when the service returned null.
          String[] languages = reply.createStringArray();
          return languages;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getLibInfo(byte[] request)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          // Written with a length prefix, so the service reads back exactly this many bytes. A
          // null array is also allowed.
          data.writeByteArray(request);
          this.mRemote.transact(30, data, reply, 0);
          reply.readException();
          String info = reply.readString();
          return info;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getVoiceInfo(String caller, String voice)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(voice);
          this.mRemote.transact(32, data, reply, 0);
          reply.readException();
          // The reply string may be null when the implementation returns null.
          String info = reply.readString();
          return info;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int isLanguageAvailable(String language, String country, String variant)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(language);
          data.writeString(country);
          data.writeString(variant);
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          // The int is passed back unchanged. Its meaning is defined by the implementation, not by
          // this class.
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isPausing()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isSpeaking()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isStartupError()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          this.mRemote.transact(29, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int isVoiceAvailable(String language, String country, String variant, String[] names, String[] values)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(language);
          data.writeString(country);
          data.writeString(variant);
          data.writeStringArray(names);
          data.writeStringArray(values);
          // Code 8. Both arrays are written after the three strings, in the order names then
          // values.
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int pause(String caller)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int playEarcon(String caller, String earcon, int queueMode, String[] params)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(earcon);
          // The queue mode goes between the earcon name and the params array, matching the
          // playEarcon case.
          data.writeInt(queueMode);
          data.writeStringArray(params);
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int playSilence(String caller, long duration, int queueMode, String[] params)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          // writeLong pairs with readLong in the Stub. Writing an int here would misalign the
          // queue mode and params that follow.
          data.writeLong(duration);
          data.writeInt(queueMode);
          data.writeStringArray(params);
          this.mRemote.transact(27, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int registerCallback(String caller, ITtsCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          // A null callback is sent as a null binder, so asBinder is called only on a real object.
          IBinder callbackBinder = callback != null ? callback.asBinder() : null;
          data.writeStrongBinder(callbackBinder);
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int restart(String caller)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setDepth(String caller, int depth)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeInt(depth);
          // Code 3, with the caller then the depth int. Every int setter follows this two-field
          // layout with its own code.
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setLanguage(String caller, String language, String country, String variant)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(language);
          data.writeString(country);
          data.writeString(variant);
          // Code 19. Four strings must be written in the order the setLanguage case reads them.
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setLibInfo(byte[] request, String[] values)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          // Byte array first, then the string array, with no caller string, matching the
          // setLibInfo case.
          data.writeByteArray(request);
          data.writeStringArray(values);
          this.mRemote.transact(31, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setPitch(String caller, int pitch)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeInt(pitch);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setReadingMode(String caller, int mode, int value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          // Mode is written before value. For example, setReadingMode("c", 2, 5) is read by the
          // Stub as mode 2 and value 5.
          data.writeInt(mode);
          data.writeInt(value);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setSpeechRate(String caller, int rate)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeInt(rate);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setUserLex(String caller, boolean[] flags, String path, boolean enable)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          // The boolean array goes between the caller and the path. The Stub reads it with
          // createBooleanArray at the same position.
          data.writeBooleanArray(flags);
          data.writeString(path);
          // The boolean is sent as an int: true becomes 1 and false becomes 0, and the Stub turns
          // any nonzero value back into true.
          int enableFlag = enable ? 1 : 0;
          data.writeInt(enableFlag);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setVoice(String caller, String language, String country, String[] names, String[] values)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(language);
          data.writeString(country);
          data.writeStringArray(names);
          data.writeStringArray(values);
          // Code 6. The order is caller, language, country, names, values; there is no variant
          // field.
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int setVolume(String caller, int volume)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeInt(volume);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int speak(String caller, String text, int queueMode, String[] params)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(text);
          data.writeInt(queueMode);
          data.writeStringArray(params);
          // Code 9 dispatches to the speak case. The int reply is the implementation's return
          // value, passed back unchanged.
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int stop(String caller)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          // Code 12, with only the caller string sent.
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean synthesizeToFile(String caller, String text, String[] params, String fileName)
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          data.writeString(text);
          data.writeStringArray(params);
          // The file name is written after the params array, in the position the synthesizeToFile
          // case expects.
          data.writeString(fileName);
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          // A nonzero reply means true. Only 1 or 0 is written by the Stub for this call.
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int unregisterCallback(String caller, ITtsCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("jp.co.selletor.tospeakg3v1.jp.exts.ITts");
          data.writeString(caller);
          // Same null handling as registerCallback: a null callback becomes a null binder on the
          // wire.
          IBinder callbackBinder = callback != null ? callback.asBinder() : null;
          data.writeStrongBinder(callbackBinder);
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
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
