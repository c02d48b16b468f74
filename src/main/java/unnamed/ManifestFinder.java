/*
 * Finds the classpath entry that holds a given class and loads that entry's META-INF/MANIFEST.MF
 * into this Properties table. findManifestStream walks java.class.path in order. The first
 * directory containing the class file, or the first zip archive containing its entry, decides
 * which manifest is opened, and no later entry is searched. loadManifest feeds that stream to
 * Properties.load and closes it. The log methods have empty bodies, so every diagnostic is
 * discarded.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ManifestFinder extends Properties
{
  public ManifestFinder()
  {
    log("Manifest search engine created");
  }

  public boolean loadManifest() {
    return loadManifest(getClass());
  }

  /**
   * Returns true only when a stream was found and loaded; a missing manifest or an IOException
   * while loading yields false.
   */
  public boolean loadManifest(Class c) {
    log("Search started...");
    try {
      InputStream input = findManifestStream(c);

      if (input != null) {
        log("Input found.");
        try {
          load(input);
        } finally {
          // Closes the stream even when load fails.
          input.close();
        }

        return true;
      }
    }
    catch (IOException e) {
    }
    return false;
  }

  public InputStream findManifestStream(Class c)
  {
    log("Starting MANIFEST.MF search...");

    String classPath;
    try
    {
      classPath = System.getProperty("java.class.path");
      log(classPath);
    } catch (Exception e) {
      // When the class path property cannot be read, falls back to the class's own resource
      // lookup.
      return c.getResourceAsStream("META-INF/MANIFEST.MF");
    }

    String className = c.getName();
    // File checks use the platform separator, while zip entry names always use '/', so the class
    // name is converted both ways.
    String classSource = className.replace('.', File.separatorChar);
    String thisClassFile = className.replace('.', '/') + ".class";
    log(classSource);
    log(thisClassFile);
    try
    {
      StringTokenizer tokenizer = new StringTokenizer(classPath, File.pathSeparator);

      while (tokenizer.hasMoreTokens()) {
        String filePath = tokenizer.nextToken();

        // Strips a trailing separator so the one appended below is not doubled.
        if (filePath.endsWith(File.separator)) {
          filePath = filePath.substring(0, filePath.lastIndexOf(File.separator));
        }

        File classFileDir = new File(filePath);

        if (classFileDir.isDirectory()) {
          String checkFile = filePath + File.separatorChar + classSource + ".class";

          if (new File(checkFile).exists())
          {
            return directoryManifest(filePath);
          }

        } else if (classFileDir.isFile()) {
          ZipFile jarFile = null;
          try {
            jarFile = new ZipFile(classFileDir);
          } catch (ZipException ze) {
            logError(ze);

            // Files that are not valid zip archives are skipped.
            continue;
          }

          ZipEntry entry = jarFile.getEntry(thisClassFile);

          if (entry != null) {
            // The archive stays open here because the returned stream reads from it.
            return jarManifest(jarFile);
          }
          jarFile.close();
        }
      }
    } catch (Exception e) {
      // Any other failure, such as an I/O error reading an archive, ends the whole search with
      // null.
      logError(e);

      return null;
    }

    log("Source file not found in CLASSPATH");
    return null;
  }

  private InputStream directoryManifest(String path)
  {
    log("Directory found..");

    String metaDir = path + File.separator + "META-INF" + File.separator + "MANIFEST.MF";

    FileInputStream fis = null;
    try {
      fis = new FileInputStream(metaDir);
    } catch (FileNotFoundException fe) {
      log(" ..but there is no manifest there?!");
      logError(fe);
    }

    // Null when the manifest file is missing; the caller then returns it and stops searching.
    return fis;
  }

  private InputStream jarManifest(ZipFile jar) throws IOException
  {
    log("Jar file found: " + jar.getName());

    ZipEntry manifestEntry = jar.getEntry("META-INF/MANIFEST.MF");

    if (manifestEntry == null) {
      log("Manifest not found inside archive: META-INF/MANIFEST.MF");
      return null;
    }

    log("ZipEntry created..");

    InputStream input = null;
    try {
      input = jar.getInputStream(manifestEntry);
    } catch (FileNotFoundException fe) {
      fe.printStackTrace(); }
    return input;
  }

  private void log(String s) {
  }

  private void logError(Exception e) { }

}
