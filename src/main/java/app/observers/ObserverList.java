/*
 * Keeps an ordered list of Attachable observers and calls onAttached on each before it is added
 * and onDetached on each before the list is cleared; attaching an observer already in the list,
 * judged by equals, does nothing.
 */
package app.observers;

import java.util.ArrayList;

import lion.fart.sounds.pianoview.Attachable;

public class ObserverList {
    private ArrayList<Attachable> observers;

    public ObserverList() {
        observers = new ArrayList<>();
    }

    public Boolean isAttached(Attachable observer) {
        return observers.contains(observer);
    }

    public void detachAll() {
        for (Attachable observer : observers) {
            observer.onDetached(this);
        }
        observers.clear();
    }

    public void attach(Attachable observer) {
        if (isAttached(observer)) return;

        observer.onAttached(this);
        observers.add(observer);
    }
}
