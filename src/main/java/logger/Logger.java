/*
 * Writes "domain: message" lines to the console, gated per level by four shared static flags that
 * all start enabled. Each long-named method delegates to its short-named twin, which checks its
 * flag and prints. Errors go to standard error; info, debug and warnings go to standard output.
 */
package logger;

/** The logger is used to conveniently write application parts (domains) named debug and error messages to the command line. Inside a application log levels can be changed.
 *
 *
 */
public class Logger {

	private static boolean info = true;
	private static boolean debug = true;
	private static boolean error = true;
	private static boolean warning = true;

	public static class log {

		/**
		 * Argument order is info, debug, warning, error, not the field order; a false hides that
		 * level for every later call in the process.
		 */
		public static void setLogLevel(boolean info, boolean debug, boolean warning, boolean error){
			Logger.info = info;
			Logger.debug = debug;
			Logger.error = error;
			Logger.warning = warning;
		}

		public static void error(String domain, String errorMessage){
			e(domain, errorMessage);
		}

		public static void e(String domain, String errorMessage){
			if(Logger.error){
				System.err.println(domain +": "+ errorMessage);
			}
		}

		public static void debug(String domain, String debugMsg){
			d(domain, debugMsg);
		}

		public static void d(String domain, String debugMsg){
			if(Logger.debug){
				System.out.println(domain +": "+ debugMsg);
			}
		}

		public static void info(String domain, String infoMsg){
			i(domain, infoMsg);
		}

		public static void i(String domain, String infoMsg){
			if(Logger.info){
				System.out.println(domain +": "+ infoMsg);
			}
		}

		public static void warning(String domain, String error){
			w(domain, error);
		}

		public static void w(String domain, String error){
			if(Logger.warning){
				// Warnings print to standard output, not standard error.
				System.out.println(domain +": "+ error);
			}
		}

	}
}
