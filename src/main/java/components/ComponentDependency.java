package components;

/**
 * A component's need for another type: one instance, or the set of all contributed to it.
 */
public final class ComponentDependency {
    private final Class<?> type;
    private final boolean set;

    /**
     * Private, so the set flag always matches the factory method used.
     */
    private ComponentDependency(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    /**
     * Needs exactly one instance of the type.
     */
    public static ComponentDependency required(Class<?> type) {
        return new ComponentDependency(type, false);
    }

    /**
     * Needs the set of all instances contributed to the type.
     */
    public static ComponentDependency setOf(Class<?> type) {
        return new ComponentDependency(type, true);
    }

    public Class<?> getType() {
        return type;
    }

    public boolean isSet() {
        return set;
    }
}
