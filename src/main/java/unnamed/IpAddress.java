/*
 * Holds an IPv4 address as four int octets, read from or printed as dotted text, or converted to
 * and from int and byte arrays. The value -1 marks an unset address: the no-argument constructor
 * sets it, isAllOnes tests the first octet for it, and both string forms then return null.
 * Comparison and masking work octet by octet, and the static helpers first parse text into a fresh
 * instance.
 */
package unnamed;

public class IpAddress
{

    public IpAddress()
    {
        octets = new int[OCTET_COUNT];
        setAllOnes();
    }

    public IpAddress(int ai[])
    {
        octets = new int[OCTET_COUNT];
        setFromInts(ai);
    }

    public IpAddress(byte abyte0[])
    {
        octets = new int[OCTET_COUNT];
        setFromBytes(abyte0);
    }

    public IpAddress(String s)
        throws AddressFormatException
    {
        octets = new int[OCTET_COUNT];
        parse(s);
    }

    /**
     * Needs exactly three dots. A missing dot makes substring throw, and an empty or non-numeric
     * part makes parseInt throw. Both become AddressFormatException. Octets parsed before the failure stay
     * overwritten.
     */
    public void parse(String s)
        throws AddressFormatException
    {
        if(s == null || s.length() == 0)
            throw new AddressFormatException("IP address format invalid.");
        int i = 0;
        try
        {
            for(int j = 0; j < OCTET_COUNT - 1; j++)
            {
                int k = i;
                i = s.indexOf('.', i);
                String s1 = s.substring(k, i);
                // The three-character limit lets leading zeros through, so a padded part such as
                // "010" from toString parses back.
                if(s1.length() > 3)
                    throw new AddressFormatException("IP address format invalid.");
                int l = Integer.parseInt(s1);
                if(l < 0 || l > 255)
                    throw new AddressFormatException("IP address format invalid.");
                octets[j] = l;
                i++;
            }

            // Everything after the third dot is the last octet, so a fourth dot leaves text such
            // as "4.5" that parseInt rejects.
            String s2 = s.substring(i);
            if(s2.length() > 3)
                throw new AddressFormatException("IP address format invalid.");
            int i1 = Integer.parseInt(s2);
            if(i1 < 0 || i1 > 255)
            {
                throw new AddressFormatException("IP address format invalid.");
            } else
            {
                octets[OCTET_COUNT - 1] = i1;
                return;
            }
        }
        catch(StringIndexOutOfBoundsException _ex)
        {
            throw new AddressFormatException("IP address format invalid.");
        }
        catch(NumberFormatException _ex)
        {
            throw new AddressFormatException("IP address format invalid.");
        }
    }

    /**
     * Copies the first four ints with no range check, and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setFromInts(int ai[])
    {
        for(int i = 0; i < OCTET_COUNT; i++)
            octets[i] = ai[i];

    }

    public void setFromBytes(byte abyte0[])
    {
        for(int i = 0; i < OCTET_COUNT; i++)
            octets[i] = abyte0[i] & 0xff;

    }

    public int[] toIntArray()
    {
        int ai[] = new int[OCTET_COUNT];
        for(int i = 0; i < OCTET_COUNT; i++)
            ai[i] = octets[i];

        return ai;
    }

    public byte[] toBytes()
    {
        byte abyte0[] = new byte[OCTET_COUNT];
        for(int i = 0; i < OCTET_COUNT; i++)
            abyte0[i] = (byte)octets[i];

        return abyte0;
    }

    public String toString()
    {
        String s = new String();
        if(isAllOnes())
            return null;
        for(int i = 0; i < OCTET_COUNT; i++)
        {
            String s1 = Integer.toString(octets[i]);
            for(int j = 3 - s1.length(); j > 0; j--)
                s = (new StringBuffer()).append(s).append("0").toString();

            s = (new StringBuffer()).append(s).append(s1).toString();
            if(i < OCTET_COUNT - 1)
                s = (new StringBuffer()).append(s).append(".").toString();
        }

        return s;
    }

    public String toPlainString()
    {
        if(isAllOnes())
            return null;
        String s = "";
        for(int i = 0; i < OCTET_COUNT; i++)
        {
            s = (new StringBuffer()).append(s).append(Integer.toString(octets[i])).toString();
            if(i < OCTET_COUNT - 1)
                s = (new StringBuffer()).append(s).append(".").toString();
        }

        return s;
    }

    public void setAllOnes()
    {
        for(int i = 0; i < OCTET_COUNT; i++)
            octets[i] = -1;

    }

    public boolean isAllOnes()
    {
        // Only the first octet is tested, so any address whose first octet is -1 counts as unset.
        return octets[0] == -1;
    }

    public void setZero()
    {
        for(int i = 0; i < OCTET_COUNT; i++)
            octets[i] = 0;

    }

    public boolean isZero()
    {
        return matches(ZERO);
    }

    public boolean matches(IpAddress ipaddress)
    {
        return compare(ipaddress) == 0;
    }

    public boolean matchesString(String s)
    {
        return compareString(s) == 0;
    }

    public static boolean sameAddress(String s, String s1)
    {
        if(s == null && s1 == null)
            return true;
        if(s == null || s1 == null)
            return false;
        if(s.equals(s1))
            return true;
        try
        {
            IpAddress ipaddress = new IpAddress(s);
            return ipaddress.compareString(s1) == 0;
        }
        catch(AddressFormatException _ex)
        {
            return false;
        }
    }

    /**
     * Orders by the first octet that differs, so an unset address (-1) sorts below every parsed
     * one.
     */
    public int compare(IpAddress ipaddress)
    {
        for(int i = 0; i < OCTET_COUNT; i++)
            if(octets[i] < ipaddress.octets[i])
                return -1;
            else
            if(octets[i] > ipaddress.octets[i])
                return 1;

        return 0;
    }

    public int compareString(String s)
    {
        try
        {
            IpAddress ipaddress = new IpAddress();
            ipaddress.parse(s);
            return compare(ipaddress);
        }
        catch(AddressFormatException _ex)
        {
            // An unparseable string yields -1, just as a larger address would.
            return -1;
        }
    }

    public IpAddress mask(IpAddress ipaddress)
    {
        IpAddress ipaddress1 = new IpAddress();
        for(int i = 0; i < OCTET_COUNT; i++)
            ipaddress1.octets[i] = octets[i] & ipaddress.octets[i];

        return ipaddress1;
    }

    public static boolean isValid(String s)
    {
        try
        {
            IpAddress ipaddress = new IpAddress();
            ipaddress.parse(s);
            return true;
        }
        catch(AddressFormatException _ex)
        {
            return false;
        }
    }

    public static boolean isMulticast(String s)
    {
        IpAddress ipaddress;
        try
        {
            ipaddress = new IpAddress(s);
        }
        catch(AddressFormatException _ex)
        {
            return false;
        }
        if(ipaddress.octets[0] < 224)
            return false;
        else
            return true;
    }

    public int octets[];
    /**
     * OCTET_COUNT must stay declared before ZERO, because static fields are set in text order and
     * ZERO's construction sizes its arrays from it.
     */
    public static int OCTET_COUNT = 4;
    public static final IpAddress ZERO = new IpAddress(new int[OCTET_COUNT]);

}
