/*
 * zzb and newSink give a new UrlProvider on every call, while create returns
 * InstanceHolder.INSTANCE.
 */
package app.ads;

import com.google.android.gms.internal.ads.Ay0;

public final class UrlFactory implements Ay0 {
  @Override
  public UrlProvider zzb() {
    return newSink();
  }

  public static UrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UrlProvider newSink() {
    return new UrlProvider();
  }
}
