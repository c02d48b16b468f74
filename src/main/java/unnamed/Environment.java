package unnamed;

/**
 * The transfer environment of the program. closeAll cancels every open transfer.
 */
public interface Environment
{
   void closeAll();
}
