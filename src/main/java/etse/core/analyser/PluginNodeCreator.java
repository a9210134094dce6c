package etse.core.analyser;

import etse.core.elements.plugin.PluginNode;

import java.io.File;

/**
 * Creates the plugin object, i.e., the plugin with all its attributes and children
 */
public class PluginNodeCreator {

    /**
     * Creates the plugnNode for the given manifest and plug-in.xml file
     * 
     * @param manifest
     *            The manifest file the plug-in
     * @param plugInxml
     *            The plugin.xml file of the plug-in
     * @return The initialized pluginnode object
     */
    public static PluginNode createPluginNode(File manifest, File plugInxml) {
        PluginNode plugin = null;
        // The manifest creates the node first, and extensions are added to that same node.
        // plugInxml may be null.
        plugin = PluginMetaDataAnalyser.createPluginFromManifest(manifest);
        plugin = PluginMetaDataAnalyser.createExtensions(plugInxml, plugin);
        return plugin;
    }
}
