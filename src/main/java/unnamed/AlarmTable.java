package unnamed;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AlarmTable is a scrollable list with multiple columns.
 */
public class AlarmTable extends RowTable {
	/** Column headers */
	public static String[] columnNames = {"Device", "Level", 
		"Source", "Link/Port", "Description"};
	/** Background colors for all cells in a row */
	public static Color normalColor = new Color(0, 128, 0);
	/**
	 * Each colors array holds one entry per column, so its length must stay equal to
	 * columnNames.length (five).
	 */
	public static Color[] normalColors = {normalColor, normalColor, 
		normalColor, normalColor, normalColor};
	public static Color warningColor = new Color(128, 128, 0);
	public static Color[] warningColors = {warningColor, warningColor, 
		warningColor, warningColor, warningColor};
	public static Color[] errorColors = {Color.red, Color.red,
		Color.red, Color.red, Color.red};
	public boolean enabled = true;

	/** Constructor */
	public AlarmTable() {
		// Build list using column names above
		super(columnNames);
		// One width per column, in columnNames order.
		setColumnWidths(new int[] {100, 70, 70, 100, -1});
		setColumnComparator(0, ToStringComparator.getInstance());
		// The Level column sorts by these labelled values; 0 and 32 are the same codes colorsFor
		// maps to green and yellow.
		setColumnComparator(1, new LabelledValues("None(0);Warning(32);Error(64);Fatal Error(96)"));
		setColumnComparator(2, ToStringComparator.getInstance());
		setColumnComparator(3, ToStringComparator.getInstance());
		setColumnComparator(4, ToStringComparator.getInstance());
	
		select(0);
	}
	
	/**
	 * Enables/disables row coloring. If disabled, clears background colors 
	 * in every row.
	 * 
	 */		
	public void setColorsEnabled(boolean enabled) {
		// Returns early when the state is unchanged, so rows are not recoloured.
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		
		Vector rows = new Vector();
		// Walks a clone of the child vector rather than the live one. When coloring is disabled,
		// colorsFor returns null and each row is handed null.
		for (Enumeration et = ((Vector)getRows().clone()).elements();
				et.hasMoreElements();) {
			Row row = (Row)et.nextElement();
			// Every row's data must be a DeviceStatus, as set by updateRow; other data throws
			// ClassCastException.
			row.setBackgrounds(colorsFor((int)((DeviceStatus)row.getData()).severity));
		}
		repaint();
	}

	/**
	 * Fills a row from a single DeviceStatus.
	 * 
	 */	
	public void updateRow(DeviceStatus alarm) {
		if (alarm == null) return;
		try {
			getPendingRow().setBackgrounds(colorsFor((int)alarm.severity));
			addRow(alarm.getName(), 0);
			addRow(alarm.getSeverityText(), 1);
			addRow(alarm.getComponentType(), 2);
			addRow(alarm.getShortName(), 3);
			addRow(alarm.getDescription(), 4);
			setRowValue(getInsertedIndex(), alarm);
		}
		catch(NullPointerException e) {
			System.out.print(" ++error++ ");
		}
	}

	/**
	 * Converts a severity code to the appropriate colors (green, yellow, red)
	 * 
	 */	
	public Color[] colorsFor(int code) {
		if (!enabled) return null;
		Color[] colors;
		
		switch(code) {
		case 0: colors = normalColors; break;
		case 32: colors = warningColors; break;
		// Any code other than 0 or 32 is shown as an error, including 64, 96 and unknown codes.
		default: colors = errorColors;
		}
		
		return colors;
	}

	/**
	 * A null vector still clears the rows before returning; every element must be a
	 * DeviceStatus.
	 */
	public synchronized void loadRows(Vector rows) {
		if (DiagnosticsController.debug) System.out.print("Start...");
		
		removeAllRows();
		
		if (DiagnosticsController.debug) System.out.print(" .. ");
		
		// Load elements from a vector
		if (rows == null) return;
		for (Enumeration e = rows.elements(); e.hasMoreElements();) {
			if (DiagnosticsController.debug) System.out.print("x");
			updateRow((DeviceStatus)e.nextElement());
		}
		
		if (DiagnosticsController.debug) System.out.println(" ..end");
	}
}
