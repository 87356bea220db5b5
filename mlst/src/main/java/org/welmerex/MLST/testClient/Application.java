/*
 * Runs a Swing test client for an MLST SOAP service. The constructor shows the main frame and
 * builds an Axis stub for the endpoint. Each get or display method times one stub call and prints
 * the result with its response time in milliseconds. The display methods catch RemoteException and
 * print an error, and report a timeout when the message mentions SocketTimeoutException. The get
 * methods let the exception reach their caller. main creates the single instance that
 * getApplication returns.
 */
package org.welmerex.MLST.testClient;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.swing.JFrame;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.welmerex.MLST.AlleleNumber;
import org.welmerex.MLST.BlastMatch;
import org.welmerex.MLST.Database;
import org.welmerex.MLST.Field;
import org.welmerex.MLST.FieldDef;
import org.welmerex.MLST.MlstSOAPStub;
import org.welmerex.MLST.StDefinition;
import org.welmerex.MLST.Substitution;
import org.welmerex.MLST.holders.DifferenceListHolder;
import org.welmerex.MLST.holders.ProfileHolder;

public class Application
{
   /**
    * Platform line separator, used to build every multi-line block of output text.
    */
   public static String newline = System.getProperty("line.separator");
   /**
    * Set only in the constructor. If the URL is malformed or Axis setup fails, it stays null,
    * because both catch blocks only print the error.
    */
   MlstSOAPStub soapStub;
   private MainFrame mf = new MainFrame("mlstSOAP Test Application");
   /**
    * Assigned in main once the constructor returns, so getApplication gives null before then.
    */
   private static Application m_theApp;

   public Application()
   {
      mf.addWindowListener ( new WindowAdapter()
         {
            // The window state is saved before System.exit, because nothing runs after the JVM
            // exits.
            public void windowClosing(WindowEvent e){mf.saveWindowState();System.exit(0);};         
         });
      // centreWindow reads the frame's current width and height, so it only places the frame
      // correctly if the frame already has its size.
      centreWindow(mf);
      mf.setVisible(true);
      mf.setDividerPos();
      
      // The endpoint can be overridden with the system property mlst.endpoint. Without that
      // property the default URL is used.
      String endpoint = System.getProperty("mlst.endpoint", "http://welmerex.org/cgi-bin/mlstdbnet/mlstFetch.pl");
      
      try
      {
    	  soapStub        = new MlstSOAPStub ( new URL ( endpoint ),
	                                        new Service() );
    	  // The timeout is in milliseconds. A call that runs past it fails with a RemoteException,
    	  // whose message the display methods search for SocketTimeoutException.
    	  soapStub.setTimeout(3000);
      }
      catch (AxisFault e)
      {
    	  mf.writeOutput ( "ERROR: " + e.getMessage() );
      }
      catch (MalformedURLException e)
      {
    	  mf.writeOutput ( "ERROR: Invalid URL has been set for the service." );
      }
      
      
      
   }
   
   public static void main(String[] args)
   {
	   m_theApp = new Application();
   }
   
   public static Application getApplication()
   {
	   return m_theApp;
   }
   
   /**
    * The call is timed with wall-clock milliseconds, and the value count and elapsed time are
    * written out. A RemoteException is not caught here, so the caller chooses how to report it.
    */
   protected Database[] getDatabaseList() throws RemoteException
   {
       long start        = System.currentTimeMillis();
	   Database[] list  = soapStub.getDatabaseList();
	   long stop         = System.currentTimeMillis();
	   mf.writeOutput("Populate database list (" + list.length + " values)" + newline + "Response time: " + (stop - start) + "ms" + newline);
	   return list;	   
   }
   
   /**
    * Fetches the isolate field definitions for the named database, then logs their count and the
    * response time in the same way as getDatabaseList.
    */
   protected FieldDef[] getFieldNames ( String database) throws RemoteException
   {
       long start        = System.currentTimeMillis();
	   FieldDef[] list    = soapStub.getIsolateFields(database);
	   long stop         = System.currentTimeMillis();
	   mf.writeOutput("Populate field lists (" + list.length + " values)" + newline + "Response time: " + (stop - start) + "ms" + newline);
	   return list;	   
   }
   
   
   protected String[] getClonalComplexes ( String database) throws RemoteException
   {
       long start        = System.currentTimeMillis();
	   String[] list = soapStub.getClonalComplexes(database);
	   long stop         = System.currentTimeMillis();
	   // A null result is taken to mean the database defines no complexes. The null is still
	   // returned, so callers must check for it.
	   if (list != null)
		   mf.writeOutput("getClonalComplexes (" + list.length + " values)" + newline + "Response time: " + (stop - start) + "ms" + newline);
	   else
		   mf.writeOutput("No complexes defined for this database"); 
	   return list;	   
   }
   

   
   
   protected String[] getLocusList ( String database) throws RemoteException
   {
       long start        = System.currentTimeMillis();
	   String[] list     = soapStub.getLocusList(database);
	   long stop         = System.currentTimeMillis();
	   // Unlike the other get methods, the log line here names the database that was queried.
	   mf.writeOutput("getLocusList (" + database + ") - " + list.length + " values"+ newline + "Response time: " + (stop - start) + "ms" + newline);
	   return list;	   
   }
   
   /**
    * Handles its own errors, unlike getDatabaseList. Each database is printed as "name:
    * description" on a line after the timing header.
    */
   protected void displayDatabaseList()
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   Database[] list  = soapStub.getDatabaseList();
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("getDatabaseList" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   for (int i      = 0 ; i < list.length ; i++ )
		   {
			   mf.addOutput(list[i].getName() + ": " + list[i].getDescription());
		   }  
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.addOutput ( "ERROR: Connection timed out." );
		   else
			   mf.addOutput ( "ERROR: " + e.getMessage() );
		}
   }
   
   
   /**
    * The two counts use separate try blocks, so a failed profile count does not stop the isolate
    * count from being tried and shown.
    */
   protected void displayCounts(String database)
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   int profiles     = soapStub.getProfileCount(database);
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("getProfileCount (" + database + ")" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   mf.addOutput("Profiles: " + profiles);
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.writeOutput ( "ERROR: Connection timed out." );
		   else
			   mf.writeOutput ( "ERROR: " + e.getMessage() );
		}
	   
	   try
	   {
		   long start        = System.currentTimeMillis();
		   int isolates      = soapStub.getIsolateCount(database);
		   long stop         = System.currentTimeMillis();
		   // The isolate section is appended below the profile output, after two blank lines,
		   // rather than replacing it.
		   mf.addOutput(newline + newline + "getIsolateCount (" + database + ")" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   mf.addOutput("Isolates: " + isolates);
	   }
	   catch ( RemoteException e )
	   {
		   // The section header is printed even on failure, so the error that follows is labelled
		   // with the call that raised it.
		   mf.addOutput(newline + newline + "getIsolateCount (" + database + ")");
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.addOutput ( newline + "ERROR: Connection timed out." );
		   else
			   mf.addOutput ( newline + "ERROR: " + e.getMessage() );
		}
   }   
   
   /**
    * Prints the complex name that the service returns for the given ST, below the timing header.
    */
   protected void displayClonalComplex(String database, int ST)
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   String complex     = soapStub.getClonalComplex(database, ST);
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("getClonalComplex ('" + database + "'," + ST + ")" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   mf.addOutput("Complex: " + complex);
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.writeOutput ( "ERROR: Connection timed out." );
		   else
			   mf.writeOutput ( "ERROR: " + e.getMessage() );
		}
   }	      
   
   protected void displayProfile(String database, int ST)
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   // The holders are filled by the stub as out-parameters. profile.value then holds one
		   // AlleleNumber per locus, and complex.value holds the complex name or null.
		   ProfileHolder profile    = new ProfileHolder();
		   StringHolder complex  = new StringHolder();
		   soapStub.getProfile(database, ST, profile, complex);
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("getProfile ('" + database + "'," + ST + ")" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   for (int i = 0 ; i < profile.value.length ; i++ )
		   {
			   mf.addOutput(profile.value[i].getLocus() + ": " + profile.value[i].getId());
		   }
		   // The complex line is shown only when the service returned one.
		   if (complex.value != null)
			   mf.addOutput("complex: " + complex.value);
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.writeOutput ( "ERROR: Connection timed out." );
		   else
			   mf.writeOutput ( "ERROR: " + e.getMessage() );
		}
   }	   

   /**
    * All results are collected in one buffer and appended with a single addOutput call. For
    * example, two matching STs give two blocks, each starting "ST-n" with one "locus: id" line per
    * allele and an optional "Complex:" line.
    */
   protected void displayRelatedProfilesByST(String database, int match, int ST)
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   StDefinition[] defs     = soapStub.getRelatedProfilesByST(database, match, ST);
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("getRelatedProfilesByST ('" + database + "'," + match + "," + ST + ")" + newline + "Response time: " + (stop - start) + "ms");
		   StringBuffer buffer = new StringBuffer();
		   for (int i = 0 ; i < defs.length ; i ++)
		   {
			   StDefinition def = defs[i];
			   buffer.append ( newline + "ST-" + def.getST() + newline );
			   AlleleNumber[] alleles = def.getProfile();
			   for (int j = 0 ; j < alleles.length ; j++)
			   {
				   buffer.append (alleles[j].getLocus() + ": " + alleles[j].getId() + newline);
			   }
			   if (def.getComplex() != null)
				   buffer.append ("Complex: " + def.getComplex() + newline);
		   }
           mf.addOutput ( buffer.toString() );
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.writeOutput ( "ERROR: Connection timed out." );
		   else
			   mf.writeOutput ( "ERROR: " + e.getMessage() );
		}
   }	 
   
   protected void displayIsolate(String database, int id)
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   // Each returned Field is printed as "name: value", in the order the service sends them.
		   Field[] fields     = soapStub.getIsolate(database, id);
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("getIsolate ('" + database + "'," + id + ")" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   for (int i = 0 ; i < fields.length ; i++)
		   {
			   mf.addOutput(fields[i].getName() + ": " + fields[i].getValue());
		   }
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.writeOutput ( "ERROR: Connection timed out." );
		   else
			   mf.writeOutput ( "ERROR: " + e.getMessage() );
		}
   }   
   
   protected void displayIsolateQuery(String database, Field[] fields, boolean exactMatch)
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   int[] ids          = soapStub.isolateQuery(database, fields, exactMatch);
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("isolateQuery" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   // A null id array is treated as no matching isolates. An empty array prints nothing
		   // after the header.
		   if (ids != null)
		   {
			   for (int i = 0 ; i < ids.length ; i++)
			   {
				   mf.addOutput("id-" + ids[i]);
			   }
		   }
		   else
		   {
			   mf.addOutput("No matching isolates.");
		   }
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.writeOutput ( "ERROR: Connection timed out." );
		   else
			   mf.writeOutput ( "ERROR: " + e.getMessage() );
		}
   }   
   
   protected void displayBlast(String database,String sequence)
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   BlastMatch[] matches    = soapStub.blast(database, sequence, 5);
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("blast" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   if (matches != null)
		   {
		     for (int i = 0 ; i < matches.length ; i++)
		     {
	  		   BlastMatch match = matches[i];
			   // Example output: locus abcZ, allele 2, 1 mismatch, 0 gaps and 469 of 470 aligned
			   // prints "abcZ-2: Mismatches:1; Gaps:0; Alignment 469/470".
			   mf.addOutput(match.getLocus() + "-" + match.getId() + ": Mismatches:" + match.getMismatches() + "; Gaps:" + match.getGaps() + "; Alignment " + match.getAlignment() + "/" + match.getLength());
		     }
		   }
		   else
			   mf.addOutput("No matching sequences.");
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.writeOutput ( "ERROR: Connection timed out." );
		   else
			   mf.writeOutput ( "ERROR: " + e.getMessage() );
		}
   }
  
   protected void displayLocusQuery(String database, String locus, String sequence)
   {
	   try
	   {
		   long start        = System.currentTimeMillis();
		   // Both holders are out-parameters. alleleId receives the matched allele number, and
		   // differences receives the substitutions from that allele, or null.
		   IntHolder alleleId = new IntHolder();
		   DifferenceListHolder differences = new DifferenceListHolder();
		   soapStub.locusQuery(database, locus, sequence, alleleId, differences);
		   long stop         = System.currentTimeMillis();
		   mf.writeOutput("locusQuery" + newline + "Response time: " + (stop - start) + "ms" + newline);
		   // A null difference list means an exact match. Otherwise the nearest allele is shown
		   // with each difference, for example "Pos: 120:A->G".
		   if (differences.value != null)
		   {
		     mf.addOutput("Nearest match: allele " + alleleId.value);
		     mf.addOutput("Differences: " + differences.value.length);
		     for (int i = 0 ; i < differences.value.length ; i++)
		     {
		  	   Substitution difference = differences.value[i];
			   mf.addOutput("Pos: " + difference.getPosition() + ":" + difference.getNucleotide1() + "->" + difference.getNucleotide2());
		     }
		   }
		   else
			   mf.addOutput("Exact match: allele " + alleleId.value);
	   }
	   catch ( RemoteException e )
	   {
		   if  ( e.getMessage().contains ( "SocketTimeoutException" ) )
			   mf.writeOutput ( "ERROR: Connection timed out." );
		   else
			   mf.writeOutput ( "ERROR: " + e.getMessage() );
		}
   }
  
   public static void centreWindow(JFrame jf)
   {
       Toolkit t = Toolkit.getDefaultToolkit();
       Dimension d = t.getScreenSize();
       // Integer division centres the frame. For example, a 1920x1080 screen and an 800x600 frame
       // give the point (560, 240).
       Point p =  new Point((d.width - jf.getWidth())/2,(d.height - jf.getHeight())/2);
       jf.setLocation(p);
   } 
}
