package rentevan.js.ParamTools;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javolution.util.FastMap;
import javolution.xml.XMLFormat;
import javolution.xml.XMLSerializable;
import javolution.xml.stream.XMLStreamException;

/**
 * A suite of parameter definitions indexed using String labels.
 *
 */
public class ParamDatabase implements Iterable<Param<?>>, Serializable, XMLSerializable
{

    //   Local class variables.
    private static final long serialVersionUID = -194866493580603428L;

    //   Local instance variables.
    private transient FastMap<String, Param<?>> theDB = new FastMap<String, Param<?>>();  //The local parameter database.

    /**
    * 
    * @return the number of mappings in this Map.
    * @see java.util.Map#size()
    */
    public int size()
    {
        return theDB.size();
    }

    /**
    * 
    * @return true if this map contains no mappings, false otherwise.
    * @see java.util.Map#isEmpty()
    */
    public boolean isEmpty()
    {
        return theDB.isEmpty();
    }

    /**
    * 
    * @return a view of the keys contained in this map.
    * @see java.util.Map#keySet()
    */
    public Set<String> keySet()
    {
        return theDB.keySet();
    }
    
    /**
    * 
    * @param key key whose presence in this map is to be tested.
    * @return true if this map contains a mapping for the specified key.
    * @see java.util.Map#containsKey(java.lang.Object)
    */
    public boolean containsKey(String key)
    {
        return theDB.containsKey(Objects.requireNonNull(key));
    }
    
    /**
    * 
    * @param key key whose associated value is to be returned.
    * @return the value to which this map maps the specified key.
    * @see java.util.Map#get(java.lang.Object)
    */
    public Param<?> get(String key)
    {
        return theDB.get(Objects.requireNonNull(key));
    }

    /**
    * @param key key with which the specified value is to be associated.
    * @param value value to be associated with the specified key.
    * @return previous value associated with specified key, or null
    *         if there was no mapping for key.
    * @see java.util.Map#put(java.lang.Object, java.lang.Object)
    */
    public Param<?> put(String key, Param<?> value)
    {
        return theDB.put(Objects.requireNonNull(key), Objects.requireNonNull(value));
    }

    /**
    * 
    * @param db mappings to be stored in this map.
    * @see java.util.Map#putAll(java.util.Map)
    */
    public void putAll(ParamDatabase db)
    {
        theDB.putAll(db.theDB);
    }

    /**
    * 
    * @param key key whose mapping is to be removed from the map.
    * @return previous value associated with specified key, or null
    *         if there was no mapping for key.
    * @see java.util.Map#remove(java.lang.Object)
    */
    public Param<?> remove(String key)
    {
        return theDB.remove(Objects.requireNonNull(key));
    }

    /**
    * @see java.util.Map#clear()
    */
    public void clear()
    {
        theDB.clear();
    }

    // Returns an iterator of the Parameters in this database.
    @Override
    public Iterator<Param<?>> iterator()
    {
        return theDB.values().iterator();
    }

    /**
    * 
    * @return a view of the mappings contained in this map.
    * @see java.util.Map#entrySet()
    */
    public Set<Map.Entry<String, Param<?>>> entrySet()
    {
        return theDB.entrySet();
    }

    /**
    * 
    * @return a <CODE>String</CODE> representing all parameters in the data base.
    */
    @Override
    public String toString()
    {
        return theDB.toString();
    }

    /**
    * Write all parameters to the indicated print stream.
    * 
    * @param outStream The print stream to use.
    */
    public void list(PrintStream outStream)
    {
        Objects.requireNonNull(outStream);
        for (Param<?> aParam : this)
        {
            outStream.println(aParam.toString());
        }
    }

    //   Setup to allow this database to be serialized.
    /**
     * Make sure the database gets serialized right.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // Writes the count, then each Param. Keys are not written and are rebuilt from labels on
        // read.
        out.defaultWriteObject();
        out.writeInt(theDB.size());

        for (Param<?> param : this)
            out.writeObject(param);
    }

    /**
     * Make sure the database gets serialized right.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // The transient map is null after default deserialization, so it must be created before
        // any put.
        theDB = new FastMap<String, Param<?>>();
        int size = in.readInt();

        for (int i = 0; i < size; i++)
        {
            Param<?> param = (Param<?>) in.readObject();
            // Keys come from labels. An entry stored under a different key comes back under its
            // label, and duplicate labels keep only the last one.
            theDB.put(param.getLabel(), param);
        }

    }

    protected static final XMLFormat<ParamDatabase> XML = new XMLFormat<ParamDatabase>(ParamDatabase.class)
            {

                @Override
                public void read(InputElement xml, ParamDatabase obj) throws XMLStreamException
                {
                    // As with Java serialization, keys are rebuilt from each Param's label.
                    while (xml.hasNext())
                    {
                        Param<?> val = xml.getNext();
                        // put rejects a null label, so such an element stops the read.
                        obj.put(val.getLabel(), val);
                    }
                }

                @Override
                public void write(ParamDatabase obj, OutputElement xml) throws XMLStreamException
                {
                    // Only values are written, and keys are not stored.
                    for (Map.Entry<String, Param<?>> e : obj.entrySet())
                        xml.add(e.getValue());
                }
            };



}
