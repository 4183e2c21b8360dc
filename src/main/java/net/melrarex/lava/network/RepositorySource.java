package net.melrarex.lava.network;

/*
 * RepositorySource is the base class that creates network request and provides response values
 */
public abstract class RepositorySource {
    /*
     * Every source is associated user api headers
     */
    protected UserAgent mUserAgent;
    /*
     * Constructs a new source with given constructor arguments.
     */
    public RepositorySource(UserAgent userAgent) {
        // Stored as given with no null check, and every subclass shares this one agent.
        mUserAgent = userAgent;
    }
}
