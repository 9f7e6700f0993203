/*
 * Routes static debug, info, warn and error calls through one lazily created Logger to its
 * replaceable LogPrinter. Each call passes the Android Log level, the fixed tag "JKit" and the
 * joined message text. The default printer writes to the Android log at the matching level, using
 * the current time as the log tag.
 */
package app.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logger that allow to replace LogPrinter with your own implementation.
 */
public class Logger {
	private static volatile Logger instance;
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is used only while locked on
	 * itself.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
	private static LogPrinter defaultPrinter = new LogPrinter(){

		@Override
		public void print(int level, String tag, String msg) {
			String tm;
			synchronized (timeFormat) {
				tm = timeFormat.format(new Date());
			}
			switch (level) {
			case Log.ERROR:
				Log.e(tm, msg);
				break;
			case Log.WARN:
				Log.w(tm, msg);
				break;
			case Log.INFO:
				Log.i(tm, msg);
				break;
			case Log.VERBOSE:
				Log.v(tm, msg);
				break;
			default:
				Log.d(tm, msg);
				break;
			}
		}
		
	};
	
	private LogPrinter printer = defaultPrinter;
	
	private Logger(){
		// to prevent external initialization
	}
	
	/**
	 * Example: ("load", 3, "ok") gives "load  3 ok", with one space before the arguments and one
	 * before each argument; a null or empty message leaves only the argument part.
	 */
	private static String formatMessage(String message, Object... arguments){
		StringBuilder builder = new StringBuilder();
		if (message != null && !message.equals("")){
			builder.append(message);
		}
		
		if (arguments != null && arguments.length > 0){
			builder.append(" ");
			for (Object obj : arguments) {
				builder.append(" ").append(obj);
			}
		}
		
		return builder.toString();
	}
	
	public static void debug(String message, Object... arguments) {
	    log(Log.DEBUG, message, arguments);
	}
	
	public static void error(String message, Object... arguments) {
	    log(Log.ERROR, message, arguments);
	}
	
	/**
	 * Simple synchronized singleton implementation
	 * @return Singleton instance
	 */
	private static Logger getInstance(){
		// Double-checked locking on the volatile field ensures a single Logger is created.
		Logger ret = instance;
		if (ret == null){
			synchronized(Logger.class){
				ret = instance;
				if (ret == null){
					ret = new Logger();
					instance = ret;
				}
			}
		}
		return ret;
	}
	
	public static void info(String message, Object... arguments) {
	    log(Log.INFO, message, arguments);
	}
	
	private static void log(int level, String message, Object... arguments){
	    getInstance().printer.print(level, "JKit", formatMessage(message, arguments));
	}
	
	public static void setPrinter(LogPrinter printer){
		// Null restores the default printer instead of being stored.
		getInstance().printer = printer == null ? defaultPrinter : printer;
	}
	
	public static void warn(String message, Object... arguments){
	    log(Log.WARN, message, arguments);
	}
}
