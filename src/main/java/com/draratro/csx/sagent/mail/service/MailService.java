/*
 * Declares a four-call Binder interface for fetching mail content, removing mails by uid, looking
 * up an address and updating a mail body, together with a Stub and Proxy following the Android
 * AIDL pattern. A caller gets a MailService from an IBinder through asInterface: in the same
 * process it gets the service object itself, otherwise a Proxy that writes the arguments into a
 * Parcel and calls transact. On the service side, onTransact reads the same values back in the
 * same order, calls the implementation and writes the reply.
 */
package com.draratro.csx.sagent.mail.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.MailContentParcelable;

/**
 * メール本文接続用インターフェース
 */
public interface MailService extends IInterface {
    public static abstract class MailServiceStub extends Binder implements MailService {
        /**
         * Both ends write and check this token, so client and service must use exactly this
         * string; enforceInterface rejects a call whose token differs.
         */
        private static final String DESCRIPTOR = "com.draratro.csx.sagent.mail.service.IMailService";

        /**
         * The codes are fixed offsets from FIRST_CALL_TRANSACTION and identify each call on the
         * wire; renumbering or reordering them breaks callers that were built with other numbers.
         */
        static final int TRANSACTION_getMailContent = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_removeMails = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_lookupAddress = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_updateMail = (IBinder.FIRST_CALL_TRANSACTION + 3);

        private static class MailServiceProxy implements MailService {
            private IBinder mRemote;

            MailServiceProxy(IBinder pRemote) {
                this.mRemote = pRemote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public MailContentParcelable getMailContent() throws RemoteException {
                // Both parcels come from the system pool and are recycled in finally, so neither
                // may be used after the call returns.
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                MailContentParcelable mResult;
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make a blocking call that waits for the reply; readException
                    // rethrows any exception the service side wrote instead of a result.
                    mRemote.transact(TRANSACTION_getMailContent, mData, mReply, 0);
                    mReply.readException();
                    // The reply starts with a presence marker: 1 means a MailContentParcelable
                    // follows, and 0 means the service returned null.
                    if (0 != mReply.readInt()) {
                        mResult = MailContentParcelable.CREATOR.createFromParcel(mReply);
                    } else {
                        mResult = null;
                    }
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return mResult;
            }

            @Override
            public void removeMails(String[] pUids) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    // A null array is written as a length of -1 and arrives as null on the other
                    // side.
                    mData.writeStringArray(pUids);
                    mRemote.transact(TRANSACTION_removeMails, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public String lookupAddress(String pAddress) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                String mResult;
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(pAddress);
                    mRemote.transact(TRANSACTION_lookupAddress, mData, mReply, 0);
                    mReply.readException();
                    mResult = mReply.readString();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return mResult;
            }

            @Override
            public void updateMail(String pUid, String pBody) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(pUid);
                    mData.writeString(pBody);
                    mRemote.transact(TRANSACTION_updateMail, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

        }

        /**
         * attachInterface registers this object under DESCRIPTOR, so that asInterface in the same
         * process finds it.
         */
        public MailServiceStub() {
            super();
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When queryLocalInterface finds the object attached in
         * the constructor, calls go straight to it without marshalling.
         */
        public static MailService asInterface(IBinder pObj) {
            if (pObj == null) {
                return null;
            }
            IInterface mIn = pObj.queryLocalInterface(DESCRIPTOR);
            if (mIn != null && mIn instanceof MailService) {
                return (MailService) mIn;
            }
            return new MailServiceProxy(pObj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int pCode, Parcel pData, Parcel pReply, int pFlags)
                throws RemoteException {
            // Each case must read the arguments in the order the proxy wrote them: one string
            // array for removeMails, one string for lookupAddress, and the uid and then the body
            // for updateMail.
            switch (pCode) {
                case TRANSACTION_getMailContent: {
                    pData.enforceInterface(DESCRIPTOR);
                    MailContentParcelable mResult = this.getMailContent();
                    pReply.writeNoException();
                    // Writes the same 0/1 marker that the proxy checks;
                    // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value.
                    if (mResult != null) {
                        pReply.writeInt(1);
                        mResult.writeToParcel(pReply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        pReply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_removeMails: {
                    pData.enforceInterface(DESCRIPTOR);
                    this.removeMails(pData.createStringArray());
                    pReply.writeNoException();
                    return true;
                }
                case TRANSACTION_lookupAddress: {
                    pData.enforceInterface(DESCRIPTOR);
                    String pAddress = pData.readString();
                    String mResult = this.lookupAddress(pAddress);
                    pReply.writeNoException();
                    pReply.writeString(mResult);
                    return true;
                }
                case TRANSACTION_updateMail: {
                    pData.enforceInterface(DESCRIPTOR);
                    String pUid = pData.readString();
                    String pBody = pData.readString();
                    this.updateMail(pUid, pBody);
                    pReply.writeNoException();
                    return true;
                }
                // INTERFACE_TRANSACTION is answered with the descriptor and no token check; any
                // other code falls through to Binder's default handling.
                case INTERFACE_TRANSACTION: {
                    pReply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(pCode, pData, pReply, pFlags);
        }
    }

    MailContentParcelable getMailContent() throws RemoteException;

    void removeMails(String[] pUids) throws RemoteException;

    String lookupAddress(String pAddress) throws RemoteException;

    public void updateMail(String uid, String body) throws RemoteException;
}
