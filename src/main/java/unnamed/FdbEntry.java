/*
 * Holds a port, a MacAddress and an age. The constructor, which needs a non-null mac, and getMac
 * both wrap getBytes() in a new MacAddress instead of sharing the object.
 */
package unnamed;

public class FdbEntry
  {
    public int port;
    public MacAddress mac = new MacAddress(new byte[6]);
    public int age;

    public FdbEntry (int port, MacAddress mac, int age)
    {
      this.port = port;
      this.mac  = new MacAddress (mac.getBytes());
      this.age  = age;
    }
    //... inquiry methods
    public int  getPort() {return port;}
    public MacAddress getMac () {return new MacAddress (mac.getBytes ());}
    public int   getAge () {return age;}
  }
