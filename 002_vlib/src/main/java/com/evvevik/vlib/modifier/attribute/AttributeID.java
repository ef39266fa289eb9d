/*
 * Namespaced ID for attributes that can be parsed from "modid:attribute" text and gives the
 * translation key "attribute.<m_135827_()>.<m_135815_()>".
 */
package com.evvevik.vlib.modifier.attribute;

import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.wrapped.VLID;

public final class AttributeID extends VLID {


    public AttributeID(String modid, String attribute) {
        super(modid, attribute);
    }

    public static AttributeID fromString(String str) {
        AttributeID attributeID = null;
        if (!StringUtils.isNullOrEmpty(str)) {
            String[] split = str.split(":");
            // Null or empty text, or text with no colon, gives null, while "a:b:c" keeps only "a"
            // and "b".
            if (split.length > 1) {
                attributeID = new AttributeID(split[0], split[1]);
            }
        }
        return attributeID;
    }

    public String getLocalizationKey(){
        return "attribute." + this.m_135827_() + "." + this.m_135815_();
    }


}
