package app.ads;

/**
 * The token with which ScreenStateMonitor creates its receiver.
 */
final class ScreenStateMonitorAccess {
}
