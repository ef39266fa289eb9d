/*
 * Remembers which theme is chosen for each NamespaceLocation and persists those choices in one
 * file as a pretty-printed JSON object of strings. load merges the file's entries into the
 * in-memory map, and save overwrites the file with the whole map. getPreference answers NONE for
 * any key never set.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.util.NamespaceLocation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.Map;

public class ThemeSaver {

    private volatile static ThemeSaver INSTANCE;
    public static final ThemeID NONE = new ThemeID("none", "none");

    protected Gson gson;
    protected File file;
    private Map<NamespaceLocation, ThemeID> preferences;

    public ThemeSaver(final File location){
        this.preferences = Maps.newHashMap();
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.file = location;
    }

    public boolean hasPreference(final NamespaceLocation saveID){
        return preferences.containsKey(saveID);
    }
    /**
     * If this namespace location hasn't been saved yet, the return will be "none"
     * @param saveID the target mod get theme for.
     */
    public ThemeID getPreference(final NamespaceLocation saveID){
        ThemeID theme = preferences.get(saveID);
        return theme!=null ? theme : NONE;
    }

    /**
     * Only used for saving.
     */
    private Map<String,String> getAsStringMap(){
        Map<String,String> result = Maps.newHashMap();
        preferences.forEach((namespace,themeID)->{
            result.put(namespace.toString(), themeID.toString());
        });
        return result;
    }

    public void load(){
        Map<String, String> stringMap = null;
        try{
            BufferedReader reader = new BufferedReader(new FileReader(this.file));
            // An empty file is not ready, so stringMap stays null and nothing is loaded. A missing
            // file makes FileReader throw; the exception is printed and preferences are left as
            // they were.
            if(reader.ready()){
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                stringMap = gson.fromJson(reader, type);
            }
            reader.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if(stringMap!=null){
            stringMap.forEach((namespace,themeID)->{
                // Keys and values are parsed back with NamespaceLocation.fromString, matching the
                // toString output that save writes. Entries are put over existing ones, so keys
                // absent from the file are kept.
                NamespaceLocation nlid = NamespaceLocation.fromString(namespace);
                NamespaceLocation nltid = NamespaceLocation.fromString(themeID);
                ThemeID theme = new ThemeID(nltid.getNamespace(), nltid.getLocation());
                preferences.put(nlid, theme);
            });
        }
    }


    public void save(){
        try {
            // Creates any missing parent folders so the FileWriter can open the file; the write
            // then replaces all previous content.
            this.file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(this.file);
            writer.write(gson.toJson(getAsStringMap()));
            writer.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
