/*
 * Widens AppContext with getters that hand a caller the device-level services, the platform object
 * and the AWT container; it declares no behaviour of its own.
 */
package unnamed;

import com.intel.itp.dm.platform.Platform;

import java.awt.Container;

public interface DeviceContext extends AppContext
{
	ModeProvider getSession();
	MouseHandler getAgent();
	ToolBarBuilder getTaskRunner();
	ViewBinder getTable();
	ItemList getFilter();
	ItemHandler getMonitor();
	AppContext2 getSettings2();
	Platform getPlatform();
	Container getContainer();
	ItemExecutor getStore();
	Lifecycle2 getLogger2();
	StackModel getModel();
}
