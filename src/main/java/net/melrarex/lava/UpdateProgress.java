package net.melrarex.lava;

/**
 * Receives the progress of a download, as a whole percentage in text ("0" to "100").
 */
public interface UpdateProgress {

    void updateProgress(String progress);
}
