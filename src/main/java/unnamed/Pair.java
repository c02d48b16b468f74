/*
 * Holds two objects. isSecond compares by identity, so an equal but distinct object gives false.
 */
package unnamed;

/**
 * Simple container for 2 objects
 */

public abstract class Pair {

  public Object first;
  public Object second;

  public Pair( Object first, Object second ) {
    this.first = first;
    this.second = second;
  }

  public boolean isSecond( Object obj ) {
    return (second == obj);
  }
}
