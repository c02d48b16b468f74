/*
 * Shows the opening page of the stack synchronization wizard: fixed text labels at absolute
 * positions, plus a reset of wizard state whenever the page opens or closes. onInit sets the same
 * three flags on both the wizard and the page and gives the wizard a fresh six-entry index list,
 * and getHint names the page that comes next.
 */
package unnamed;

import java.awt.Font;
import java.awt.Label;

/**
 * WelcomePage describes the cluster synchronization feature.
 * 
 */
public class WelcomePage extends MenuEntry2 implements Refreshable {
  public AbsoluteLayout layout = new AbsoluteLayout();
  public Label titleLabel = new Label("Welcome to the Stack Synchronization Manager");
  public Label subtitleLabel  = new Label("This tool enables you to synchronize the switches");
  public Label introLabel = new Label("connected to a matrix module.");
  public Label hintLabel = new Label("Use this tool when:");
  public Label useCaseLabel = new Label("1) A new switch has been added to the stack.");
  public Label firstCaseLabel = new Label("2) One or more switches are not synchronized.");
  public Label footerLabel  = new Label("Please click 'Next' to continue.");
  public SyncWizard wizard;

  /**
   * Constructor
   * 
   */
  public WelcomePage(SyncWizard wizard) throws StackFailureException {
    super(wizard.context, "itp.dm.dlg.syncwizard.pagewelcome", null);
    this.wizard = wizard;
    setTitle("Synchronization Manager - Welcome");  
    layoutComponents();
  }

  /**
   * Creates and formats GUI components
   * 
   */
  private void layoutComponents() {
    this.setLayout(layout);

    // Add title
    titleLabel.setFont(new Font("SansSerif", Font.BOLD, 15));
    add(titleLabel, new Bounds(12, 12, -1, -1));

    // Body rows are 20 pixels high and start 21 pixels apart, with larger gaps before the hint and
    // before the footer.
    add(subtitleLabel, new Bounds(12, 50, -1, 20)); 
    add(introLabel, new Bounds(12, 71, -1, 20)); 

    add(hintLabel, new Bounds(12, 110, -1, 20)); 
    add(useCaseLabel, new Bounds(12, 131, -1, 20)); 
    add(firstCaseLabel, new Bounds(12, 152, -1, 20));
    add(footerLabel, new Bounds(12, 270, -1, 20));   
  }

  /**
   * Enables/disables controls when user activates
   * this page. 
   * 
   */
  public void onInit() {
    wizard.setFlag(128L, true);
    wizard.setFlag(256L, false);
    wizard.setFlag(32L, true);
    setFlag(128L, true);
    setFlag(256L, false);
    setFlag(32L, true);
    // All six entries start at -1, replacing whatever list an earlier pass through the wizard
    // left.
    wizard.setStackIndices(new int[] {-1, -1, -1, -1, -1, -1});      
  }
  
  /**
   * Reinitializes the dialogs parameters each
   * time the page is closed.
   * 
   */  
  public void onClose() {
    // Closing runs the same reset, so the next visit starts with the same flags and indices.
    onInit();
  }
  
  /**
   * Returns the name of the page that follows this one.
   * 
   */
  public String getHint() {
  	// Must match the name SyncWizard gives the configuration check page in addPage.
  	return "CheckSwitchConfig";
  }
}
