/*
 * Reads alarm-style status rows from a switch over SNMP and turns each into a DeviceStatus. The
 * constructor builds fixed variable lists whose value holders are fields of this object, so a
 * session get fills those fields and buildStatus copies them out. pollPort reads one row by index
 * and pollNext steps to the following row; both then add a short name and a timestamp. The eight
 * row columns and the write column share rowIndex, so whichever method sets it chooses the row for
 * all of them. baseTime caches a clock offset until reset clears it.
 */
package unnamed;

/**
 * PortStatusPoller reads the status rows of the ports on a switch.
 * 
 */
public class PortStatusPoller implements StatusPoller {
  /** Device reference */
  public DeviceContext device;
  /** Object identifiers */
  public Variable[] portTables;
  public Variable[] descrTables;
  public Variable[] aliasTables;
  public Variable[] uptimeTables;
  public Variable[] writeTables;
  public IntValue descrIndex = new IntValue();
  public StringValue descrText = new StringValue();
  public IntValue aliasIndex = new IntValue();
  public StringValue aliasText = new StringValue();
  public TimeTicks uptimeCounter = new TimeTicks();
  public LongValue sysUptime = new LongValue();
  public long baseTime = -1;  
  public IntValue rowIndex = new IntValue();
  public LongValue code = new LongValue();
  public LongValue severity = new LongValue();
  public LongValue componentId = new LongValue();
  public LongValue detail = new LongValue();
  public TimeTicks extra = new TimeTicks();
  public StringValue description = new StringValue();
  public StringValue recommendation = new StringValue();
  public LongValue kind = new LongValue();
  public ByteArrayValue adminStatus = new ByteArrayValue();

  /**
   * Constructor
   * 
   */
  public PortStatusPoller(DeviceContext device) {
    String enterprise;
   
    this.device = device;
    // The device type string is the prefix of every enterprise-specific path below, while the
    // interface description path and the first uptime path are absolute.
    enterprise = this.device.getPageFactory().getType();

    // Stores interface descriptions
    descrTables = new Variable[1];
    descrTables[0] = new Variable(new OidPath(".1.3.6.1.2.1.2.2.1.2"),
      2, null, descrText, descrIndex);
    // Stores port description
    aliasTables = new Variable[1];
    // aliasIndex is set per lookup in fillDescription, so this table reads whichever row the
    // current status points at.
    aliasTables[0] = new Variable(new OidPath(enterprise + ".6.21.1.1.1.23"),
      2, null, aliasText, aliasIndex);

    // Get prefixed sysUpTime
    uptimeTables = new Variable[2];
    uptimeTables[0] = new Variable(new OidPath(".1.3.6.1.2.1.1.3"), 
      2, null, uptimeCounter, NullBinding.getInstance());
    uptimeTables[1] = new Variable(new OidPath(enterprise + ".6.1.5"),
      2, null, sysUptime, NullBinding.getInstance());

    // Get counter values from system for all ports
    portTables = new Variable[8];
    portTables[0] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.1"), 
      2, null, code, rowIndex);
    portTables[1] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.2"),
      2, null, severity, rowIndex);
    portTables[2] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.3"), 
      2, null, componentId, rowIndex);
    portTables[3] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.4"), 
      2, null, detail, rowIndex);
    portTables[4] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.5"), 
      2, null, extra, rowIndex);
    portTables[5] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.6"), 
      2, null, description, rowIndex);
    portTables[6] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.7"), 
      2, null, recommendation, rowIndex);
    portTables[7] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.8"), 
      2, null, kind, rowIndex);

    // Set admin status
    writeTables = new Variable[1];
    writeTables[0] = new Variable(new OidPath(enterprise + ".6.4.1.4.1.9"),
      1, null, adminStatus, rowIndex);
  }

  /**
   * Reads the port row at the given index
   * 
   */
  public DeviceStatus pollPort(Session session, int index) 
      throws SnmpMessageException {
    DeviceStatus status;
    
    // Setting the shared index before the get makes all eight columns read the same row; a failed
    // get throws before any status is built.
    rowIndex.setValue(index);
    
    session.get(portTables);

    status = buildStatus();
    fillDescription(session, status);
    setTimestamp(session, status);

    return status;
  }  

  /**
   * Helper method generates a human readable time string from
   * a system's uptime
   * 
   */
  private void setTimestamp(Session session, DeviceStatus current) 
      throws SnmpMessageException {
    long timestamp;
    TimestampField field;
    
    if (baseTime == -1) {
      session.get(uptimeTables);
      // The offset is the device's time value minus the uptime converted from hundredths of a
      // second, and it is cached until reset. For example, sysUptime 10000 and uptimeCounter
      // 250000 give 10000 - 2500 = 7500, and a row whose extra is 6000 is then stamped 7500 + 60 =
      // 7560.
      baseTime = sysUptime.getValue() - uptimeCounter.getValue() / 100;
    }
    
    timestamp = baseTime + current.extra / 100;
    field = new TimestampField(1);
    field.setValue(timestamp);
    current.lastLabel = field.getDateTimeText();
  }

  /**
   * Generates human readable description of port status via 
   * an SNMP reference 
   * 
   */
  private void fillDescription(Session session, DeviceStatus current) 
      throws SnmpMessageException {
    // A non-positive detail has no row to look up, so the name becomes N/A. Otherwise code 0
    // leaves shortName as created, codes 610, 630 and 640 look the detail up in the alias column,
    // and any other code uses the interface description column. The detail is cast to int as the
    // index, and a failed lookup yields N/A instead of failing the whole poll.
    if (current.detail <= 0) {
    	current.shortName = "N/A";
      return;
    }
    
    switch(current.getComponentCode()) {
      case 0:
        break;
        
      case 610:
      case 630:
      case 640:
        aliasIndex.setValue((int)current.detail);
        try {
          session.get(aliasTables);
          current.shortName = aliasText.getText();
        }
        catch(SnmpMessageException e) {
          current.shortName = "N/A";
        }
        break;

      default:
        descrIndex.setValue((int)current.detail);
        try {
          session.get(descrTables);
          current.shortName = descrText.getText();
        }
        catch(SnmpMessageException e) {
          current.shortName = "N/A";
        }
    }
  }

  /**
   * Polls next row in same table with the current one
   * 
   */
  public DeviceStatus pollNext(Session session) throws SnmpMessageException {
    DeviceStatus current;

    // getNext returns how many columns answered; anything short of all eight ends the walk with
    // null rather than a partial status.
    int columns = session.getNext(portTables); 

    if (columns == portTables.length) {
      current = buildStatus();
      fillDescription(session, current);
      setTimestamp(session, current);
    }
    else
      current = null;
      
    return current;
  }

  /**
   * Writes admin status to port row
   * 
   */
  public void writeStatus(Session session, DeviceStatus current) 
      throws SnmpMessageException, ValueException {
    // The row is chosen by the status's code, and because rowIndex is shared this also moves the
    // row that the read columns point at.
    rowIndex.setValue((int)current.code);
    adminStatus.setData(current.toBytes());   
    session.set(writeTables, true); 
  }
  
  /**
   * Resets table's row index
   * 
   */
  public void reset() {
    // Setting baseTime to -1 makes the next timestamp re-read both uptime values; the row index
    // returns to 0 and the column values are cleared.
    baseTime = -1;
    rowIndex.setValue(0);
    Variable.clearAll(portTables);
  }
  
  /**
   * Builds status object from extracted data
   * 
   */
  private DeviceStatus buildStatus() {
    // Copies the holders left by the last get or getNext and reads nothing itself, so it must
    // follow one of them.
    DeviceStatus current = new DeviceStatus();

    current.code = code.getValue();
    current.severity = severity.getValue();
    current.componentId = componentId.getValue();
    current.detail = detail.getValue();
    current.extra = extra.getValue();
    current.description = description.getText();
    current.recommendation = recommendation.getText();
    current.kind = kind.getValue();

    return current;
  }
}
