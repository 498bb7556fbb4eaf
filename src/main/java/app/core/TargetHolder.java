package app.core;

/**
 * Gives access to a target object.
 */
public interface TargetHolder {
	
	/**
	 * @return the target object
	 */
	Object getTarget();
	
	/**
	 * Object that returns its name
	 * from toString()
	 */
	public interface Labeled {
		/**
		 * @return some object's name
		 */
		@Override
		public String toString();
	}
}
