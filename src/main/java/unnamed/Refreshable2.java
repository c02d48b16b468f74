package unnamed;

/** Describes an object that can update its contents. */
public interface Refreshable2 {
   /** Updates the object's contents. */
   void update();
}
