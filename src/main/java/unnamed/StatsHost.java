package unnamed;

import java.awt.Panel;

/**
 * Represents the required host interface for statistics displays.
 */
public interface StatsHost {
	RowTable getModel();
	TrafficGraphPanel getGraphPanel();
	Panel getContentPanel();
}
