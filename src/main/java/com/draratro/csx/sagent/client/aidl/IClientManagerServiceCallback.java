/*
 * Carries callback calls for text-to-speech readiness, recognizer progress and results, state and
 * error reports, JSON notices, data install progress and headset states from one process to
 * another, and lets the caller pull back three helper results. On the receiving side,
 * Stub.onTransact checks the interface token, decodes the arguments in a fixed order and calls the
 * abstract method that a subclass implements. On the sending side, each Proxy method packs the
 * same arguments in the same order into a Parcel, makes a blocking transact with the matching
 * code, and rethrows any exception the remote side reported. Both processes must agree on the
 * descriptor, every numeric code and every argument order, or calls are rejected or misread.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * IClientManagerServiceCallback.
 */
public interface IClientManagerServiceCallback extends IInterface {
    /**
     * Stub class of IClientManagerServiceCallback.
     */
    public static abstract class Stub extends Binder implements IClientManagerServiceCallback {
        /**
         * Interface token. Each Proxy method writes it first, and each method case in onTransact
         * checks it with enforceInterface. It is also the key under which the Stub registers
         * itself, so changing this string breaks every peer built with the old value.
         */
        private static final String DESCRIPTOR = "com.draratro.csx.sagent.client.aidl.IClientManagerServiceCallback";

        /**
         * Transaction codes select the method on the wire. They are declared out of numeric order,
         * but together they cover 1 through 44 with no gap and no duplicate. The Proxy sends these
         * values and the switch in onTransact matches them, so both processes must agree on every
         * number.
         */
        static final int TRANSACTION_onError = 15;

        static final int TRANSACTION_onInitializeCompleted = 4;

        /**
         * The lowest code, 1, equals IBinder.FIRST_CALL_TRANSACTION, and the highest, 44, is far
         * below LAST_CALL_TRANSACTION. None of them clash with system codes such as
         * INTERFACE_TRANSACTION, which onTransact handles first.
         */
        static final int TRANSACTION_onPrepareTextToSpeechEngineCompleted = 1;

        static final int TRANSACTION_onRecognizerBeginningOfSpeech = 8;

        static final int TRANSACTION_onRecognizerEndOfSpeech = 10;

        static final int TRANSACTION_onRecognizerError = 12;

        static final int TRANSACTION_onRecognizerPreRecognition = 6;

        static final int TRANSACTION_onRecognizerReadyForSpeech = 7;

        static final int TRANSACTION_onRecognizerResult = 11;

        static final int TRANSACTION_onRecognizerRmsChanged = 9;

        static final int TRANSACTION_onResult = 14;

        static final int TRANSACTION_onStateChanged = 5;

        static final int TRANSACTION_onTtsUtteranceCompleted = 13;

        static final int TRANSACTION_onWaitEnd = 3;

        static final int TRANSACTION_onWaitStart = 2;

        /**
         * A new method needs a fresh, unused number. Reusing or renumbering an existing code would
         * make a peer built with the old numbers run a different method and misread its arguments.
         */
        static final int TRANSACTION_onDeviceCapabilityChanged = 16;

        static final int TRANSACTION_onDialogTypeChanged = 17;

        static final int TRANSACTION_onClientUpdateInfo = 18;

        static final int TRANSACTION_onLanguageSupport = 19;

        static final int TRANSACTION_onServiceNotice = 20;

        static final int TRANSACTION_onClientAppConfig = 21;

        static final int TRANSACTION_onServiceStatus = 22;

        static final int TRANSACTION_onCurrentTime = 23;

        /**
         * Codes 24 to 40 cover the data install lifecycle: four each for check, update and remove
         * (started, completed, failed, aborted), and five for download, which adds progress as
         * code 29.
         */
        static final int TRANSACTION_onTtsDataInstallCheckStarted = 24;

        static final int TRANSACTION_onTtsDataInstallCheckCompleted = 25;

        static final int TRANSACTION_onTtsDataInstallCheckFailed = 26;

        static final int TRANSACTION_onTtsDataInstallCheckAborted = 27;

        static final int TRANSACTION_onTtsDataInstallDownloadStarted = 28;

        static final int TRANSACTION_onTtsDataInstallDownloadProgress = 29;

        static final int TRANSACTION_onTtsDataInstallDownloadCompleted = 30;

        static final int TRANSACTION_onTtsDataInstallDownloadFailed = 31;

        static final int TRANSACTION_onTtsDataInstallDownloadAborted = 32;

        static final int TRANSACTION_onTtsDataInstallUpdateStarted = 33;

        static final int TRANSACTION_onTtsDataInstallUpdateCompleted = 34;

        static final int TRANSACTION_onTtsDataInstallUpdateFailed = 35;

        static final int TRANSACTION_onTtsDataInstallUpdateAborted = 36;

        static final int TRANSACTION_onTtsDataInstallRemoveStarted = 37;

        static final int TRANSACTION_onTtsDataInstallRemoveCompleted = 38;

        static final int TRANSACTION_onTtsDataInstallRemoveFailed = 39;

        static final int TRANSACTION_onTtsDataInstallRemoveAborted = 40;

        static final int TRANSACTION_onBluetoothHeadsetStatesChanged = 41;

        /**
         * Codes 42 to 44 are the only ones whose Stub case writes a value back after the
         * no-exception header. Every other code replies with the header alone, so its Proxy method
         * returns void.
         */
        static final int TRANSACTION_helperGetAccessoryBatteryStatus = 42;

        static final int TRANSACTION_helperSetSmartAlarm = 43;

        static final int TRANSACTION_helperGetMusicInfo = 44;

        /**
         * Construct a Stub object.
         */
        public Stub() {
            // Registers this object as the local implementation under DESCRIPTOR. When asInterface
            // is handed this Binder inside the same process, queryLocalInterface then returns the
            // object itself, and calls go to it directly instead of through a Proxy and a Parcel
            // round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Convert IBinder object to IClientManagerServiceCallback.
         *
         * @param obj
         *            IBinder object
         * @return IClientManagerServiceCallback
         */
        public static IClientManagerServiceCallback asInterface(android.os.IBinder obj) {
            // Returns null for a null binder, this same object for a binder in this process
            // registered under DESCRIPTOR, and otherwise a new Proxy that marshals every call.
            // Nothing here checks that a remote binder really implements this interface; any
            // mismatch shows only when a call is made.
            IClientManagerServiceCallback ret = null;
            if (obj == null) {
                ret = null;
            }
            else {
                // queryLocalInterface gives a non-null result only for a binder object living in
                // this process that attached an interface under the same descriptor. A binder from
                // another process gives null and takes the Proxy branch.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof test covers an object attached under this descriptor that is not
                // of this type. Such an object falls through to a Proxy instead of causing a
                // ClassCastException in the cast.
                if (iin != null && iin instanceof IClientManagerServiceCallback) {
                    ret = (IClientManagerServiceCallback)iin;
                }
                else {
                    // A new Proxy is built on every call for a remote binder. It holds only the
                    // binder reference, so two Proxy instances for the same binder behave the
                    // same.
                    ret = new Proxy(obj);
                }
            }
            return ret;
        }

        /**
         * The Stub is itself the Binder, so sending the result of asBinder to another process
         * sends this object. Proxy.asBinder, by contrast, returns the remote reference it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Handles one incoming call. The code picks a case; each method case checks the token,
         * reads arguments in exactly the order the Proxy wrote them, calls the abstract method on
         * this object, and writes the reply. Every handled case sets the result to true, which
         * tells Binder the code was handled; only the default branch can return false.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            boolean ret = false;
            switch (code) {
                // INTERFACE_TRANSACTION is the system query for the descriptor. Answering it with
                // DESCRIPTOR lets a peer learn which interface this binder serves. No token check
                // is done here, because this query carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    ret = true;
                    break;
                }
                case TRANSACTION_onPrepareTextToSpeechEngineCompleted: { // 1
                    // enforceInterface reads the token the Proxy wrote first. If it does not match
                    // DESCRIPTOR, it throws and the method is never called. It must come before
                    // any argument read, because the token sits at the front of the data parcel.
                    data.enforceInterface(DESCRIPTOR);
                    LocaleParcelable local;
                    // Nullable parcelables travel as an int flag, followed by the object only when
                    // the flag is nonzero. For example, a Proxy call with null writes just 0, so
                    // this reads 0 and passes null; a non-null locale writes 1 and then its own
                    // fields, which CREATOR consumes.
                    if (0 != data.readInt()) {
                        local = LocaleParcelable.CREATOR.createFromParcel(data);
                    }
                    else {
                        local = null;
                    }
                    this.onPrepareTextToSpeechEngineCompleted(local);
                    // writeNoException writes the success header that the Proxy's readException
                    // consumes. It runs only after the method returns normally; if the
                    // implementation throws, control leaves the case before this line.
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onWaitStart: { // 2
                    data.enforceInterface(DESCRIPTOR);
                    // Cases with no arguments still check the token. The data parcel holds nothing
                    // after it, and the reply carries only the success header.
                    this.onWaitStart();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onWaitEnd: { // 3
                    data.enforceInterface(DESCRIPTOR);
                    this.onWaitEnd();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onInitializeCompleted: { // 4
                    data.enforceInterface(DESCRIPTOR);
                    this.onInitializeCompleted();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onStateChanged: { // 5
                    data.enforceInterface(DESCRIPTOR);
                    SAgentClientStateParcelable state;
                    if (0 != data.readInt()) {
                        state = SAgentClientStateParcelable.CREATOR.createFromParcel(data);
                    }
                    else {
                        state = null;
                    }
                    // The state may be null when the sender passed null, so any onStateChanged
                    // implementation must accept a null argument.
                    this.onStateChanged(state);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onRecognizerPreRecognition: { // 6
                    data.enforceInterface(DESCRIPTOR);
                    // Codes 6, 7, 8, 10 and 13 share this layout: token only, then a call with no
                    // arguments, then the success header.
                    this.onRecognizerPreRecognition();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onRecognizerReadyForSpeech: { // 7
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecognizerReadyForSpeech();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onRecognizerBeginningOfSpeech: { // 8
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecognizerBeginningOfSpeech();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onRecognizerRmsChanged: { // 9
                    data.enforceInterface(DESCRIPTOR);
                    // The level is a bare int with no presence flag. Any value, including zero or
                    // a negative number, reaches the implementation unchanged, since nothing here
                    // clamps or scales it.
                    this.onRecognizerRmsChanged(data.readInt());
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onRecognizerEndOfSpeech: { // 10
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecognizerEndOfSpeech();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onRecognizerResult: { // 11
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString returns the
                    // first string the Proxy wrote and the second returns the second. Swapping the
                    // write order in the Proxy would swap the two arguments here. Either string
                    // may be null, since Parcel strings can carry null.
                    this.onRecognizerResult(data.readString(), data.readString());
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onRecognizerError: { // 12
                    data.enforceInterface(DESCRIPTOR);
                    // The error text may be null. writeString accepts null on the sending side,
                    // and readString returns it here as null.
                    this.onRecognizerError(data.readString());
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsUtteranceCompleted: { // 13
                    data.enforceInterface(DESCRIPTOR);
                    this.onTtsUtteranceCompleted();
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onResult: { // 14
                    data.enforceInterface(DESCRIPTOR);
                    // The presentation list is optional, and the boolean that follows must be read
                    // only after CREATOR has consumed the whole list; reading it earlier would
                    // take part of the list as the flag. For a null list the parcel holds 0 and
                    // then the boolean, so the ints 0,1 decode as (null, true).
                    PresentationListParcelable presentationParcelables = null;
                    boolean forceClientRecognitionEnd = false;
                    if (0 != data.readInt()) {
                        presentationParcelables = PresentationListParcelable.CREATOR
                                .createFromParcel(data);
                    }
                    // The boolean travels as an int, and any nonzero value counts as true, which
                    // matches the Proxy writing 1 or 0. It is the same second argument that the
                    // Proxy method calls recognized.
                    forceClientRecognitionEnd = (0 != data.readInt());
                    this.onResult(presentationParcelables, forceClientRecognitionEnd);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onError: { // 15
                    data.enforceInterface(DESCRIPTOR);
                    // From here on, cases set the local to null first and assign it only when the
                    // flag is set. This decodes the same way as the if/else form used for codes 1
                    // and 5.
                    SAgentErrorCodeParcelable errorCode = null;
                    if (0 != data.readInt()) {
                        errorCode = SAgentErrorCodeParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onError(errorCode);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onDeviceCapabilityChanged: { // 16
                    data.enforceInterface(DESCRIPTOR);
                    DeviceCapabilityParcelable capability = null;
                    if (0 != data.readInt()) {
                        capability = DeviceCapabilityParcelable.CREATOR.createFromParcel(data);
                    }
                    // The capability object may be null when the sender's flag was 0, and it is
                    // handed over unchanged.
                    this.onDeviceCapabilityChanged(capability);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onDialogTypeChanged: { // 17
                    data.enforceInterface(DESCRIPTOR);
                    DialogTypeParcelable type = null;
                    if (0 != data.readInt()) {
                        type = DialogTypeParcelable.CREATOR.createFromParcel(data);
                    }
                    // The dialog type is decoded the same way as every other optional parcelable:
                    // a flag int, then the fields only if the flag is nonzero.
                    this.onDialogTypeChanged(type);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                // Codes 18 to 23 each carry a single optional JsonParcelable with the same wire
                // layout. Only the transaction code tells them apart, so which implementation
                // method runs depends on that number alone.
                case TRANSACTION_onClientUpdateInfo: { // 18
                    data.enforceInterface(DESCRIPTOR);
                    JsonParcelable json = null;
                    if (0 != data.readInt()) {
                        json = JsonParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onClientUpdateInfo(json);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onLanguageSupport: { // 19
                    data.enforceInterface(DESCRIPTOR);
                    JsonParcelable json = null;
                    if (0 != data.readInt()) {
                        json = JsonParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onLanguageSupport(json);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onServiceNotice: { // 20
                    data.enforceInterface(DESCRIPTOR);
                    JsonParcelable json = null;
                    if (0 != data.readInt()) {
                        json = JsonParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onServiceNotice(json);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onClientAppConfig: { // 21
                    data.enforceInterface(DESCRIPTOR);
                    JsonParcelable json = null;
                    if (0 != data.readInt()) {
                        json = JsonParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onClientAppConfig(json);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onServiceStatus: { // 22
                    data.enforceInterface(DESCRIPTOR);
                    JsonParcelable json = null;
                    if (0 != data.readInt()) {
                        json = JsonParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onServiceStatus(json);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onCurrentTime: { // 23
                    data.enforceInterface(DESCRIPTOR);
                    JsonParcelable json = null;
                    if (0 != data.readInt()) {
                        json = JsonParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onCurrentTime(json);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallCheckStarted: { // 24
                    data.enforceInterface(DESCRIPTOR);
                    // In every data install case the launchBySelf int comes before any other
                    // argument. The Proxy writes it first too, so a new parameter must keep that
                    // order on both sides.
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallCheckStarted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallCheckCompleted: { // 25
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    // Check completion adds an optional install state after the flag. For example,
                    // the ints 1,0 decode as launchBySelf true and a null state.
                    DataInstallStateParcelable state = null;
                    if (0 != data.readInt()) {
                        state = DataInstallStateParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onTtsDataInstallCheckCompleted(launchBySelf, state);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallCheckFailed: { // 26
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    // The failure codes 26, 31, 35 and 39 share this layout: the flag int, then an
                    // optional DataInstallErrorParcelable that becomes null when its presence int
                    // is 0.
                    DataInstallErrorParcelable errorCode = null;
                    if (0 != data.readInt()) {
                        errorCode = DataInstallErrorParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onTtsDataInstallCheckFailed(launchBySelf, errorCode);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallCheckAborted: { // 27
                    data.enforceInterface(DESCRIPTOR);
                    // The aborted and started codes carry only the flag. Any nonzero int becomes
                    // true.
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallCheckAborted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallDownloadStarted: { // 28
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallDownloadStarted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallDownloadProgress: { // 29
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    // The percentage is read as a plain int and handed over unchanged. No check
                    // against 0 to 100 happens here, so the implementation sees whatever the
                    // sender wrote.
                    int percentage = data.readInt();
                    this.onTtsDataInstallDownloadProgress(launchBySelf, percentage);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallDownloadCompleted: { // 30
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallDownloadCompleted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallDownloadFailed: { // 31
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    DataInstallErrorParcelable errorCode = null;
                    if (0 != data.readInt()) {
                        errorCode = DataInstallErrorParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onTtsDataInstallDownloadFailed(launchBySelf, errorCode);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallDownloadAborted: { // 32
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallDownloadAborted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallUpdateStarted: { // 33
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallUpdateStarted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallUpdateCompleted: { // 34
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallUpdateCompleted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallUpdateFailed: { // 35
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    DataInstallErrorParcelable errorCode = null;
                    if (0 != data.readInt()) {
                        errorCode = DataInstallErrorParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onTtsDataInstallUpdateFailed(launchBySelf, errorCode);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallUpdateAborted: { // 36
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallUpdateAborted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallRemoveStarted: { // 37
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallRemoveStarted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallRemoveCompleted: { // 38
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallRemoveCompleted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallRemoveFailed: { // 39
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    DataInstallErrorParcelable errorCode = null;
                    if (0 != data.readInt()) {
                        errorCode = DataInstallErrorParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onTtsDataInstallRemoveFailed(launchBySelf, errorCode);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onTtsDataInstallRemoveAborted: { // 40
                    data.enforceInterface(DESCRIPTOR);
                    boolean launchBySelf = (0 != data.readInt());
                    this.onTtsDataInstallRemoveAborted(launchBySelf);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_onBluetoothHeadsetStatesChanged: { // 41
                    data.enforceInterface(DESCRIPTOR);
                    // The headset states object is optional like the others; null is passed
                    // through when the sender's flag is 0.
                    BluetoothHeadsetStatesParcelable states = null;
                    if (0 != data.readInt()) {
                        states = BluetoothHeadsetStatesParcelable.CREATOR.createFromParcel(data);
                    }
                    this.onBluetoothHeadsetStatesChanged(states);
                    reply.writeNoException();
                    ret = true;
                    break;
                }
                case TRANSACTION_helperGetAccessoryBatteryStatus: { // 42
                    data.enforceInterface(DESCRIPTOR);
                    // Codes 42 to 44 return a value. The implementation runs first, then the
                    // success header, then a presence int and the object. This order matters,
                    // because the Proxy reads the exception header before it looks at the presence
                    // int.
                    BatteryStatusParcelable result = this.helperGetAccessoryBatteryStatus();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a function's return
                        // value. A Parcelable that supports it may free resources after writing;
                        // one that does not simply ignores the flag.
                        result.writeToParcel(reply,
                                Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        // A null result is encoded as a lone 0, which the Proxy turns back into
                        // null.
                        reply.writeInt(0);
                    }
                    ret = true;
                    break;
                }
                case TRANSACTION_helperSetSmartAlarm: { // 43
                    data.enforceInterface(DESCRIPTOR);
                    // The alarm time is read as a 64-bit long to match the Proxy's writeLong.
                    // Reading it as an int would truncate it and misalign anything read after it.
                    long time = data.readLong();
                    SmartAlarmSetResultParcelable result = this.helperSetSmartAlarm(time);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply,
                                Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    ret = true;
                    break;
                }
                case TRANSACTION_helperGetMusicInfo: { // 44
                    data.enforceInterface(DESCRIPTOR);
                    // Same reply layout as the other two helpers: success header, presence int,
                    // and the object's fields only when the result is non-null.
                    MusicInfoParcelable result = this.helperGetMusicInfo();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply,
                                Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    ret = true;
                    break;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which handles a few system codes and
                    // returns false for the rest. A call from a peer with a code this side does
                    // not know is therefore reported as unhandled rather than dispatched.
                    ret = super.onTransact(code, data, reply, flags);
                    break;
                }
            }
            return ret;
        }

        /**
         * Client-side implementation for a binder in another process. Each method builds a request
         * parcel with the token and arguments, makes a blocking transact, checks the reply for a
         * remote exception, and decodes any return value. It keeps no state besides the binder,
         * and each call obtains its own parcels, so concurrent calls do not share buffers.
         */
        private static class Proxy implements IClientManagerServiceCallback {
            /**
             * Remote binder that every call goes through. The constructor sets it and no method
             * reassigns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, so passing this Proxy across processes sends the
             * original remote object rather than a new Binder.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface. It reports the same token the Proxy writes at the start
             * of every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onPrepareTextToSpeechEngineCompleted(LocaleParcelable local)
                    throws RemoteException {
                // Parcels come from a shared pool and must be recycled. The finally block returns
                // both parcels even when transact or readException throws, and neither parcel may
                // be touched after recycle.
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    // The token must be the first thing written, because the Stub's
                    // enforceInterface reads it before any argument.
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag the Stub reads before deciding whether to call
                    // CREATOR: 1 followed by the object's own fields, or 0 alone for null.
                    if (local != null) {
                        dataParcel.writeInt(1);
                        // Flag 0 marks an ordinary argument write, unlike the return-value flag
                        // the Stub uses when writing helper results.
                        local.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    // Flag 0 makes this a two-way call, so the thread blocks until the remote
                    // onTransact returns, and a slow implementation on the other side delays the
                    // caller. If the remote process has died, transact throws a RemoteException
                    // such as DeadObjectException.
                    mRemote.transact(Stub.TRANSACTION_onPrepareTextToSpeechEngineCompleted,
                            dataParcel, replyParcel, 0);
                    // readException reads the header the Stub wrote. If the remote side reported
                    // an exception, it is rethrown here in this process; otherwise the method
                    // simply returns.
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onWaitStart() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // Nothing follows the token, so the request holds only the descriptor, which
                    // the Stub still checks.
                    mRemote.transact(Stub.TRANSACTION_onWaitStart, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onWaitEnd() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onWaitEnd, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onInitializeCompleted() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onInitializeCompleted,
                            dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onStateChanged(SAgentClientStateParcelable state)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (state != null) {
                        dataParcel.writeInt(1);
                        state.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    // The code sent must match the Stub case that reads a
                    // SAgentClientStateParcelable. Sent under any other code, these bytes would be
                    // decoded as a different argument type.
                    mRemote.transact(Stub.TRANSACTION_onStateChanged, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onRecognizerPreRecognition() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecognizerPreRecognition,
                            dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onRecognizerReadyForSpeech() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecognizerReadyForSpeech,
                            dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onRecognizerBeginningOfSpeech() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecognizerBeginningOfSpeech,
                            dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onRecognizerRmsChanged(int level) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The int goes out without a presence flag, matching the single readInt in the
                    // Stub's case for code 9.
                    dataParcel.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_onRecognizerRmsChanged, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onRecognizerEndOfSpeech() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecognizerEndOfSpeech,
                            dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onRecognizerResult(String word, String param)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // Write order fixes meaning: the first string written here is the first one
                    // the Stub reads and passes as the method's first argument.
                    dataParcel.writeString(word);
                    dataParcel.writeString(param);
                    mRemote.transact(Stub.TRANSACTION_onRecognizerResult, dataParcel, replyParcel,
                            0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onRecognizerError(String errorString) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // A null error string is allowed; Parcel encodes it so that the Stub's
                    // readString returns null.
                    dataParcel.writeString(errorString);
                    mRemote.transact(Stub.TRANSACTION_onRecognizerError, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsUtteranceCompleted() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onTtsUtteranceCompleted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onResult(PresentationListParcelable presentations, boolean recognized)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The list's presence flag and fields go first and the boolean goes after
                    // them, matching the Stub, which reads the list before the boolean.
                    if (presentations != null) {
                        dataParcel.writeInt(1);
                        presentations.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    // The boolean is sent as the int 1 or 0, which the Stub turns back into true
                    // for any nonzero value.
                    dataParcel.writeInt((recognized ? 1 : 0));
                    mRemote.transact(Stub.TRANSACTION_onResult, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onError(SAgentErrorCodeParcelable errorCode) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (errorCode != null) {
                        dataParcel.writeInt(1);
                        errorCode.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    // If the remote onError implementation throws, readException rethrows it to
                    // this caller instead of the failure being lost.
                    mRemote.transact(Stub.TRANSACTION_onError, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onDeviceCapabilityChanged(DeviceCapabilityParcelable capability)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (capability != null) {
                        dataParcel.writeInt(1);
                        capability.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onDeviceCapabilityChanged, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onDialogTypeChanged(DialogTypeParcelable type)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (type != null) {
                        dataParcel.writeInt(1);
                        type.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onDialogTypeChanged, dataParcel, replyParcel,
                            0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onClientUpdateInfo(JsonParcelable json) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The six JSON methods differ only in the transaction code they send. Copying
                    // this body for a new method means changing that code too, or the Stub will
                    // dispatch to the wrong handler.
                    if (json != null) {
                        dataParcel.writeInt(1);
                        json.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onClientUpdateInfo, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onLanguageSupport(JsonParcelable json) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (json != null) {
                        dataParcel.writeInt(1);
                        json.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onLanguageSupport, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onServiceNotice(JsonParcelable json) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (json != null) {
                        dataParcel.writeInt(1);
                        json.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onServiceNotice, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onClientAppConfig(JsonParcelable json) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (json != null) {
                        dataParcel.writeInt(1);
                        json.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onClientAppConfig, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onServiceStatus(JsonParcelable json) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (json != null) {
                        dataParcel.writeInt(1);
                        json.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onServiceStatus, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onCurrentTime(JsonParcelable json) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (json != null) {
                        dataParcel.writeInt(1);
                        json.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onCurrentTime, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallCheckStarted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // launchBySelf is written as 1 or 0, before anything else, because each data
                    // install case in the Stub reads it first.
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallCheckStarted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallCheckCompleted(boolean launchBySelf,
                    DataInstallStateParcelable state)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    // After the flag comes the optional state, encoded like every other nullable
                    // parcelable: 1 and its fields, or 0 alone.
                    if (state != null) {
                        dataParcel.writeInt(1);
                        state.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallCheckCompleted,
                            dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallCheckFailed(boolean launchBySelf,
                    DataInstallErrorParcelable errorCode)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    // The error object is optional. Passing null sends 0, and the remote handler
                    // receives null.
                    if (errorCode != null) {
                        dataParcel.writeInt(1);
                        errorCode.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallCheckFailed, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallCheckAborted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallCheckAborted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallDownloadStarted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallDownloadStarted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallDownloadProgress(boolean launchBySelf,
                    int percentage)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    // The percentage is passed through as is. For example, 50 arrives as 50 and -1
                    // arrives as -1, since neither side checks the range.
                    dataParcel.writeInt(percentage);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallDownloadProgress, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallDownloadCompleted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallDownloadCompleted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallDownloadFailed(boolean launchBySelf,
                    DataInstallErrorParcelable errorCode)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    if (errorCode != null) {
                        dataParcel.writeInt(1);
                        errorCode.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallDownloadFailed, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallDownloadAborted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallDownloadAborted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallUpdateStarted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallUpdateStarted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallUpdateCompleted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallUpdateCompleted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallUpdateFailed(boolean launchBySelf,
                    DataInstallErrorParcelable errorCode)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    if (errorCode != null) {
                        dataParcel.writeInt(1);
                        errorCode.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallUpdateFailed, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallUpdateAborted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallUpdateAborted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallRemoveStarted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallRemoveStarted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallRemoveCompleted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallRemoveCompleted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallRemoveFailed(boolean launchBySelf,
                    DataInstallErrorParcelable errorCode)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    if (errorCode != null) {
                        dataParcel.writeInt(1);
                        errorCode.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallRemoveFailed, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onTtsDataInstallRemoveAborted(boolean launchBySelf)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeInt(launchBySelf ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onTtsDataInstallRemoveAborted, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public void onBluetoothHeadsetStatesChanged(BluetoothHeadsetStatesParcelable states)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    if (states != null) {
                        dataParcel.writeInt(1);
                        states.writeToParcel(dataParcel, 0);
                    }
                    else {
                        dataParcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onBluetoothHeadsetStatesChanged, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public BatteryStatusParcelable helperGetAccessoryBatteryStatus()
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                // There is no default value because every path that reaches the return assigns the
                // result. An exception from transact or readException skips the return entirely.
                BatteryStatusParcelable result;
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_helperGetAccessoryBatteryStatus, dataParcel,
                            replyParcel, 0);
                    // The exception header must be read before the presence int, because the Stub
                    // writes its success header ahead of the result.
                    replyParcel.readException();
                    // A 0 means the remote implementation returned null. Any other value means a
                    // BatteryStatusParcelable follows, and CREATOR builds it from the reply.
                    if (0 != replyParcel.readInt()) {
                        result = BatteryStatusParcelable.CREATOR.createFromParcel(replyParcel);
                    }
                    else {
                        result = null;
                    }
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
                // The result is decoded inside the try block, before the finally block recycles
                // the reply parcel it was read from.
                return result;
            }

            @Override
            public SmartAlarmSetResultParcelable helperSetSmartAlarm(long time)
                    throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                SmartAlarmSetResultParcelable result;
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    // The time is sent as a 64-bit long, the same width the Stub reads. A value
                    // such as 3,000,000,000, above Integer.MAX_VALUE, therefore arrives intact.
                    dataParcel.writeLong(time);
                    mRemote.transact(Stub.TRANSACTION_helperSetSmartAlarm, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                    // Same presence convention as the other helpers: 0 decodes to null and nonzero
                    // means an object follows.
                    if (0 != replyParcel.readInt()) {
                        result = SmartAlarmSetResultParcelable.CREATOR.createFromParcel(replyParcel);
                    }
                    else {
                        result = null;
                    }
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
                return result;
            }

            @Override
            public MusicInfoParcelable helperGetMusicInfo() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                MusicInfoParcelable result;
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_helperGetMusicInfo, dataParcel,
                            replyParcel, 0);
                    replyParcel.readException();
                    // A null from the remote helper arrives as 0 and is returned as null, so
                    // callers must handle a null MusicInfoParcelable.
                    if (0 != replyParcel.readInt()) {
                        result = MusicInfoParcelable.CREATOR.createFromParcel(replyParcel);
                    }
                    else {
                        result = null;
                    }
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
                return result;
            }
        }
    }

    /**
     * Set onPrepareTextToSpeechEngineCompleted.
     *
     * @param local
     *            Locale
     * @throws RemoteException
     */
    public void onPrepareTextToSpeechEngineCompleted(LocaleParcelable local) throws RemoteException;

    /**
     * onWaitStart.
     *
     * @throws RemoteException
     */
    public void onWaitStart() throws RemoteException;

    /**
     * onWaitEnd.
     *
     * @throws RemoteException
     */
    public void onWaitEnd() throws RemoteException;

    /**
     * onInitializeCompleted.
     *
     * @throws RemoteException
     */
    public void onInitializeCompleted() throws RemoteException;

    /**
     * onStateChanged.
     *
     * @param state
     *            SAgentClientStateParcelable
     * @throws RemoteException
     */
    public void onStateChanged(SAgentClientStateParcelable state) throws RemoteException;

    /**
     * onRecognizerPreRecognition.
     *
     * @throws RemoteException
     */
    public void onRecognizerPreRecognition() throws RemoteException;

    /**
     * onRecognizerReadyForSpeech.
     *
     * @throws RemoteException
     */
    public void onRecognizerReadyForSpeech() throws RemoteException;

    /**
     * onRecognizerBeginningOfSpeech.
     *
     * @throws RemoteException
     */
    public void onRecognizerBeginningOfSpeech() throws RemoteException;

    /**
     * onRecognizerRmsChanged.
     *
     * @param rmsdB
     *            rmsdB
     * @throws RemoteException
     */
    public void onRecognizerRmsChanged(int rmsdB) throws RemoteException;

    /**
     * onRecognizerEndOfSpeech.
     *
     * @throws RemoteException
     */
    public void onRecognizerEndOfSpeech() throws RemoteException;

    /**
     * onRecognizerResult.
     *
     * @param best
     *            best
     * @param hypotheses
     *            hypotheses
     * @throws RemoteException
     */
    public void onRecognizerResult(String best, String hypotheses) throws RemoteException;

    /**
     * onRecognizerError.
     *
     * @param errorString
     *            error string
     * @throws RemoteException
     */
    public void onRecognizerError(String errorString) throws RemoteException;

    /**
     * onTtsUtteranceCompleted.
     *
     * @throws RemoteException
     */
    public void onTtsUtteranceCompleted() throws RemoteException;

    /**
     * onResult.
     *
     * @param presentation
     *            Presentation.
     * @throws RemoteException
     */
    public void onResult(PresentationListParcelable presentation, boolean forceClientRecognitionEnd)
            throws RemoteException;

    /**
     * onError.
     *
     * @param errorCode
     *            Error code.
     * @throws RemoteException
     */
    public void onError(SAgentErrorCodeParcelable errorCode) throws RemoteException;

    /**
     * onDeviceCapabilityChanged.
     *
     * @param capability
     *            Device capability.
     * @throws RemoteException
     */
    public void onDeviceCapabilityChanged(DeviceCapabilityParcelable capability)
            throws RemoteException;

    /**
     * onDialogTypeChanged.
     *
     * @param type
     *            Dialog type.
     * @throws RemoteException
     */
    public void onDialogTypeChanged(DialogTypeParcelable type) throws RemoteException;

    /**
     * onClientUpdateInfo.
     *
     * @param json
     *            JsonParcelable.
     * @throws RemoteException
     */
    public void onClientUpdateInfo(JsonParcelable json) throws RemoteException;

    /**
     * onLanguageSupport.
     *
     * @param json
     *            JsonParcelable.
     * @throws RemoteException
     */
    public void onLanguageSupport(JsonParcelable json) throws RemoteException;

    /**
     * onServiceNotice.
     *
     * @param json
     *            JsonParcelable.
     * @throws RemoteException
     */
    public void onServiceNotice(JsonParcelable json) throws RemoteException;

    /**
     * onClientAppConfig.
     *
     * @param json
     *            JsonParcelable.
     * @throws RemoteException
     */
    public void onClientAppConfig(JsonParcelable json) throws RemoteException;

    /**
     * onServiceStatus.
     *
     * @param json
     *            JsonParcelable.
     * @throws RemoteException
     */
    public void onServiceStatus(JsonParcelable json) throws RemoteException;

    /**
     * onCurrentTime.
     *
     * @param json
     *            JsonParcelable.
     * @throws RemoteException
     */
    public void onCurrentTime(JsonParcelable json) throws RemoteException;

    /**
     * onTtsDataInstallCheckStarted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if check started from this client. set false if check started from the other
     *            client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallCheckStarted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallCheckCompleted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if check started from this client. set false if check started from the other
     *            client.
     *
     * @param state
     *            DataInstallStateParcelable object.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallCheckCompleted(boolean launchBySelf,
            DataInstallStateParcelable state)
            throws RemoteException;

    /**
     * onTtsDataInstallCheckFailed Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if check started from this client. set false if check started from the other
     *            client.
     *
     * @param errorCode
     *            DataInstallErrorParcelable object.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallCheckFailed(boolean launchBySelf,
            DataInstallErrorParcelable errorCode) throws RemoteException;

    /**
     * onTtsDataInstallCheckAborted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if check started from this client. set false if check started from the other
     *            client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallCheckAborted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallDownloadStarted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if download started from this client. set false if download started from the
     *            other client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallDownloadStarted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallDownloadProgress Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if download started from this client. set false if download started from the
     *            other client.
     *
     * @param percentage
     *            int. progress percentage.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallDownloadProgress(boolean launchBySelf, int percentage)
            throws RemoteException;

    /**
     * onTtsDataInstallDownloadCompleted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if download started from this client. set false if download started from the
     *            other client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallDownloadCompleted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallDownloadFailed Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if download started from this client. set false if download started from the
     *            other client.
     *
     * @param errorCode
     *            DataInstallErrorParcelable object.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallDownloadFailed(boolean launchBySelf,
            DataInstallErrorParcelable errorCode) throws RemoteException;

    /**
     * onTtsDataInstallDownloadAborted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if download started from this client. set false if download started from the
     *            other client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallDownloadAborted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallUpdateStarted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if update started from this client. set false if update started from the other
     *            client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallUpdateStarted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallUpdateCompleted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if update started from this client. set false if update started from the other
     *            client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallUpdateCompleted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallUpdateFailed Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if update started from this client. set false if update started from the other
     *            client.
     *
     * @param errorCode
     *            DataInstallErrorParcelable object.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallUpdateFailed(boolean launchBySelf,
            DataInstallErrorParcelable errorCode) throws RemoteException;

    /**
     * onTtsDataInstallUpdateAborted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if update started from this client. set false if update started from the other
     *            client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallUpdateAborted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallRemoveStarted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if remove started from this client. set false if remove started from the other
     *            client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallRemoveStarted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallRemoveCompleted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if remove started from this client. set false if remove started from the other
     *            client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallRemoveCompleted(boolean launchBySelf) throws RemoteException;

    /**
     * onTtsDataInstallRemoveFailed Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if remove started from this client. set false if remove started from the other
     *            client.
     *
     * @param errorCode
     *            DataInstallErrorParcelable object.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallRemoveFailed(boolean launchBySelf,
            DataInstallErrorParcelable errorCode) throws RemoteException;

    /**
     * onTtsDataInstallRemoveAborted Method.
     *
     * @param launchBySelf
     *            boolean flag. set true if remove started from this client. set false if remove started from the other
     *            client.
     * @throws RemoteException
     *             exception
     */
    public void onTtsDataInstallRemoveAborted(boolean launchBySelf) throws RemoteException;

    /**
     * onBluetoothHeadsetStatesChanged.
     *
     * @param states
     *            BluetoothHeadsetStatesParcelable.
     * @throws RemoteException
     *             exception
     */
    public void onBluetoothHeadsetStatesChanged(BluetoothHeadsetStatesParcelable states)
            throws RemoteException;

    /**
     * helperGetAccessoryBatteryStatus.
     *
     * @return BatteryStatusParcelable.
     * @throws RemoteException
     *             exception
     */
    public BatteryStatusParcelable helperGetAccessoryBatteryStatus() throws RemoteException;

    /**
     * helperSetSmartAlarm.
     *
     * @param time
     *            Alarm time.
     * @return SmartAlarmSetResultParcelable.
     * @throws RemoteException
     *             exception
     */
    public SmartAlarmSetResultParcelable helperSetSmartAlarm(long time) throws RemoteException;

    /**
     * helperGetMusicInfo.
     *
     * @return MusicInfoParcelable.
     * @throws RemoteException
     *             exception
     */
    public MusicInfoParcelable helperGetMusicInfo() throws RemoteException;
}
