package media;

/**
 * A playable media source, as the playback listeners observe it.
 */
public interface Media {
}
