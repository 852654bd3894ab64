package app.observers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import lion.fart.sounds.pianoview.Attachable;

public class ObserverListTest {

    @Test
    public void attachesEachObserverOnceAndTellsItWhenItJoinsOrLeaves() {
        List<String> events = new ArrayList<>();
        Attachable key = new Attachable() {
            @Override
            public void onAttached(ObserverList list) {
                events.add("attached");
            }

            @Override
            public void onDetached(ObserverList list) {
                events.add("detached " + list.isAttached(this));
            }
        };
        ObserverList list = new ObserverList();
        list.attach(key);
        list.attach(key);
        assertTrue(list.isAttached(key));

        list.detachAll();
        assertFalse(list.isAttached(key));
        assertEquals(List.of("attached", "detached true"), events);
    }
}
