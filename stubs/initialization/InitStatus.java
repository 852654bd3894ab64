// Stand-in for the ads SDK's initialization status (not served).
package initialization;

public final class InitStatus {
}
