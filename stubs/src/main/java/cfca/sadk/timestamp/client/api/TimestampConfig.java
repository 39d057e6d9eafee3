/*
 * Stand-in for the maker's time-stamp client (not available here): where the time-stamp authority is.
 */
package cfca.sadk.timestamp.client.api;

public class TimestampConfig {

    private final String url;

    private int timeoutMillis = 10000;

    /** @param url the time-stamp authority's HTTP address */
    public TimestampConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
