import rentevan.aero.panelgeom.GeomComponent;
import rentevan.aero.panelgeom.GeomNetwork;
import rentevan.aero.panelgeom.GeomVehicle;
import rentevan.js.ParamTools.AutoParam;
import rentevan.js.ParamTools.Param;
import rentevan.js.ParamTools.ParamDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.Unit;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Some useful methods to output and read a Panel Code input case (Model) to and
 * from an XML encoded image. Input cases are XML encoded as follows:
 * 
 * <pre>
 * <document>
 *   <modelName>AAA model rev 001</modelName>
 *   <parameters>
 *     <param name="xrle">
 *       <value>1.234</value>
 *       <unit>m</unit>
 *     </param>
 *     <param name="dihed">
 *       <value>0.123</value>
 *       <unit>rad</unit>
 *     </param>
 *   </parameters>
 *   <geometry>
 *     <vehicle name="MyCraft">
 *       <component name="wing">
 *         <network name="Upper surface" strings="4" points="6">
 *           <array name="X">1.0,2.0,3.0,...</array>
 *           <array name="Y">1.0,2.0,3.0,...</array>
 *           <array name="Z">1.0,2.0,3.0,...</array>
 *         </network>
 *       </component>
 *       <component name="body">
 *         <network name="Fuselage" strings="3" points="5">
 *           <array name="X">1.0,2.0,3.0,...</array>
 *           <array name="Y">1.0,2.0,3.0,...</array>
 *           <array name="Z">1.0,2.0,3.0,...</array>
 *         </network>
 *         <network name="Nose" strings="3" points="4">
 *           <array name="X">1.0,2.0,3.0,...</array>
 *           <array name="Y">1.0,2.0,3.0,...</array>
 *           <array name="Z">1.0,2.0,3.0,...</array>
 *         </network>
 *       </component>
 *     </vehicle>
 *   </geometry>
 *   <testConditions>
 *     <table name="Beta" length="1">0.0</table>
 *   </testConditions>
 * </document>
 * </pre>
 * 
 */
public class XMLInterface {

	// CLASS CONSTANTS:
	private static final HashMap<String, String> UNIT_CONV = new HashMap<String, String>();
	static {
		// Length units:
		UNIT_CONV.put("Feet", "ft");
		UNIT_CONV.put("Inches", "in");
		UNIT_CONV.put("Meters", "m");
		UNIT_CONV.put("Centimeters", "cm");

		// Area units:
		UNIT_CONV.put("SqFeet", "ft^2");
		UNIT_CONV.put("SqInches", "in^2");
		UNIT_CONV.put("SqMeters", "m^2");
		UNIT_CONV.put("SqCentimeters", "cm^2");

		// Angle units:
		UNIT_CONV.put("Degrees", "deg");
		UNIT_CONV.put("Radians", "rad");
	}

	/**
	 * Method used to write a Panel Code input case (Model) to an XML encoded
	 * image of that model on the given OutputStream.
	 * 
	 * @param stream An OutputStream to write the XML model data to.
	 * @param data The project data to output the XML image of.
	 */
	public static void outputToXML(OutputStream stream, ProjectData data) throws IOException {

		String modelName = data.modelName;
		GeomVehicle geometry = data.geometry;

		Element root = new Element("document");
		Document doc = new Document(root);

		Element temp = new Element("modelName");
		temp.setText(modelName);
		root.addContent(temp);

		temp = new Element("parameters");
		addParamDatabase(temp, data.pdb);
		root.addContent(temp);

		if (!geometry.isEmpty()) {
			temp = new Element("geometry");
			Element geom = new Element("vehicle");
			geom.setAttribute("name", geometry.getName());
			addComponents(geom, geometry);
			temp.addContent(geom);
			root.addContent(temp);
		}
		if (!data.testConditions.isEmpty()) {
			temp = new Element("testConditions");
			addTestConditions(temp, data.testConditions, data.beta);
			root.addContent(temp);
		}

		XMLOutputter output = new XMLOutputter("  ", true);
		output.output(doc, stream);
	}

	/**
	 * Generate and return a Model object that is stored in the form of an XML
	 * encoded image on the given InputStream. This method may not work properly if
	 * reading XML that was not encoded using the "outputToXML" method above.
	 */
	public static ProjectData read(InputStream stream, ParamDatabase pdbase) throws IOException, Exception {
		ProjectData data = new ProjectData(pdbase);

		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = builder.build(stream);
		Element root = doc.getRootElement();

		Element elem = root.getChild("modelName");
		if (elem != null)
			data.modelName = elem.getText();

		// ------ Read parameters. ------
		inputParameters(root, data.pdb);

		// ------ Read geometry. ------
		inputGeometry(root, data.geometry);

		// ------ Read test conditions. ------
		inputTestConditions(root, data);

		return data;
	}

	/**
	 * Append the given Param Database onto the given element data.
	 */
	private static void addParamDatabase(Element elem, ParamDatabase pdb) {

		Iterator<Param<?>> itr = pdb.iterator();
		while (itr.hasNext()) {
			Param param = itr.next();
			if (param == null)
				continue;

			// Only preserve parameters that actually have a user input value.
			boolean doOutput = true;
			if (param instanceof AutoParam)
				doOutput = ((AutoParam)param).isManuallyInput();
			if (doOutput) {
				double val = param.getValue();
				if (Double.isNaN(val))
					continue;

				// Get the unit for the parameter.
				Unit<?> unit = param.getUnit();
				String unitStr = unit.toString();

				// Put the information into an XML encoded param.
				Element paramElem = new Element("param");
				paramElem.setAttribute("name", param.getLabel());

				Element valElem = new Element("value");
				valElem.setText(Double.toString(val));
				paramElem.addContent(valElem);

				if (unitStr != null && !unit.equals(Dimensionless.UNIT)) {
					Element unitElem = new Element("unit");
					unitElem.setText(unitStr);
					paramElem.addContent(unitElem);
				}

				elem.addContent(paramElem);

			}
		}
	}

	/**
	 * Append the given GeomVehicle onto the given element data.
	 */
	private static void addComponents(Element elem, GeomVehicle geometry) {
		Iterator<GeomComponent> itr = geometry.components();
		while (itr.hasNext()) {
			GeomComponent comp = itr.next();
			String compName = comp.getName();
			Element compElem = new Element("component");
			compElem.setAttribute("name", compName);
			addNetworks(compElem, comp);
			elem.addContent(compElem);
		}
	}

	/**
	 * Append the given Component onto the given element data.
	 */
	private static void addNetworks(Element elem, GeomComponent comp) {
		Iterator<GeomNetwork> itr = comp.networks();
		while (itr.hasNext()) {
			GeomNetwork net = itr.next();
			int strings = net.getNumStrings();
			int pnts = net.getNumPointsPerString();
			String netName = net.getName();
			Element netElem = new Element("network");
			netElem.setAttribute("name", netName);
			netElem.setAttribute("strings", Integer.toString(strings));
			netElem.setAttribute("points", Integer.toString(pnts));
			addArray(netElem, net.getAllX(), "X");
			addArray(netElem, net.getAllY(), "Y");
			addArray(netElem, net.getAllZ(), "Z");
			elem.addContent(netElem);
		}
	}

	/**
	 * Append a 2D array named "arrayName" containing the given double[][] onto the
	 * given element data.
	 */
	private static void addArray(Element elem, double[][] array, String arrayName) {
		if (array != null) {
			Element arrayElem = new Element("array");
			arrayElem.setAttribute("name", arrayName);
			StringBuilder sb = new StringBuilder();
			int m = array.length;
			int n = array[0].length;
			for (int i = 0; i < m; i++) {
				for (int j = 0; j < n; j++) {
					sb.append(array[i][j]);
					sb.append(",");
				}
			}
			arrayElem.setText(sb.toString());
			elem.addContent(arrayElem);
		}
	}

	/**
	 * Append the given test condition table data onto the given element data.
	 */
	private static void addTestConditions(Element elem, Hashtable tcTable, double beta) {
		Enumeration keys = tcTable.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			double[] data = (double[]) tcTable.get(key);
			int nD = data.length;
			Element tableElem = new Element("table");
			tableElem.setAttribute("name", key);
			tableElem.setAttribute("length", String.valueOf(nD));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < nD; i++) {
				sb.append(data[i]);
				sb.append(",");
			}
			tableElem.setText(sb.toString());
			elem.addContent(tableElem);
		}

		// Store Beta.
		Element tableElem = new Element("table");
		tableElem.setAttribute("name", "Beta");
		tableElem.setAttribute("length", "1");
		tableElem.setText(String.valueOf(beta));
		elem.addContent(tableElem);
	}

	/**
	 * Extract the parameter data from the give element and store it into the given
	 * param database.
	 */
	private static void inputParameters(Element modelRoot, ParamDatabase pdbase) throws Exception {
		List paramElems = null;
		Element paramRoot = modelRoot.getChild("parameters");
		if (paramRoot != null)
			paramElems = paramRoot.getChildren("param");

		// Process the parameters.
		if (paramElems != null) {
			int np = paramElems.size();
			for (int i = 0; i < np; i++) {
				Element elem = (Element) paramElems.get(i);
				String param_id = elem.getAttribute("name").getValue();
				Param param = pdbase.get(param_id);
				if (param == null)
					continue;

				// Get the value string.
				double val = Double.NaN;
				Element valE = elem.getChild("value");
				if (valE != null) {
					String valStr = valE.getText();
					if (!valStr.equals("NaN"))
						val = Double.parseDouble(valStr);
				}

				// Get the unit string;
				Unit<?> unit = Dimensionless.UNIT;
				Element unitE = elem.getChild("unit");
				if (unitE != null) {
					String unitStr = unitE.getText();
					if (UNIT_CONV.containsKey(unitStr))
						unitStr = UNIT_CONV.get(unitStr);
					unit = Unit.valueOf(unitStr);
				}

				// Transfer this info into the Parameter:
				if (param instanceof AutoParam)
					((AutoParam)param).makeManuallyInput();
				param.setUnit(unit);
				param.setValue(val);
				if (param instanceof AutoParam)
					((AutoParam)param).updateChildren();
			}
		}
	}

	/**
	 * Extract the geometry data from the give element and store it in the given GeomVehicle.
	 */
	private static void inputGeometry(Element modelRoot, GeomVehicle geom) throws Exception {
		List compElems = null;
		Element geomRoot = modelRoot.getChild("geometry");
		if (geomRoot != null) geomRoot = geomRoot.getChild("vehicle");
		if (geomRoot != null) {
			geom.setName(geomRoot.getAttribute("name").getValue());
			compElems = geomRoot.getChildren("component");
		}

		// Get the components for this geometry.
		inputComponents(compElems, geom);
	}
	
	/**
	 * Extract the component data from the give element list and store it in the given vehicle.
	 */
	private static void inputComponents(List compElems, GeomVehicle geom) throws Exception {
		// Assemble each component.
		if (compElems != null) {
			int nC = compElems.size();
			for (int i = 0; i < nC; i++) {
				Element elem = (Element) compElems.get(i);
				String compName = elem.getAttribute("name").getValue();
				GeomComponent comp = new GeomComponent(compName);
				inputNetworks(elem.getChildren("network"), comp);
				geom.add(comp);
			}
		}
	}
	
	/**
	 * Extract the network data from the give element list and store it in the given component.
	 */
	private static void inputNetworks(List netElems, GeomComponent comp) throws Exception {
		// Read the data for each network.
		if (netElems != null) {
			int nN = netElems.size();
			for (int i = 0; i < nN; i++) {
				Element elem = (Element) netElems.get(i);
				String netName = elem.getAttribute("name").getValue();
				int strings = Integer.parseInt(elem.getAttribute("strings").getValue());
				int pnts = Integer.parseInt(elem.getAttribute("points").getValue());
				List aElems = elem.getChildren("array");
				
				double[][] X = inputArray(aElems, "X", strings, pnts);
				double[][] Y = inputArray(aElems, "Y", strings, pnts);
				double[][] Z = inputArray(aElems, "Z", strings, pnts);
				if (X != null && Y != null && Z != null) {
					comp.add(new GeomNetwork(X, Y, Z, netName));
				}
			}
		}
	}
	
	/**
	 * Extract the array data labeled by "arrayName" from the give array element list
	 * and parse it into a 2D array for the given number of strings and points per string.
	 */
	private static double[][] inputArray(List arrayElems, String arrayName, int strings, int pnts) throws Exception {
		if (arrayElems != null) {
			int nA = arrayElems.size();
			for (int i = 0; i < nA; i++) {
				Element elem = (Element) arrayElems.get(i);
				String name = elem.getAttribute("name").getValue();
				if (name.equals(arrayName)) {
					String pdataStr = elem.getText();
					return parseArrayData(pdataStr, strings, pnts);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Parse the given string into a 2D array with the given number of strings and
	 * points per string.
	 * @param s A string containing a single big list of Comma separated floating point values.
	 * @param strings The number of strings in the structured grid.
	 * @param pnts The number of points in each string.
	 */
	private static double[][] parseArrayData(String s, int strings, int pnts) {
		double[][] P = null;
		if (s != null) {
			NumberFormat nf = NumberFormat.getInstance();
			ParsePosition pp = new ParsePosition(0);
			P = new double[strings][pnts];
			for (int i = 0; i < strings; i++) {
				for (int j = 0; j < pnts; j++) {
					P[i][j] = nf.parse(s, pp).doubleValue();
					pp.setIndex(pp.getIndex()+1);
				}
			}
		}
		return P;
	}

	/**
	 * Extract the test condition table data from the give element and store it in
	 * the given project data.
	 */
	private static void inputTestConditions(Element modelRoot, ProjectData data) throws Exception {

		Hashtable tcTable = data.testConditions;
		List tableElems = null;
		Element tcRoot = modelRoot.getChild("testConditions");
		if (tcRoot != null)
			tableElems = tcRoot.getChildren("table");			

		if (tableElems != null) {
			int nT = tableElems.size();
			for (int i = 0; i < nT; i++) {
				Element elem = (Element) tableElems.get(i);
				String key = elem.getAttribute("name").getValue();
				int length = Integer.parseInt(elem.getAttribute("length").getValue());
				
				double[] T = parseTable(elem.getText(), length);

				if (key.equals("Beta"))
					data.beta = T[0];					
				else
					tcTable.put(key, T);
			}
		}
	}

	/**
	 * Parse the given string into a 1D array with the given number of data values.
	 * @param s A comma separated list of data.
	 * @param length The number of values in the table.
	 */
	private static double[] parseTable(String s, int length) {
		double[] T = null;
		if (s != null) {
			NumberFormat nf = NumberFormat.getInstance();
			ParsePosition pp = new ParsePosition(0);
			T = new double[length];
			for (int i = 0; i < length; i++) {
				T[i] = nf.parse(s, pp).doubleValue();
				pp.setIndex(pp.getIndex()+1);
			}
		}
		return T;
	}

}
