package app.log;

/**
 * Used to print log messages by Logger
 */
public interface LogPrinter {
	
    /**
     * Flush provided message
     * @param level Message importance level
     * @param tag Message tag
     * @param message Message content
     */
	public void print(int level, String tag, String message);	
}
