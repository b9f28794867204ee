/*
 * Lets JAXB carry a string HashMap as a list of key and value Property objects, written as
 * repeated entry elements. unmarshal rebuilds the map from the list and marshal builds the list
 * from the map; both return null for null input.
 */
package com.zalritro.tokenized.cards.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class MapXMLAdapter extends XmlAdapter<MapXMLAdapter.AdaptedProperties, HashMap<String, String>>
{

    public static class AdaptedProperties
    {
        public List<Property> entry = new ArrayList<Property>();
    }

    public static class Property
    {
        @XmlElement
        public String key;

        @XmlElement
        public String value;
    }


    public HashMap<String, String> unmarshal(AdaptedProperties adaptedProperties) throws Exception
    {
        if(null == adaptedProperties)
            return null;

        // Presized to the entry count. A later duplicate key overwrites an earlier one, so entries
        // a=1 then a=2 give {a=2}.
        HashMap<String, String> properties = new HashMap<String, String>(adaptedProperties.entry.size());
        for (Property property : adaptedProperties.entry)
            properties.put(property.key, property.value);

        return properties; 
    }

    public AdaptedProperties marshal(HashMap<String, String> properties) throws Exception
    {
        if(null == properties)
        { 
            return null;
        } 
        AdaptedProperties adaptedProperties = new AdaptedProperties();

        // Entries come out in HashMap iteration order, which need not match the order keys were
        // put in.
        for (Map.Entry<String, String> entry : properties.entrySet())
        {
            Property property = new Property();
            property.key = entry.getKey();
            property.value = entry.getValue();
            adaptedProperties.entry.add(property);
        }
        return adaptedProperties;
    }
}
