/*
 * Factory helpers that produce set-contributing components, each adding one LibraryVersion. create
 * uses a fixed name and version. createFromProvider declares a Context dependency and computes the
 * version from it when the container builds the component.
 */
package app.version;

import app.components.Component;
import app.components.Dependency;

import android.content.Context;

public abstract class VersionComponents {
    public static Component create(final String str, final String str2) {
        return Component.intoSet(LibraryVersion.create(str, str2), LibraryVersion.class);
    }

    public static Component createFromProvider(final String str, final VersionProvider versionProvider) {
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> LibraryVersion.create(str, versionProvider.provide((Context) container.get(Context.class)))).build();
    }

    public interface VersionProvider {
        String provide(Object context);
    }
}
