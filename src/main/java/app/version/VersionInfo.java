/*
 * Publishes a space-separated list of name/version pairs. The component factory collects every
 * LibraryVersion in the container's set, and the constructor formats them once. getVersionString
 * appends whatever the registrar holds at the time of each call, formatted the same way.
 */
package app.version;

import app.components.Component;
import app.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class VersionInfo implements VersionPublisher {
    private final String libraryVersions;
    private final VersionRegistrar registrar;

    VersionInfo(Set set, VersionRegistrar registrar) {
        this.libraryVersions = buildVersionString(set);
        this.registrar = registrar;
    }

    public static Component component() {
        return Component.builder(VersionPublisher.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> new VersionInfo(container.setOf(LibraryVersion.class), VersionRegistrar.getInstance())).build();
    }

    private static String buildVersionString(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.getLibraryName());
            sb.append('/');
            sb.append(libraryVersion.getVersion());
            // Example: versions a/1 and b/2 give "a/1 b/2" with no trailing space, and an empty
            // set gives an empty string.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getVersionString() {
        // With no registered versions the cached string is returned unchanged, so no extra space
        // is added.
        if (this.registrar.getRegisteredVersions().isEmpty()) {
            return this.libraryVersions;
        }
        return this.libraryVersions + " " + buildVersionString(this.registrar.getRegisteredVersions());
    }
}
