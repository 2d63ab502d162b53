/*
 * Base for a binder client proxy: subclasses build a request with obtainRequestParcel, which
 * writes the service interface token, then send it with transactForResult, which performs
 * transaction code 1 and returns the reply.
 */
package app.referrer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallReferrerServiceBase
    implements IInterface
{

    private final IBinder binder;

    private final String descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    protected InstallReferrerServiceBase( IBinder iBinder )
    {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder()
    {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel()
    {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken( this.descriptor );
        return obtain;
    }

    /**
     * Always recycles the request parcel. On success the caller owns the returned reply. On a
     * failure the reply is recycled before rethrowing.
     */
    protected final Parcel transactForResult( Parcel parcel )
        throws RemoteException
    {
        Parcel obtain = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking two-way call.
            this.binder.transact( 1, parcel, obtain, 0 );
            // Rethrows any exception the remote side wrote into the reply, so a returned parcel is
            // positioned after that header.
            obtain.readException();
            return obtain;
        } catch ( RuntimeException | RemoteException e ) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
