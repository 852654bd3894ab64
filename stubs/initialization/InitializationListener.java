// Stand-in for the ads SDK's initialization listener (not served).
package initialization;

public interface InitializationListener {
    void onInitialized(InitStatus initializationStatus);
}
