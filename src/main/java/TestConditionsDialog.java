/*
 * Dialog that edits the test-condition breakpoints of a ProjectData and its sideslip angle. The
 * constructor copies each independent variable's array from testConditions into a list, one per
 * table column. BPTableModel shows those lists with one spare blank row, and all edits, inserts
 * and deletes change only the lists. Done writes every list back as a new double array and stores
 * beta in degrees. Cancel, Escape and closing the window all go through performEscapeAction, which
 * discards the edits.
 */
import rentevan.js.ParamTools.Param;
import rentevan.js.ParamTools.ParamInput;
import rentevan.swing.DecimalField;
import rentevan.swing.EscapeJDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.measure.quantity.Angle;
import javax.measure.unit.NonSI;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * JDialog used to edit table of independent variable breakpoint values that define the
 * test conditions for the panel method analysis.
 *
 */
public class TestConditionsDialog extends EscapeJDialog {

    //  Local variables:
    private ProjectData pdata;
    /**
     * One list of Double per column, in model column order; the lists may differ in length. There
     * are two lists, so indepNames can have at most two entries.
     */
    private ArrayList[] BPlists = new ArrayList[]{new ArrayList(), new ArrayList()};
    private final JTable table;
    private BPTableModel tableModel;
    /**
     * Stays 0 when no name equals "Mach", so the subsonic check then applies to the first column.
     */
    private int machColumn;

    ParamInput<Angle> betaInput;

    /**
     * Creates a new instance of TestConditionsDialog
     */
    public TestConditionsDialog(JFrame parent, String title, final ProjectData pdata) {
        super(parent, title);

        this.pdata = pdata;

        //  Create table model lists...
        Hashtable BPtable = pdata.testConditions;
        String[] names = pdata.indepNames;
        int num = names.length;
        for (int i = 0; i < num; ++i) {
            String name = names[i];
            if (name.equals("Mach")) machColumn = i;
            // Every name in indepNames needs an entry in testConditions, or values.length fails
            // here.
            double[] values = (double[]) BPtable.get(name);
            int numValues = values.length;
            for (int j = 0; j < numValues; ++j) BPlists[i].add(new Double(values[j]));
        }

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        JPanel testConditionsPanel = new JPanel(new BorderLayout());
        testConditionsPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        contentPane.add(testConditionsPanel, BorderLayout.NORTH);

        JLabel instr1 = new JLabel("Input breakpoints for Mach number and angle of attack.");
        JLabel instr2 = new JLabel("Each AOA is calculated at all Mach breakpoints.");
        testConditionsPanel.add(instr1, BorderLayout.NORTH);
        testConditionsPanel.add(instr2, BorderLayout.SOUTH);

        JPanel tablePanel = new JPanel(new BorderLayout());
        contentPane.add(tablePanel, BorderLayout.CENTER);
        tableModel = new BPTableModel();
        final DecimalField decField = new DecimalField(7, NumberFormat.getInstance());
        // Returns the field's value rather than its text, so setValueAt may receive a non-String
        // object.
        DefaultCellEditor decEditor = new DefaultCellEditor(decField) {
            public Object getCellEditorValue() {
                return decField.getValue();
            }
        };
        table = new JTable(tableModel) {
            public TableCellEditor getCellEditor(int row, int column) {
                // Cells that hold a value use the decimal editor, and blank cells below a column's
                // values use the default editor. The column is converted to model order because
                // the user can reorder columns.
                if (row < BPlists[convertColumnIndexToModel(column)].size()) {
                    return decEditor;
                } else {
                    return super.getCellEditor(row, column);
                }
            }
        };
        table.setPreferredScrollableViewportSize(new Dimension(100, 150));
        table.setCellSelectionEnabled(true);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tablePanel.add(scrollPane, BorderLayout.CENTER);

        Box topBox = Box.createHorizontalBox();
        tablePanel.add(topBox, BorderLayout.NORTH);
        JButton insertButton = new JButton("Insert");
        insertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tableModel.insertCell();
            }
        });
        topBox.add(insertButton);
        topBox.add(Box.createHorizontalStrut(6));
        JButton deleteButton = new JButton("Delete");
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tableModel.deleteCell();
            }
        });
        topBox.add(deleteButton);
        topBox.add(Box.createGlue());

        JPanel betaPanel = new JPanel();
        betaPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        tablePanel.add(betaPanel, BorderLayout.SOUTH);

        Box box = Box.createHorizontalBox();
        betaPanel.add(box);
        box.add(Box.createGlue());
        // Initialised from pdata.beta as degrees, and read back in degrees in handleDone whatever
        // unit is chosen in the input.
        rentevan.js.ParamTools.Param<Angle> betaParam = new rentevan.js.ParamTools.Param<Angle>("Sideslip", pdata.beta, NonSI.DEGREE_ANGLE);
        betaParam.setAvailUnits(ProjectData.ANGULAR_UNITS);
        betaInput = new ParamInput<Angle>(betaParam);
        box.add(betaInput);
        box.add(Box.createGlue());

        Box bottomBox = Box.createHorizontalBox();
        bottomBox.add(Box.createGlue());
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Shares the escape path, so nothing typed is copied into pdata.
                performEscapeAction(null);
            }
        });
        bottomBox.add(cancelButton);
        bottomBox.add(Box.createHorizontalStrut(40));
        JButton doneButton = new JButton("Done");
        doneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleDone();
            }
        });
        bottomBox.add(doneButton);
        bottomBox.add(Box.createHorizontalStrut(20));
        contentPane.add(bottomBox, BorderLayout.SOUTH);

        // Routes the title-bar close through the same discard path as Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                handleWindowClosing(e);
            }
        });
    }

    /**
     * Handle the action when the "Done" button is pressed.
     */
    private void handleDone() {
        // for each table BP list...
        int ntables = BPlists.length;
        for (int i = 0; i < ntables; i++) {
            //  Copy the parameters stored in the table to the ProjectData object...
            int nvals = BPlists[i].size();
            double vals[] = new double[nvals];
            for (int n = 0; n < nvals; n++) {
                Double d = (Double) (BPlists[i].get(n));
                vals[n] = d.doubleValue();
            }
            // Replaces the stored array with a fresh copy; an emptied column stores a zero-length
            // array.
            pdata.testConditions.put(pdata.indepNames[i], vals);
        }
        pdata.beta = betaInput.get().doubleValue(NonSI.DEGREE_ANGLE);

        // The dialog is disposed after saving, so a new instance is needed to edit again.
        setVisible(false);
        dispose();
    }

    /**
     * When the window is closing, cause the escape key action to happen.
     */
    public synchronized void handleWindowClosing(WindowEvent e) {
        performEscapeAction(null);
    }

    /**
     * Actions to perform when the user hits the escape key.
     */
    protected void performEscapeAction(KeyEvent keyEvent) {
        setVisible(false);
        dispose();
    }

    /**
     * Model used by the JTable to define the properties of the test condition breakpoint table.
     */
    private class BPTableModel extends AbstractTableModel {

        /**
         * The header is looked up by model index, matching the BPlists order.
         */
        public String getColumnName(int col) {
            return pdata.indepNames[col];
        }

        /**
         * The longest list plus one blank row for appending. Example: lists of 3 and 5 values give
         * 6 rows.
         */
        public int getRowCount() {
            int rows = 0;
            int ntables = BPlists.length;
            for (int k = 0; k < ntables; ++k) rows = Math.max(rows, BPlists[k].size());
            return rows + 1;
        }

        public int getColumnCount() {
            return pdata.indepNames.length;
        }

        /**
         * Rows past the end of this column's list show an empty string.
         */
        public Object getValueAt(int row, int col) {
            Object val = "";
            if (row < BPlists[col].size()) {
                val = (BPlists[col].get(row));
            }
            return val;
        }

        /**
         * Every cell is editable, including blank cells, which setValueAt turns into appends.
         */
        public boolean isCellEditable(int row, int col) {
            return true;
        }

        /**
         * If a valid value is input then replace the old value with the new value, otherwise display an error message indicating that the value cannot be used.<br> Value must be a real number.
         */
        public void setValueAt(Object value, int row, int col) {
            // Any failure in the block below, such as an unparsable string or a null value, lands
            // in the catch block and leaves the lists unchanged.
            try {
                Double newValue;
                if (value instanceof Double) newValue = (Double) value;
                else newValue = Double.valueOf((String) value);

                //  Check this Mach and continue...
                if (col == machColumn && newValue >= 1.0) {
                    JOptionPane.showMessageDialog(TestConditionsDialog.this, "Mach number must be subsonic!",
                            "Input Error", JOptionPane.ERROR_MESSAGE);
                    // The rejected value is not stored. Example: 1.0 in the Mach column is
                    // refused, and 0.95 is accepted.
                    return;
                }

                // Remove then add at the same index keeps the list length and the position of the
                // other values.
                if (row < BPlists[col].size())  //  replace value
                {
                    BPlists[col].remove(row);
                    BPlists[col].add(row, newValue);
                } else {
                    // The row count is taken before the append so the code can tell whether the
                    // longest column grew.
                    int rows = getRowCount();
                    BPlists[col].add(newValue);
                    // An entry in any blank row is appended to the end of its column. Example:
                    // with 2 values in this column, typing in row 4 stores index 2, and row is
                    // reset so that cell is the one repainted.
                    row = BPlists[col].size() - 1;
                    // A value below the longest column adds a new blank row under it.
                    if (getRowCount() > rows) fireTableRowsInserted(rows, rows);
                }
                this.fireTableCellUpdated(row, col);

            } catch (Exception e) {
                JOptionPane.showMessageDialog(TestConditionsDialog.this, "Invalid input, please try again.",
                        "Input Error", JOptionPane.ERROR_MESSAGE);
                // Repainting redraws the cell from the unchanged list, removing the rejected text.
                table.repaint();
            }
        }

        /**
         * Delete the selected cell.
         */
        public void deleteCell() {
            // getSelectedRow returns -1 when nothing is selected, which the check below rejects.
            int row = table.getSelectedRow();
            int col = table.convertColumnIndexToModel(table.getSelectedColumn());
            // A selected blank cell is past the list end, so nothing is deleted; the later values
            // in the column shift up by one.
            if (row > -1 && col > -1 && row < BPlists[col].size()) {
                BPlists[col].remove(row);
                // A full data change is fired because the row count can shrink when the longest
                // column loses a value.
                fireTableDataChanged();
            }
        }

        /**
         * Insert a zero value cell where the cell is selected.
         */
        public void insertCell() {
            int row = table.getSelectedRow();
            int col = table.convertColumnIndexToModel(table.getSelectedColumn());
            // The <= allows inserting at the first blank cell under a column, which appends a 0.0.
            // Example: with 3 values, selecting row 3 adds a fourth value.
            if (row > -1 && col > -1 && row <= BPlists[col].size()) {
                // Values at and below the selected row move down one, so the new 0.0 sits in the
                // selected cell.
                BPlists[col].add(row, 0.0);
                fireTableDataChanged();
                // Keeps the lead selection and editing position on the inserted cell so the user
                // can overwrite the placeholder 0.0.
                table.getSelectionModel().setLeadSelectionIndex(row);
                table.setEditingRow(row);
                table.setEditingColumn(table.convertColumnIndexToView(col));
            }
        }

    }

}
