/*
 * Declares a 32-method remote interface and carries its calls between processes over Android
 * Binder. A client passes an IBinder to Stub.asInterface and gets either the service's own Stub
 * object, which it calls directly, or a Proxy. Each Proxy method writes the interface token and
 * its arguments into a Parcel, calls transact with that method's code, then reads the exception
 * marker and any result from the reply. On the service side, onTransact switches on the same code,
 * checks the token, reads the arguments in the order they were written, calls the abstract method
 * that a Stub subclass implements, and writes the marker and result back. Codes, argument order
 * and wire types must match on both sides, or a call reaches the wrong method or reads misaligned
 * data.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method declares RemoteException because a call through a Proxy goes through
 * IBinder.transact, which throws it when the remote process is gone or the transaction fails;
 * calls on a Stub object in the same process are plain Java calls with no marshalling.
 */
public interface ITts extends IInterface {
	/**
	 * Marshalled as three strings followed by one int, in parameter order; with a void result the
	 * reply holds only the exception marker, yet the caller still waits until the service finishes
	 * the call.
	 */
	void addEarcon(String packagename, String filename, String key, int read_kind)
			throws RemoteException;

	void addEarconFile(String packagename, String filename, String key)
			throws RemoteException;

	/**
	 * Same layout as addEarcon, three strings then an int, with no result value in the reply.
	 */
	void addSpeech(String packagename, String text, String key, int read_kind)
			throws RemoteException;

	/**
	 * Three strings and no int, unlike addSpeech; the reply again carries only the exception
	 * marker.
	 */
	void addSpeechFile(String packagename, String texts, String key)
			throws RemoteException;

	/**
	 * Takes no arguments; the boolean result crosses as an int, and a nonzero value is read back
	 * as true.
	 */
	boolean checkLicensee() throws RemoteException;

	/**
	 * Arguments go as string, string, string array, string, the same layout as synthesizeToFile,
	 * so a mixed-up code between the two would still parse but run the other method.
	 */
	boolean generatePhoneticText(String appName, String inUtterance,
			String[] selandsymbol, String outFileName) throws RemoteException;

	/**
	 * Through a Proxy the array is rebuilt on the caller's side from a length and its elements, so
	 * the caller gets a new array rather than the service's object.
	 */
	String[] getLanguage() throws RemoteException;

	/**
	 * The byte array travels as a length followed by its bytes, and the string comes back through
	 * readString.
	 */
	String getLibInfo(byte[] libNameCode) throws RemoteException;

	/**
	 * Two strings in and one string out; no app name is sent, unlike most of the setters.
	 */
	String getVoiceInfo(String voiceName, String voiceLOCALE) throws RemoteException;

	/**
	 * Three strings in and a plain int back; the int is passed through untouched, and its meaning
	 * is left to the implementation.
	 */
	int isLanguageAvailable(String lang, String country, String variant)
			throws RemoteException;

	boolean isPausing() throws RemoteException;

	boolean isSpeaking() throws RemoteException;

	boolean isStartupError() throws RemoteException;

	/**
	 * Keys and values are sent as two separate string arrays, one after the other; any pairing by
	 * index is left to the implementation.
	 */
	int isVoiceAvailable(String lang, String country, String variant,
			String[] keys, String[] values) throws RemoteException;

	/**
	 * pause, stop and restart each send only the app name and get an int back.
	 */
	int pause(String appName) throws RemoteException;

	/**
	 * queueMode crosses as a plain int between the earcon string and the params array; the
	 * transport checks no value range on either side.
	 */
	int playEarcon(String appName, String earcon, int queueMode,
			String[] params) throws RemoteException;

	/**
	 * The only method with a long argument; duration goes through writeLong and readLong, so its
	 * full 64-bit range survives the trip.
	 */
	int playSilence(String appName, long duration, int queueMode, String[] params)
			throws RemoteException;

	/**
	 * The callback crosses as a binder object rather than a copy, so the service can call back
	 * into the caller's process while that object lives; a null callback is sent as a null binder.
	 */
	int registerCallback(String appName, ITtsCallback callback)
			throws RemoteException;

	int restart(String appName) throws RemoteException;

	int setDepth(String appName, int depth) throws RemoteException;

	int setLanguage(String appName, String language, String country,
			String variant) throws RemoteException;

	/**
	 * Sends a byte array and then a string array, with no app name, and returns an int.
	 */
	int setLibInfo(byte[] libCode, String[] usrKey)
			throws RemoteException;

	int setPitch(String appName, int speechPitch) throws RemoteException;

	int setReadingMode(String appName, int read_mode, int read_option) throws RemoteException;

	int setSpeechRate(String appName, int speechRate) throws RemoteException;

	/**
	 * replacing_kind travels through writeBooleanArray and createBooleanArray, while append is
	 * sent as a separate int, 1 or 0.
	 */
	int setUserLex(String appName, boolean[] replacing_kind, String userinstance_str,
			boolean append) throws RemoteException;

	/**
	 * Carries the same trailing key and value arrays as isVoiceAvailable, preceded by the app
	 * name, voice id and locale strings.
	 */
	int setVoice(String appName, String voiceId, String locale,
			String[] keys, String[] values) throws RemoteException;

	int setVolume(String appName, int volume) throws RemoteException;

	/**
	 * params goes last as a string array; a null array written by writeStringArray is read back as
	 * null by createStringArray.
	 */
	int speak(String appName, String text, int queueMode, String[] params)
			throws RemoteException;

	int stop(String appName) throws RemoteException;

	boolean synthesizeToFile(String appName, String inUtterance,
			String[] selandsymbol, String outFileName) throws RemoteException;

	/**
	 * Encodes the callback the same way as registerCallback, as a strong binder or null.
	 */
	int unregisterCallback(String appName, ITtsCallback callback)
			throws RemoteException;

	/**
	 * A service subclasses Stub, implements the 32 methods and hands the instance out as its
	 * IBinder; remote requests arrive through onTransact, while callers in the same process reach
	 * the subclass directly through asInterface and share the exact argument objects, arrays
	 * included.
	 */
	public abstract static class Stub extends Binder implements ITts {
		/**
		 * Token written first into every request and checked by enforceInterface before any
		 * argument is read; the constructor and asInterface repeat the same literal, so all three
		 * must change together.
		 */
		private static final String DESCRIPTOR = "jp.co.selletor.tospeakg2v3.jp.exts.ITts";
		/**
		 * Codes passed to transact by Proxy and matched by onTransact; each value from 1 to 32 is
		 * used once, and client and service must share this numbering, because a stale number
		 * dispatches to a different method, e.g. a client still sending 9 after speak moved would
		 * invoke whatever now owns 9.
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
		 * Registers this object under the descriptor so that queryLocalInterface on it, as
		 * asInterface does, returns the object itself instead of null.
		 */
		public Stub() {
			this.attachInterface(this,
					"jp.co.selletor.tospeakg2v3.jp.exts.ITts");
		}

		/**
		 * Returns null for a null binder, the object itself when the binder is a Stub in this
		 * process, and otherwise a new Proxy that forwards each call over transact.
		 */
		public static ITts asInterface(IBinder iBinder) {
			ITts iTts;
			if (iBinder == null) {
				iTts = null;
			} else {
				IInterface iInterface = iBinder
						.queryLocalInterface("jp.co.selletor.tospeakg2v3.jp.exts.ITts");
				// queryLocalInterface is non-null only for a binder in this process whose attached
				// descriptor matches; the instanceof check guards the cast.
				if (iInterface != null
						&& iInterface instanceof ITts) {
					iTts = (ITts) iInterface;
				} else {
					// A fresh Proxy is made on every call; a Proxy holds only the binder, so
					// several proxies for one binder behave alike.
					Stub.Proxy proxy = new Stub.Proxy(
							iBinder);
					iTts = proxy;
				}
			}
			return iTts;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Runs for each incoming transaction; returning true tells Binder the code was handled and
		 * the reply filled, while the default branch passes other codes up.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {

			switch (code) {
			// Answers the platform's descriptor query with the token, without calling
			// enforceInterface on data.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				break;
			}
			case TRANSACTION_setSpeechRate: {
				// Throws SecurityException unless the request starts with the same descriptor, so
				// a parcel built for another interface is rejected before its fields are read.
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				int speechRate = data.readInt();
				// Reads must mirror the Proxy's writes, app name then the int; arguments are
				// positional, so a swapped pair of same-typed values would go unnoticed.
				int _result = this.setSpeechRate(appName, speechRate);
				// The marker goes before the result because the Proxy calls readException first
				// and only then reads the int.
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_setPitch: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				int speechPitch = data.readInt();
				int _result = this.setPitch(appName, speechPitch);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_setDepth: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				int depth = data.readInt();
				int _result = this.setDepth(appName, depth);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_setVolume: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				int volume = data.readInt();
				int _result = this.setVolume(appName, volume);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_setReadingMode: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				int read_mode = data.readInt();
				int read_option = data.readInt();
				int _result = this.setReadingMode(appName, read_mode,
						read_option);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_setVoice: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				String voiceId = data.readString();
				String locale = data.readString();
				// keys and then arguments are consumed in the order setVoice's Proxy wrote them.
				String[] keys = data.createStringArray();
				String[] arguments = data.createStringArray();
				int _result = this.setVoice(appName, voiceId, locale, keys,
						arguments);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_setUserLex: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				boolean[] replacing_kind = data.createBooleanArray();
				String userinstance_str = data.readString();
				// append was written as an int; any nonzero value becomes true, e.g. the Proxy
				// sends 1 for true, and 1 != 0 gives true here.
				boolean append = data.readInt() != 0;
				int _result = this.setUserLex(appName, replacing_kind,
						userinstance_str, append);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_isVoiceAvailable: {
				data.enforceInterface(DESCRIPTOR);
				String lang = data.readString();
				String country = data.readString();
				String variant = data.readString();
				String[] keys = data.createStringArray();
				String[] values = data.createStringArray();
				int _result = this.isVoiceAvailable(lang, country, variant,
						keys, values);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_speak: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				String text = data.readString();
				int queueMode = data.readInt();
				String[] params = data.createStringArray();
				int _result = this.speak(appName, text, queueMode, params);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_isSpeaking: {
				data.enforceInterface(DESCRIPTOR);
				// isSpeaking reads nothing but the token from data.
				boolean _result = this.isSpeaking();
				reply.writeNoException();
				// Booleans go back as ints, 1 for true and 0 for false, which the Proxy turns back
				// with readInt() != 0.
				reply.writeInt((_result ? 1 : 0));
				break;
			}
			case TRANSACTION_isPausing: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isPausing();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				break;
			}
			case TRANSACTION_stop: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				int _result = this.stop(appName);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_pause: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				int _result = this.pause(appName);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_restart: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				int _result = this.restart(appName);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_addSpeech: {
				data.enforceInterface(DESCRIPTOR);
				String packagename = data.readString();
				String text = data.readString();
				String key = data.readString();
				int read_kind = data.readInt();
				// addSpeech returns void, so the reply gets only the marker and no value.
				this.addSpeech(packagename, text, key, read_kind);
				reply.writeNoException();
				break;
			}
			case TRANSACTION_addSpeechFile: {
				data.enforceInterface(DESCRIPTOR);
				String packagename = data.readString();
				String texts = data.readString();
				String key = data.readString();
				this.addSpeechFile(packagename, texts, key);
				reply.writeNoException();
				break;
			}
			case TRANSACTION_getLanguage: {
				data.enforceInterface(DESCRIPTOR);
				String[] _result = this.getLanguage();
				reply.writeNoException();
				// The array is written as a length and elements; a null result is written so that
				// createStringArray on the caller's side gives null again.
				reply.writeStringArray(_result);
				break;
			}
			case TRANSACTION_isLanguageAvailable: {
				data.enforceInterface(DESCRIPTOR);
				String lang = data.readString();
				String country = data.readString();
				String variant = data.readString();
				int _result = this.isLanguageAvailable(lang, country, variant);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_setLanguage: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				String language = data.readString();
				String country = data.readString();
				String variant = data.readString();
				int _result = this.setLanguage(appName, language, country,
						variant);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_synthesizeToFile: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				String inUtterance = data.readString();
				String[] selandsymbol = data.createStringArray();
				String outFileName = data.readString();
				boolean _result = this.synthesizeToFile(appName, inUtterance,
						selandsymbol, outFileName);
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				break;
			}
			case TRANSACTION_generatePhoneticText: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				String inUtterance = data.readString();
				String[] selandsymbol = data.createStringArray();
				String outFileName = data.readString();
				boolean _result = this.generatePhoneticText(appName,
						inUtterance, selandsymbol, outFileName);
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				break;
			}
			case TRANSACTION_playEarcon: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				String earcon = data.readString();
				int queueMode = data.readInt();
				String[] params = data.createStringArray();
				int _result = this.playEarcon(appName, earcon, queueMode,
						params);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_addEarcon: {
				data.enforceInterface(DESCRIPTOR);
				String packagename = data.readString();
				String texts = data.readString();
				String key = data.readString();
				int read_kind = data.readInt();
				this.addEarcon(packagename, texts, key, read_kind);
				reply.writeNoException();
				break;
			}
			case TRANSACTION_addEarconFile: {
				data.enforceInterface(DESCRIPTOR);
				String packagename = data.readString();
				String filename = data.readString();
				String key = data.readString();
				this.addEarconFile(packagename, filename, key);
				reply.writeNoException();
				break;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				// The binder is read as a live reference and turned into an ITtsCallback through
				// that type's own Stub.asInterface before the call.
				ITtsCallback callback = jp.co.selletor.tospeakg2v3.jp.exts.ITtsCallback.Stub
						.asInterface(data.readStrongBinder());
				int _result = this.registerCallback(appName, callback);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_unregisterCallback: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				ITtsCallback callback = jp.co.selletor.tospeakg2v3.jp.exts.ITtsCallback.Stub
						.asInterface(data.readStrongBinder());
				int _result = this.unregisterCallback(appName, callback);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_playSilence: {
				data.enforceInterface(DESCRIPTOR);
				String appName = data.readString();
				// The duration was written as a long, so it is read with readLong; reading it as
				// an int would shift every later field.
				long duration = data.readLong();
				int queueMode = data.readInt();
				String[] params = data.createStringArray();
				int _result = this.playSilence(appName, duration, queueMode,
						params);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_checkLicensee: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.checkLicensee();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				break;
			}
			case TRANSACTION_isStartupError: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isStartupError();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				break;
			}
			case TRANSACTION_getLibInfo: {
				data.enforceInterface(DESCRIPTOR);
				// The bytes are rebuilt into a new array owned by this call.
				byte[] libNameCode = data.createByteArray();
				String _result = this.getLibInfo(libNameCode);
				reply.writeNoException();
				reply.writeString(_result);
				break;
			}
			case TRANSACTION_setLibInfo: {
				data.enforceInterface(DESCRIPTOR);
				byte[] libCode = data.createByteArray();
				String[] usrKey = data.createStringArray();
				int _result = this.setLibInfo(libCode, usrKey);
				reply.writeNoException();
				reply.writeInt(_result);
				break;
			}
			case TRANSACTION_getVoiceInfo: {
				data.enforceInterface(DESCRIPTOR);
				String voiceName = data.readString();
				String voiceLOCALE = data.readString();
				String info = this.getVoiceInfo(voiceName, voiceLOCALE);
				reply.writeNoException();
				reply.writeString(info);
				break;
			}
			// Unknown codes go to Binder.onTransact, which handles the platform's own codes and
			// returns false for the rest, so an unknown code never reaches the return true below.
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
			// Reached only after one of the cases above has filled the reply.
			return true;
		}

		/**
		 * Client side of the interface over a remote binder; it holds no state but the binder, and
		 * each method blocks the calling thread until the service's implementation returns,
		 * because transact is called with flags 0.
		 */
		private static class Proxy implements ITts {
			/**
			 * Binder of the service side; set once in the constructor and never reassigned.
			 */
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			@Override
			public void addEarcon(String packagename, String filename,
					String key, int read_kind) throws RemoteException {
				// Request and reply parcels come from Parcel's pool and go back in the finally
				// block, even when transact or readException throws.
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				try {
					// The token comes first so that enforceInterface on the service side can check
					// it before any argument.
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(packagename);
					parcel.writeString(filename);
					parcel.writeString(key);
					parcel.writeInt(read_kind);
					// Flags 0 makes this a two-way call: transact returns only after onTransact
					// has written the reply.
					this.mRemote.transact(Stub.TRANSACTION_addEarcon, parcel,
							parcelR, 0);
					// Rethrows an exception the service side recorded in the reply; after a
					// writeNoException marker it just consumes the marker, so the next read, if
					// any, lands on the result.
					parcelR.readException();
				} finally {
					// Reply is recycled before request; neither parcel is touched after this.
					parcelR.recycle();
					parcel.recycle();
				}
			}

			@Override
			public void addEarconFile(String packagename, String filename,
					String key) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(packagename);
					parcel.writeString(filename);
					parcel.writeString(key);
					this.mRemote.transact(Stub.TRANSACTION_addEarconFile,
							parcel, parcelR, 0);
					parcelR.readException();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
			}

			@Override
			public void addSpeech(String packagename, String text, String key,
					int read_kind) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(packagename);
					parcel.writeString(text);
					parcel.writeString(key);
					parcel.writeInt(read_kind);
					this.mRemote.transact(Stub.TRANSACTION_addSpeech, parcel,
							parcelR, 0);
					parcelR.readException();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
			}

			@Override
			public void addSpeechFile(String packagename, String texts,
					String key) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(packagename);
					parcel.writeString(texts);
					parcel.writeString(key);
					this.mRemote.transact(Stub.TRANSACTION_addSpeechFile,
							parcel, parcelR, 0);
					parcelR.readException();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder, not the proxy, so the object can be written into
				// another Binder call as the real reference.
				return this.mRemote;
			}

			@Override
			public boolean checkLicensee() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				// Starts as false but is assigned on every path that returns; if any step throws,
				// the method throws instead of returning it.
				boolean result = false;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_checkLicensee,
							parcel, parcelR, 0);
					parcelR.readException();
					// Mirrors the Stub's writeInt(_result ? 1 : 0): 1 becomes true and 0 false.
					result = parcelR.readInt() != 0;
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public boolean generatePhoneticText(String appName,
					String inUtterance, String[] selandsymbol, String outFileName)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				boolean result = false;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeString(inUtterance);
					// The array goes between the two strings, the same position where onTransact
					// reads it with createStringArray.
					parcel.writeStringArray(selandsymbol);
					parcel.writeString(outFileName);
					this.mRemote.transact(
							Stub.TRANSACTION_generatePhoneticText, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt() != 0;
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			/**
			 * Returns the same token this proxy writes first into every request.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public String[] getLanguage() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				// Left unassigned at declaration; the return compiles because every normal path
				// through the try assigns it.
				String[] result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					this.mRemote
							.transact(Stub.TRANSACTION_getLanguage, parcel,
									parcelR, 0);
					parcelR.readException();
					// Reads into a new array before the finally block recycles the reply, so the
					// returned array outlives the parcel.
					result = parcelR.createStringArray();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public String getLibInfo(byte[] libNameCode) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				String result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Written as a length followed by the bytes; the service reads it back with
					// createByteArray.
					parcel.writeByteArray(libNameCode);
					this.mRemote.transact(Stub.TRANSACTION_getLibInfo, parcel,
							parcelR, 0);
					parcelR.readException();
					// The string is read before recycling; a null written by the service comes
					// back as null.
					result = parcelR.readString();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public String getVoiceInfo(String voiceName, String voiceLOCALE)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				String result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(voiceName);
					parcel.writeString(voiceLOCALE);
					this.mRemote.transact(Stub.TRANSACTION_getVoiceInfo,
							parcel, parcelR, 0);
					parcelR.readException();
					result = parcelR.readString();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int isLanguageAvailable(String lang, String country,
					String variant) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(lang);
					parcel.writeString(country);
					parcel.writeString(variant);
					this.mRemote.transact(Stub.TRANSACTION_isLanguageAvailable,
							parcel, parcelR, 0);
					parcelR.readException();
					// The int is passed through untouched; any meaning is the service's.
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public boolean isPausing() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				boolean result = false;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_isPausing, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt() != 0;
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public boolean isSpeaking() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				boolean result = false;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_isSpeaking, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt() != 0;
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public boolean isStartupError() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				boolean result = false;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_isStartupError,
							parcel, parcelR, 0);
					parcelR.readException();
					result = (parcelR.readInt() != 0);
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int isVoiceAvailable(String lang, String country,
					String variant, String[] keys, String[] values)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(lang);
					parcel.writeString(country);
					parcel.writeString(variant);
					parcel.writeStringArray(keys);
					parcel.writeStringArray(values);
					this.mRemote.transact(Stub.TRANSACTION_isVoiceAvailable,
							parcel, parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int pause(String appName) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					this.mRemote
							.transact(Stub.TRANSACTION_pause, parcel, parcelR,
									0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int playEarcon(String appName, String earcon, int queueMode,
					String[] params) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeString(earcon);
					parcel.writeInt(queueMode);
					parcel.writeStringArray(params);
					this.mRemote.transact(Stub.TRANSACTION_playEarcon, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int playSilence(String appName, long duration,
					int queueMode, String[] params) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					// Written with writeLong to match readLong in onTransact; the int that follows
					// must stay after it, since the Stub reads them in that order.
					parcel.writeLong(duration);
					parcel.writeInt(queueMode);
					parcel.writeStringArray(params);
					this.mRemote.transact(Stub.TRANSACTION_playSilence, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int registerCallback(String appName, ITtsCallback callback)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					// A null callback is written as a null binder; otherwise its binder goes
					// across as a live reference, not a copy.
					parcel.writeStrongBinder((callback != null ? callback
							.asBinder() : null));
					this.mRemote.transact(Stub.TRANSACTION_registerCallback,
							parcel, parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int restart(String appName) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					this.mRemote.transact(Stub.TRANSACTION_restart, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setDepth(String appName, int depth)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeInt(depth);
					this.mRemote.transact(Stub.TRANSACTION_setDepth, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setLanguage(String appName, String language,
					String country, String variant) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeString(language);
					parcel.writeString(country);
					parcel.writeString(variant);
					this.mRemote.transact(Stub.TRANSACTION_setLanguage, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setLibInfo(byte[] libCode, String[] usrKey)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeByteArray(libCode);
					parcel.writeStringArray(usrKey);
					this.mRemote.transact(Stub.TRANSACTION_setLibInfo, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setPitch(String appName, int speechPitch)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeInt(speechPitch);
					this.mRemote
							.transact(Stub.TRANSACTION_setPitch, parcel,
									parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setReadingMode(String appName, int read_mode,
					int read_option) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeInt(read_mode);
					parcel.writeInt(read_option);
					this.mRemote.transact(Stub.TRANSACTION_setReadingMode,
							parcel, parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setSpeechRate(String appName, int speechRate)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeInt(speechRate);
					this.mRemote.transact(Stub.TRANSACTION_setSpeechRate,
							parcel, parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setUserLex(String appName, boolean[] replacing_kind,
					String userinstance_str, boolean append)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeBooleanArray(replacing_kind);
					parcel.writeString(userinstance_str);
					// Booleans are sent as ints: true becomes 1 and false 0, and onTransact turns
					// any nonzero value back into true.
					parcel.writeInt(append ? 1 : 0);
					this.mRemote.transact(Stub.TRANSACTION_setUserLex, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setVoice(String appName, String voiceId, String locale,
					String[] keys, String[] values) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeString(voiceId);
					parcel.writeString(locale);
					// keys then values, each as its own string array, in the order setVoice's case
					// reads them.
					parcel.writeStringArray(keys);
					parcel.writeStringArray(values);
					this.mRemote.transact(Stub.TRANSACTION_setVoice, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int setVolume(String appName, int volume)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeInt(volume);
					this.mRemote.transact(Stub.TRANSACTION_setVolume, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int speak(String appName, String text, int queueMode,
					String[] params) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeString(text);
					parcel.writeInt(queueMode);
					// params is written last; a null params array arrives at the service as null.
					parcel.writeStringArray(params);
					this.mRemote.transact(Stub.TRANSACTION_speak, parcel,
							parcelR, 0);
					parcelR.readException();
					// The int result sits after the exception marker, the order in which the Stub
					// wrote them.
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int stop(String appName) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					this.mRemote
							.transact(Stub.TRANSACTION_stop, parcel, parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public boolean synthesizeToFile(String appName,
					String inUtterance, String[] selandsymbol,
					String outFileName) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				boolean result = false;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					parcel.writeString(inUtterance);
					parcel.writeStringArray(selandsymbol);
					parcel.writeString(outFileName);
					this.mRemote.transact(
							Stub.TRANSACTION_synthesizeToFile, parcel,
							parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt() != 0;
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}

			@Override
			public int unregisterCallback(String appName, ITtsCallback callback)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcelR = Parcel.obtain();
				int result;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(appName);
					// Same encoding as registerCallback: the callback's binder, or null.
					parcel.writeStrongBinder((callback != null ? callback
							.asBinder() : null));
					this.mRemote
							.transact(Stub.TRANSACTION_unregisterCallback,
									parcel, parcelR, 0);
					parcelR.readException();
					result = parcelR.readInt();
				} finally {
					parcelR.recycle();
					parcel.recycle();
				}
				return result;
			}
		}
	}
}
