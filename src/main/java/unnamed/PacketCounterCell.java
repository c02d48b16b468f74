package unnamed;

/**
 * Compute traffic volume by polling various packet counters 
 * for multiple devices
 */
public class PacketCounterCell extends CounterRow {
	
 public PacketCounterCell[] children;	// used for last device calculation
 public int instance;
 public int oidType;
 public int shift;


/**
 * @param lab label
 * @param panel owner
 * @param id instance
 * @param type oid type
 * @param dir shift direction
 */
 public PacketCounterCell(String lab,StatsHost panel,int id,int type,int dir) {
	super(lab,panel,0L,0L,0L,0L,true);
	instance = id;
	oidType = type;
 	shift = dir;
 }
 public PacketCounterCell(String lab,StatsHost panel,int id,int type,int dir,PacketCounterCell[] cells) {
  this(lab,panel,id,type,dir);
 	children = cells;
 }
/**
 * Load a value from the variable binding
 */
public void load(VarBind2 v) throws VarBindException {

	// load children then self
	if (children != null)
		for (int i =0;i < children.length;i++)
			children[i].load(v);

	// check for BER type
	if (v.getType() == 2) {
		// Sums words from the value bytes for this cell's own instance, type and shift.
		long k = ByteUtil.sumWords(v.getBytes(),instance,oidType,shift);
		
		// The first reading only sets the baseline. Later ones store the absolute change: 100 then
		// 130 gives 30, 100 then 90 gives 10.
		if (firstReading)
			firstReading = false;
		else
			difference = Math.abs(current - k);
			
		current = k;
	} else {
		// Any type other than BER tag 2 (INTEGER) zeroes both values and throws.
		difference = current = 0;
		throw new VarBindException(v);
	}
}
/**
 * Children are reset along with this cell.
 */
public void reset() {
	if (children != null)
		for (int i =0;i < children.length;i++)
			children[i].reset();
	
	super.reset();
 }

}
