/*
 * Builds the main window of a Swing test client for a remote MLST query service. It is a split
 * pane: the left side holds a "Populate Database Lists" button above a tabbed set of query panels,
 * and the right side holds a read-only text area that collects output. Each query panel pairs a
 * database combo box with input fields and either a Query button or a combo selection listener,
 * and each hands its request to Application.getApplication(). Window width, height, selected tab
 * and divider fraction are stored in user Preferences: the constructor and its helpers read them,
 * and saveWindowState writes them. The database combos start with a "Populate list first!"
 * placeholder until populateDatabaseLists refills them with "Please select..." at index 0.
 * Listeners that test for an index above 0 therefore skip that entry.
 */
package org.welmerex.MLST.testClient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.welmerex.MLST.Database;
import org.welmerex.MLST.Field;
import org.welmerex.MLST.FieldDef;

/**
 * Every component is held in a field and built lazily by its getter: the getter creates the
 * component on the first call and returns the same instance after that. This lets panels be
 * assembled in any order, and lets listeners and populateDatabaseLists reach the combos through
 * the fields once the constructor has run.
 */
public class MainFrame extends JFrame 
{

	/**
	 * Smallest window size in pixels, enforced only by the resize listener in the constructor. A
	 * frame dragged to 150 x 300 is set back to 200 x 300.
	 */
	private static final int MIN_WIDTH = 200;
	private static final int MIN_HEIGHT = 200;
	/**
	 * Preference keys under the package's user node: width, height, tab index and divider
	 * fraction. saveWindowState, setWindowSize, getJTabbedPane and setDividerPos must use the same
	 * keys, or saved values are never read back.
	 */
	private static final String WIDTH = "x";
	private static final String HEIGHT = "y";
	private static final String TAB = "t";
	private static final String DIVIDER = "d";
	/**
	 * Divider position as a fraction of the split pane width, not in pixels, so the divider keeps
	 * its proportion when the window is resized. A divider at 300 px in a 600 px pane gives 0.5.
	 * JSplitPane.setDividerLocation(double) rejects values outside 0.0 to 1.0.
	 */
	private double divPos;
	/**
	 * User preference node for this class's package. It has to be assigned before initialize()
	 * runs, because building the tabbed pane reads the saved tab index from it.
	 */
	Preferences prefs;
	/**
	 * The split pane used as the frame's content pane. Its left side is jLeftContentPane and its
	 * right side is jScrollPane, which wraps the jTextArea output.
	 */
	private JSplitPane jContentPane = null;
	private JPanel jLeftContentPane = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanelDatabases = null;
	private JPanel jPanelGetDatabaseList = null;
	private JPanel jPanelGetLocusList = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Shared output area for every query: writeOutput replaces its text and addOutput appends to
	 * it.
	 */
	private JTextArea jTextArea = null;
	private JLabel jLabel = null;
	private JButton jButtonGetDatabaseList = null;
	private JPanel jPanelAbout = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	/**
	 * Each of the ten database combos (this one, plus the clonal complex, counts, profile, related
	 * profiles, isolate, isolate query, BLAST and locus query combos) is cleared and refilled
	 * together by populateDatabaseLists.
	 */
	private JComboBox jComboBoxGetLocusList = null;
	private JPanel jPanelButton = null;
	private JButton jButtonPopulateDatabaseLists = null;
	private JPanel jPanelComplexes = null;
	private JPanel jPanelGetClonalComplex = null;
	private JLabel jLabel4 = null;
	private JComboBox jComboBoxGetClonalComplex = null;
	private LabelledTextField jTextFieldGetClonalComplexST = null;
	private JButton jButtonGetClonalComplex = null;
	private JPanel jPanelGetClonalComplexes = null;
	private JLabel jLabel3 = null;
	private JComboBox jComboBoxGetClonalComplexes = null;
	private JPanel jPanelGetCounts = null;
	private JLabel jLabel5 = null;
	private JComboBox jComboBoxGetCounts = null;
	private JPanel jPanelProfiles = null;
	private JPanel jPanelGetProfile = null;
	private JLabel jLabel6 = null;
	private JComboBox jComboBoxGetProfile = null;
	private LabelledTextField jTextFieldGetProfile = null;
	private JButton jButtonGetProfile = null;
	private JPanel jPanelGetRelatedProfilesByST = null;
	private JLabel jLabel7 = null;
	private JComboBox jComboBoxGetRelatedProfilesByST = null;
	private LabelledTextField jTextFieldGetRelatedProfilesBySTMatch = null;
	private LabelledTextField jTextFieldGetRelatedProfilesBySTST = null;
	private JButton jButtonGetRelatedProfilesByST = null;
	private JPanel jPanelIsolates = null;
	private JPanel jPanelGetIsolate = null;
	private JLabel jLabel8 = null;
	private JComboBox jComboBoxGetIsolate = null;
	private LabelledTextField jTextFieldGetIsolate = null;
	private JButton jButtonGetIsolate = null;
	private JPanel jPanelIsolateQuery = null;
	private JLabel jLabel9 = null;
	private JComboBox jComboBoxIsolateQuery = null;
	private JPanel jPanelFields = null;
	/**
	 * The three field-name combos are filled together with the same names when a database is
	 * chosen in jComboBoxIsolateQuery. Each is paired with the text field on its row to form one
	 * search condition.
	 */
	private JComboBox jComboBoxField1 = null;
	private JTextField jTextFieldField1 = null;
	private JLabel jLabel10 = null;
	private JComboBox jComboBoxField2 = null;
	private JTextField jTextFieldField2 = null;
	private JComboBox jComboBoxField3 = null;
	private JTextField jTextFieldField3 = null;
	private JButton jButtonIsolateQuery = null;
	/**
	 * When ticked, the isolate query is sent with its exact-match flag set to true. When not
	 * ticked, the flag is false.
	 */
	private JCheckBox jCheckBoxExactMatch = null;
	private JPanel jPanelSequences = null;
	private JPanel jPanelBlast = null;
	private JLabel jLabel11 = null;
	private JComboBox jComboBoxBlast = null;
	private JTextArea jTextAreaBlast = null;
	private JButton jButtonBlast = null;
	private JLabel jLabel12 = null;
	private JScrollPane jScrollPane1 = null;
	private JPanel jPanelLocusQuery = null;
	private JLabel jLabel13 = null;
	private JComboBox jComboBoxLocusQuery = null;
	private JLabel jLabel14 = null;
	/**
	 * Holds the loci of the database chosen in jComboBoxLocusQuery. It gets no placeholder entry,
	 * so index 0 is a real locus and -1 means the combo is empty.
	 */
	private JComboBox jComboBoxLocusQueryLocus = null;
	private JScrollPane jScrollPane2 = null;
	private JTextArea jTextAreaLocusQuery = null;
	private JLabel jLabel15 = null;
	private JButton jButtonLocusQuery = null;

	/**
	 * Creates the main frame with the given title
	 */
	public MainFrame(String title) throws HeadlessException 
	{
		super(title);
		// The preference node must exist before initialize(), because getJTabbedPane reads the TAB
		// key while the content pane is being built.
		prefs = Preferences.userNodeForPackage(getClass());
		// initialize() first applies a fixed 467 x 729 size. setWindowSize then replaces it with
		// the saved size, or 600 x 600 when nothing is saved, so swapping these two calls would
		// discard the saved size.
		initialize();
		setWindowSize();
		// The saved divider fraction, or 0.5 by default, is only held here. It is applied to the
		// split pane when the first resize event reaches the listener below.
		divPos = prefs.getDouble(DIVIDER, 0.5D);
		// On each resize, a dimension below the minimum is raised to 200. setSize then fires a
		// further resize event, in which no clamping is needed. After that, the divider is
		// reapplied as a fraction of the new width: with divPos 0.4 and a frame widened so the
		// pane is 800 px, the divider moves to about 320 px.
		addComponentListener( new ComponentAdapter()
		{
			public void componentResized( ComponentEvent e )
			{
				int width = getWidth();
				int height = getHeight();
				boolean resize = false;
				if ( width < MIN_WIDTH )
				{
					resize = true;
					width = MIN_WIDTH;
				}
				if ( height < MIN_HEIGHT )
				{
					resize = true;
					height = MIN_HEIGHT;
				}
				if ( resize )
					setSize( width, height );
				// Reapplying the fraction here is what keeps the left and right sides in
				// proportion. This call can in turn fire the divider property change handled by
				// changeDividerPos.
				jContentPane.setDividerLocation( divPos );
			}
		});
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() 
	{
		// The fixed size set here is overwritten straight away by setWindowSize in the
		// constructor. Installing the split pane builds the whole component tree in one pass
		// through the lazy getters.
		this.setSize(new Dimension(467, 729));
        this.setContentPane(getJContentPane());
	}
	
	/**
	 * Stores the current size, the selected tab index and the divider as a fraction of the split
	 * pane width. The cast to double comes before the division; integer division would store 0 for
	 * any divider left of the right edge. Example: a divider at 240 px in a 480 px pane stores
	 * 0.5.
	 */
	protected void saveWindowState() 
	{
		prefs.putInt(WIDTH, getWidth()); 	//save window state
		prefs.putInt(HEIGHT, getHeight());
		prefs.putInt(TAB, getJTabbedPane().getSelectedIndex());
		prefs.putDouble(DIVIDER, (double) getJContentPane().getDividerLocation() / jContentPane.getWidth());
	}

	private void setWindowSize() 
	{
		// Saved width and height default to 600. No minimum is applied here, so a smaller saved
		// size is only corrected when a resize event reaches the listener.
		int x = prefs.getInt(MainFrame.WIDTH, 600);
		int y = prefs.getInt(MainFrame.HEIGHT, 600);
		this.setSize(x, y);
	}		

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJContentPane() 
	{
		if (jContentPane == null) 
		{
			// Only the first call builds the pane. The constructor's resize listener and the other
			// divider methods reach it through the field, which is set by initialize() before any
			// of them run.
			jContentPane = new JSplitPane();
			jContentPane.setLeftComponent(getLeftContentPane());
			jContentPane.setRightComponent(getJScrollPane());
			// LAST_DIVIDER_LOCATION_PROPERTY changes whenever the divider moves, whether the user
			// drags it or setDividerLocation is called. Each change gives changeDividerPos a
			// chance to update divPos.
			jContentPane.addPropertyChangeListener(JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY, 
					new PropertyChangeListener()
			{
				public void propertyChange(final PropertyChangeEvent e )
				{
					changeDividerPos();
				}
			});
		}
		return jContentPane;
	}
	
	private JPanel getLeftContentPane() 
	{
		if (jLeftContentPane == null) 
		{
			// The first constraints place the button panel at the top with horizontal fill. The
			// second give the tabbed pane fill in both directions and a 30-pixel top inset, which
			// keeps the tabs clear of the button row when the left pane grows.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.insets = new Insets(30, 0, 0, 0);
			gridBagConstraints1.gridy = 0;
			jLeftContentPane = new JPanel();
			jLeftContentPane.setLayout(new GridBagLayout());
			jLeftContentPane.add(getJPanelButton(), gridBagConstraints);
			// Building the tabbed pane here also builds every query panel, combo and button
			// through their getters.
			jLeftContentPane.add(getJTabbedPane(), gridBagConstraints1);
		}
		return jLeftContentPane;
	}	
	
	/**
	 * Recomputes the divider fraction, but adopts it only when it differs from divPos by more than
	 * 0.1. Example: with divPos 0.5, a new value of 0.55 is ignored and 0.65 is taken. Small
	 * shifts, such as pixel rounding after the resize listener reapplies divPos, therefore do not
	 * move the stored proportion.
	 */
	private void changeDividerPos()
	{
		double newValue = (double) jContentPane.getDividerLocation() / jContentPane.getWidth();
		if ( divPos < newValue - 0.1 || divPos > newValue + 0.1 )
			divPos = newValue;
	}
	
	/**
	 * Reloads the saved fraction, 0.5 by default, and applies it at once. This needs jContentPane
	 * to exist, which holds once the constructor has returned.
	 */
	protected void setDividerPos()
	{
		divPos = prefs.getDouble( MainFrame.DIVIDER, 0.5D );
		jContentPane.setDividerLocation(divPos);
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() 
	{
		// The order of the six tabs fixes their indices 0 to 5, and those indices are what the TAB
		// preference stores. Reordering the tabs changes which tab a saved index restores.
		// JTabbedPane.setSelectedIndex throws IndexOutOfBoundsException for an index outside that
		// range.
		if (jTabbedPane == null) 
		{
			jTabbedPane = new JTabbedPane();
			jTabbedPane.addTab("Databases", null, getJPanelDatabases(), null);
			jTabbedPane.addTab("Sequences", null, getJPanelSequences(), null);
			jTabbedPane.addTab("Profiles", null, getJPanelProfiles(), null);
			jTabbedPane.addTab("Complexes", null, getJPanelComplexes(), null);
			jTabbedPane.addTab("Isolates", null, getJPanelIsolates(), null);
			jTabbedPane.addTab("About", null, getJPanelAbout(), null);
			jTabbedPane.setSelectedIndex(prefs.getInt(TAB, 0));
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanelDatabases	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelDatabases() 
	{
		if (jPanelDatabases == null) 
		{
			jPanelDatabases = new JPanel();
			// BoxLayout needs its target container at construction. getJPanelDatabases() returns
			// the field assigned on the line above, because the field is no longer null, so the
			// call does not recurse.
			jPanelDatabases.setLayout(new BoxLayout(getJPanelDatabases(), BoxLayout.Y_AXIS));
			jPanelDatabases.setName("");
			jPanelDatabases.add(getJPanelGetDatabaseList(), null);
			jPanelDatabases.add(getJPanelGetLocusList(), null);
			jPanelDatabases.add(getJPanelGetCounts(), null);
		}
		return jPanelDatabases;
	}

	/**
	 * This method initializes jPanelGetDatabaseList	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGetDatabaseList() 
	{
		if (jPanelGetDatabaseList == null) 
		{
			// The description label sits in row 0 with horizontal fill, so its HTML text wraps to
			// the panel width. The button sits below it in row 1, anchored to the top.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTH;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridy = 0;
			jLabel = new JLabel();
			// Text beginning with <html> is rendered by JLabel as HTML, which lets long
			// descriptions wrap instead of widening the panel.
			jLabel.setText("<html>Returns a list of available databases.  Each database has a name (which is used when specifying the database in other functions) and a description attribute.");
			jPanelGetDatabaseList = new JPanel();
			jPanelGetDatabaseList.setLayout(new GridBagLayout());
			jPanelGetDatabaseList.setBorder(BorderFactory.createTitledBorder(null, "getDatabaseList", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelGetDatabaseList.add(jLabel, gridBagConstraints2);
			jPanelGetDatabaseList.add(getJButtonGetDatabaseList(), gridBagConstraints3);
		}
		return jPanelGetDatabaseList;
	}

	/**
	 * This method initializes jPanelGetLocusList	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGetLocusList() 
	{
		if (jPanelGetLocusList == null) 
		{
			// The combo goes in row 4 and the label in row 0. GridBagLayout skips empty rows, so
			// the combo appears directly under the label.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.weightx = 1.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0D;
			jLabel2 = new JLabel();
			jLabel2.setText("<html>Returns a list of loci defined for a database.<br><br>Select database:");
			jPanelGetLocusList = new JPanel();
			jPanelGetLocusList.setLayout(new GridBagLayout());
			jPanelGetLocusList.setBorder(BorderFactory.createTitledBorder(null, "getLocusList", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelGetLocusList.add(jLabel2, gridBagConstraints4);
			jPanelGetLocusList.add(getJComboBoxGetLocusList(), gridBagConstraints5);
		}
		return jPanelGetLocusList;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() 
	{
		if (jScrollPane == null) 
		{
			// The output area scrolls inside the right half of the split pane.
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextArea() 
	{
		if (jTextArea == null) 
		{
			jTextArea = new JTextArea();
			// Output wraps at the pane width and is not editable by the user. It changes only
			// through writeOutput and addOutput.
			jTextArea.setLineWrap(true);
			jTextArea.setBackground(new Color(233, 233, 247));
			jTextArea.setEditable( false );
		}
		return jTextArea;
	}

	/**
	 * This method initializes jButtonGetDatabaseList	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGetDatabaseList() 
	{
		if (jButtonGetDatabaseList == null) 
		{
			jButtonGetDatabaseList = new JButton();
			jButtonGetDatabaseList.setText("Get Database List");
			jButtonGetDatabaseList.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					// The listing is fetched and shown by Application; no RemoteException is
					// caught here.
					Application.getApplication().displayDatabaseList();
				}
			});
		}
		return jButtonGetDatabaseList;
	}

	/**
	 * Replaces all earlier output. The error handlers in this class use it, so an error message
	 * clears previous results.
	 */
	protected void writeOutput( final String output )
	{
		getJTextArea().setText( output );
	}

	/**
	 * Appends Application.newline and then the new text to what is already shown. Example: text
	 * "A" plus output "B" becomes "A", newline, "B". When the area is empty, the result starts
	 * with the separator.
	 */
	protected void addOutput( final String output )
	{
		getJTextArea().setText( getJTextArea().getText() + Application.newline + output );
	}

	/**
	 * This method initializes jPanelAbout	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelAbout() 
	{
		if (jPanelAbout == null) 
		{
			// A single label in row 0, anchored to the top with horizontal fill, so its HTML text
			// wraps to the panel width.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.anchor = GridBagConstraints.NORTH;
			gridBagConstraints6.gridy = 0;
			jLabel1 = new JLabel();
			jLabel1.setText("<html>Written by Alex Example<br><br>This test application has been written to test and demonstrate the SOAP service available on welmerex.org.<br><br>The SOAP client code was auto-generated using AXIS WSDL2Java.<br><br>Please feel free to re-use any of the interface code as you wish.");
			jPanelAbout = new JPanel();
			jPanelAbout.setLayout(new GridBagLayout());
			jPanelAbout.setBorder(BorderFactory.createTitledBorder(null, "mlstSOAP Test Application", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelAbout.add(jLabel1, gridBagConstraints6);
		}
		return jPanelAbout;
	}
	
	/**
	 * Clears all ten database combos before the remote call, so a failed call leaves them empty.
	 * "Please select..." is added at index 0 only when at least one database comes back; an empty
	 * list leaves every combo empty. Names are then added in the order returned, so the same index
	 * selects the same database in each combo.
	 */
	protected void populateDatabaseLists()
	{
		// Removing items and adding the first item change the selection, which fires action events
		// on combos that have listeners. Those listeners check for an index above 0, so the empty
		// state (-1) and the placeholder (0) trigger no queries.
		jComboBoxGetLocusList.removeAllItems();
		jComboBoxGetClonalComplex.removeAllItems();
		jComboBoxGetClonalComplexes.removeAllItems();
		jComboBoxGetCounts.removeAllItems();
		jComboBoxGetProfile.removeAllItems();
		jComboBoxGetRelatedProfilesByST.removeAllItems();
		jComboBoxGetIsolate.removeAllItems();
		jComboBoxIsolateQuery.removeAllItems();
		jComboBoxBlast.removeAllItems();
		jComboBoxLocusQuery.removeAllItems();
		try 
		{
			Database[] list = Application.getApplication().getDatabaseList();
			if (list.length > 0)
			{
				jComboBoxGetLocusList.addItem( "Please select..." );
				jComboBoxGetClonalComplex.addItem( "Please select..." );
				jComboBoxGetClonalComplexes.addItem( "Please select..." );
				jComboBoxGetCounts.addItem( "Please select..." );
				jComboBoxGetProfile.addItem( "Please select..." );
				jComboBoxGetRelatedProfilesByST.addItem( "Please select..." );
				jComboBoxGetIsolate.addItem( "Please select..." );
				jComboBoxIsolateQuery.addItem( "Please select..." );
				jComboBoxBlast.addItem( "Please select..." );
				jComboBoxLocusQuery.addItem( "Please select..." );
			}
			for (int i = 0; i < list.length; i++) 
			{
				jComboBoxGetLocusList.addItem( list[i].getName() );
				jComboBoxGetClonalComplex.addItem( list[i].getName() );
				jComboBoxGetClonalComplexes.addItem( list[i].getName() );
				jComboBoxGetCounts.addItem( list[i].getName() );
				jComboBoxGetProfile.addItem( list[i].getName() );
				jComboBoxGetRelatedProfilesByST.addItem( list[i].getName() );
				jComboBoxGetIsolate.addItem( list[i].getName() );
				jComboBoxIsolateQuery.addItem( list[i].getName() );
				jComboBoxBlast.addItem( list[i].getName() );
				jComboBoxLocusQuery.addItem( list[i].getName() );
			}
		} 
		catch (RemoteException e1)
		{
			// A timeout is detected by looking for the text "SocketTimeoutException" in the
			// exception message. Any other failure shows its message after "ERROR: ".
			if ( e1.getMessage().contains( "SocketTimeoutException" ) )
				writeOutput( "ERROR: Connection timed out.");
			else
				writeOutput( "ERROR: " + e1.getMessage() );
		}
	}

	/**
	 * This method initializes jComboBoxGetLocusList	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxGetLocusList() 
	{
		if (jComboBoxGetLocusList == null) 
		{
			// Fires on every selection change. Only indices above 0 fetch data, which skips the
			// placeholder (index 0) and the empty state (-1) set by populateDatabaseLists.
			jComboBoxGetLocusList = new JComboBox();
			jComboBoxGetLocusList.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					try 
					{
						if ( jComboBoxGetLocusList.getSelectedIndex() > 0 )
						{
							// Each locus name is appended as its own line, and a trailing newline
							// separates this result from the next.
							String[] list = Application.getApplication().getLocusList( jComboBoxGetLocusList.getSelectedItem().toString() );
							for (int i = 0; i < list.length; i++)
								addOutput(list[i]);
							addOutput ( Application.newline );
						}
					} 
					catch (RemoteException e1)
					{
						if ( e1.getMessage().contains( "SocketTimeoutException" ) )
							writeOutput( "ERROR: Connection timed out.");
						else
							writeOutput( "ERROR: " + e1.getMessage() );
					}
				}
			});
			// The placeholder is added after the listener is attached, so adding it fires the
			// listener at index 0, which is ignored. The 16-character prototype value fixes the
			// combo's width regardless of how long the database names are.
			jComboBoxGetLocusList.addItem("Populate list first!");
			jComboBoxGetLocusList.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");		
		}
		return jComboBoxGetLocusList;
	}

	/**
	 * This method initializes jPanelButton	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelButton() 
	{
		if (jPanelButton == null) 
		{
			jPanelButton = new JPanel();
			jPanelButton.setLayout(new FlowLayout());
			// A FlowLayout centres the single button in the top row of the left pane.
			jPanelButton.add(getJButtonPopulateDatabaseLists(), null);
		}
		return jPanelButton;
	}

	/**
	 * This method initializes jButtonPopulateDatabaseLists	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonPopulateDatabaseLists() 
	{
		if (jButtonPopulateDatabaseLists == null) 
		{
			jButtonPopulateDatabaseLists = new JButton();
			jButtonPopulateDatabaseLists.setText("Populate Database Lists");
			jButtonPopulateDatabaseLists.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					// Refilling the combos resets every database selection to the new list.
					populateDatabaseLists();
				}
			});
		}
		return jButtonPopulateDatabaseLists;
	}

	/**
	 * This method initializes jPanelComplexes	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelComplexes() 
	{
		if (jPanelComplexes == null) 
		{
			jPanelComplexes = new JPanel();
			// As in the other tab panels, the getter returns the already assigned field here,
			// which BoxLayout needs as its target.
			jPanelComplexes.setLayout(new BoxLayout(getJPanelComplexes(), BoxLayout.Y_AXIS));
			jPanelComplexes.add(getJPanelGetClonalComplex(), null);
			jPanelComplexes.add(getJPanelGetClonalComplexes(), null);
		}
		return jPanelComplexes;
	}

	/**
	 * This method initializes jPanelGetClonalComplex	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGetClonalComplex() 
	{
		if (jPanelGetClonalComplex == null) 
		{
			// The four parts sit in column 1, rows 1 to 4: label, combo, ST field and button.
			// GridBagLayout packs the used rows together, so starting at row 1 leaves no gap.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.anchor = GridBagConstraints.CENTER;
			gridBagConstraints14.weighty = 1.0D;
			gridBagConstraints14.gridx = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.anchor = GridBagConstraints.NORTH;
			gridBagConstraints13.weighty = 1.0D;
			// gridy is set twice on these constraints; this second value, 2, is the one used.
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.NORTH;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.weighty = 1.0D;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.gridy = 4;
			jLabel4 = new JLabel();
			jLabel4.setText("<html>Returns clonal complex defined for a ST<br><br>Select database:");
			jPanelGetClonalComplex = new JPanel();
			jPanelGetClonalComplex.setLayout(new GridBagLayout());
			jPanelGetClonalComplex.setBorder(BorderFactory.createTitledBorder(null, "getClonalComplex", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelGetClonalComplex.add(jLabel4, gridBagConstraints12);
			jPanelGetClonalComplex.add(getJComboBoxGetClonalComplex(), gridBagConstraints13);
			jPanelGetClonalComplex.add(getJTextFieldGetClonalComplexST(), gridBagConstraints14);
			jPanelGetClonalComplex.add(getJButtonGetClonalComplex(), gridBagConstraints11);
		}
		return jPanelGetClonalComplex;
	}

	/**
	 * This method initializes jComboBoxGetClonalComplex	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxGetClonalComplex() 
	{
		if (jComboBoxGetClonalComplex == null) 
		{
			// This combo has no listener; its current item is read only when the Query button is
			// pressed.
			jComboBoxGetClonalComplex = new JComboBox();
			jComboBoxGetClonalComplex.addItem("Populate list first!");
			jComboBoxGetClonalComplex.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");		
		}
		return jComboBoxGetClonalComplex;
	}

	/**
	 * This method initializes jTextFieldGetClonalComplexST	
	 * 	
	 * @return LabelledTextField	
	 */
	private LabelledTextField getJTextFieldGetClonalComplexST() 
	{
		if (jTextFieldGetClonalComplexST == null) 
		{
			jTextFieldGetClonalComplexST = new LabelledTextField();
			jTextFieldGetClonalComplexST.setLabel("ST: ");
			jTextFieldGetClonalComplexST.setDocument(new IntegerDocument(6, true));
		}
		return jTextFieldGetClonalComplexST;
	}

	/**
	 * This method initializes jButtonGetClonalComplex	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGetClonalComplex() 
	{
		if (jButtonGetClonalComplex == null) 
		{
			jButtonGetClonalComplex = new JButton( "Query" );
			jButtonGetClonalComplex.addActionListener( new java.awt.event.ActionListener() 
			{
				public void actionPerformed( java.awt.event.ActionEvent e) 
				{
					// A query is sent only when the ST field has text. Integer.parseInt throws
					// NumberFormatException for text that is not a decimal int, and what can be
					// typed depends on the field's document.
					if ( jTextFieldGetClonalComplexST.getText().length() > 0 )
						Application.getApplication().displayClonalComplex( jComboBoxGetClonalComplex.getSelectedItem().toString(), Integer.parseInt(jTextFieldGetClonalComplexST.getText()) );
				}
			});
		}
		return jButtonGetClonalComplex;
	}

	/**
	 * This method initializes jPanelGetClonalComplexes	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGetClonalComplexes() 
	{
		if (jPanelGetClonalComplexes == null) 
		{
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;
			gridBagConstraints10.weighty = 1.0D;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.gridy = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.weighty = 1.0D;
			gridBagConstraints9.gridy = 0;
			jLabel3 = new JLabel();
			jLabel3.setText("<html>Returns list of clonal complexes defined for database.<br><br>Select database:");
			jPanelGetClonalComplexes = new JPanel();
			jPanelGetClonalComplexes.setLayout(new GridBagLayout());
			jPanelGetClonalComplexes.setBorder(BorderFactory.createTitledBorder(null, "getClonalComplexes", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelGetClonalComplexes.add(jLabel3, gridBagConstraints9);
			jPanelGetClonalComplexes.add(getJComboBoxGetClonalComplexes(), gridBagConstraints10);
		}
		return jPanelGetClonalComplexes;
	}

	/**
	 * This method initializes jComboBoxGetClonalComplexes	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxGetClonalComplexes() 
	{
		if (jComboBoxGetClonalComplexes == null) 
		{
			jComboBoxGetClonalComplexes = new JComboBox();
			// Unlike the locus list listener, this one checks for a null result, so a database
			// with no clonal complexes appends nothing.
			jComboBoxGetClonalComplexes.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					try 
					{
						if ( jComboBoxGetClonalComplexes.getSelectedIndex() > 0 )
						{
							String[] list = Application.getApplication().getClonalComplexes( jComboBoxGetClonalComplexes.getSelectedItem().toString() );
							// Only a non-null result produces output, including the trailing
							// newline that separates it from the next result.
							if (list != null)
							{
								for (int i = 0; i < list.length; i++)
									addOutput(list[i]);
								addOutput ( Application.newline );
							}
						}
					} 
					catch (RemoteException e1)
					{
						if ( e1.getMessage().contains( "SocketTimeoutException" ) )
							writeOutput( "ERROR: Connection timed out.");
						else
							writeOutput( "ERROR: " + e1.getMessage() );
					}
				}
			});
			jComboBoxGetClonalComplexes.addItem("Populate list first!");
			jComboBoxGetClonalComplexes.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxGetClonalComplexes;
	}

	/**
	 * This method initializes jPanelGetCounts	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGetCounts() 
	{
		if (jPanelGetCounts == null) 
		{
			// The combo sits below the label in row 1, without fill, so it keeps the width set by
			// its prototype value.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.weighty = 1.0D;
			gridBagConstraints17.gridx = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.anchor = GridBagConstraints.NORTH;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.weighty = 1.0D;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.gridy = 0;
			jLabel5 = new JLabel();
			jLabel5.setText("<html>Returns number of defined profiles or isolates.<br><br>Select database:");
			jPanelGetCounts = new JPanel();
			jPanelGetCounts.setLayout(new GridBagLayout());
			jPanelGetCounts.setBorder(BorderFactory.createTitledBorder(null, "getProfileCount + getIsolateCount", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelGetCounts.add(jLabel5, gridBagConstraints16);
			jPanelGetCounts.add(getJComboBoxGetCounts(), gridBagConstraints17);
		}
		return jPanelGetCounts;
	}

	/**
	 * This method initializes jComboBoxGetCounts	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxGetCounts() 
	{
		if (jComboBoxGetCounts == null) 
		{
			jComboBoxGetCounts = new JComboBox();
			jComboBoxGetCounts.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					// Indices 0 and -1 are skipped, so the placeholder never requests counts. No
					// RemoteException is caught here; Application handles the call.
					if ( jComboBoxGetCounts.getSelectedIndex() > 0 )
						Application.getApplication().displayCounts( jComboBoxGetCounts.getSelectedItem().toString() );
				}
			});
			jComboBoxGetCounts.addItem("Populate list first!");
			jComboBoxGetCounts.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxGetCounts;
	}

	/**
	 * This method initializes jPanelProfiles	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelProfiles() 
	{
		if (jPanelProfiles == null) 
		{
			jPanelProfiles = new JPanel();
			// BoxLayout stacks the two profile panels vertically, using the panel that was just
			// assigned as its target.
			jPanelProfiles.setLayout(new BoxLayout(getJPanelProfiles(), BoxLayout.Y_AXIS));
			jPanelProfiles.add(getJPanelGetProfile(), null);
			jPanelProfiles.add(getJPanelGetRelatedProfilesByST(), null);
		}
		return jPanelProfiles;
	}

	/**
	 * This method initializes jPanelGetProfile	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGetProfile() 
	{
		if (jPanelGetProfile == null) 
		{
			// Label, combo, ST field and button go in rows 0 to 3 of column 0. The button is
			// anchored east so it sits at the right edge.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.anchor = GridBagConstraints.EAST;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.weighty = 1.0D;
			gridBagConstraints20.gridy = 3;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.gridy = 2;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.anchor = GridBagConstraints.CENTER;
			gridBagConstraints19.weighty = 1.0D;
			gridBagConstraints19.gridx = 0;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.weighty = 1.0D;
			gridBagConstraints18.anchor = GridBagConstraints.NORTH;
			gridBagConstraints18.gridx = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.NORTH;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.weighty = 1.0D;
			gridBagConstraints15.gridy = 0;
			jLabel6 = new JLabel();
			jLabel6.setText("<html>Returns allelic profile for a ST.  Clonal complex is also returned if it is defined.<br><br>Select database:");
			jPanelGetProfile = new JPanel();
			jPanelGetProfile.setLayout(new GridBagLayout());
			jPanelGetProfile.setBorder(BorderFactory.createTitledBorder(null, "getProfile", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelGetProfile.add(jLabel6, gridBagConstraints15);
			jPanelGetProfile.add(getJComboBoxGetProfile(), gridBagConstraints18);
			jPanelGetProfile.add(getJTextFieldGetProfile(), gridBagConstraints19);
			jPanelGetProfile.add(getJButtonGetProfile(), gridBagConstraints20);
		}
		return jPanelGetProfile;
	}

	/**
	 * This method initializes jComboBoxGetProfile	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxGetProfile() 
	{
		if (jComboBoxGetProfile == null) 
		{
			// This combo has no listener; its current item is read only by the profile Query
			// button.
			jComboBoxGetProfile = new JComboBox();
			jComboBoxGetProfile.addItem("Populate list first!");
			jComboBoxGetProfile.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxGetProfile;
	}

	/**
	 * This method initializes jTextFieldGetProfile	
	 * 	
	 * @return LabelledTextField	
	 */
	private LabelledTextField getJTextFieldGetProfile() 
	{
		if (jTextFieldGetProfile == null) 
		{
			jTextFieldGetProfile = new LabelledTextField();
			jTextFieldGetProfile.setLabel("ST: ");
			jTextFieldGetProfile.setDocument(new IntegerDocument(6, true));
		}
		return jTextFieldGetProfile;
	}

	/**
	 * This method initializes jButtonGetProfile	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGetProfile() 
	{
		if (jButtonGetProfile == null) 
		{
			jButtonGetProfile = new JButton( "Query" );
			jButtonGetProfile.addActionListener( new java.awt.event.ActionListener() 
			{
				public void actionPerformed( java.awt.event.ActionEvent e) 
				{
					// The ST text is parsed with Integer.parseInt only when it is non-empty, and
					// the combo's current item is sent as the database name.
					if ( jTextFieldGetProfile.getText().length() > 0 )
						Application.getApplication().displayProfile( jComboBoxGetProfile.getSelectedItem().toString(), Integer.parseInt(jTextFieldGetProfile.getText()) );
				}
			});
		}
		return jButtonGetProfile;
	}

	/**
	 * This method initializes jPanelGetRelatedProfilesByST	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGetRelatedProfilesByST() 
	{
		if (jPanelGetRelatedProfilesByST == null) 
		{
			// Rows 0 to 4 hold the label, combo, matching-loci field, ST field and button, in that
			// order.
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.weighty = 1.0D;
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			gridBagConstraints24.gridy = 4;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.gridy = 3;
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.weighty = 1.0D;
			gridBagConstraints23.gridx = 0;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 2;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.weighty = 1.0D;
			gridBagConstraints22.gridx = 0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.weighty = 1.0D;
			gridBagConstraints21.anchor = GridBagConstraints.NORTH;
			gridBagConstraints21.gridx = 0;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.anchor = GridBagConstraints.NORTH;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.weighty = 1.0D;
			gridBagConstraints17.gridy = 0;
			jLabel7 = new JLabel();
			jLabel7.setText("<html>Returns profiles (and clonal complexes if defined) that match at at least the specified number of loci.<br><br>Select database:");
			jPanelGetRelatedProfilesByST = new JPanel();
			jPanelGetRelatedProfilesByST.setLayout(new GridBagLayout());
			jPanelGetRelatedProfilesByST.setBorder(BorderFactory.createTitledBorder(null, "getRelatedProfilesByST", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelGetRelatedProfilesByST.add(jLabel7, gridBagConstraints17);
			jPanelGetRelatedProfilesByST.add(getJComboBoxGetRelatedProfilesByST(), gridBagConstraints21);
			jPanelGetRelatedProfilesByST.add(getJTextFieldGetRelatedProfilesBySTMatch(), gridBagConstraints22);
			jPanelGetRelatedProfilesByST.add(getJTextFieldGetRelatedProfilesBySTST(), gridBagConstraints23);
			jPanelGetRelatedProfilesByST.add(getJButtonGetRelatedProfilesByST(), gridBagConstraints24);
		}
		return jPanelGetRelatedProfilesByST;
	}

	/**
	 * This method initializes jComboBoxGetRelatedProfilesByST	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxGetRelatedProfilesByST() 
	{
		if (jComboBoxGetRelatedProfilesByST == null) 
		{
			// This combo has no listener; it is read only when the related-profiles Query button
			// is pressed.
			jComboBoxGetRelatedProfilesByST = new JComboBox();
			jComboBoxGetRelatedProfilesByST.addItem("Populate list first!");
			jComboBoxGetRelatedProfilesByST.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxGetRelatedProfilesByST;
	}

	/**
	 * This method initializes jTextFieldGetRelatedProfilesBySTMatch	
	 * 	
	 * @return LabelledTextField	
	 */
	private LabelledTextField getJTextFieldGetRelatedProfilesBySTMatch() 
	{
		if (jTextFieldGetRelatedProfilesBySTMatch == null) 
		{
			jTextFieldGetRelatedProfilesBySTMatch = new LabelledTextField();
			jTextFieldGetRelatedProfilesBySTMatch.setLabel("Matching loci: ");
			// The matching-loci field is given a document built with the argument 2; the ST field
			// below uses 6.
			jTextFieldGetRelatedProfilesBySTMatch.setDocument(new IntegerDocument(2));
		}
		return jTextFieldGetRelatedProfilesBySTMatch;
	}

	/**
	 * This method initializes jTextFieldGetRelatedProfilesBySTST	
	 * 	
	 * @return LabelledTextField	
	 */
	private LabelledTextField getJTextFieldGetRelatedProfilesBySTST() 
	{
		if (jTextFieldGetRelatedProfilesBySTST == null) 
		{
			jTextFieldGetRelatedProfilesBySTST = new LabelledTextField();
			jTextFieldGetRelatedProfilesBySTST.setLabel("ST: ");
			jTextFieldGetRelatedProfilesBySTST.setDocument(new IntegerDocument(6));
		}
		return jTextFieldGetRelatedProfilesBySTST;
	}

	/**
	 * This method initializes jButtonGetRelatedProfilesByST	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGetRelatedProfilesByST() 
	{
		if (jButtonGetRelatedProfilesByST == null) 
		{
			jButtonGetRelatedProfilesByST = new JButton( "Query" );
			jButtonGetRelatedProfilesByST.addActionListener( new java.awt.event.ActionListener() 
			{
				public void actionPerformed( java.awt.event.ActionEvent e) 
				{
					// Both numbers must be entered before a request is sent. They are passed in
					// the order database, matching loci, ST; swapping the two parseInt arguments
					// would swap the meaning of the request.
					if ( jTextFieldGetRelatedProfilesBySTMatch.getText().length() > 0 && 
						 jTextFieldGetRelatedProfilesBySTST.getText().length() > 0 )
						Application.getApplication().displayRelatedProfilesByST( 
								jComboBoxGetRelatedProfilesByST.getSelectedItem().toString(), 
								Integer.parseInt(jTextFieldGetRelatedProfilesBySTMatch.getText()),
								Integer.parseInt(jTextFieldGetRelatedProfilesBySTST.getText()) );
				}
			});
		}
		return jButtonGetRelatedProfilesByST;
	}

	/**
	 * This method initializes jPanelIsolates	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelIsolates() 
	{
		if (jPanelIsolates == null) 
		{
			jPanelIsolates = new JPanel();
			// The isolates tab stacks the single-isolate panel above the isolate query panel.
			jPanelIsolates.setLayout(new BoxLayout(getJPanelIsolates(), BoxLayout.Y_AXIS));
			jPanelIsolates.add(getJPanelGetIsolate(), null);
			jPanelIsolates.add(getJPanelIsolateQuery(), null);
		}
		return jPanelIsolates;
	}

	/**
	 * This method initializes jPanelGetIsolate	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelGetIsolate() 
	{
		if (jPanelGetIsolate == null) 
		{
			// Rows 0 to 3 hold the label, combo, id field and button, with the button anchored
			// east.
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.weightx = 1.0D;
			gridBagConstraints28.weighty = 1.0D;
			gridBagConstraints28.anchor = GridBagConstraints.EAST;
			gridBagConstraints28.gridy = 3;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.gridy = 2;
			gridBagConstraints27.weightx = 1.0D;
			gridBagConstraints27.weighty = 1.0D;
			gridBagConstraints27.gridx = 0;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.fill = GridBagConstraints.NONE;
			gridBagConstraints26.gridy = 1;
			gridBagConstraints26.weightx = 1.0D;
			gridBagConstraints26.weighty = 1.0D;
			gridBagConstraints26.anchor = GridBagConstraints.NORTH;
			gridBagConstraints26.gridx = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.anchor = GridBagConstraints.NORTH;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.weighty = 1.0D;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 0;
			jLabel8 = new JLabel();
			jLabel8.setText("<html>Returns isolate record.<br><br>Select database:");
			jPanelGetIsolate = new JPanel();
			jPanelGetIsolate.setLayout(new GridBagLayout());
			jPanelGetIsolate.setBorder(BorderFactory.createTitledBorder(null, "getIsolate", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelGetIsolate.add(jLabel8, gridBagConstraints16);
			jPanelGetIsolate.add(getJComboBoxGetIsolate(), gridBagConstraints26);
			jPanelGetIsolate.add(getJTextFieldGetIsolate(), gridBagConstraints27);
			jPanelGetIsolate.add(getJButtonGetIsolate(), gridBagConstraints28);
		}
		return jPanelGetIsolate;
	}

	/**
	 * This method initializes jComboBoxGetIsolate	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxGetIsolate() 
	{
		if (jComboBoxGetIsolate == null) 
		{
			jComboBoxGetIsolate = new JComboBox();
			jComboBoxGetIsolate.addItem("Populate list first!");
			jComboBoxGetIsolate.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxGetIsolate;
	}

	/**
	 * This method initializes jTextFieldGetIsolate	
	 * 	
	 * @return LabelledTextField	
	 */
	private LabelledTextField getJTextFieldGetIsolate() 
	{
		if (jTextFieldGetIsolate == null) 
		{
			jTextFieldGetIsolate = new LabelledTextField();
			jTextFieldGetIsolate.setLabel("id: ");
			// The id field uses the same document type and argument as the related-profiles ST
			// field.
			jTextFieldGetIsolate.setDocument(new IntegerDocument(6));
		}
		return jTextFieldGetIsolate;
	}

	/**
	 * This method initializes jButtonGetIsolate	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGetIsolate() 
	{
		if (jButtonGetIsolate == null) 
		{
			jButtonGetIsolate = new JButton( "Query" );
			jButtonGetIsolate.addActionListener( new java.awt.event.ActionListener() 
			{
				public void actionPerformed( java.awt.event.ActionEvent e) 
				{
					// The id is sent only when the field has text, and it is parsed with
					// Integer.parseInt before the call.
					if ( jTextFieldGetIsolate.getText().length() > 0 )
						Application.getApplication().displayIsolate( jComboBoxGetIsolate.getSelectedItem().toString(), Integer.parseInt(jTextFieldGetIsolate.getText()) );
				}
			});
		}
		return jButtonGetIsolate;
	}

	/**
	 * This method initializes jPanelIsolateQuery	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelIsolateQuery() 
	{
		if (jPanelIsolateQuery == null) 
		{
			// Everything sits in column 1. Rows run label (0), database combo (2), exact-match
			// checkbox (3), "Fields:" label (4), field rows panel (5) and Query button (6).
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 1;
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.weightx = 1.0D;
			gridBagConstraints34.weighty = 1.0D;
			gridBagConstraints34.gridy = 3;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 1;
			gridBagConstraints33.anchor = GridBagConstraints.EAST;
			gridBagConstraints33.weightx = 1.0D;
			gridBagConstraints33.weighty = 1.0D;
			gridBagConstraints33.gridy = 6;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 1;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.weighty = 1.0D;
			gridBagConstraints32.gridy = 4;
			jLabel10 = new JLabel();
			jLabel10.setText("Fields:");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.weighty = 1.0D;
			gridBagConstraints31.gridy = 5;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.NONE;
			gridBagConstraints30.gridy = 2;
			gridBagConstraints30.weightx = 1.0D;
			gridBagConstraints30.weighty = 1.0D;
			gridBagConstraints30.anchor = GridBagConstraints.NORTH;
			gridBagConstraints30.gridx = 1;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 1;
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.weighty = 1.0D;
			gridBagConstraints29.anchor = GridBagConstraints.NORTH;
			gridBagConstraints29.gridy = 0;
			jLabel9 = new JLabel();
			jLabel9.setText("<html>Returns a list of isolate ids that match at all fields.  Searching is not case-sensitive.  Partial matches are used by default.<br><br>Select database:");
			jPanelIsolateQuery = new JPanel();
			jPanelIsolateQuery.setLayout(new GridBagLayout());
			jPanelIsolateQuery.setBorder(BorderFactory.createTitledBorder(null, "isolateQuery", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelIsolateQuery.add(jLabel9, gridBagConstraints29);
			jPanelIsolateQuery.add(getJComboBoxIsolateQuery(), gridBagConstraints30);
			jPanelIsolateQuery.add(getJPanelFields(), gridBagConstraints31);
			jPanelIsolateQuery.add(jLabel10, gridBagConstraints32);
			jPanelIsolateQuery.add(getJButtonIsolateQuery(), gridBagConstraints33);
			jPanelIsolateQuery.add(getJCheckBoxExactMatch(), gridBagConstraints34);
		}
		return jPanelIsolateQuery;
	}

	/**
	 * This method initializes jComboBoxIsolateQuery	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxIsolateQuery() 
	{
		if (jComboBoxIsolateQuery == null) 
		{
			jComboBoxIsolateQuery = new JComboBox();
			// Choosing a database reloads the field names into all three field combos. The
			// placeholder and the empty state are skipped by the index check.
			jComboBoxIsolateQuery.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					try 
					{
						if ( jComboBoxIsolateQuery.getSelectedIndex() > 0 )
						{
							jComboBoxField1.removeAllItems();
							jComboBoxField2.removeAllItems();
							jComboBoxField3.removeAllItems();
							// Each field combo gets every field name in the same order, so each
							// can pick any field. If the result is null, all three stay empty; the
							// Query button then sends nothing, because the first combo has no
							// selected item.
							FieldDef[] fieldNames = Application.getApplication().getFieldNames( jComboBoxIsolateQuery.getSelectedItem().toString() );
							jComboBoxField1.removeAllItems();
							jComboBoxField2.removeAllItems();
							jComboBoxField3.removeAllItems();
							if ( fieldNames != null )
							{	
								for (int i = 0; i < fieldNames.length; i++) 
								{
									jComboBoxField1.addItem( fieldNames[i].getName() );
									jComboBoxField2.addItem( fieldNames[i].getName() );
									jComboBoxField3.addItem( fieldNames[i].getName() );
								}
							}
						}
					} 
					catch (RemoteException e1) 
					{
						if ( e1.getMessage().contains( "SocketTimeoutException" ) )
							writeOutput( "ERROR: Connection timed out.");
						else
							writeOutput( "ERROR: " + e1.getMessage() );
					}
				}
			});
			jComboBoxIsolateQuery.addItem("Populate list first!");
			jComboBoxIsolateQuery.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxIsolateQuery;
	}

	/**
	 * This method initializes jPanelFields	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelFields() 
	{
		if (jPanelFields == null) 
		{
			// Combos go in column 0 and text fields to their right, one pair per row. The first
			// text field spans columns 1 and 2, and the other two sit in column 2. The first
			// combo's constraints keep the default relative position, which places it in the first
			// cell.
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints38.gridy = 2;
			gridBagConstraints38.weightx = 1.0D;
			gridBagConstraints38.weighty = 1.0D;
			gridBagConstraints38.gridx = 2;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.fill = GridBagConstraints.NONE;
			gridBagConstraints37.gridy = 2;
			gridBagConstraints37.weightx = 1.0D;
			gridBagConstraints37.weighty = 1.0D;
			gridBagConstraints37.gridx = 0;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints36.gridy = 1;
			gridBagConstraints36.weightx = 1.0D;
			gridBagConstraints36.weighty = 1.0D;
			gridBagConstraints36.gridx = 2;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.fill = GridBagConstraints.NONE;
			gridBagConstraints35.gridy = 1;
			gridBagConstraints35.weightx = 1.0D;
			gridBagConstraints35.weighty = 1.0D;
			gridBagConstraints35.gridx = 0;
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.gridy = 0;
			gridBagConstraints26.weightx = 1.0D;
			gridBagConstraints26.weighty = 1.0D;
			gridBagConstraints26.gridwidth = 2;
			gridBagConstraints26.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.weightx = 1.0D;
			jPanelFields = new JPanel();
			jPanelFields.setLayout(new GridBagLayout());
			jPanelFields.add(getJComboBoxField1(), gridBagConstraints7);
			jPanelFields.add(getJTextFieldField1(), gridBagConstraints26);
			jPanelFields.add(getJComboBoxField2(), gridBagConstraints35);
			jPanelFields.add(getJTextFieldField2(), gridBagConstraints36);
			jPanelFields.add(getJComboBoxField3(), gridBagConstraints37);
			jPanelFields.add(getJTextFieldField3(), gridBagConstraints38);
		}
		return jPanelFields;
	}

	/**
	 * This method initializes jComboBoxField1	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxField1() 
	{
		if (jComboBoxField1 == null) 
		{
			jComboBoxField1 = new JComboBox();
			// The 13-character prototype value keeps the three field combos the same width
			// whatever the field names are.
			jComboBoxField1.setPrototypeDisplayValue("XXXXXXXXXXXXX");
		}
		return jComboBoxField1;
	}

	/**
	 * This method initializes jTextFieldField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldField1() 
	{
		if (jTextFieldField1 == null) 
		{
			jTextFieldField1 = new JTextField();
			// Only this first text field gets a preferred size of 40 x 20. The other two take the
			// default preferred size of an empty text field, widened by their horizontal fill.
			jTextFieldField1.setPreferredSize(new Dimension(40, 20));
		}
		return jTextFieldField1;
	}

	/**
	 * This method initializes jComboBoxField2	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxField2() 
	{
		if (jComboBoxField2 == null) 
		{
			jComboBoxField2 = new JComboBox();
			jComboBoxField2.setPrototypeDisplayValue("XXXXXXXXXXXXX");
		}
		return jComboBoxField2;
	}

	/**
	 * This method initializes jTextFieldField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldField2() 
	{
		if (jTextFieldField2 == null) 
		{
			jTextFieldField2 = new JTextField();
		}
		return jTextFieldField2;
	}

	/**
	 * This method initializes jComboBoxField3	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxField3() 
	{
		if (jComboBoxField3 == null) 
		{
			jComboBoxField3 = new JComboBox();
			jComboBoxField3.setPrototypeDisplayValue("XXXXXXXXXXXXX");
		}
		return jComboBoxField3;
	}

	/**
	 * This method initializes jTextFieldField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldField3() 
	{
		if (jTextFieldField3 == null) 
		{
			jTextFieldField3 = new JTextField();
		}
		return jTextFieldField3;
	}

	/**
	 * This method initializes jButtonIsolateQuery	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonIsolateQuery() 
	{
		if (jButtonIsolateQuery == null) 
		{
			jButtonIsolateQuery = new JButton( "Query" );
			jButtonIsolateQuery.addActionListener( new java.awt.event.ActionListener() 
			{
				public void actionPerformed( java.awt.event.ActionEvent e) 
				{
					// A query is sent only when a database's field names are loaded (the three
					// boxes are filled together) and at least one value has been entered. A row
					// whose text is empty is left out, even if a field name is selected in its box.
					if ( jComboBoxField1.getSelectedItem() != null && (
						 jTextFieldField1.getText().length() > 0 || 
						 jTextFieldField2.getText().length() > 0 ||
						 jTextFieldField3.getText().length() > 0 ) )
					{
						// Counts the rows that have text, so the array is sized exactly with no
						// null slots. Example: text in rows 1 and 3 gives fieldCount 2.
						int fieldCount = 0;
						if ( jTextFieldField1.getText().length() > 0 )
							fieldCount++;
						if ( jTextFieldField2.getText().length() > 0 )
							fieldCount++;						
						if ( jTextFieldField3.getText().length() > 0 )
							fieldCount++;
						Field[] fields = new Field[fieldCount];
						// Fills the array in row order, using i as the next free slot. In the
						// example, fields[0] comes from row 1 and fields[1] from row 3, and row 2
						// is skipped.
						int i = 0;
						if ( jTextFieldField1.getText().length() > 0 )
						{
							fields[i] = new Field( jComboBoxField1.getSelectedItem().toString(), jTextFieldField1.getText() );
							i++;
						}
						if ( jTextFieldField2.getText().length() > 0 )
						{
							fields[i] = new Field( jComboBoxField2.getSelectedItem().toString(), jTextFieldField2.getText() );
							i++;
						}
						if ( jTextFieldField3.getText().length() > 0 )
						{
							fields[i] = new Field( jComboBoxField3.getSelectedItem().toString(), jTextFieldField3.getText() );
							i++;
						}
						// The exact-match flag is read when the button is pressed, so ticking the
						// box only affects later queries.
						Application.getApplication().displayIsolateQuery( jComboBoxIsolateQuery.getSelectedItem().toString(), fields, jCheckBoxExactMatch.isSelected() );
					}
				}
			});
		}
		return jButtonIsolateQuery;
	}

	/**
	 * This method initializes jCheckBoxExactMatch	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBoxExactMatch() 
	{
		if (jCheckBoxExactMatch == null) 
		{
			jCheckBoxExactMatch = new JCheckBox();
			jCheckBoxExactMatch.setText("Exact match");
		}
		return jCheckBoxExactMatch;
	}

	/**
	 * This method initializes jPanelSequences	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelSequences() 
	{
		if (jPanelSequences == null) 
		{
			jPanelSequences = new JPanel();
			// The sequences tab stacks the BLAST panel above the locus query panel.
			jPanelSequences.setLayout(new BoxLayout(getJPanelSequences(), BoxLayout.Y_AXIS));
			jPanelSequences.add(getJPanelBlast(), null);
			jPanelSequences.add(getJPanelLocusQuery(), null);
		}
		return jPanelSequences;
	}

	/**
	 * This method initializes jPanelBlast	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelBlast() 
	{
		if (jPanelBlast == null) 
		{
			// The sequence scroll pane has weighty 4 and fills both ways, so it takes most of the
			// extra height. The button's row 13 is past the other rows; GridBagLayout skips the
			// empty rows, so it lands just under the text area.
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			gridBagConstraints41.gridy = 3;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.weighty = 4.0D;
			gridBagConstraints41.gridx = 0;
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.weightx = 1.0D;
			gridBagConstraints40.weighty = 1.0D;
			gridBagConstraints40.gridy = 2;
			jLabel12 = new JLabel();
			jLabel12.setText("Sequence:");
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.anchor = GridBagConstraints.EAST;
			gridBagConstraints39.weightx = 1.0D;
			gridBagConstraints39.weighty = 1.0D;
			gridBagConstraints39.gridy = 13;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.anchor = GridBagConstraints.NORTH;
			gridBagConstraints6.gridx = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridy = 0;
			jLabel11 = new JLabel();
			jLabel11.setText("<html>Performs a BLAST query against all loci for a particular database.<br><br>Select database:");
			jPanelBlast = new JPanel();
			jPanelBlast.setLayout(new GridBagLayout());
			jPanelBlast.setBorder(BorderFactory.createTitledBorder(null, "BLAST", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelBlast.add(jLabel11, gridBagConstraints5);
			jPanelBlast.add(getJComboBoxBlast(), gridBagConstraints6);
			jPanelBlast.add(getJButtonBlast(), gridBagConstraints39);
			jPanelBlast.add(jLabel12, gridBagConstraints40);
			jPanelBlast.add(getJScrollPane1(), gridBagConstraints41);
		}
		return jPanelBlast;
	}

	/**
	 * This method initializes jComboBoxBlast	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxBlast() 
	{
		if (jComboBoxBlast == null) 
		{
			jComboBoxBlast = new JComboBox();
			jComboBoxBlast.addItem("Populate list first!");
			jComboBoxBlast.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxBlast;
	}

	/**
	 * This method initializes jTextAreaBlast	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextAreaBlast() 
	{
		if (jTextAreaBlast == null) 
		{
			jTextAreaBlast = new JTextArea();
			// Six visible rows with line wrap. With the horizontal scrollbar turned off in its
			// scroll pane, long sequences wrap rather than scroll sideways.
			jTextAreaBlast.setLineWrap(true);
			jTextAreaBlast.setRows(6);
		}
		return jTextAreaBlast;
	}

	/**
	 * This method initializes jButtonBlast	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonBlast() 
	{
		if (jButtonBlast == null) 
		{
			jButtonBlast = new JButton( "Query" );
			jButtonBlast.addActionListener( new java.awt.event.ActionListener() 
			{
				public void actionPerformed( java.awt.event.ActionEvent e) 
				{
					// Only non-empty text is sent. The input is cleared after displayBlast
					// returns, so a new sequence starts from an empty area.
					if ( jTextAreaBlast.getText().length() > 0 )
					{
						Application.getApplication().displayBlast( jComboBoxBlast.getSelectedItem().toString(), jTextAreaBlast.getText() );
						jTextAreaBlast.setText( "" );
					}
				}
			});
		}
		return jButtonBlast;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() 
	{
		if (jScrollPane1 == null) 
		{
			jScrollPane1 = new JScrollPane();
			// Turning off the horizontal scrollbar relies on the text area's line wrap to keep
			// long lines visible.
			jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane1.setViewportView(getJTextAreaBlast());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jPanelLocusQuery	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelLocusQuery() 
	{
		if (jPanelLocusQuery == null) 
		{
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 0;
			gridBagConstraints44.anchor = GridBagConstraints.EAST;
			gridBagConstraints44.weightx = 1.0D;
			gridBagConstraints44.weighty = 1.0D;
			gridBagConstraints44.gridy = 6;
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.weightx = 1.0D;
			gridBagConstraints43.weighty = 1.0D;
			gridBagConstraints43.gridy = 4;
			jLabel15 = new JLabel();
			jLabel15.setText("Sequence:");
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.fill = GridBagConstraints.BOTH;
			gridBagConstraints42.gridy = 5;
			gridBagConstraints42.weightx = 1.0D;
			gridBagConstraints42.weighty = 4.0D;
			gridBagConstraints42.gridx = 0;
			// The locus combo fills vertically but has no vertical weight. The sequence area (row
			// 5, weighty 4) takes most of the extra height instead.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 2;
			jLabel14 = new JLabel();
			jLabel14.setText("Locus:");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.gridy = 0;
			jLabel13 = new JLabel();
			jLabel13.setText("<html>Finds a database match to an allele sequence.  The sequence must be trimmed to the start and end of the locus with no extraneous bases.<br><br>Select database:");
			jPanelLocusQuery = new JPanel();
			jPanelLocusQuery.setLayout(new GridBagLayout());
			jPanelLocusQuery.setBorder(BorderFactory.createTitledBorder(null, "locusQuery", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelLocusQuery.add(jLabel13, gridBagConstraints3);
			jPanelLocusQuery.add(getJComboBoxLocusQuery(), gridBagConstraints);
			jPanelLocusQuery.add(jLabel14, gridBagConstraints1);
			jPanelLocusQuery.add(getJComboBoxLocusQueryLocus(), gridBagConstraints2);
			jPanelLocusQuery.add(getJScrollPane2(), gridBagConstraints42);
			jPanelLocusQuery.add(jLabel15, gridBagConstraints43);
			jPanelLocusQuery.add(getJButtonLocusQuery(), gridBagConstraints44);
		}
		return jPanelLocusQuery;
	}

	/**
	 * This method initializes jComboBoxLocusQuery	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxLocusQuery() 
	{
		if (jComboBoxLocusQuery == null) 
		{
			jComboBoxLocusQuery = new JComboBox();
			jComboBoxLocusQuery.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					if ( jComboBoxLocusQuery.getSelectedIndex() > 0 )
					{
						// The locus combo is cleared before the remote call, so a failed lookup
						// leaves it empty, and the Query button then refuses to send.
						jComboBoxLocusQueryLocus.removeAllItems();
						try 
						{
							// Loci are added without a placeholder. The first one added becomes
							// the selection, so a locus is chosen as soon as the list loads.
							String[] loci = Application.getApplication().getLocusList( jComboBoxLocusQuery.getSelectedItem().toString() );
							for (int i = 0; i < loci.length; i++) 
								jComboBoxLocusQueryLocus.addItem(loci[i]);
						} 
						catch (RemoteException e1)
						{
							if ( e1.getMessage().contains( "SocketTimeoutException" ) )
								writeOutput( "ERROR: Connection timed out.");
							else
								writeOutput( "ERROR: " + e1.getMessage() );
						}
					}					
				}
			});
			// Adding the placeholder fires the listener at index 0, which does nothing, so the
			// locus combo stays empty until a real database is picked.
			jComboBoxLocusQuery.addItem("Populate list first!");
			jComboBoxLocusQuery.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxLocusQuery;
	}

	/**
	 * This method initializes jComboBoxLocusQueryLocus	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxLocusQueryLocus() 
	{
		if (jComboBoxLocusQueryLocus == null) 
		{
			jComboBoxLocusQueryLocus = new JComboBox();
			// Sized by the same 16-character prototype as the database combos.
			jComboBoxLocusQueryLocus.setPrototypeDisplayValue("XXXXXXXXXXXXXXXX");
		}
		return jComboBoxLocusQueryLocus;
	}

	/**
	 * This method initializes jScrollPane2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane2() 
	{
		if (jScrollPane2 == null) 
		{
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setViewportView(getJTextAreaLocusQuery());
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes jTextAreaLocusQuery	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextAreaLocusQuery() 
	{
		if (jTextAreaLocusQuery == null) 
		{
			jTextAreaLocusQuery = new JTextArea();
			// Six visible rows with no line wrap. A long sequence stays on one line and uses the
			// scroll pane's horizontal scrollbar.
			jTextAreaLocusQuery.setRows(6);
		}
		return jTextAreaLocusQuery;
	}

	/**
	 * This method initializes jButtonLocusQuery	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonLocusQuery() 
	{
		if (jButtonLocusQuery == null) 
		{
			jButtonLocusQuery = new JButton( "Query" );
			jButtonLocusQuery.addActionListener( new java.awt.event.ActionListener() 
			{
				public void actionPerformed( java.awt.event.ActionEvent e) 
				{
					// Sends only when a sequence is entered and the locus combo has a selection;
					// -1 means no loci have been loaded. The combo's current database item, the
					// selected locus and the sequence text are passed in that order, and the input
					// is cleared afterwards.
					if ( jTextAreaLocusQuery.getText().length() > 0 && jComboBoxLocusQueryLocus.getSelectedIndex() > -1 )
					{
						Application.getApplication().displayLocusQuery( jComboBoxLocusQuery.getSelectedItem().toString(), jComboBoxLocusQueryLocus.getSelectedItem().toString(), jTextAreaLocusQuery.getText() );
						jTextAreaLocusQuery.setText( "" );
					}
				}
			});
		}
		return jButtonLocusQuery;
	}

}
