/*
 * Five constants with ordinals 0 to 4 in declared order, LevelNone last.
 */
package app.model;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
