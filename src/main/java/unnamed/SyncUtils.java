/*
 * Static helpers for the synchronization pages: normalizing address strings through one shared
 * parser, re-adding a component with a new font, and appending per-group result lines to a log
 * text. refresh does nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;

public class SyncUtils implements Refreshable {
    
    public static IpAddress ipParser = new IpAddress();
    
    /**
    * Re-adds the component with the given font at the given position, or at its current one.
    */
    public static void replaceComponent(Container pParent, Component pNewComp,Font pFont, Point pCoords) {
        // Without explicit coordinates the component keeps its current location, which is read
        // before it is removed from the parent.
        Point coords;
        if (pCoords == null)
        coords = pNewComp.getLocation();
        else
        coords = pCoords;
        pParent.remove(pNewComp);
        pNewComp.setFont(pFont);
        pParent.add(pNewComp,new Bounds(coords.x ,coords.y,-1,-1));
        // validate makes the parent lay out the re-added component.
        pParent.validate();
    }
    
    /**
    * Returns the address in its normal form, or "0.0.0.0" if it cannot be parsed.
    */
    public static String normalizeIp(String pIp) {
        try {
            ipParser.parse(pIp);
            return ipParser.toString();
        }
        catch (AddressFormatException e){
            // Any unparseable input maps to this one string, so different bad addresses compare
            // equal.
            return "0.0.0.0";
        }
    }
    
    public void refresh() {
    }
    
    /**
    * Appends a line describing the synchronization result of one group.
    */
    public static String describeResult(String pString, String group, int pStatus, int pIndex) {
        // Returns the input text plus one newline-terminated line. For example, pStatus 4 with
        // pIndex 3 on group "Traps" appends "Traps failed-> Not able to change parameter. Bad
        // value". Status -1 means OK, 5 reports an empty device as OK, and pIndex matters only for
        // statuses 3, 4 and 6.
        String text = pString;
        if (pStatus == 2)
        text += group + " failed-> " + "Timeout\n";
        else if (pStatus == -1)
        text += group + " OK\n";
        else if (pStatus == 5)
        text += "No entries in device" + "-> OK\n";
        else if (pStatus == 3 || pStatus == 4 || pStatus == 6) {
            text += group + " failed-> ";
            if (pIndex == 2)
            text += "No such parameter defined\n";
            else if (pIndex == 3)
            text += "Not able to change parameter. Bad value\n";
            else if (pIndex == 5)
            text += "General error\n";
            else if (pIndex == 4)
            text += "Not able to change read only parameter\n";
            else if (pIndex == 1)
            text += "SNMP Request too big\n";
            else if (pIndex == 1)
            text += "SNMP Request too big\n";
            else
            text += "Unknown error code\n";
        }
        else if (pStatus == 7)
        text += group + " declined\n";
        else
        text += "Unresolved failure\n";
        return text;
    }
}
