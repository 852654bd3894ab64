/*
 * Public final subclass that makes the base class's no-op close usable outside the package.
 */
package app.lang;

public final class DefaultCloseable extends BaseCloseable {
}
