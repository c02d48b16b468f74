package unnamed;

import java.awt.Component;

/**
 * Links a tabular object to the component that displays it. refresh brings the view up to date.
 */
public interface ViewBinder
{
  /**
   * Bind this view to the specified object and component.
   *
   * @param tabularObject The object to bind to this view.
   *
   * @param table The component that displays the object.
   */
  public void bind(Object tabularObject, Component table);

  public void refresh();
}
