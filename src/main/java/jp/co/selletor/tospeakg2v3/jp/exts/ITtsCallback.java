package jp.co.selletor.tospeakg2v3.jp.exts;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback from the speech engine to its client, reached through a binder. The call is one-way:
 * the engine does not wait for the client.
 */
public abstract interface ITtsCallback
  extends IInterface
{
  public abstract void utteranceCompleted(String utteranceId)
    throws RemoteException;

  public static abstract class Stub
    extends Binder
    implements ITtsCallback
  {
    private static final String DESCRIPTOR = "jp.co.selletor.tospeakg2v3.jp.exts.ITtsCallback";
    static final int TRANSACTION_utteranceCompleted = 1;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static ITtsCallback asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof ITtsCallback))) {
        return (ITtsCallback)localInterface;
      }
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION: 
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_utteranceCompleted: 
        data.enforceInterface(DESCRIPTOR);
        utteranceCompleted(data.readString());
        return true;
      }
    }

    private static class Proxy
      implements ITtsCallback
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public void utteranceCompleted(String utteranceId)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(utteranceId);
          this.mRemote.transact(TRANSACTION_utteranceCompleted, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }
}
