/*
 * Two constants; their declaration order fixes their ordinals at 0 and 1.
 */
package app.model;

public enum ErrorStrategy {
    OnErrorDiscard,
    OnErrorRecover
}
