package com.telmetor.gifparser.component;

/**
 * Time unit container
 * Stores time components and provides formatted text output
 */
public class TimeUnits {
    
    // Time components
    public final int hours;
    public final int minutes;
    public final int seconds;
    public final int milliseconds;
    
    /**
     * Get formatted hours text with leading zero if needed
     * @return Formatted hours string
     */
    public String getHoursText() {
        // Zero and negative hours print "00". Values above 9 print unpadded, so 5 gives "05" and
        // 120 gives "120".
        return hours <= 0 ? "00" : (hours > 9 ? String.valueOf(hours) : "0" + hours);
    }
    
    /**
     * Get formatted minutes text with leading zero if needed
     * @return Formatted minutes string
     */
    public String getMinutesText() {
        return minutes <= 0 ? "00" : (minutes > 9 ? String.valueOf(minutes) : "0" + minutes);
    }
    
    /**
     * Get formatted milliseconds text
     * @return Formatted milliseconds string
     */
    public String getMillisText() {
        // Milliseconds are not padded, so 5 gives "5". Zero or negative gives "0".
        return milliseconds <= 0 ? "0" : String.valueOf(milliseconds);
    }
    
    /**
     * Get formatted seconds text with leading zero if needed
     * @return Formatted seconds string
     */
    public String getSecondsText() {
        return seconds <= 0 ? "00" : (seconds > 9 ? String.valueOf(seconds) : "0" + seconds);
    }
    
    /**
     * Check if any time component has value
     * @return true if any component is non-zero
     */
    public boolean hasValue() {
        // A negative component counts as a value here, even though the text getters print it as
        // zero.
        return hours != 0 || minutes != 0 || seconds != 0 || milliseconds != 0;
    }
    
    @Override
    public String toString() {
        return "TimeUnits{hour=" + hours + ", minute=" + minutes + ", second=" + seconds + ", ss=" + milliseconds + "}";
    }

    /**
     * Default constructor with zero values
     */
    public TimeUnits() {
        this.hours = 0;
        this.minutes = 0;
        this.seconds = 0;
        this.milliseconds = 0;
    }

    /**
     * Constructor with all components
     * @param hours Hours component
     * @param minutes Minutes component
     * @param seconds Seconds component
     * @param milliseconds Milliseconds component
     */
    public TimeUnits(int hours, int minutes, int seconds, int milliseconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.milliseconds = milliseconds;
    }
}
