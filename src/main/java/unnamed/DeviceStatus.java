package unnamed;

/** Container of the details of a system error from a device.
 *  This class records the severity, component, detail and description
 *  of an error reported by a device.
 */
public class DeviceStatus {
   /**
    * Maps the severity codes 0, 32, 64 and 96 to the labels used by getSeverityText.
    */
   public String severityList = "None(0);Warning(32);Error(64);Fatal Error(96)";
   public OptionList severityNames = new OptionList(severityList);

   public long code;
   /** The severity code of the error */
   public long severity = 0;
   /** The device component identifier of the error */
   public long componentId;
   /** Detail value of the error */
   public long detail;
   public long extra;
   public String lastLabel = "";
   /** The description of the error */
   public String description = "No errors detected from device";
   /** A recommendation to fix the error, if any */
   public String recommendation = (String) "None";
   /** The type of device error detected */
   public long kind = 1;
   /** A short name for the component (so it fits in the column) */
   public String shortName = "None";
   /** The index given at creation time */
   public int index;
   /** The device name */
   public String name;
   /** Extra details for the device */
   public String details = "";
   public boolean acknowledged = false;

   /** Retrieves the reference name of this device.
    *  @return The name specified at creation time
    */
   public String getName() {
      return name;
   }

   /** Retrieves a text description of the error severity. */
   public String getSeverityText() {
      return severityNames.labelFor(severity);
   }

   /** Returns the type of device component that suffers the error.
    *  @return The generic name of the device component
    */
   public String getComponentType() {
      return componentName();
   }

   /** A short name for the component.
    *  @return The short component name.
    */
   public String getShortName() {
      return shortName;
   }

   /** A description of the error.
    * @return The description text.
    */
   public String getDescription() {
      return description;
   }

   /** A description of the error repair.
    * @return The recommendation text.
    */
   public String getRecommendation() {
      return recommendation;
   }

   /** Returns the component code.
    *  @return The 16 MSbits of the component identifier.
    */
   public int getComponentCode() {
      // Takes the upper 16 bits as the component code. For example, 42598400 is 0x028A0000, which
      // gives 650, "Stack".
      return ((int) componentId & 0xFFFF0000) >>> 16;
   }

   public String componentName() {
      switch (getComponentCode()) {
         case 20:
            return "System";
         case 10:
            return "Error log";
         case 35:
            return "ISDN Layer1";
         case 40:
            return "ISDN Port";
         case 45:
            return "ISDN";
         case 50:
            return "HDLC";
         case 55:
            return "WAN Port";
         case 60:
            return "Asynch";
         case 70:
            return "LAPB";
         case 300:
            return "X.25 Port";
         case 310:
            return "FR Port";
         case 320:
            return "CSU/DSU Port";
         case 350:
            return "PPP";
         case 400:
            return "X.25 Connection";
         case 410:
            return "FR Connection";
         case 420:
            return "ISDN Connection";
         case 500:
            return "Connection";
         case 510:
            return "Tunnel";
         case 600:
            return "IPX";
         case 610:
            return "IP";
         case 620:
            return "Bridging";
         case 630:
            return "IP Multicast";
         case 632:
            return "IGMP Pruning";
         case 640:
            return "RSVP";
         case 660:
            return "ATM";
         case 650:
            return "Stack";

         case 65535:
            return "Unknown";
         default:
            return "None";
      }
   }

   /**
    * Identifiers below 20 are not device related, so the no-response status with componentId 2 is
    * not.
    */
   public boolean isDeviceRelated() {
      if (componentId < 20)
         return false;
      return true;
   }

   /**
    * A status counts as a stack error when its kind is 2, or when componentId is exactly 42598400,
    * the Stack code 650 with zero low bits.
    */
   public boolean isStackError() {
      if (kind == 2)
         return true;
      else switch (((int) componentId)) {
         case 42598400:
             return true;
         default:
             return false;
      }
   }

   public boolean isAcknowledged() {
      return acknowledged;
   }

   public void setAcknowledged(boolean acknowledged_in) {
      acknowledged = acknowledged_in;
   }

   /**
    * The other fields keep their defaults: severity 0, kind 1 and the "No errors detected"
    * description.
    */
   public static DeviceStatus create(String name_in, int index_in) {
      DeviceStatus e = new DeviceStatus();

      e.index = index_in;
      e.name = name_in;

      return e;
   }

   public static DeviceStatus createAcknowledged(String name_in, int index_in) {
      DeviceStatus status = create(name_in, index_in);
      status.acknowledged = true;
      return status;
   }

   public static DeviceStatus createNoResponse(String name_in, int index_in) {
      DeviceStatus status = create(name_in, index_in);
      // 96 is the "Fatal Error" entry of severityList.
      status.severity = 96;
      status.componentId = 2;
      status.description = "No response from device";
      return status;
   }

   public static DeviceStatus createStackError(String name_in, int index_in) {
      DeviceStatus status = create(name_in, index_in);
      // 64 is the "Error" entry of severityList. This componentId makes isStackError true even
      // without kind 2.
      status.severity = 64;
      status.componentId = 42598400;
      status.description = "Unsynchronized stack!";
      status.recommendation = "Synchronize the configuration for the switches in the stack. Press 'AutoFix' to run the Synchronization Manager.";
      status.kind = 2;
      return status;
   }

   /** Converts an error record into a byte array.
    *  @return The component identifier and detail packed into 10 bytes
    */
   public byte[] toBytes() {
      // The layout is byte 0 = 0x02, byte 1 = 0, bytes 2-5 = componentId and bytes 6-9 = detail,
      // high byte first. Only the low 32 bits of each long are kept.
      byte[] buffer = new byte[10];

      buffer[0] = (byte) 0x02;
      buffer[1] = 0;
      new Integer((int) componentId);
      writeInt(buffer, 2, (int) componentId);
      writeInt(buffer, 6, (int) detail);
      return buffer;
   }

   /** Stores an integer as four bytes in a byte array.
    *  This method packs a four-byte in Java byte format
    *  at a given position in an array.
    *  @param p The array to write the bytes on.
    *  @param offset The offset of the first byte array elemen to use
    *  @param v The four-byte integer to store
    */
   private void writeInt(byte[] p, int offset, int v) {
      // Stores the value high byte first. For example, 0x028A0000 becomes 02 8A 00 00.
      p[offset++] = (byte) ((v & 0xFF000000) >> 24);
      p[offset++] = (byte) ((v & 0x00FF0000) >> 16);
      p[offset++] = (byte) ((v & 0x0000FF00) >> 8);
      p[offset++] = (byte) (v & 0x000000FF);
   }

}
