package app.media;

/**
 * The timestamp is fixed from the wall clock at construction; name and values stay mutable.
 */
public class TimestampedData {
    private final long timestamp;  // Stored timestamp for this data
    public String name;
    public int[] values;

    public TimestampedData(String name) {
        this.name = name;
        this.timestamp = System.currentTimeMillis();  // Set current timestamp
    }

    public long getTimestamp() {
        return timestamp;
    }
}
