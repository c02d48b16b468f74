/*
 * Holds a six-byte MAC address and converts it to and from text. parse accepts two hex digits per
 * byte, with an optional dash, colon or dot between pairs, and rejects trailing text. toString
 * prints uppercase pairs joined by dashes. compareTo orders addresses byte by byte, and isEqualTo
 * and isValid are built on compareTo and parse.
 */
package unnamed;

/**
   Utility method to manipulate mac addresses.
*/

public class MacAddress
{

    //------------------------------------------------------------------------------
    // Members
    //------------------------------------------------------------------------------

    public byte [] bytes = new byte[LENGTH];

    //------------------------------------------------------------------------------
    // Definitions
    //------------------------------------------------------------------------------

    public static int LENGTH = 6;
    public static char [] SEPARATORS = { '-', ':', '.' };
    public static final MacAddress BLANK = new MacAddress();
    //------------------------------------------------------------------------------

    /**
       Constructs a 'blank' mac address.
    */
    public MacAddress() {
        bytes = new byte[LENGTH];
    } // (default constructor)

    //------------------------------------------------------------------------------

    /**
       Constructs a MAC address with a byte array.
    */
    public MacAddress(byte[] bytes)
    {
        // The array is stored as given, not copied, so later changes by the caller show through.
        // Other methods assume it has at least LENGTH entries.
        setBytes(bytes);
    } // ctor

    //------------------------------------------------------------------------------

    /**
       Constructs a MAC address from a string.
    */
    public MacAddress(String string) throws AddressFormatException
    {
        parse(string);
    } // ctor

    //------------------------------------------------------------------------------

    /**
       Parses a MAC address from a string.
    */
    public void parse(String string) throws AddressFormatException
    {
        // Bytes go into a fresh array that is stored only after the whole string checks out, so a
        // failed parse leaves the old address unchanged.
        byte [] newBytes = new byte[LENGTH];

        try {
            int i = 0;
            for ( int byteCounter = 0; byteCounter < newBytes.length; byteCounter++ )
            {
                // For example, "00-1A-2B-3C-4D-5E" reads 00, finds '-' at index 2 and skips it,
                // and so on. After the sixth pair i is 17, equal to the length, so the string
                // passes; "001A2B3C4D5E" ends with i at 12.
                newBytes[byteCounter] =
                   (byte) Integer.parseInt(string.substring(i, i+2), 16);
                    i += 2;

                // No separator is looked for after the last pair. Between pairs a separator is
                // optional, and different kinds may be mixed.
                if ( byteCounter < newBytes.length - 1 )
                {
                    for ( int j = 0; j < SEPARATORS.length; j++ )
                    {
                        if ( string.charAt(i) == SEPARATORS[j] )
                        {
                            ++i;
                            break;
                        }
                    }
                }
            }
            // This catches trailing text, such as a seventh pair, which the loop never reads.
            if ( string.length() != i ) {
                throw new AddressFormatException("MAC address format invalid.");
            }

        } catch ( StringIndexOutOfBoundsException e1 ) {
            // Input that is too short makes substring or charAt run past the end, and non-hex
            // digits fail parseInt. Both cases are reported as AddressFormatException.
            throw new AddressFormatException("MAC addres format invalid.");
        } catch ( NumberFormatException e ) {
            throw new AddressFormatException("MAC addres format invalid.");
        }
        setBytes(newBytes);
    } // parse

    //------------------------------------------------------------------------------

    /**
       Sets the bytes of the MAC address.
    */
    public void setBytes(byte [] theBytes)
    {
        bytes = theBytes;
    } // setBytes

    //------------------------------------------------------------------------------

    /**
       Gets the bytes of the MAC address.
    */
    public byte [] getBytes()
    {
        // Returns a copy, so callers cannot change this address through the result.
        byte [] ret = new byte[LENGTH];

        for ( int i = 0; i < LENGTH; i++ )
        {
            ret[i] = bytes[i];
        }
        return ret;
    } // getBytes

    //------------------------------------------------------------------------------

    /**
       Gets the bytes as unsigned ints.
    */
    public int [] getUnsignedBytes() {
        int[] unsignedInts = new int[LENGTH];

        for ( int i = 0; i < LENGTH; i++ )
        {
            // Masking with 0xFF turns a signed byte such as -1 into 255.
            unsignedInts[i] = 0xFF & bytes[i];
        }
        return unsignedInts;
    }

    //------------------------------------------------------------------------------

    /**
       Converts the MAC address to a dash-delimited string.
    */
    public String toString()
    {
        String ret = new String();

        // An array of another length, which setBytes allows, prints as N/A instead of failing.
        if ( bytes.length != LENGTH ) {
            return ("N/A");
        }

        for ( int i = 0; i < LENGTH; i++ )
        {
            String asString = Integer.toHexString((int)bytes[i] & 0xFF);

            // toHexString drops leading zeros, so 0x0A comes back as "a", is padded to "0a" and
            // ends up as "0A".
            if ( asString.length() == 1 ) {
                ret = ret + "0";
            }

            ret = ret+asString;

            if ( i < LENGTH - 1 ) {
                ret = ret+"-";
            }
        }
        return ret.toUpperCase();
    } // toString

    //------------------------------------------------------------------------------

    /**
       Clears all address contents.
    */
    public void clear() {
        // The current array is zeroed in place, so a caller still holding the array passed to
        // setBytes sees the change.
        for ( int i = 0; i < LENGTH; i++ ){
            bytes[i] = (byte)0;
        }
    } // clear

    //------------------------------------------------------------------------------

    /**
       Checks if this address is equal to another address.
    */

    public boolean isEqualTo(MacAddress macAddress) {
        if ( this.compareTo(macAddress)  != 0 )
        {
            return false;
        }
        return true;
    }

    //------------------------------------------------------------------------------

    /**
       Compares two addresses.
    */
    public int compareTo(MacAddress macAddress) {
        // A null argument throws NullPointerException here.
        byte [] arg = macAddress.getBytes();

        for ( int i = 0; i < LENGTH; i++ )
        {
            // Bytes compare as signed values, so 0x80 (-128) sorts below 0x7F.
            if ( bytes[i] < arg[i] ) return -1;
            if ( bytes[i] > arg[i] ) return 1;
        }
        return 0;
    }

    //------------------------------------------------------------------------------

    /**
       Verifies mac address format.
    */

    public static boolean isValid(String testString) {
        MacAddress testAddress;

        try {
            testAddress = new MacAddress();
            // A null string throws NullPointerException inside parse, and it is not caught here.
            testAddress.parse(testString);
        } catch ( AddressFormatException e ) {
            return false;
        } catch ( NumberFormatException e1 ) {
            return false;
        }
        return true;
    }

} // MacAddress
