package rentevan.js.ParamTools;

import rentevan.swing.undo.ExtendedUndoManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
* "ParamDBInputPanel" is an JPanel which provides a convenient input dialog for displaying all,
* or a subset of, the parameters in a "ParamDatabase" object.
* <p>
* NOTES:
* <ul>
* <li>The panel built originally should only be built once.
* </ul>
* 
*/
public class ParamDBInputPanel extends JPanel
{

    //   Local Class Variables.
    private static final long serialVersionUID = 3988173152776697237L;


    /**
    * Creates and returns a new instance of a ParamDBInputPanel.  This panel should put 
    * all defined parameter values into a panel for editting.  An ExtendedUndoManager can be supplied
    * but is not required.
    * <p>
    *
    * @param db The param database to use as the source of parameters.
    * @param params The optional param labels to show in the panel.  If null, show all.
    * @param numColumns The number of columns for the layout.
    * @param resources The resources used by the param database.
    * @param undoManager The optional ExtendedUndoManager for document undo linking.
    * @throws java.net.MalformedURLException
    */
    public ParamDBInputPanel(ParamDatabase db, List<String> params, int numColumns,
            ResourceBundle resources, ExtendedUndoManager undoManager) throws MalformedURLException
    {
        super(new GridBagLayout());
        GridBagLayout gridbag = (GridBagLayout) this.getLayout();

        Objects.requireNonNull(db);
        Objects.requireNonNull(resources);

        //.Setup the layout.
        final double paramHeight = 10;
        // Integer division: 3 columns gives a weight of 33, and 0 columns throws
        // ArithmeticException.
        double paramWidth = 100 / numColumns;
        int column = 0;
        int row = 0;
        GridBagConstraints c;
        c = new GridBagConstraints();

        //.Add the parameters to the panel.
        Iterator<Param<?>> itr = (params == null) ? db.iterator() : null;
        int numParams = (params != null) ? params.size() : db.size();
        for (int index = 0; index < numParams; index++)
        {
            buildConstraints(c, column, row, 1, 1, (int) paramWidth, (int) paramHeight);
            c.fill = GridBagConstraints.BOTH;
            c.anchor = GridBagConstraints.CENTER;

            //...find the requested parameter.
            String aLabel;
            AutoParam aParam;
            if (params != null)
            {
                aLabel = params.get(index);
                // A label missing from the database yields null, handled below. A null label
                // throws, and a non-AutoParam entry fails the cast.
                aParam = (AutoParam) db.get(aLabel);
            }
            else
            {
                aParam = (AutoParam) itr.next();
                aLabel = aParam.getLabel();
            }
            if (aParam == null)
            {
                String msg = MessageFormat.format(resources.getString("paramNotFoundMsg"), aLabel);
                // A missing label is reported as a NullPointerException carrying the resource
                // message.
                throw new NullPointerException(msg);
            }

            //...add an input field for this parameter.
            @SuppressWarnings("unchecked")
            AutoParamInput paramInput = new AutoParamInput(aParam);
            if (undoManager != null)
                paramInput.addUndoableEditListener(undoManager);
            // GridBagLayout copies the constraints, so reusing c for the next field is fine.
            gridbag.setConstraints(paramInput, c);
            this.add(paramInput);
            column++;

            // Wraps to the next grid row after numColumns fields.
            if (column >= numColumns)
            {
                column = 0;
                row++;
            }
        }

    }

    // A private method to set constraints for a component in a GridBagLayout.
    private static void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy)
    {

        gbc.gridx = gx;
        gbc.gridy = gy;
        gbc.gridwidth = gw;
        gbc.gridheight = gh;
        gbc.weightx = wx;
        gbc.weighty = wy;

    }

}
