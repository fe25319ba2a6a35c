/*
 * Callback contract that is handed one Document per call to run.
 */
package be.brivovel.mongoproxy;

public interface Listener {

	public void run(Document event);
	
}
