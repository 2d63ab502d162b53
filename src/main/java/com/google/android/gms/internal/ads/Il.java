/*
 * Receives IMediationAdapterListener binder calls and turns each into a call on the abstract Jl
 * methods. b6 gives callers a Jl for any IBinder, either the local object or an Hl wrapper. a6
 * handles incoming transactions: it reads each code's arguments from the Parcel in order, then
 * invokes the matching method.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public abstract class Il extends yb implements Jl {

    /**
     * The descriptor passed to yb is the same string that b6 queries with queryLocalInterface.
     */
    public Il() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    /**
     * Returns null for a null binder. If the binder has a local Jl under this descriptor, that
     * object is returned directly, so same-process calls skip the Parcel path. Otherwise the
     * binder is wrapped in Hl.
     */
    public static Jl b6(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        if (queryLocalInterface instanceof Jl) {
            return (Jl) queryLocalInterface;
        }
        return new Hl(iBinder);
    }

    @Override
    protected final boolean a6(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                b();
                break;
            case 2:
                y1();
                break;
            case 3:
                // Arguments are read in the sender's write order. zb.c(data) runs after the last
                // read and before the callback; for example, code 22 reads an int, then a String,
                // then calls F0.
                int readInt = data.readInt();
                zb.c(data);
                f(readInt);
                break;
            case 4:
                E1();
                break;
            case 5:
                F1();
                break;
            case 6:
                H1();
                break;
            case 7:
                // Consumed without a callback.
                IBinder readStrongBinder = data.readStrongBinder();
                // The binder is read only to move the Parcel past it, and the queryLocalInterface
                // result is dropped.
                if (readStrongBinder != null) {
                    readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
                }
                zb.c(data);
                break;
            case 8:
                D1();
                break;
            case 9:
                String readString = data.readString();
                String readString2 = data.readString();
                zb.c(data);
                F4(readString, readString2);
                break;
            case 10:
                // Consumed without a callback.
                yh.b6(data.readStrongBinder());
                data.readString();
                zb.c(data);
                break;
            case 11:
                g();
                break;
            case 12:
                // Consumed without a callback.
                data.readString();
                zb.c(data);
                break;
            case 13:
                R1();
                break;
            case 14:
                zzbvw parcelable = (zzbvw) zb.a(data, zzbvw.CREATOR);
                zb.c(data);
                c4(parcelable);
                break;
            case 15:
                M1();
                break;
            case 16:
                Po listener = Oo.b6(data.readStrongBinder());
                zb.c(data);
                X3(listener);
                break;
            case 17:
                int readInt2 = data.readInt();
                zb.c(data);
                C(readInt2);
                break;
            case 18:
                c();
                break;
            case 19:
                // Consumed without a callback.
                Bundle bundle = (Bundle) zb.a(data, Bundle.CREATOR);
                zb.c(data);
                break;
            case 20:
                q();
                break;
            case 21:
                String readString3 = data.readString();
                zb.c(data);
                w(readString3);
                break;
            case 22:
                int readInt3 = data.readInt();
                String readString4 = data.readString();
                zb.c(data);
                F0(readInt3, readString4);
                break;
            case 23:
                zze clientParcel = (zze) zb.a(data, zze.CREATOR);
                zb.c(data);
                P0(clientParcel);
                break;
            case 24:
                zze clientParcel2 = (zze) zb.a(data, zze.CREATOR);
                zb.c(data);
                D3(clientParcel2);
                break;
            case 25:
                e();
                break;
            default:
                return false;
        }
        // Reached for every handled code, including 7, 10, 12 and 19, which call no method.
        reply.writeNoException();
        return true;
    }
}
