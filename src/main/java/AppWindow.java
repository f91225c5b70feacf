import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomElement;
import rentevan.io.ExtFilenameFilter;
import rentevan.io.FileUtils;
import rentevan.js.ParamTools.ParamDatabase;
import rentevan.js.ParamTools.ParamException;
import rentevan.js.ParamTools.ParamInput;
import rentevan.swing.AboutJMenuItem;
import rentevan.swing.AppUtilities;
import rentevan.swing.DynamicListModel;
import rentevan.swing.MDIApplication;
import rentevan.swing.QuitJMenuItem;
import rentevan.tools.math.MathTools;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** 
 * <code>AppWindow.java</code><br>
 * A JFrame for the AeroLS application.
 */
public class AppWindow extends JFrame implements ParamNames {

	//	Private Constants
	private static final short FRM_WIDTH = 750;		//	Frame width.
	private static final short FRM_HEIGHT = 600;		//	Frame height.
	/**
	 * Each row holds label, accelerator key and handler method name. An all-null row is a
	 * separator. Handler names must match public methods that take an ActionEvent.
	 */
	private static final String[][] FILEM_STRINGS = 
		{	{"New", "N", "handleNew"},		//	File Menu Items.
			{"Open...", "O", "handleOpen"},
			{null, null, null},
			{"Close", "W", "handleClose"},
			{"Save", "S", "handleSave"},
			{"Save As...", null, "handleSaveAs"} };
	private static final String[][] EDITM_STRINGS = 
		{	{"Undo", "Z", null},		//	Edit Menu Items.
			{null, null, null},
			{"Cut", "X", null},
			{"Copy", "C", null},
			{"Paste", "V", null} };
	private static final String[][] ANALM_STRINGS = 
		{	{"Test Conditions", null, "handleTC"},	//	Analysis Menu Items.
			{null, null, null},
			{"Analyze", null, "handleAnalyze"} };
	private static final String EXTENSION = ".alsx";		//	Input file name extension.
	//	Private instance variables
	private ProjectData data;		//	Data for this project.
	private final InfoPanel infoPanel;	//	Model information panel.
	private JList compList;		//	Component list.
	private ComponentListModel compListModel;		//	Component list model.
	private JList segList;		//	Segment List.
	private SegmentListModel segListModel;		//	Segment list model.
	private final ViewPanel[] views = new ViewPanel[3];		//	Drawing panels.
	private static int windowCount = 0;		//	Count of AppWindow objects.
	private File fileRef;		//	The file corrsponding to this project.
	
	
	/** 
	 * Create a new AppWindow containing a default ProjectData object.
	 */
	public AppWindow() throws ParamException, Exception {
		// The first window is titled "Untitled", and later ones add the count, such as "Untitled
		// 1". windowCount is static and shared by all windows, and it is only incremented, never
		// decremented.
		super("Untitled" + ((windowCount > 0) ? " " + String.valueOf(windowCount) : "") );

		//	Set up model data.
		data = new ProjectData();

		//	Set up the size & resizing actions of the frame.
		setSize(FRM_WIDTH, FRM_HEIGHT);
		setResizable(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		//	Set up content pane.
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//	Create Toolbar.
		JToolBar bar = new JToolBar();
		ButtonL buttonListener = new ButtonL();
		JButton refsButton = new JButton("Set Refs");
		refsButton.addActionListener(buttonListener);
		refsButton.setActionCommand("References");
		refsButton.setToolTipText("Edit aerodynamic reference quantities");
		bar.add(refsButton);
		JButton addCompButton = new JButton("Add Comp");
		addCompButton.addActionListener(buttonListener);
		addCompButton.setActionCommand("Add Component");
		addCompButton.setToolTipText("Creates a new component for this vehicle");
		bar.add(addCompButton);
		JButton delCompButton = new JButton("Del Comp");
		delCompButton.addActionListener(buttonListener);
		delCompButton.setActionCommand("Del Component");
		delCompButton.setToolTipText("Choose a component to delete or remove");
		bar.add(delCompButton);
		JButton addSegButton = new JButton("Add Wing Seg");
		addSegButton.addActionListener(buttonListener);
		addSegButton.setActionCommand("Add Wing Segment");
		addSegButton.setToolTipText("Creates a new wing segment or network");
		bar.add(addSegButton);
		JButton delSegButton = new JButton("Del Segment");
		delSegButton.addActionListener(buttonListener);
		delSegButton.setActionCommand("Del Segment");
		delSegButton.setToolTipText("Choose a segment to delete or remove");
		bar.add(delSegButton);
		JButton zoomInButton = new JButton("+Zoom");
		zoomInButton.addActionListener(buttonListener);
		zoomInButton.setActionCommand("Zoom In");
		zoomInButton.setToolTipText("Increases the 3-view scale.");
		bar.add(zoomInButton);
		JButton zoomOutButton = new JButton("-Zoom");
		zoomOutButton.addActionListener(buttonListener);
		zoomOutButton.setActionCommand("Zoom Out");
		zoomOutButton.setToolTipText("Decreases the 3-view scale.");
		bar.add(zoomOutButton);
		contentPane.add(bar, BorderLayout.NORTH);
		
		//	Create a central panel that includes the list panels and 
		//	the drawing panels.
		JPanel panel = new JPanel(new BorderLayout());
		contentPane.add(panel, BorderLayout.CENTER);
		
		//	Create panel for component and segment lists.
		Box box = Box.createHorizontalBox();
		panel.add(box, BorderLayout.NORTH);
		// The list panels are created before the info panel and the views. update() and the
		// listeners rely on compList and segListModel being non-null.
		box.add(createComponentListPanel());
		box.add(createSegmentListPanel());
		box.add(Box.createHorizontalStrut(200));
		box.add(Box.createGlue());
		
		//	Create a panel to hold the drawing panels.
		JPanel viewsPanel = new JPanel(new GridLayout(2, 2));
		panel.add(viewsPanel, BorderLayout.CENTER);
		
		//	Create drawing panels.
		//	Top Left:	Model Information.
		infoPanel = new InfoPanel();
		viewsPanel.add(infoPanel);
		//	Top Right:	Top View.
		views[0] = new TopViewPanel(data.geometry);
		viewsPanel.add(views[0]);
		//	Bottom Left:	Front View.
		views[1] = new FrontViewPanel(data.geometry);
		viewsPanel.add(views[1]);
		//	Bottom Right:	Side View.
		views[2] = new SideViewPanel(data.geometry);
		viewsPanel.add(views[2]);

		//	Create Menu bar.
		setJMenuBar(createMenuBar());

		// Place this window away form the App or other windows.
		AppUtilities.positionWindow(this, FRM_WIDTH, FRM_HEIGHT);

		//	Increment the count of AppWindow objects.
		++windowCount;
	}
	
	
	/**
	 * Set the title on this window and update it in the application windows menu.
	 */
	public void setTitle(String title) {
		super.setTitle(title);
		// The application's Windows menu is told about the change so it shows the new title.
		MDIApplication.windowTitleChanged(this);
	}


	/**
	 * Create the menu bar for this application.
	 */
	private JMenuBar createMenuBar() throws NoSuchMethodException {
		JMenuBar bar = new JMenuBar();

		//	Build the menus.
		JMenu menu = AppUtilities.buildMenu(this, "File", FILEM_STRINGS);
		bar.add(menu);
		//	If the Quit menu-item is not being placed on the application menu, place it
		//	on the File menu.
		if (!QuitJMenuItem.isAutomaticallyPresent()) {
			menu.addSeparator();
			menu.add(MDIApplication.getInstance().getQuitJMenuItem());
		}
		bar.add(AppUtilities.buildMenu(this, "Edit", EDITM_STRINGS));
		bar.add(AppUtilities.buildMenu(this, "Analysis", ANALM_STRINGS));
		bar.add(MDIApplication.newWindowsMenu("Windows"));
		//	If the AboutJMenuItem is not being placed on the application menu, place it
		//	on the Help menu.
		if (!AboutJMenuItem.isAutomaticallyPresent()) {
			JMenu helpMenu = new JMenu("Help");
			bar.add(helpMenu);
			helpMenu.add(MDIApplication.getInstance().getAboutJMenuItem());
		}

		return bar;
	}


	/**
	 * Called by various classes within this package to have the application
	 * update the display to reflect the current state of the database.
	 */
	void update() {
		//	Update the info panel.
		infoPanel.update();

		//	Update the component list model.
		int selectedIndex = compList.getSelectedIndex();
		compList.clearSelection();
		compList.setSelectedIndex(selectedIndex);

		//	Update the drawing panels.
		for (int i = 0; i < 3; i++) if (views[i] != null) views[i].repaint();
	}
	
	
	/** Return the current model name. */
	String getModelName() {return data.modelName;}
	
	
	/** Set the name of this model where ever it is needed. */
	void setModelName(String modelName) {
		data.modelName = modelName;
		data.geometry.setName(modelName);
	}
	
	
	/**
	 * Handles a request for a new window by passing it on to the application.
	 *
	 * @param e	The event that triggered this action.
	 * @return	The frame returned by the application.
	 */
	public Frame handleNew(ActionEvent e) {
		return ((AeroLS) MDIApplication.getInstance()).handleNew(e);
	}

	
	/**
	 * Creates a new AppWindow, reads the specified data file into it
	 * and shows the window.
	 *
	 * @param file	The reference to the input file.
	 * @return	The AppWindow frame that was created.
	 */
	public static AppWindow newWindowFromDataFiles(File file) throws Exception {
		AppWindow w = new AppWindow();
		w.openFile(file);

		//	Set the name on this window.
		String name = FileUtils.getFileNameWithoutExtension(file);
		MDIApplication.addWindow(w);
		w.setName(name);

		//	Show this window.
		w.setVisible(true);

		return w;
	}


	/**
	 * Prompts the user for a project input file, starting in the directory of the
	 * current project file if there is one, and then opens and reads that data file.
	 *
	 * @param e	The event that caused the handler to be called.
	 */
	public void handleOpen(ActionEvent e) {
		//	Allow the user to choose the input file.
		String lastImport = null;
		if (fileRef != null) lastImport = fileRef.getParent();
		File file = AppUtilities.selectFile(this, FileDialog.LOAD,
			"Choose an input file", lastImport,
			"", MDIApplication.getFilenameFilter());

		//	Open the selected file.
		if (file != null) openFile(file);
	}


	/**
	 * Reads the project data from the specified file into this window.
	 *
	 * @param file	The project data file to open.
	 */
	private void openFile(File file) {
		// The reader is chosen by file extension. Anything other than vl0 or ggp is read as XML.
		// Each reader is given the existing parameter database.
		try (InputStream input = new FileInputStream(file)) {
			String ext = FileUtils.getExtension(file);
			if ("vl0".equals(ext)) {
				//	Read a vl0 file.
				data = VL0Reader.read(input, data.pdb);
			} else if ("ggp".equals(ext)) {
				//	Read a ggp file.
				data = GGPReader.read(input, data.pdb);
			} else {
				//	Assume this file is an AeroLS "alsx" file.
				data = XMLInterface.read(input, data.pdb);
			}
			// The window title, model name and geometry name all come from the file name without
			// its extension.
			String name = FileUtils.getFileNameWithoutExtension(file);
			setTitle(name);
			data.modelName = name;
			data.geometry.setName(name);
			fileRef = file;
			//	Set the geometry in the views.
			for (int i = 0; i < 3; i++) if (views[i] != null) views[i].setGeometry(data.geometry);
			update();
		} catch (InterruptedException ex) {
			//	The user just didn't finish the action.
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppUtilities.showException(null, "Unexpected Error", "Copy the following message and e-mail it to the author:" ,ex);
		}
	}


	/**
	 * Hides and disposes of the frame.
	 */
	public void handleClose(ActionEvent e) {
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}


	/**
	 * Saves the current project data to file.
	 *
	 * @param e	The event that caused the handler to be called.
	 */
	public void handleSave(ActionEvent e) {
		// A project that has never been saved or opened has no file yet, and an imported vl0 or ggp
		// file is not an AeroLS file, so Save falls through to Save As for both.
		if (fileRef == null || !fileRef.getName().endsWith(EXTENSION)) {
			handleSaveAs(null);
		} else {
			writeOutData(fileRef);
		}
	}


	/**
	 * Allows the user to choose the name of a file that the current project data
	 * is to be saved into.
	 *
	 * @param e	The event that caused the handler to be called.
	 */
	public void handleSaveAs(ActionEvent e) {

		String nameNonExt = "Untitled";
		String lastImport = null;
		if (fileRef != null) {
			lastImport = fileRef.getParent();
			nameNonExt = fileRef.getName();
		}

		//	Allow the user to choose where to save the output file to.
		int lastPeriod = nameNonExt.lastIndexOf(".");
		if (lastPeriod > 0) nameNonExt = nameNonExt.substring(0, lastPeriod);
		File file = AppUtilities.selectFile4Save(this,
			"Choose a name for this AeroLS Analysis File",
			lastImport, nameNonExt + EXTENSION,
			new ExtFilenameFilter(EXTENSION, "AeroLS Analysis File"), EXTENSION,
			"<html>A file with the name \"{0}\" already exists.<br>Do you want to replace it?</html>", "Warning");
		if (file != null) {
			// An existing file that cannot be written is rejected before anything is written, and
			// fileRef is left unchanged.
			if (file.exists() && !file.canWrite()) {
				//	If there is a file with the same that can not be written to then warn the user.
				JOptionPane.showMessageDialog(this, "<html>Can not write to the selected file.<br>Make sure it is not locked or in use by another program.</html>", "I/O Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			writeOutData(file);
			// fileRef is updated after the write, so later Saves go to the new file even if this
			// write reported an I/O error.
			fileRef = file;
		}
	}


	/**
	 * Write out the data to the specified file.
	 */
	private void writeOutData(File file) {
		if (file != null) {
			//	Open the selected file and write out the data.
			try (OutputStream output = new FileOutputStream(file)) {
				XMLInterface.outputToXML(output, data);
				String name = file.getName();
				// The title drops everything from the last period onward. A name with no period
				// would make lastIndexOf return -1 and substring would throw.
				setTitle(name.substring(0, name.lastIndexOf(".")));
				MDIApplication.windowTitleChanged(this);
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(this, ex.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}



	/**
	 * Brings up a dialog that allows the user to select the test conditions
	 * to analyze the current project at.
	 *
	 * @param e	The event that caused the handler to be called.
	 */
	public void handleTC(ActionEvent e) {
		JDialog dialog = new TestConditionsDialog(this, "Test Conditions", data);
		dialog.pack();
		dialog.setLocation(AppUtilities.dialogPosition(dialog));
		dialog.setVisible(true);
	}


	/**
	 * Starts an analysis thread for the current project data.
	 *
	 * @param e	The event that caused the handler to be called.
	 */
	public void handleAnalyze(ActionEvent e) {
		//	Start up an analysis thread.
		new AnalysisThread(data, this).start();
	}


	/**
	 * Handle request to add a new component.
	 */
	private void handleNewComponent() {
		String name = JOptionPane.showInputDialog(this, "Please input the name for this component:");
		// A cancelled dialog returns null, and an empty name is also rejected, so no unnamed
		// component is created.
		if (name != null && !name.equals("")) {
			//	Create and add the new component.
			GeomComponent comp = new GeomComponent(name);
			data.geometry.add(comp);
			// The new component is appended at the end of the geometry, which is the index
			// elementAdded reports.
			compListModel.elementAdded();
		}
	}
	
	
	/**
	 * Handle a request to delete a component.
	 */
	private void handleDelComponent() {
		if (data.geometry.size() > 0) {
			int i = compList.getSelectedIndex();
			if (i > -1) {
				//	Confirm component delete.
				if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete the component:  " + ((GeomElement)data.geometry.get(i)).getName(),
													"Confirm Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
				//	Delete this component from the geometry object and from the compListModel.
				compListModel.removeComponent(i);
				data.geometry.remove(i);
				getContentPane().repaint();
			}
		}
		
	}
	
	
	/**
	 * Handle request to add a new wing segment.
	 */
	private void handleNewWingSeg() {
		//	If there are no components, ask the user to create one.
		if (data.geometry.size() < 1) handleNewComponent();
		//	How can the user pick a component to add the new segment to?
		int compNum = compList.getSelectedIndex();
		// With no selection, more than one component needs a pick list and exactly one is chosen
		// automatically. With zero components compNum stays -1.
		if (compNum < 0) {
			int numComps = data.geometry.size();
			if (numComps > 1) {
				//	Show a selection list so the user can pick the component to add the segment to.
				String[] compNames = new String[numComps];
				for (int i = 0; i < numComps; i++) compNames[i] = ((GeomElement)data.geometry.get(i)).getName();
				String result = (String)JOptionPane.showInputDialog(this, "Choose the component to add this segment to:", "Pick Component",
																		JOptionPane.PLAIN_MESSAGE, null, compNames, compNames[0]);
				//	Figure out which component was selected.
				for (int i = 0; i < numComps; i++) if (compNames[i].equals(result)) {compNum = i;  break;}
				//	Update this selection in the component list.
				compList.setSelectedIndex(compNum);
			} else if (numComps == 1) {
				compNum = 0;
				//	Update this selection in the component list.
				compList.setSelectedIndex(compNum);
			}
		}
		if (compNum > -1 && !data.geometry.isEmpty()) {
			//	Get the selected component.
			GeomComponent comp = (GeomComponent)data.geometry.get(compNum);
			//	Bring up the new wing segment dialog.
			try {
				JDialog dialog = new NewWingSegDialog(this, "New Wing Segment", comp, data.pdb);
				dialog.pack();
				dialog.setSize(new Dimension(700, 540));
				dialog.setLocation(AppUtilities.dialogPosition(dialog));
				dialog.setVisible(true);
			} catch (MalformedURLException ex) {
				JOptionPane.showMessageDialog(null, ex.getMessage(), "Improper URL", JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Handle a request to delete a segment.
	 */
	private void handleDelSegment() {
		int compNum = compList.getSelectedIndex();
		if (!data.geometry.isEmpty() && compNum > -1) {
			GeomComponent comp = (GeomComponent)data.geometry.get(compNum);
			if (!comp.isEmpty()) {
				int segNum = segList.getSelectedIndex();
				if (segNum > -1) {
					//	Confirm segment delete.
					if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete the segment:  " + ((GeomElement)comp.get(segNum)).getName(),
														"Confirm Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
					//	Delete this segment from the component and from the segListModel.
					segListModel.removeElement(segNum);
					comp.remove(segNum);
					getContentPane().repaint();
				}
			}
		}
		
	}
	
	
	/**
	 * Handle the request to set/edit the references.
	 */
	private void handleReferences() {
		try {
			JDialog dialog = new ReferencesDialog(this, "Set References", data.pdb);
			dialog.pack();
			dialog.setLocation(AppUtilities.dialogPosition(dialog));
			dialog.setVisible(true);
		} catch (MalformedURLException ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage(), "Improper URL", JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}




	/** Increase the 3-view scale. */
	private void handleZoomIn() {
		// All three views share one scale, so the top view's scale is read as the current value
		// for all of them.
		int scale = views[0].getScale();
		// Scale steps through a 1-2-5 ladder: 1 goes to 0.5 of the decade, 2 to 1, 5 to 2. For
		// example 100 becomes 50, 50 becomes 20, 20 becomes 10. The 0.1 nudge keeps an exact power
		// of ten from truncating one decade low when log10 lands just under an integer.
		int exp = (int)(Math.log10(scale) + 0.1);
		int mult;
		// Leading digit of the scale; with the 1-2-5 ladder it is only 1, 2 or 5, so the default
		// case covers 5.
		switch ( (int)(scale/MathTools.pow10(exp)) ) {
			case 1:
				mult = 5;
				exp--;
				break;
			case 2:
				mult = 1;
				break;
			default:
				mult = 2;
				break;
		}
		// The ladder stops at 1/1: a scale of 0 would make every stroke zero width.
		scale = Math.max((int)(mult*MathTools.pow10(exp)), 1);
		
		//	Set the new scale in all of the views and repaint.
		for (int i = 0; i < 3; i++) {
			views[i].setScale(scale);
			views[i].repaint();
		}
	}
	
	
	
	/** Decrease the 3-view scale. */
	private void handleZoomOut() {
		int scale = views[0].getScale();
		// Inverse of the zoom-in ladder: 1 goes to 2, 2 to 5, 5 to 10 of the next decade. For
		// example 10 becomes 20, 20 becomes 50, 50 becomes 100.
		int exp = (int)(Math.log10(scale) + 0.1);
		int mult;
		// Leading digit of the scale; the default case covers 5, which rolls over into the next
		// decade.
		switch ( (int)(scale/MathTools.pow10(exp)) ) {
			case 1:
				mult = 2;
				break;
			case 2:
				mult = 5;
				break;
			default:
				mult = 1;
				exp++;
				break;
		}
		scale = (int)(mult*MathTools.pow10(exp));
		
		//	Set the new scale in all of the views and repaint.
		for (int i = 0; i < 3; i++) {
			views[i].setScale(scale);
			views[i].repaint();
		}
	}
	
	
	
	//	Private Classes/Methods.
	//
	
	/** Build the component list panel. */
	private JPanel createComponentListPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add( new JLabel("Components:"), BorderLayout.NORTH);
		
		compListModel = new ComponentListModel();
		compList = new JList(compListModel);
		compList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		compList.setSelectedIndex(0);
		compList.setPrototypeCellValue("Component Name");
		compList.setVisibleRowCount(4);
		
		compList.addListSelectionListener(
			new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Intermediate events are ignored while a selection drag is still
						// changing, so the segment model is set only once.
						if (e.getValueIsAdjusting()) return;
						JList list = (JList)e.getSource();
						if (list.isSelectionEmpty()) {
							//	No component is selected, set segment list model data to null.
							segListModel.setData(null);
						} else {
							//	There is a component selected.
							int compNumber = list.getSelectedIndex();
							// An empty geometry is guarded here because get(compNumber) on an
							// empty list would throw.
							if (!data.geometry.isEmpty()) {
								// The segment list shares the component's own List rather than
								// copying it, so edits to the component show up directly.
								segListModel.setData((List)data.geometry.get(compNumber));
							} else {
								//	There are no components, set segment list model data to null.
								segListModel.setData(null);
							}
						}
					}
				} );
		
		compList.addMouseListener(
			new MouseAdapter() {
					public void mouseClicked(MouseEvent evt) {
						if (evt.getClickCount() == 2) {
							// locationToIndex picks the nearest cell, so a double-click below the
							// last row still renames the last item.
							int i = compList.locationToIndex(evt.getPoint());
							if (i < 0) return;
							GeomElement comp = (GeomElement)data.geometry.get(i);
							String name = comp.getName();
							String newName = JOptionPane.showInputDialog(AppWindow.this, "Rename component \"" + name + "\":");
							if (newName != null && !newName.equals("")) {
								comp.setName(newName);
							}
						}
					}
				} );
		
		JScrollPane compScrollPane = new JScrollPane(compList);
		compScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		compScrollPane.setMinimumSize(new Dimension(50, 50));
		panel.add(compScrollPane, BorderLayout.CENTER);
		
		return panel;
	}


	/** Build the segment list panel. */
	private JPanel createSegmentListPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel("Segments:"), BorderLayout.NORTH);
		
		segListModel = new SegmentListModel();
		segList = new JList(segListModel);
		segList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		segList.setSelectedIndex(0);
		segList.setPrototypeCellValue("Component Name");
		segList.setVisibleRowCount(4);
		
		segList.addMouseListener(
			new MouseAdapter() {
					public void mouseClicked(MouseEvent evt) {
						if (evt.getClickCount() == 2) {
							int i = segList.locationToIndex(evt.getPoint());
							// The segment list is null when no component is selected, and i is
							// -1 when the list is empty.
							List segments = segListModel.getData();
							if (segments != null && i > -1) {
								GeomElement seg = (GeomElement)segments.get(i);
								String name = seg.getName();
								String newName = JOptionPane.showInputDialog(AppWindow.this, "Rename segment \"" + name + "\":");
								if (newName != null && !newName.equals("")) {
									seg.setName(newName);
								}
							}
						}
					}
				} );
		
		JScrollPane segScrollPane = new JScrollPane(segList);
		segScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		segScrollPane.setMinimumSize(new Dimension(50, 50));
		panel.add(segScrollPane, BorderLayout.CENTER);
		
		return panel;
	}




	//	Inner Classes
	//
	
	
	/**
	 * Defines the data model for the component list.
	 */
	private class ComponentListModel extends AbstractListModel {
		
		public int getSize() {
			return data.geometry.size();
		}
		
		public Object getElementAt(int index) {
			GeomElement comp = (GeomElement)data.geometry.get(index);
			return comp.getName();
		}
		
		/**
		 * Notify all list data listeners that an element has been added to the model at the end of the data.
		 */
		public void elementAdded() {
			// The last index after an append. For example, a size of 3 reports an interval of 2 to
			// 2.
			int index = data.geometry.size() - 1;
			fireIntervalAdded(this, index, index);
		}

		/**
		 * Notify all list data listeners that an element has been removed from the model at the specified location.
		 */
		public void removeComponent(int index) {
			// Clearing the segment list here keeps it from showing the segments of the deleted
			// component.
			fireIntervalRemoved(this, index, index);
			//	Also clear the segment list.
			segListModel.setData(null);
		}

	}
	
	
	/** Defines the data model for the segment list. */
	private class SegmentListModel extends DynamicListModel {
		
		public Object getElementAt(int index) {
			GeomElement seg = (GeomElement)getData().get(index);
			return seg.getName();
		}
		
	}
	
	
	/** Button listener for toolbar buttons.*/
	private class ButtonL implements ActionListener {
		
		public void actionPerformed(ActionEvent evt) {
			String command = evt.getActionCommand();
			// The cases must match the action command strings set on the toolbar buttons in the
			// constructor.
			switch (command) {
				case "References":
					handleReferences();
					break;

				case "Add Component":
					handleNewComponent();
					break;

				case "Del Component":
					handleDelComponent();
					break;

				case "Add Wing Segment":
					handleNewWingSeg();
					break;

				case "Del Segment":
					handleDelSegment();
					break;

				case "Zoom In":
					handleZoomIn();
					break;

				case "Zoom Out":
					handleZoomOut();
					break;
					
				default:
					//	Unknown button.
					break;
			}
		}
		
	}	//	end private class ButtonL.
	
	
	
	//	Private class to display project information.
	private class InfoPanel extends JPanel {
		
		JLabel nameLbl;
		/**
		 * The six fields follow the pdb keys in order: Sref, cref, bref, Xmrc, Ymrc and Zmrc. They
		 * are read-only here and change only through the references dialog.
		 */
		ParamInput[] paramFields = new ParamInput[6];
		
		InfoPanel() {
			
			// The fields are bound to the parameter database present at construction time.
			// openFile passes that same pdb to the readers.
			ParamDatabase pdb = data.pdb;
			Box box = Box.createHorizontalBox();
			add(box);
			box.add( Box.createGlue() );
			Box vbox = Box.createVerticalBox();
			vbox.add( Box.createGlue() );
			nameLbl = new JLabel("Model Name = " + data.modelName);
			vbox.add(nameLbl);
			vbox.add(Box.createVerticalStrut(10));
			ParamInput input;
			input = new ParamInput( pdb.get("Sref") );
			input.setEditable(false);
			paramFields[0] = input;
			vbox.add(input);
			vbox.add(Box.createVerticalStrut(4));
			input = new ParamInput( pdb.get("cref") );
			input.setEditable(false);
			paramFields[1] = input;
			vbox.add(input);
			vbox.add(Box.createVerticalStrut(4));
			input = new ParamInput( pdb.get("bref") );
			input.setEditable(false);
			paramFields[2] = input;
			vbox.add(input);
			vbox.add(Box.createVerticalStrut(4));
			input = new ParamInput( pdb.get("Xmrc") );
			input.setEditable(false);
			paramFields[3] = input;
			vbox.add(input);
			vbox.add(Box.createVerticalStrut(4));
			input = new ParamInput( pdb.get("Ymrc") );
			input.setEditable(false);
			paramFields[4] = input;
			vbox.add(input);
			vbox.add(Box.createVerticalStrut(4));
			input = new ParamInput( pdb.get("Zmrc") );
			input.setEditable(false);
			paramFields[5] = input;
			vbox.add(input);
			vbox.add(Box.createVerticalStrut(4));
			vbox.add( Box.createGlue() );
			box.add(vbox);
			box.add( Box.createGlue() );
			this.setBorder( BorderFactory.createEtchedBorder() );
			
		}

		
		/** Update the ParamInput fields. */
		public void update() {
			nameLbl.setText("Model Name = " + data.modelName);
			int len = paramFields.length;
			// resetText refreshes each field's displayed value from its parameter.
			for (int i = 0; i < len; i++) paramFields[i].resetText();
		}
	}

	
	
}	//	end public class AppWindow.
