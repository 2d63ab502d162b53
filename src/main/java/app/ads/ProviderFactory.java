/*
 * Builds AdsService objects from a Context and a VersionInfoParcel. On each call, zzb reads both
 * values from the two Ky0 fields and passes them to createService, which makes a new AdsService
 * every time. create is a static shorthand for the constructor.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.Ay0;
import com.google.android.gms.internal.ads.Ky0;

public final class ProviderFactory implements Ay0 {
  private final Ky0 contextProvider;

  private final Ky0 versionInfoParcelProvider;

  public ProviderFactory(Ky0 contextProvider, Ky0 versionInfoParcelProvider) {
    this.contextProvider = contextProvider;
    this.versionInfoParcelProvider = versionInfoParcelProvider;
  }

  @Override
  public AdsService zzb() {
    // Both values come back untyped and are cast, so a provider that returns another type fails
    // here with ClassCastException.
    return createService((Context) contextProvider.zzb(), (VersionInfoParcel) versionInfoParcelProvider.zzb());
  }

  public static ProviderFactory create(Ky0 contextProvider,
      Ky0 versionInfoParcelProvider) {
    return new ProviderFactory(contextProvider, versionInfoParcelProvider);
  }

  public static AdsService createService(Context context,
      VersionInfoParcel versionInfoParcel) {
    return new AdsService(context, versionInfoParcel);
  }
}
