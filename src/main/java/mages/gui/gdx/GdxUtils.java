package mages.gui.gdx;

/**
 * Remembers which thread last rendered, i.e. the thread that holds the GL context.
 */
public class GdxUtils{

	private static Thread threadWithGlContext;

	public static boolean hasThreadGlContext(){
		return Thread.currentThread().equals(threadWithGlContext);
	}

	public static void setThreadWithGlContext(){
		threadWithGlContext = Thread.currentThread();
	}
	
}
