/*
 * Loads product.properties from the classpath and returns vendor, product line, anchor and version
 * values with their surrounding quotes removed. The constructor first collects the
 * Product<N>_SysObjID values in order. It then builds one ProductInfo per id from the matching
 * Product<N> type, name and page keys, stored under that id. resolveIndex maps an id to its
 * product name.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public final class ProductProperties extends Properties implements MibNode2 {

   public Hashtable products;
   public Vector productIds;

   public ProductProperties() {
      products = new Hashtable();
      productIds = new Vector();
      // Load failures are swallowed and leave the id list and the product map empty.
      try {
    	  byte[] bytes = (byte[])ResourceReader.readResource("/product.properties", this.getClass());
     	  load(new ByteArrayInputStream(bytes));
         loadProductIds();
         loadProducts();
      }
      catch (Exception e) {
      }
   }

   public String getName() {
      String name = getProperty("Vendor", "\"Acme\"");
      return unquote(name);
   }

   public String getDescription() {
      String descr = getProperty("ProductLine", "\"Acme Network Switch 500 Series\"");
      return unquote(descr);
   }

   public String getType() {
      return unquote(getProperty("SnmpAnchor", ".1.3.6.1.4.1.343."));
   }

   // reads Product1_SysObjID, Product2_SysObjID, ... until one is missing
   private void loadProductIds() {
      // Numbering starts at 1 and stops at the first gap: with only Product1 and Product3 ids
      // defined, Product3 is never read.
      int count = 1;
      String id;

      do {
         id = getProperty("Product" + Integer.toString(count++) + "_SysObjID", ".");
         // The comparison is by reference: when the key is missing, getProperty returns the
         // default literal itself, and that ends the loop.
         if (id != ".") productIds.addElement(id);
      } while (id != ".");
   }

   public Vector getChildren() {
      return productIds;
   }

   private void loadProducts() {
      // n counts in step with productIds, so the Nth id reads the Product<N> keys; n advances once
      // per id, at the support page lookup.
      int n = 1;

      Enumeration en = productIds.elements();
      while (en.hasMoreElements()) {
         String productId = (String) en.nextElement();

         String deviceType = getProperty("Product" + Integer.toString(n) + "_Type", "\"I5xx\"");
         deviceType = unquote(deviceType);

         String deviceName = getProperty("Product" + Integer.toString(n) + "_Name", "\"Acme Network Switch I5xx\"");
         deviceName = unquote(deviceName);

         String prodPage = getProperty("Product" + Integer.toString(n) + "_ProductPage", "\"www.acme.example\"");
         prodPage = unquote(prodPage);

         String supportPage = getProperty("Product" + Integer.toString(n++) + "_SupportPage", "\"www.acme.example\"");
         supportPage = unquote(supportPage);
         
         ProductInfo info = new ProductInfo(deviceType, deviceName, prodPage, supportPage);
         // A repeated id replaces the earlier ProductInfo in the map but appears twice in
         // productIds.
         products.put(productId, info);
      }
   }

   /**
    * Drops the first and last characters, so 1.0.0 in quotes becomes 1.0.0; an empty or
    * one-character string gives the empty string.
    */
   private String unquote(String sQ) {
      String ret = "";
      try {
         ret = sQ.substring(1);
         ret = ret.substring(0, ret.length() - 1);
      }
      catch (IndexOutOfBoundsException e) {
      }
      return ret;
   }

   private ProductInfo findProduct(String code) {
      // With no code, returns whichever product the hashtable enumerates first, or null when there
      // are none.
      if (code == null) {
         Enumeration en = products.elements();
         if (en.hasMoreElements()) {
            return (ProductInfo) en.nextElement();
         }
         return null;
      }
      return (ProductInfo) products.get(code);
   }

   /**
    * Unknown ids give the empty string.
    */
   public String resolveIndex(String index) {
      ProductInfo info = findProduct(index);
      if (info != null) return info.getName();
      return "";
   }

   public String getAccess() {
      String access = getProperty("Version", "\"1.0.0\"");
      access = unquote(access);
      return access;
   }

   class ProductInfo {

      public String type;
      public String name;
      public String productPage;
      public String supportPage;

      public ProductInfo(String type, String name, String prodPage, String supportPage) {
         this.type = type;
         this.name = name;
         this.productPage = prodPage;
         this.supportPage = supportPage;
      }

      public String getName() {
         return name;
      }

   }

}
