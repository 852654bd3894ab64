package lion.fart.sounds.pianoview;

import app.observers.ObserverList;

/**
 * An observer that is told when it joins or leaves an ObserverList.
 */
public interface Attachable {
    /**
     * The list is passed in, so one observer can tell apart the lists it belongs to.
     */
    void onAttached(ObserverList list);

    void onDetached(ObserverList list);
}
