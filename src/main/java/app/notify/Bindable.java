/*
 * Two independent calls: bindArgs fills a compiled program's parameters, and getPayload returns a
 * separate string.
 */
package app.notify;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Arguments that bind themselves to a compiled statement, with a string payload.
 */
public interface Bindable {
    void bindArgs(SupportSQLiteProgram binder);

    String getPayload();
}
