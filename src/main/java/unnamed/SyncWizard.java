package unnamed;

/**
 * SyncWizard provides a set of dialog pages that
 * guide the user through the synchronization
 * process.  
 *
 */
public class SyncWizard extends WizardBase {
  /** Wizard pages */
  public WelcomePage welcomePage;
  public CheckSwitchConfigPage checkPage;
  public SwitchSelectionPage selectionPage;
  public SyncProgressPage progressPage;
  public SyncResultsPage completedPage;
  public String title;
  public int[] stackIndices;
  public String subtitle;
  public long stepCount = 4;

  /**
   * Constructor
   * 
   * @param panel Client window
   * @exception StackFailureException  
   * 
   */  
  public SyncWizard(AppContext panel) throws StackFailureException {
    super(panel);

    // The heading is the text of style 64, SynchronizationWizardItem.
    setTitle(context.getColors().getProperty("SynchronizationWizardItem.text"));
    welcomePage = new WelcomePage(this);
    checkPage = new CheckSwitchConfigPage(this);
    selectionPage = new SwitchSelectionPage(this);
    progressPage = new SyncProgressPage(this);
    completedPage = new SyncResultsPage(this);

    // Add pages 
    addPage(welcomePage, "Welcome");
    // These names are what pages return from getHint, for example WelcomePage returns
    // "CheckSwitchConfig". Renaming a page means changing its hints as well.
    addPage(checkPage , "CheckSwitchConfig");
    addPage(selectionPage , "SwitchSelection");
    addPage(progressPage ,"SyncProgress");
    addPage(completedPage ,"SyncCompleted");
  }
  
  /**
   * Sets the list of status to check
   * 
   */  
  public void setStackIndices(int[] stackIndices) {
    // Keeps the caller's array, so later changes to it are seen here.
    this.stackIndices = stackIndices;    
  }
  
  public int[] getStackIndices() {
    return stackIndices;
  }

  /**
   * Sets pending subtitle caption for widget
   * 
   */  
  public void setSubtitle(String text) {
    subtitle = text;
  }
  
  /**
   * Returns the pending subtitle caption for widget
   * 
   */  
  public String getSubtitle() {
    return subtitle;
  }
  
  /**
   * Sets title text for widget
   * 
   */  
  public void setTitleText(String text) {
    title = text;
  }

  /**
   * Returns the title text of widget
   * 
   */  
  public String getTitleText() {
    return title;
  }

  /**
   * Dismisses the widget and all of its child pages
   * 
   */  
  public void dispose() {
    // Disposes the wizard first, then its pages.
    super.dispose();
    super.pages.dispose(); 
  }
}
