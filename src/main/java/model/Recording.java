package model;

import java.util.Date;

/**
 * A saved sound: its file name, when it was saved, and whether it is playing.
 */
public class Recording {
    private final String name;
    private final Date date;
    /**
     * playing is the only field that changes. name and date are fixed when the recording is made.
     */
    private boolean playing;

    public Recording(String name, Date date) {
        this.name = name;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
