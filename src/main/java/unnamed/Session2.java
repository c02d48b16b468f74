package unnamed;

import com.intel.itp.dm.platform.Platform;

import java.awt.Component;
import java.awt.Container;

/**
 * The program's context: it builds every part through the factory, in the order in which each
 * needs the ones before it, and hands each part out through its getter.
 */
public class Session2 implements DeviceContext {

    public ComponentFactory2 factory;
    public SettingsStore settings;
    public Container container;

    public Platform platform;
    public MibNode2 resources;
    public AppContext2 rootSkin;
    public AppContext2 defaultSkin;
    public Lifecycle scheduler;
    public Environment transport;
    public PropertyHost textWidget;
    public ItemExecutor eventSource;
    public HelpLauncher sliderWidget;
    public NodeSelector menuItem;
    public Display buttonWidget;
    public MouseHandler labelWidget;
    public ToolBarBuilder tooltip;
    public StringProperty scrollWidget;
    public ModelStore progressWidget;
    public CheckBoxWidget checkBoxWidget;
    public Router router;
    public ModeProvider statusBar;
    public ItemList formModel;
    public BasePanel screenModel;
    public Lifecycle2 overlay;
    public Surface surface;
    public BevelImagePanel panelModel;
    /** The view's unit level: the stack id of the unit shown and the order of the units. */
    public StackModel model = new TreeNode(1, 0L, 0L, 0x400000000L);

    public Session2(ComponentFactory2 factory, SettingsStore settings) {
        this.factory = factory;
        this.settings = settings;
    }

    /**
     * Builds the parts into container, which is the main window's panel.
     */
    public void open(Container container) {
        this.container = container;
        container.setLayout(null);
        platform = factory.createPlatform(settings);
        resources = factory.createResources();
        rootSkin = factory.createRootSkin();
        defaultSkin = factory.createDefaultSkin();
        scheduler = factory.createScheduler();
        transport = factory.createTransport();
        textWidget = factory.createTextWidget(this);
        eventSource = factory.createEventSource();
        sliderWidget = factory.createSliderWidget(this);
        menuItem = factory.createMenuItem(this);
        buttonWidget = factory.createButtonWidget(this);
        labelWidget = factory.createLabelWidget(this);
        tooltip = factory.createTooltip(this);
        scrollWidget = factory.createScrollWidget(this);
        progressWidget = factory.createProgressWidget(this);
        checkBoxWidget = factory.createCheckBoxWidget(this);
        router = factory.createRouter();
        statusBar = factory.createStatusBar(this);
        formModel = factory.createFormModel(this);
        screenModel = factory.createScreenModel(this);
        screenModel.attach(formModel);
        // The menu's rules read the monitor's state: the pad is drawn again when it changes.
        if (labelWidget instanceof ItemUpdater) {
            screenModel.accept((ItemUpdater) labelWidget);
        }
        overlay = factory.createOverlay(this);
        if (overlay != null) {
            overlay.start();
        }
        surface = factory.createSurface(this);
        if (surface != null) {
            surface.build();
        }
        panelModel = factory.createPanelModel(this);

        place(labelWidget);
        place(statusBar);
        place(formModel);
        place(screenModel);
        place(panelModel);
        screenModel.refresh((java.awt.Panel) null);
    }

    private void place(Object part) {
        if (part instanceof Component) {
            container.add((Component) part);
        }
    }

    /**
     * Stops the parts: the device poll, the diagnostics, the sessions and the event queues.
     */
    public void close() {
        if (buttonWidget != null && buttonWidget.getPanel() != null) {
            buttonWidget.removeObject(buttonWidget.getPanel());
        }
        if (screenModel != null) {
            screenModel.setActive(false);
        }
        if (overlay != null) {
            overlay.stop();
        }
        if (scheduler != null) {
            scheduler.close();
        }
        if (transport != null) {
            transport.closeAll();
        }
        EventQueue2.stopAll();
    }

    public AppContext2 getResources() {
        return rootSkin;
    }

    public ModelStore getProfiles() {
        return progressWidget;
    }

    public Display getSettings() {
        return buttonWidget;
    }

    public ChannelSource getDevices() {
        return screenModel == null ? null : screenModel.getChannelRoot();
    }

    public PropertyHost getMessageBus() {
        return textWidget;
    }

    public ValueHandler getLogger() {
        return null;
    }

    public AppContext2 getColors() {
        return rootSkin;
    }

    public MibNode2 getPageFactory() {
        return resources;
    }

    public StringProperty getEventBus() {
        return scrollWidget;
    }

    public HelpLauncher getImageCache() {
        return sliderWidget;
    }

    public NodeSelector getHelp() {
        return menuItem;
    }

    public SettingsStore getConfigTree() {
        return settings;
    }

    public Lifecycle getTasks() {
        return scheduler;
    }

    public Environment getEnvironment() {
        return transport;
    }

    public ModeProvider getSession() {
        return statusBar;
    }

    public MouseHandler getAgent() {
        return labelWidget;
    }

    public ToolBarBuilder getTaskRunner() {
        return tooltip;
    }

    public ViewBinder getTable() {
        return null;
    }

    public ItemList getFilter() {
        return formModel;
    }

    public ItemHandler getMonitor() {
        return screenModel;
    }

    public AppContext2 getSettings2() {
        return rootSkin;
    }

    public Platform getPlatform() {
        return platform;
    }

    public Container getContainer() {
        return container;
    }

    public ItemExecutor getStore() {
        return eventSource;
    }

    public Lifecycle2 getLogger2() {
        return overlay;
    }

    public StackModel getModel() {
        return model;
    }
}
