/*
 * Singleton HTTP body with no content that reports a content length of zero; the private
 * constructor leaves instance as the only copy.
 */
package app.resources2;

import io.ktor.http.content.OutgoingContent;

public final class EmptyContent extends OutgoingContent.NoContent {
    private static final long contentLength;
    public static final EmptyContent instance = new EmptyContent();

    private EmptyContent() {
    }

    @Override
    public Long getContentLength() {
        return contentLength;
    }

    @Override
    public String toString() {
        return "EmptyContent";
    }

    static {
        contentLength = 0L;
    }
}
