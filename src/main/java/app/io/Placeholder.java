/*
 * Empty package-private class with no state and only a public no-argument constructor.
 */
package app.io;

class Placeholder {
    public Placeholder() {
    }
}
