package unnamed;

/**
 * StackStatusPoller checks the configuration (CRC code)
 * and startup time (uptime) in each of the switches on 
 * a stack.
 * 
 */ 
public class StackStatusPoller implements StatusPoller {
  /** Reference to controller */
  public DeviceContext device;
  /** List of variables to poll */
  public Variable[] pollTables;
  /**
   * Holders filled by session.get are shared by all switches, so each switch's values are copied
   * out before the next switch is polled.
   */
  public TimeTicks confTime = new TimeTicks();
  public TimeTicks changeTime = new TimeTicks();
  public TimeTicks uptime = new TimeTicks();
  public LongValue crc = new LongValue();
  public TimestampField timeOfDay = new TimestampField(2);
  public LongValue syncStatus = new LongValue();
  public int selected;
  public SwitchState[] switches;
  public boolean complete = true;
  /** Synch state of stack: 0:'Synchronized', 1:'Different configurations',
   and 2:'Different clocks' */
  public int syncState = 0;

  /**
   * Constructor
   * 
   */
  public StackStatusPoller(DeviceContext device) {
    String enterprise;

    this.device = device;
    enterprise = this.device.getPageFactory().getType();

    // Initialize variables to monitor
    pollTables = new Variable[6];
    pollTables[0] = new Variable(new OidPath(enterprise + ".6.1.8.1.3"),
      2, null, confTime, new IntValue(1));
    pollTables[1] = new Variable(new OidPath(enterprise + ".6.4.1.3"),
      2, null, changeTime, NullBinding.getInstance());
    // .1.3.6.1.2.1.1.3 is the standard sysUpTime.
    pollTables[2] = new Variable(new OidPath(".1.3.6.1.2.1.1.3"),
      2, null, uptime, NullBinding.getInstance());
    pollTables[3] = new Variable(new OidPath(enterprise + ".6.10.1.15"),
      2, null, crc, NullBinding.getInstance());
    pollTables[4] = new Variable(new OidPath(enterprise + ".6.1.5"),
      2, null, timeOfDay, NullBinding.getInstance());
    pollTables[5] = new Variable(new OidPath(enterprise + ".6.1.8.1.1"),
      1, null, syncStatus, new IntValue(1));
  }  

  /**
   * Resets list of switches; the one matching this device's name
   * becomes master
   * 
   */    
  public void setSwitchNames(String[] names) {
    int size;
    String master;
    
    complete = true;
    // The master name is read first; selected becomes the index whose name equals it. If names
    // repeat, the last match wins. If none matches, selected keeps its old value.
    master = device.getMessageBus().getKey();

    if (names == null) {
      switches = null;
      selected = 0;
    }
    else {
      // Create new switch names list
      size = names.length;
      switches = new SwitchState[size];
      for (int i = 0; i < size; i++) {
        switches[i] = new SwitchState(names[i]);
        if (master.equals(names[i]))
          selected = i;
      }
      // syncState is reset only when a new list is given.
      syncState = 0;
    }
  }

  /**
   * Polls all switches for uptime and crc
   * code
   * 
   */    
  public void poll(ConfigFields session) throws AbandonedRequestException {
    int confTimeValue, changeValue;
    long uptimeValue;
    int crcValue;
    long fieldValue, saveValue;
    
    // Polling before setSwitchNames does nothing.
    if (switches == null) {
      System.out.println("Error - status poller not initialized");
      return;
    }
    
    // Reset every round; any switch reporting sync status 4 clears it.
    complete = true;
    
    for (int i = 0; i < switches.length; i++) {
      // Refresh session to switch
      session.setHelpKey(switches[i].name);

      try {
        // Cleared so a failed get does not leave the previous switch's values behind.
        Variable.clearAll(pollTables);
        
        // Get uptime and crc-code of current switch
        switches[i].status = 1;
        // Status starts at 1 (polled). It drops to 0 when a configuration time changed, becomes 2
        // on timeout and 3 on any other failure.
        session.get(pollTables);
        
        // Set configuration time 
        confTimeValue = (int)confTime.getValue();
        if (DiagnosticsController.debug) System.out.print(switches[i].name +
            " confTime: " + confTimeValue); 
          
        // The fields start at 0, so the first nonzero time read marks the switch changed.
        if (switches[i].confTime != confTimeValue) {
          switches[i].confTime = confTimeValue;
          switches[i].status = 0;
        }

        // Set last configuration change time
        changeValue = (int)changeTime.getValue();          
        if (switches[i].changeTime != changeValue) {
          switches[i].changeTime = changeValue;
          switches[i].status = 0;
        }
          
        // Set uptime
        uptimeValue = uptime.getValue();
        if (DiagnosticsController.debug) System.out.print(", uptime: " + uptimeValue);
        switches[i].uptime = uptimeValue;
          
        // Set crc-code of current switch 
        crcValue = (int)crc.getValue();
        switches[i].crc = crcValue;
        if (DiagnosticsController.debug) System.out.print(", crc: " + crc.getValue());
          
        // Set current time of day
        fieldValue = (int)timeOfDay.getValue();
        if (DiagnosticsController.debug) System.out.print(", timeofday: " + timeOfDay.getDateTimeText());
          
        switches[i].timeOfDay = fieldValue;

        saveValue = (int)timeOfDay.getValue();          
        if (DiagnosticsController.debug) System.out.print(", saved: " + timeOfDay.getDateTimeText());

        // Update flag when changed
        if (syncStatus.getValue() == 4) 
          complete = false;            
      }
      catch(SnmpTimeoutException e) {
        // Zeroing confTime makes the next successful poll count as a change. Status 2 also stops
        // the sync comparison.
        switches[i].confTime = 0;
        switches[i].status = 2;
        if (DiagnosticsController.debug) e.printStackTrace();
      }
      catch(AbandonedRequestException e) {
        // Ends the whole round at once; this catch must stay before catch(Exception).
        throw e;
      }
      catch(Exception e) {
        switches[i].status = 3;
        e.printStackTrace();
      }
    }

    // Reset status of selected device on change in sync state
    if (syncState != computeSyncState()) {
      if (DiagnosticsController.debug) System.out.println("SYNCH STATE changed.");
      syncState = computeSyncState();
      switches[selected].status = 0;
    }
  }

  /**
   * Returns the status completion status of a switch
   * 
   */    
  public int getStatus(int index) {
    // No list or an index past the end reads as 3 (failure).
    return (switches != null && index < switches.length) ?
    		switches[index].status : 3;
  }

  /**
   * Compares crc-code and time of day in all switches 
   * against master
   * 
   * @return 0:'Synchronized', 1:'Different configurations',
   and 2:'Different clocks' 
   */    
  public int computeSyncState() {   
    // With no list, or selected past the end, the stack counts as synchronized.
    if (switches == null || selected >= switches.length)
      return 0;
           
    long masterCrc = switches[selected].crc;
    long masterTime = switches[selected].timeOfDay;
    
    // No comparison while a switch timed out or has no CRC code
    for (int i = 0; i < switches.length; i++) {
      // A timed-out switch or a zero CRC anywhere makes the result 0, so a partial round never
      // reports a mismatch.
      if (switches[i].status == 2)
        return 0;
      else if (switches[i].crc == 0) {
      	return 0;
      }
    }
   
    for (int i = 0; i < switches.length; i++) {
      if (i == selected) continue;
           
    	long crc = switches[i].crc; 
      long time = switches[i].timeOfDay;

      // The first non-master switch that differs decides the result, with the clock checked before
      // the CRC. E.g. master 1000 and switch 1121 gives 2 even if the CRCs also differ.
      if (Math.abs(time - masterTime) > 120)
      	return 2;
      
      if (crc != masterCrc)
      	return 1;
    }
     
    return 0;
  }
  
  /**
   * Creates a DeviceStatus object
   * 
   * @return Status summary for device 
   */  
  public DeviceStatus createStatus() {
    DeviceStatus stackState;

    // Requires a non-null list from setSwitchNames. lastLabel shows the time of day from the last
    // switch polled.
    stackState = DeviceStatus.createStackError(switches[selected].name, selected);
    if (syncState == 1)
      stackState.description = "Unsynchronized stack! Different basic configurations.";
    else if (syncState == 2)
      stackState.description = "Unsynchronized stack! Different time settings.";
    stackState.lastLabel = timeOfDay.getDateTimeText();
    return stackState;
  }
  
  /**
   * Returns 'true' on element that is not the master, or when the
   * stack is synchronized; otherwise 'false'
   * 
   * @param number Number of element to be disabled
   * @return Option showing if element is ready
   */
  public boolean isReady(int number) { 
    // Only the master can be held back, and only while the stack is not synchronized.
    if (number != selected)
      return true;

    if (syncState == 0)
      return true;
    else
      return false;
  }

  /** 
   * Returns 'true' when polling of all switches on stack is complete
   * 
   */
  public boolean isComplete() {
    return complete;
  }
  
  /**
   * Holds states associatd with a pollable device  
   * 
   */
  class SwitchState {
    /** Device's name */
    public String name;
    /** Configuration time */
    public long confTime;
    /** Last configuration change time */
    public long changeTime;
    /** System uptime */
    public long uptime;
    /** Current time of day */
    public long timeOfDay;
    /** CRC code of device's configuration */
    public long crc;
    /** Current poll status: 0:'changed', 1:'polled', 2:'timeout'
    and 3:'failure' */
    public int status;
    
    public SwitchState(String name) {
      this.name = name; 
    }
  }
}
