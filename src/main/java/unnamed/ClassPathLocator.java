package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utility class to find the classpath root containing a given class.
 */

public final class ClassPathLocator
{
  /**
    Returns the classpath directory containing the given class, or the
    directory holding the archive that contains it; "." if not found.
  */
  public static String findClassPathRoot( String classname )
  {
    try {
      String pathSeparatorChar, fileSeparatorChar, classestl1, classpath;
      pathSeparatorChar = File.pathSeparator;
      fileSeparatorChar = File.separator;
      // This is the file-system form for directory entries. Archive entry names always use '/'.
      classestl1 = classname.replace( '.', File.separatorChar );
      String classtl2, entryname;
      classtl2 = classname.replace( '.', '/' );
      entryname = classtl2+".class";
      classpath = System.getProperty( "java.class.path" );
      StringTokenizer stringTokenizer = new StringTokenizer( classpath, pathSeparatorChar );

      // Entries are scanned in classpath order, and the first one holding the class wins.
      while ( stringTokenizer.hasMoreTokens() ) 
      {
        String path = null;
        File Path=null;
        path = stringTokenizer.nextToken();
        // Drops one trailing separator, so "lib/" and "lib" yield the same root.
        if ( path.endsWith( fileSeparatorChar ) )
        {
          path = path.substring( 0, path.lastIndexOf( fileSeparatorChar ) );
        }
        Path = new File( path );
        if ( Path.isDirectory() )
        {
          String theClass = path+fileSeparatorChar+classestl1+".class";
          File theFile = new File( theClass );
          if ( theFile.exists() )
          {
            return path;
          }
        }
        else if ( Path.isFile() ) 
        {
          ZipFile zipFile = null;
          try
          {
            zipFile = new ZipFile( Path );
            Enumeration entries = zipFile.entries();
            ZipEntry zipEntry;
            while ( entries.hasMoreElements() ) 
            {
              zipEntry = ( ZipEntry )entries.nextElement();
              if ( zipEntry.getName().equals( entryname ) )
              {
                // For an archive, the root is its parent directory. For example, "lib/app.jar" gives
                // "lib", and a bare "app.jar" gives ".".
                if ( path.lastIndexOf( fileSeparatorChar ) != -1 )
                {
                  return path.substring( 0, path.lastIndexOf( fileSeparatorChar ) );
                }
                else 
                {
                  return ".";
                }
              }
            }
          }
          catch ( Exception e )
          {
            // An unreadable archive is skipped, and the scan goes on with the next entry.
          }
          finally
          {
            if ( zipFile != null )
            {
              try { zipFile.close(); } catch ( Exception e ) { }
            }
          }
        }
      }
    }
    catch ( Exception e )
    {
    }
    // Also reached after any other exception, so errors look the same as
    // "not found".
    return ".";
  }
}
