/*
 * Converts between VarBind2, with its small type codes, and VarBind, whose value is an AsnValue
 * picked by BER tag. toVariable switches on the VarBind2 type and builds the matching value class.
 * toVarBind switches on the value's tag and fills the VarBind2 with a long, bytes or text. OIDs
 * are carried as text in both directions, and toVarBinds applies toVarBind to each element of a
 * Vector in order.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public abstract class VarBindConverter {
    /**
     * Converts a VarBind2 into a VarBind.
     * @param v The variable to be converted
     * @return The newly converted variable
     *
     */
    public static VarBind toVariable(VarBind2 v) {
        VarBind var = new VarBind();


        // The name is rebuilt from the full OID text.
        var.name = new Oid( v.getOid().getFull() );

        switch ( v.getType() ) {

            case VarBind2.TYPE_INT:
                // The cast keeps the low 32 bits, so 4294967297 becomes 1.
                var.value = new IntegerValue( (int) v.getLongValue() );
                break;

            case VarBind2.TYPE_COUNTER:
                var.value = new CounterValue( v.getLongValue() );
                break;

            case VarBind2.TYPE_GAUGE:
                var.value = new GaugeValue( v.getLongValue() );
                break;

            case VarBind2.TYPE_OPAQUE:
                var.value = new OpaqueValue( v.getBytes() );
                break;

            case VarBind2.TYPE_OID:
                // OID values are stored as text in the bytes and parsed back here.
                var.value = new Oid( v.getString() );
                break;

            case VarBind2.TYPE_OCTET_STR:
                var.value = new OctetString( v.getBytes() );
                break;

            case VarBind2.TYPE_IPADDRESS:
                var.value = new IpAddressValue( v.getBytes() );
                break;

            case VarBind2.TYPE_TIMETICKS:
                var.value = new TimeTicksValue( v.getLongValue() );
                break;

            // No value is assigned and only a console line is
            // printed.
            default:
                System.out.println( "Unsupported SnmpVar type!" );
        }

        return var;
    }

    /**
     * Converts a VarBind into a VarBind2.
     * @param var The variable to be converted
     * @return The newly converted variable
     *
     */
    public static VarBind2 toVarBind(VarBind var) {

        VarBind2 v = new VarBind2();

        v.setOid( new OidPath( var.name.toString() ) );

        AsnValue snmpVar = var.value;
        // An unmatched tag leaves the type at 0 with no value set. Tags 2, 4 and 6 are the
        // universal INTEGER, OCTET STRING and OBJECT IDENTIFIER tags; 64 to 68 are application
        // tags, 64 being 0x40.
        switch (snmpVar.tag) {

            case 2: /* INTEGER */
                v.setLongValue( VarBind2.TYPE_INT, ((IntegerValue) snmpVar).getValue() );
                break;

            case 66: /* Gauge */
                v.setLongValue( VarBind2.TYPE_GAUGE, ((GaugeValue) snmpVar).getValue() );
                break;

            case 65: /* Counter */
                v.setLongValue( VarBind2.TYPE_COUNTER, ((CounterValue) snmpVar).getValue() );
                break;

            case 67: /* TimeTicks */
                v.setLongValue( VarBind2.TYPE_TIMETICKS, ((TimeTicksValue) snmpVar).getValue() );
                break;

            case 68: /* Opaque */
                v.setBytesValue( VarBind2.TYPE_OPAQUE, ((OpaqueValue) snmpVar).getBytes() );
                break;

            case 6: /* OBJECT IDENTIFIER */
                v.setStringValue( VarBind2.TYPE_OID, ((Oid) snmpVar).toString() );
                break;

            case 4: /* OCTET STRING */
                v.setBytesValue( VarBind2.TYPE_OCTET_STR, snmpVar.getBytes() );
                break;

            case 64: /* IpAddressValue */
                v.setBytesValue( VarBind2.TYPE_IPADDRESS, ((IpAddressValue) snmpVar).getBytes() );
                break;

            case 71: /* LongValue2  */
                // Tag 71 values are stored under the counter type, so reading them back through
                // toVariable gives a CounterValue.
                v.setLongValue( VarBind2.TYPE_COUNTER, ((LongValue2) snmpVar).getValue() );
                break;
        }

        return v;
    }

	/**
	 * Every element must be a VarBind; the result has the same size and order as the input.
	 */
	public static Vector toVarBinds(Vector vars) {
		Vector v = new Vector();
		for (Enumeration e = vars.elements(); e.hasMoreElements();)
			v.addElement(VarBindConverter.toVarBind((VarBind) e.nextElement()));
		return v;
	}

}
