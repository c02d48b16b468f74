package unnamed;

/**
 * Abstract class which associates an object to some "run" method.
 */

public abstract class Action extends Pair {

  /**
   * The object is stored as first and the runnable as second.
   */
  public Action( Object object, Object runnable ) {
    super( object, runnable );
  }

  public abstract void run();

} // Action
