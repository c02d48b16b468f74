/*
 * Gives pages and dialogs, through one accessor each, the shared objects they reach from their
 * context, such as colours, devices and the event bus.
 */
package unnamed;

public interface AppContext {
    AppContext2 getResources();

    ModelStore getProfiles();

    Display getSettings();

    ChannelSource getDevices();

    PropertyHost getMessageBus();

    ValueHandler getLogger();

    AppContext2 getColors();

    MibNode2 getPageFactory();

    StringProperty getEventBus();

    HelpLauncher getImageCache();

    NodeSelector getHelp();

    SettingsStore getConfigTree();

    Lifecycle getTasks();

    Environment getEnvironment();
}
