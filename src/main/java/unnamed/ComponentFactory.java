/*
 * Supplies the concrete object for each role the base factory defines: look resources, product
 * properties, panels, the event source, SNMP session settings, poller connections, the task
 * manager, the diagnostics controller and the control bar. Methods that take a DeviceContext pass
 * it to the new object's constructor.
 */
package unnamed;

import com.intel.itp.dm.platform.Platform;

public class ComponentFactory extends ComponentFactory2 {

	public AppContext2 createRootSkin() {
		return new ImageResources();
	}
	
	public AppContext2 createDefaultSkin() {
		return new FloatingLook();
	}
	
	public MibNode2 createResources() {
		return new ProductProperties();
	}
	public BasePanel createScreenModel(DeviceContext r){
		return new MainPanel(r);
	}
	
	public BevelImagePanel createPanelModel(DeviceContext r) {
		// No panel model is built, so callers of this method get null.
		return null;
	}
	public ItemList createFormModel(DeviceContext r){
		return new ThumbnailGridPanel(r);
	}
	
	public ItemExecutor createEventSource(){
		return new SwitchMenu();
	}

	public PropertyHost createTextWidget(DeviceContext r){
		return new SnmpSession(r);
	}
	public Lifecycle createScheduler(){
		return new PollerConnections();
	}
	
	public Environment createTransport(){
		return new TaskManager();
	}

	public Lifecycle2 createOverlay(DeviceContext r){
		return new DiagnosticsController(r);
	}	
	
	public Surface createSurface(DeviceContext r){
		return new ControlBar(r);
	}

    public Platform createPlatform(SettingsStore settingsHandler) {
        return PlatformFactory.createPlatform(settingsHandler);
    }
}
