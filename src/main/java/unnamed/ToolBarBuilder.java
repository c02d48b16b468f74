package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionListener;

/**
* This interface is used for creating building levels of ToolBar components that Composite
* via the built in Java AWT Component object. It is up to the platform specific
* implementations to support setActionListeners etc.
* A ToolBarBuilder can have children ToolBarBuilders. The call is to createChild to support this.
*/
public interface ToolBarBuilder {

  /**
  * This will insert a Component into the level of the builder.
  *
  * @param component -- the Component of the widget.
  * @param params -- any configurable parameters to using the Platform specific call
  */
  public void insert(Component component, int params, int params2);

  /**
  * This will remove all components in the level.
  */
  public void clear();


  /**
  * This will add a generic Object to the list of Items that the builder is working on.
  *
  * @param text -- the text of the item
  */
  public void addItem(String text);


  /**
  * This will add a generic Object to the list of Items that the builder is working on.
  *
  * @param text -- the text of the item
  * @param image -- the image of the item
  */
  public void addItem(String text, Image image);


  /**
  * This method allows you to dynamically fetch a context at a specific level.
  *
  * @param context -- an application
  * @param parent - the parent toolbar to attach this object to.
  *
  * @return ToolBarBuilder -- the build that can then be used for the context.
  */
  public ToolBarBuilder createChild(DeviceContext context, ToolBarBuilder parent);

  /**
  * This method allows you to dynamically fetch a context at a specific level.
  *
  * @param context -- an application
  * @param parent - the parent toolbar to attach this object to.
  * @param idx -- the placement index of the child.
  *
  * @return ToolBarBuilder -- the build that can then be used for the context.
  */
  public ToolBarBuilder createChild(DeviceContext context, ToolBarBuilder parent, int idx);
  /**
   * This method allows you connect a parent to another.
   *
   * @param parent - the parent toolbar to attach this object to.
   * @param id,
   * @return boolean
  */
  public boolean attachTo(int id, ToolBarBuilder parent);

  /**
   * Binds a listener to the single item at idx. Whether earlier listeners are replaced is left to
   * the platform implementation.
   */
  public void setActionListener(int idx, ActionListener actionListener);

  /**
   * Adds a listener that is not tied to an index. The implementation decides which items it hears.
   */
  public void addActionListener(ActionListener actionListener);

  /**
   * Selects the item at position i. As with setActionListener and remove, how indexes are counted
   * is defined by the implementation.
   */
  public void selectIndex(int i);


  /**
  * returns the number of components
  *
  * @return int. You can then call remove and removeAll
  */
  public int size();

  /**
  * removes the Component at the specificed index.
  *
  * @param idx
  */
  public void remove(int idx);


  /**
  * This will remove all components in the list.
  */
  public void removeAll();



}
