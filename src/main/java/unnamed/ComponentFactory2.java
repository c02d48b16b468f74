package unnamed;

import com.intel.itp.dm.platform.Platform;

/**
   IDM ComponentFactory implementation.
*/
public abstract class ComponentFactory2
{

    /**
       Creates and returns the root application context.
    */
    public abstract AppContext2 createRootSkin();

    /**
       Creates and returns details about the mib tree hierarchy.
    */
    public abstract MibNode2 createResources();

    /**
       Creates and returns the default application attributes.
    */
    public abstract AppContext2 createDefaultSkin();

    /**
       Creates and returns the screen's presence model.
    */
    public abstract BasePanel createScreenModel( DeviceContext ctx );

    /**
       Creates and returns the panel's presence model.
    */
    public abstract BevelImagePanel createPanelModel( DeviceContext ctx );

    /**
       Creates and returns the form's presence model.
    */
    public abstract ItemList createFormModel( DeviceContext ctx );

    /**
       Creates and returns the registered query interpreter.
    */
    public abstract ItemExecutor createEventSource();

    /**
       Creates and returns the router. By default, null is returned.
    */
    public Router createRouter() {
        // Callers must accept a null router unless a subclass overrides this.
        return null;
    }

    /**
       Creates and returns a customized cyclic scheduler.
       By default, a SessionFactory is created.
    */
    public Lifecycle createScheduler() {
        // Each call builds a new SessionFactory; nothing is cached.
        return new SessionFactory();
    }

    /**
       Creates a node selector from the context specified.
    */
    public Session2 createSession( SettingsStore owner ) {
        // The session receives this factory instance, so it is tied to whichever subclass created
        // it.
        return new Session2( this, owner );
    }

    /**
       Creates an overlay Lifecycle object to be used in an overlays.
       By default, null is returned.
    */
    public Lifecycle2 createOverlay( DeviceContext ctx ) {
        // Null unless overridden; callers must handle a missing overlay.
        return null;
    }

    /**
       Creates a status bar to be used in an contexts.
       By default, a ModePanel is created.
    */
    public ModeProvider createStatusBar( DeviceContext ctx ) {
        // Each call builds a new ModePanel bound to the given context.
        return (new ModePanel( ctx ));
    }

    /**
       Creates a surface. By default, null is returned.
    */
    public Surface createSurface( DeviceContext ctx )
    {
        // Null unless overridden; callers must handle a missing surface.
        return null;
    }

    /**
       Creates and returns the transport. By default, null is returned.
    */
    public Environment createTransport() {
        // Null unless overridden; callers must handle a missing transport.
        return (null);
    }

    /**
       Returns the Text provider. The default if not specified is a DefaultTextWidget.
    */
    public PropertyHost createTextWidget( DeviceContext ctx ) {
        return (new DefaultTextWidget( ctx ));
    }

    /**
       Returns the Label provider. The default if not specified is a DefaultLabelWidget.
    */
    public MouseHandler createLabelWidget( DeviceContext ctx ) {
        return (new DefaultLabelWidget( ctx ));
    }

    /**
       Returns the Button provider. The default if not specified is a DefaultButtonWidget.
    */
    public Display createButtonWidget( DeviceContext ctx ) {
        // Unlike the other widget defaults, the button widget also receives this factory.
        return (new DefaultButtonWidget( ctx, this ));
    }

    /**
       Returns the CheckBox provider. The default if not specified is a DefaultCheckBoxWidget.
    */
    public CheckBoxWidget createCheckBoxWidget( DeviceContext ctx ) {
        return (new DefaultCheckBoxWidget( ctx ));
    }

    /**
       Returns the Slider provider. The default if not specified is a HelpLink.
    */
    public HelpLauncher createSliderWidget( DeviceContext ctx ) {
        return (new HelpLink( ctx ));
    }

    /**
       Returns the progress display provider. The default if not specified is a
       DefaultProgressWidget.
    */
    public ModelStore createProgressWidget( DeviceContext ctx ) {
        return (new DefaultProgressWidget( ctx ));
    }

    /**
       Returns the ScrollBar provider. The default if not specified is a DefaultScrollWidget.
    */
    public StringProperty createScrollWidget( DeviceContext ctx ) {
        return (new DefaultScrollWidget( ctx ));
    }

    /**
       Returns the MenuItem provider. The default if not specified is a DefaultMenuItem.
    */
    public NodeSelector createMenuItem( DeviceContext ctx ) {
        return (new DefaultMenuItem( ctx ));
    }

    /**
       Returns the tooltip provider, as created by the TooltipFactory.
    */
    public ToolBarBuilder createTooltip( DeviceContext ctx ) {
        // Construction is delegated to TooltipFactory, so overriding this is the way to supply a
        // different tooltip builder.
        return (TooltipFactory.create( ctx ));
    }

    /**
     * Delegates to PlatformFactory2 and passes back its result unchanged, including null. Unlike
     * PlatformFactory.createPlatform, there is no standalone fallback here.
     */
    public Platform createPlatform( SettingsStore props ) {
        return (PlatformFactory2.createPlatform( props ));
    }
}
